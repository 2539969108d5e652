/*
 * Four cells in a straight line, passed to AMatchWithinBound with 13 and {0,1} instead of the 9
 * and {0,0} the T shapes use; it explodes with a vertical-line view.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionVertPieceView;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class MatchVertFour extends AMatchWithinBound{

    /**
     * Graphics set held for the explosion view.
     */
    CurrentSetGfx _gfxSet;

    public MatchVertFour(CurrentSetGfx gfxSet) {
        super(13, createOffsets(), new int[] {0,1});
        _gfxSet = gfxSet;
    }

    private static int[][] createOffsets() {
        // Steps 0 through 3 along the second coordinate only, with the first coordinate always
        // zero.
        return new int[][] {{0, 0}, {0, 1}, {0, 2}, {0, 3}};
    }

    @Override
    public PieceView getExplosionPieceView(IGameManager gm) {
        // Builds a new vertical explosion view on each call.
        return new ExplosionVertPieceView(gm, _gfxSet);
    }
}
