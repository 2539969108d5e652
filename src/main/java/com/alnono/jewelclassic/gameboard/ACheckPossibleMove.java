package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.PieceView;

/**
 * 
 * A matching that only used for checking if there is still any possible match
 * left along the board
 * 
 */
public abstract class ACheckPossibleMove extends AMatchWithinBound {
	public ACheckPossibleMove(int id, int[][] pattern, int[] anchor) {
		super(id, pattern, anchor);
	}

	public void check(GameBoard gb) {
	}

	@Override
	public PieceView getExplosionPieceView(IGameManager gm) {
		// Always throws: these patterns only test whether a move remains and never create an
		// explosion view.
		throw new RuntimeException("MatchPossibleMove not using explosivePieveView");
	}

	public abstract MatchResult getMoveablePair();
}
