/*
 * Three-cell straight-line pattern given to AMatchWithinBound with 11 and {0,1}; it has no
 * explosion view of its own.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

/**
 * Matches 3 pieces in a vertical line
 */
public class MatchVertThree extends AMatchWithinBound {

    /**
     * Stored but never read by any code in this class.
     */
    CurrentSetGfx _gfxSet;

    public MatchVertThree(CurrentSetGfx gfxSet) {
        super(11, createOffsets(), new int[]{0,1});
        _gfxSet = gfxSet;
    }

    private static int[][] createOffsets() {
        // Steps 0 to 2 along the second coordinate: one cell fewer than the four-cell line.
        return new int[][] {{0, 0}, {0, 1}, {0, 2}};
    }

    @Override
    public PieceView getExplosionPieceView(IGameManager
                                                         gm) {
        // Always returns null, so callers get no explosion view from this pattern.
        return null;
    }
}
