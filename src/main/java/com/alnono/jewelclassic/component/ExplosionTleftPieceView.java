/*
 * A T-shaped explosion piece that hits three cells on each side of the centre along y and four
 * cells on the positive-x side, ten in all. It is drawn with the "tLeftExpl" region.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class ExplosionTleftPieceView extends ExplosionPieceView {
    // {dx, dy} offsets of the cells hit by the explosion
    private static final int[][] RADIUS = {
        {0, -3},
        {0, -2},
        {0, -1},
        {0, 1},
        {0, 2},
        {0, 3},
        {1, 0},
        {2, 0},
        {3, 0},
        {4, 0}
    };
    
    public ExplosionTleftPieceView(IGameManager gm, CurrentSetGfx gfxSet) {
        super(gm, gfxSet);
        init(gfxSet.getTR("tLeftExpl"));
    }
    
    @Override
    public int[][] getExplosionRadius() {
        return RADIUS;
    }
    
    @Override
    public int getBonusFactor() {
        // This is the shared bonus factor of 3, as in the other explosion views.
        return 3;
    }
}
