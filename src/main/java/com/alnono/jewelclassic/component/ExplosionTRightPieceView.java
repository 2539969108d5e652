/*
 * A T-shaped explosion piece that hits three cells on each side of the centre along y and four
 * cells on the negative-x side, ten in all. It is drawn with the "tRightExpl" region.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class ExplosionTRightPieceView extends ExplosionPieceView {
    // {dx, dy} offsets of the cells hit by the explosion
    private static final int[][] RADIUS = {
        {0, -3},
        {0, -2},
        {0, -1},
        {0, 1},
        {0, 2},
        {0, 3},
        {-1, 0},
        {-2, 0},
        {-3, 0},
        {-4, 0}
    };
    
    public ExplosionTRightPieceView(IGameManager gm, CurrentSetGfx gfxSet) {
        super(gm, gfxSet);
        init(gfxSet.getTR("tRightExpl"));
    }
    
    @Override
    public int[][] getExplosionRadius() {
        // The centre offset {0,0} is not in the list, so the pattern never names the piece's own
        // cell.
        return RADIUS;
    }
    
    @Override
    public int getBonusFactor() {
        return 3;
    }
}
