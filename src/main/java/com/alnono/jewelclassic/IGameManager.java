/*
 * Contract between the game board, its views and the game screen. Touch input arrives through
 * onTouchBegan, onTouchMoved and onTouchEnded; pieces are selected and swapped, and score is added
 * per piece with a bonus. It hands out shared UI parts (score counter, time bar, buckets,
 * point-gain pool), reports pause and end state, and receives view events such as full buckets,
 * touched explosions and ICallbackAgent callbacks.
 */
package com.alnono.jewelclassic;

import com.alnono.jewelclassic.component.BoardView;
import com.alnono.jewelclassic.component.BucketPieceView;
import com.alnono.jewelclassic.component.ExplosionPieceView;
import com.alnono.jewelclassic.component.NumericCounter;
import com.alnono.jewelclassic.component.PointGainEntityPool;
import com.alnono.jewelclassic.component.TimeBar2;
import com.alnono.jewelclassic.gameboard.GamePiece;

import java.util.ArrayList;

public interface IGameManager{
	public int getScore();
	public void addScore(GamePiece piece, int bonus);
	public void startGame();
	
	public void onTouchBegan(float x,float y);
	public void onTouchMoved(float x,float y);
	public void onTouchEnded(float x,float y);
	public void destroy();
	
	public GameActivity getGameActivity();
	public GamePiece getGamePiece(int x, int y);
	public void swap();
	public int getWonSeq();
	
	public boolean isGameEnded();
	public void pauseGame();
	public boolean isGamePausedOrEnded();
	public void resumeGame();
	
	public PointGainEntityPool getPointGainEntityPool();
	
	public NumericCounter getNumericCounter();
	public TimeBar2 getTimeBar();
	public ArrayList<BucketPieceView> getBuckets();

	public boolean check();
	public boolean select(GamePiece piece);
	
	public void clearSelectedPieces();
	public void updateSelectedPieces();

	/**
	 * Agents identify themselves through getId, so one entry point serves several sources.
	 */
	public void callback(ICallbackAgent agent);

	public void setBoardView(BoardView boardView);
	
	/**
	 * Reports a full bucket view together with the piece type that filled it.
	 */
	public void onBucketFull(int typ, BucketPieceView bucket);
	
	public void onExplosionTouched(ExplosionPieceView piece);
	public void runReplaceEffect(GamePiece piece);
	public void runGameEndEffect();
	public void removeColumnEmptyPiece(GamePiece piece);
	public void createNewBoard();
}
