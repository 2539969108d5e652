/*
 * Three pieces in a row along x, reported at the middle cell; getExplosionPieceView returns null
 * rather than an explosion view.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

/**
 *
 * XXX
 * 
 */
public class MatchHorzThree extends AMatchWithinBound {

	CurrentSetGfx _gfxSet;

	public MatchHorzThree(CurrentSetGfx gfxSet) {
		super(10, new int[][] { {0,0},{ +1, 0 }, { +2, 0 }
		}, new int[] { +1, 0 });
		_gfxSet = gfxSet;
	}
	
	@Override
	public PieceView getExplosionPieceView(IGameManager gm) {
		return null;
	}
}
