package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionDiamondPieceView;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

/**
 *
 * Corner of five: three in a row to the left and two more downwards
 * from the same corner piece
 * 
 */
public class MatchCornerTopRight extends AMatchWithinBound {
	CurrentSetGfx _gfxSet;

	public MatchCornerTopRight(CurrentSetGfx gfxSet) {
		// The offsets reach left and down, so the corner is the box's top-right cell; anchor {0,0}
		// places the explosion there.
		super(15, new int[][] { { 0, 0 }, {-1, 0 }, {-2, 0 }, { 0, 1 }, { 0, 2 } }, new int[] { 0, 0 });
		_gfxSet = gfxSet;
	}

	@Override
	public PieceView getExplosionPieceView(IGameManager gm) {
		return new ExplosionDiamondPieceView(gm, _gfxSet);
	}
}
