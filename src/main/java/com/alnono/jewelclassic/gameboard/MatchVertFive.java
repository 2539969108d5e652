/*
 * Describes a match of five cells in a line along the second board coordinate, with its anchor at
 * the middle cell. It makes the vertical explosion piece that takes the matched cell.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionVertPieceView;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

/**
 * The first super argument, 2, and the offsets and anchor are interpreted by AMatchWithinBound.
 */
public class MatchVertFive extends AMatchWithinBound{

    CurrentSetGfx _gfxSet;

    public MatchVertFive(CurrentSetGfx gfxSet) {
        // The third argument {0,2} is the middle of the five offsets.
        super(2, createOffsets(), new int[] {0,2});
        _gfxSet = gfxSet;
    }

    private static int[][] createOffsets() {
        // Five cells in a row along the second coordinate, starting at the origin.
        return new int[][] {{0, 0}, {0, 1}, {0, 2}, {0, 3}, {0, 4}};
    }

    /**
     * Each call returns a new view built on this match's graphics set.
     */
    @Override
    public PieceView getExplosionPieceView(IGameManager gm) {
        return new ExplosionVertPieceView(gm, _gfxSet);
    }
}
