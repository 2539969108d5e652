/*
 * A T-shaped explosion piece that mirrors the tDown pattern: two cells on each side of the centre
 * along x and four cells on the positive-y side. It is drawn with the "tUpExpl" region.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class ExplosionTUpPieceView extends ExplosionPieceView {
    // {dx, dy} offsets of the cells hit by the explosion
    private static final int[][] RADIUS = {
        {-2, 0},
        {-1, 0},
        {1, 0},
        {2, 0},
        {0, 1},
        {0, 2},
        {0, 3},
        {0, 4}
    };
    
    public ExplosionTUpPieceView(IGameManager gm, CurrentSetGfx gfxSet) {
        super(gm, gfxSet);
        init(gfxSet.getTR("tUpExpl"));
    }
    
    @Override
    public int[][] getExplosionRadius() {
        // Eight offsets; the centre {0,0} is left out.
        return RADIUS;
    }
    
    @Override
    public int getBonusFactor() {
        return 3;
    }
}
