/*
 * Contract each match shape meets: an id, the piece view a match creates, and matching a piece
 * group.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.PieceView;

import java.util.List;

public interface IMatchPattern {

	public int getId();

	public PieceView getExplosionPieceView(IGameManager gm);

	public MatchResult match(List<GamePiece> group);
}
