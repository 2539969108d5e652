/*
 * Six-cell pattern of relative offsets handed to AMatchWithinBound with 9 and {0,0}; when an
 * explosion is needed it supplies a large-diamond view built from the stored graphics set.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionLargeDiamondPieceView;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

/**
 * Event: explode
 */
public class MatchT5AUp extends AMatchWithinBound{

    /**
     * Graphics set reused for every explosion view created.
     */
    CurrentSetGfx _gfxSet;
    public MatchT5AUp(CurrentSetGfx gfxSet) {

        super(9, createOffsets(), new int[] {0,0});
        _gfxSet = gfxSet;
    }

    private static int[][] createOffsets() {
        // The first coordinate spans +1 to -2 and the second runs to +2, so the arms meet only at
        // {0,0}, which every pattern here includes.
        return new int[][]{ {0,0}, {1,0}, {0,1}, {0,2}, {-1,0}, {-2,0}};
    }
    @Override
    public PieceView getExplosionPieceView(IGameManager
                                                     gm) {
        // A new view on each call; none is cached.
        return new ExplosionLargeDiamondPieceView(gm, _gfxSet);
    }
}
