/*
 * An explosion piece that clears a vertical line: eight cells on each side of the centre along y,
 * sixteen offsets in all. It is drawn with the "vertExpl" region.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class ExplosionVertPieceView extends ExplosionPieceView {
    // {dx, dy} offsets of the cells hit by the explosion
    private static final int[][] RADIUS = {
        {0, -8},
        {0, -7},
        {0, -6},
        {0, -5},
        {0, -4},
        {0, -3},
        {0, -2},
        {0, -1},
        {0, 1},
        {0, 2},
        {0, 3},
        {0, 4},
        {0, 5},
        {0, 6},
        {0, 7},
        {0, 8}
    };
    
    public ExplosionVertPieceView(IGameManager gm, CurrentSetGfx gfxSet) {
        super(gm, gfxSet);
        init(gfxSet.getTR("vertExpl"));
    }
    
    @Override
    public int[][] getExplosionRadius() {
        // Every instance shares the one static array, and it is returned as is.
        return RADIUS;
    }
    
    @Override
    public int getBonusFactor() {
        return 3;
    }
}
