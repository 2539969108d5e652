package com.alnono.jewelclassic.gameboard;

public class CheckPossibleMoveVertA extends ACheckPossibleMove {
	/**
	 * Passes id, pattern and anchor through unchanged; CheckPossibleMoveHorzRightA passes only the anchor.
	 */
	public CheckPossibleMoveVertA(int id, int[][] pattern, int[] anchor) {
		super(id, pattern, anchor);
	}

	@Override
	public MatchResult getMoveablePair() {
		return null;
	}
}
