package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionLargeDiamondPieceView;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

/**
 * T shape: a vertical line through the anchor with a horizontal arm
 * of two pieces to the right
 */
public class MatchT5ALeft extends AMatchWithinBound {
	CurrentSetGfx _gfxSet;

	public MatchT5ALeft(CurrentSetGfx gfxSet) {
		// The vertical line spans four cells, y-1 to y+2, so the arm meets it at the second cell
		// from the top.
		super(9, new int[][] { { 0, 0 }, { 0, -1 }, { +1, 0 }, { +2, 0 }, { 0, +1 }, { 0, +2 } }, new int[] { 0, 0 });
		_gfxSet = gfxSet;
	}

	@Override
	public PieceView getExplosionPieceView(IGameManager gm) {
		return new ExplosionLargeDiamondPieceView(gm, _gfxSet);
	}
}
