/*
 * Callback for a game that is won or runs out of time.
 */
package com.alnono.jewelclassic.arcadescreen;

public interface IGameEventListener {
	public void onGameWon();
	public void onTimeExpired();
}
