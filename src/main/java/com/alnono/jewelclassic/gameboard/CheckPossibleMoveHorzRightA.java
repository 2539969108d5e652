package com.alnono.jewelclassic.gameboard;

public class CheckPossibleMoveHorzRightA extends ACheckPossibleMove {
	public CheckPossibleMoveHorzRightA(int id, int[][] pattern, int[] anchor) {
		// The id and pattern arguments are ignored: id is always 10 and the pattern fixed.
		super(10, new int[][] { { 0, 0 }, { 1, 0 }, { 2, -1 } }, anchor);
	}

	@Override
	public MatchResult getMoveablePair() {
		return null;
	}
}
