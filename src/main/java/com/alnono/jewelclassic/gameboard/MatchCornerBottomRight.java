/*
 * L of five with the corner at the anchor, extending two cells toward lower x and two toward lower
 * y. Both arms are negative, so only a local origin with x and y of at least 2 can fit.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionDiamondPieceView;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class MatchCornerBottomRight extends AMatchWithinBound {
	CurrentSetGfx _gfxSet;

	public MatchCornerBottomRight(CurrentSetGfx gfxSet) {
		super(15, new int[][] { { 0, 0 }, {-1, 0 }, { -2, 0 }, { 0, -1 }, { 0, -2 } }, new int[] { 0, 0 });
		_gfxSet = gfxSet;
	}

	@Override
	public PieceView getExplosionPieceView(IGameManager gm) {
		return new ExplosionDiamondPieceView(gm, _gfxSet);
	}
}
