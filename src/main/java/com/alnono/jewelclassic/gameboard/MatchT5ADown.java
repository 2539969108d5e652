/*
 * Six-cell T: a row of four from x-1 to x+2 through the anchor, with two cells stacked at
 * decreasing y. The -1 offset needs a local origin x of at least 1.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionLargeDiamondPieceView;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class MatchT5ADown extends AMatchWithinBound {
	CurrentSetGfx _gfxSet;

	public MatchT5ADown(CurrentSetGfx gfxSet) {
		super(9, new int[][] { { 0, 0 }, { -1, 0 }, { 0, -1 }, { 0, -2 }, { +1, 0 }, { +2, 0 } }, new int[] { 0, 0 });
		_gfxSet = gfxSet;
	}

	@Override
	public PieceView getExplosionPieceView(IGameManager gm) {
		return new ExplosionLargeDiamondPieceView(gm, _gfxSet);
	}
}
