package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionDiamondPieceView;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

/**
 * 
 * Corner of five: three in a row to the right and two more downwards
 * from the same corner piece
 *
 */
public class MatchCornerTopLeft extends AMatchWithinBound {
	CurrentSetGfx _gfxSet;

	public MatchCornerTopLeft(CurrentSetGfx gfxSet) {
		// Only this corner uses id 14; the other three corners share 15. Anchor {0,0} puts the
		// explosion view on the corner piece.
		super(14, new int[][] { { 0, 0 }, { 1, 0 }, {2, 0 }, { 0, 1 }, { 0, 2 } }, new int[] { 0, 0 });
		_gfxSet = gfxSet;
	}

	@Override
	public PieceView getExplosionPieceView(IGameManager gm) {
		return new ExplosionDiamondPieceView(gm, _gfxSet);
	}
}
