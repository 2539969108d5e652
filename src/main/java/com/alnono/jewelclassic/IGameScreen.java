/*
 * Callbacks a game screen receives when a game ends or a sequence triggers or cancels.
 */
package com.alnono.jewelclassic;

public interface IGameScreen {
	public void onGameEnd(boolean won);
	public void onGameEndNotify(boolean won);
	public void onSeqTriggered(int seq);
	public void onSeqCanceled();
}
