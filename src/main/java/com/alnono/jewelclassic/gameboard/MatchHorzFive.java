/*
 * Five pieces in a row along x, reported at the middle one: for pieces at x 1 to 5, anchor +2 plus
 * the minimum x of 1 gives 3.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionHorzPieceView;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

/**
 *
 * XXXXX
 * 
 */
public class MatchHorzFive extends AMatchWithinBound {

	CurrentSetGfx _gfxSet;

	public MatchHorzFive(CurrentSetGfx gfxSet) {
		// Id 2 is the same as MatchCross's.
		super(2, new int[][] { {0,0},{ +1, 0 }, { +2, 0 }, { +3, 0 }, { +4, 0 }
		}, new int[] { +2, 0 });
		_gfxSet = gfxSet;
	}
	
	@Override
	public PieceView getExplosionPieceView(IGameManager gm) {
		return new ExplosionHorzPieceView(gm, _gfxSet);
	}
}
