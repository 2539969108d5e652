/*
 * A T-shaped explosion piece that hits two cells on each side of the centre along x and four cells
 * on the negative-y side. It is drawn with the "tDownExpl" region.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class ExplosionTDownPieceView extends ExplosionPieceView {
    // {dx, dy} offsets of the cells hit by the explosion
    private static final int[][] RADIUS = {
        {-2, 0},
        {-1, 0},
        {1, 0},
        {2, 0},
        {0, -1},
        {0, -2},
        {0, -3},
        {0, -4}
    };
    
    public ExplosionTDownPieceView(IGameManager gm, CurrentSetGfx gfxSet) {
        super(gm, gfxSet);
        init(gfxSet.getTR("tDownExpl"));
    }
    
    @Override
    public int[][] getExplosionRadius() {
        return RADIUS;
    }
    
    @Override
    public int getBonusFactor() {
        // This is the same factor, 3, that every other explosion view here returns.
        return 3;
    }
}
