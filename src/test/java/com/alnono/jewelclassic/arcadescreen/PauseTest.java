/*
 * Plays level 30 and steps through the pause overlay, opened by back or by the lifecycle
 * controller's pause. While paused, time must not run; RESUME and back on the overlay both
 * continue the same game. RESTART must make a new GameScreen and manager with zero score, and MAP
 * returns home. The overlay's button positions are fixed taps at x 260.
 */
package com.alnono.jewelclassic.arcadescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnono.jewelclassic.GameTestBase;
import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.ScreenManager;

import org.junit.Test;

/** J7: back or leaving the app pauses play; RESUME goes on, RESTART starts afresh, MAP goes home. */
public class PauseTest extends GameTestBase {
	@Test
	public void pauseOverlayResumesRestartsAndLeaves() {
		// Index 29 is level 30.
		launchToHome(29);
		GameScreen first = openCurrentLevel();
		tap(240, 640); // Start!
		advance(2);
		IGameManager gm = manager();
		back();
		assertTrue(hud() instanceof GamePauseMissionScreen);
		assertTrue(gm.isGamePausedOrEnded());
		int left = gm.getTimeBar().getTimeLeft();
		advance(3);
		assertFalse(gm.getTimeBar().isRunning());
		// Three seconds of simulated time pass while paused; the time left must not drop below the
		// value read before.
		assertTrue("time stands still", gm.getTimeBar().getTimeLeft() >= left);

		tap(260, 180); // RESUME
		advance(0.6f);
		assertNull(hud());
		assertFalse(gm.isGamePausedOrEnded());

		back();
		back(); // back on the overlay resumes too
		advance(0.5f);
		assertNull(hud());
		assertFalse(gm.isGamePausedOrEnded());

		// Leaving the app through the lifecycle controller opens the same overlay.
		controller.pause();
		assertTrue(hud() instanceof GamePauseMissionScreen);
		assertTrue(gm.isGamePausedOrEnded());
		controller.resume();
		advance(0.5f);

		tap(260, 240); // RESTART
		// RESTART gives a new screen with its goal overlay; its board is not yet filled and its
		// score is zero.
		waitFor(() -> ScreenManager.i().getCurrentScreen() != first && hud() instanceof GoalMissionScreen, 5000);
		assertNotSame(gm, manager());
		assertEquals(0, manager().getScore());
		assertFalse(boardFull());

		back(); // the goal overlay's back starts the game
		assertFalse(manager().isGamePausedOrEnded());
		// Back pauses again so the overlay's MAP button can be tapped.
		back();
		advance(0.5f);
		tap(260, 300); // MAP
		waitFor(() -> ScreenManager.i().getCurrentScreen() instanceof HomeScreen, 5000);
	}
}
