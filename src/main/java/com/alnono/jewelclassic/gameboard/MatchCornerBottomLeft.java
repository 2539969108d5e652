/*
 * L of five with the corner at the anchor: two more cells at increasing x and two at decreasing y,
 * so the corner must sit at local y of 2 or more.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionDiamondPieceView;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class MatchCornerBottomLeft extends AMatchWithinBound {
	CurrentSetGfx _gfxSet;

	public MatchCornerBottomLeft(CurrentSetGfx gfxSet) {
		// Id 15 is shared with MatchCornerBottomRight.
		super(15, new int[][] { { 0, 0 }, { 1, 0 }, { 2, 0 }, { 0, -1 }, { 0, -2 } }, new int[] { 0, 0 });
		_gfxSet = gfxSet;
	}

	@Override
	public PieceView getExplosionPieceView(IGameManager gm) {
		return new ExplosionDiamondPieceView(gm, _gfxSet);
	}
}
