package com.alnono.jewelclassic.gameboard;

import java.util.List;

public class MatchResult {
	public final static int NONE = 0;
	public final static int MATCH = 1;
	/**
	 * Shared instance with result NONE and null anchor, pieces and pattern; test getResult before
	 * reading those.
	 */
	public static final MatchResult NO_MATCH = new MatchResult();

	private int _result;
	private int[] _anchor;
	private IMatchPattern _pattern;

	private List<GamePiece> _gps;
	
	private MatchResult(){
		_result=NONE;
	}
	
	/**
	 * Game Match
	 * 
	 * @param pattern
	 *            The IMatchPattern that produced this match
	 */
	public MatchResult(int result, List<GamePiece> gps, int[] anchor , IMatchPattern pattern) { 
		// Stores the anchor array and piece list as given, without copying.
		_result = result;
		_anchor = anchor;
		_pattern = pattern;
		_gps= gps;
	}

	/**
	 * Return the match result constant value
	 */
	public int getResult() {return _result;}

	/**
	 * Return the board coordinate of the pattern's anchor cell, where the
	 * explosion GamePieceView can be added on to
	 */
	public int[] getAnchor() {return _anchor;}

	public IMatchPattern getMatchPattern() {return _pattern;}
	
	public List<GamePiece> getGamePieces() {return _gps;}
}
