/*
 * Seven-cell pattern, one more than the T5 shapes, passed as offsets to AMatchWithinBound with 9
 * and {0,0}; explosions use a large-diamond view built from the stored graphics set.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionLargeDiamondPieceView;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

/**
 * Event: explode
 */
public class MatchT6Down extends AMatchWithinBound{

    /**
     * Graphics set given to each explosion view.
     */
    CurrentSetGfx _gfxSet;
    public MatchT6Down(CurrentSetGfx gfxSet) {

        super(9, createOffsets(), new int[] {0,0});
        _gfxSet = gfxSet;
    }

    private static int[][] createOffsets() {
        // Full arm of two cells each way along the first coordinate, plus two negative cells along
        // the second, giving seven cells in all.
        return new int[][]{ {0,0}, {-1,0}, {-2,0}, {0,-1}, {0,-2}, {1,0}, {2,0}};
    }
    @Override
    public PieceView getExplosionPieceView(IGameManager
                                                     gm) {
        // New view per call, sharing the stored set.
        return new ExplosionLargeDiamondPieceView(gm, _gfxSet);
    }
}
