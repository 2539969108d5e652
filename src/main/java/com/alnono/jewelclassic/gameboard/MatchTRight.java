/*
 * Five-cell T pattern whose offsets, along with 9 and {0,0}, go to AMatchWithinBound; it pairs
 * with its own orientation-specific explosion view.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionTRightPieceView;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class MatchTRight extends AMatchWithinBound {


    /**
     * Graphics set handed to the explosion view.
     */
    CurrentSetGfx _gfxSet;

    public MatchTRight(CurrentSetGfx gfxSet) {
        super(9, createOffsets(), new int[] {0,0});
        _gfxSet = gfxSet;
    }

    private static int[][] createOffsets() {
        // A bar of -1, 0 and +1 along the second coordinate, with a stem of -1 and -2 along the
        // first.
        return new int[][]{{0,0}, {0, -1}, {0, 1}, {-1,0}, {-2, 0}};
    }

    @Override
    public PieceView getExplosionPieceView(IGameManager gm) {
        // A new orientation-specific view on each call.
        return new ExplosionTRightPieceView(gm, _gfxSet);
    }
}
