/*
 * Plus shape of five, matched from its top cell: three cells across the row below it and one more
 * cell below that.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionCrossPieceView;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

/**
 *
 * (.X.)
 * (XXX)
 * (.X.)
 *
 */
public class MatchCross extends AMatchWithinBound {
	
	CurrentSetGfx _gfxSet;

	public MatchCross(CurrentSetGfx gfxSet) {
		
		// Anchor {0,+1} moves the reported position from the top cell to the centre; id 2 is also
		// used by MatchHorzFive.
		super(2, new int[][] { { 0, 0}, { -1, +1 }, { 0, +1 }, { +1, +1 }, { 0, +2 } }, new int[] { 0, +1 });
		_gfxSet = gfxSet;
		
	}
	
	@Override
	public PieceView getExplosionPieceView(IGameManager gm) {
		return new ExplosionCrossPieceView(gm,_gfxSet);
		
	}
}
