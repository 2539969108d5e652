/*
 * Four pieces in a row along x with a horizontal explosion view. Anchor +1 reports the second
 * piece, so pieces at x 4 to 7 give x 5.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionHorzPieceView;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

/**
 *
 * XXXX
 * 
 */
public class MatchHorzFour extends AMatchWithinBound {

	CurrentSetGfx _gfxSet;

	public MatchHorzFour(CurrentSetGfx gfxSet) {
		super(12, new int[][] { {0,0},{ +1, 0 }, { +2, 0 }, { +3, 0 }
		}, new int[] { +1, 0 });
		_gfxSet = gfxSet;
	}
	
	@Override
	public PieceView getExplosionPieceView(IGameManager gm) {
		return new ExplosionHorzPieceView(gm, _gfxSet);
	}
}
