/*
 * Five-cell T pattern of offsets passed to AMatchWithinBound with 9 and {0,0}; unlike the T5 and
 * T6 shapes, it has its own dedicated explosion view class.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionTDownPieceView;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class MatchTDown extends AMatchWithinBound{

    /**
     * Graphics set forwarded to the explosion view.
     */
    CurrentSetGfx _gfxSet;

    public MatchTDown(CurrentSetGfx gfxSet) {

        super(9, createOffsets(), new int[] {0,0});
        _gfxSet = gfxSet;
    }

    private static int[][] createOffsets() {

        // A bar of -1, 0 and +1 along the first coordinate, with a stem of -1 and -2 along the
        // second.
        return new int[][]{{0,0}, {-1, 0}, {1, 0}, {0,-1}, {0, -2}};
    }

    @Override
    public PieceView getExplosionPieceView(IGameManager gm) {
        // Explosion view specific to this orientation, created fresh on each call.
        return new ExplosionTDownPieceView(gm, _gfxSet);
    }
}
