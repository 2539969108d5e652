/*
 * Starts level 30, pauses the game with back, then resumes only the TimeBar2 and drives it with
 * update, addTime, pause and reset. It checks countdown, the cap at full time, the warning flag
 * read by reflection from the private mWarning, and that a paused bar holds. Numbers follow from
 * the full time read at Start, e.g. update(full - 10) leaves 10 s.
 */
package com.alnono.jewelclassic.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnono.jewelclassic.GameTestBase;
import com.alnono.jewelclassic.IGameManager;

import org.junit.Test;

/**
 * The game's time bar counts down while running, takes added seconds up to full time, warns under 15 s, holds
 * while paused and starts afresh after a reset (LoseTest runs it out). Driven directly while the game is paused, so
 * that no match or time gem adds seconds meanwhile.
 */
public class TimeBarTest extends GameTestBase {
	@Test
	public void countsDownTakesTimeWarnsAndHolds() {
		launchToHome(29);
		openCurrentLevel();
		IGameManager gm = manager();
		TimeBar2 bar = gm.getTimeBar();
		tap(240, 640);
		// Read right after Start, the bar still holds full time.
		int full = bar.getTimeLeft();
		advance(1.5f); // the start flash
		assertTrue(bar.isRunning());
		// Back pauses the game; resuming only the bar lets update count without matches or time
		// gems adding seconds.
		back();
		advance(1.5f);
		bar.resume();
		int t0 = bar.getTimeLeft();
		bar.update(3);
		assertEquals(t0 - 3, bar.getTimeLeft());
		bar.addTime(100);
		// Full minus 3 plus 100 is capped back to full.
		assertEquals("capped at full time", full, bar.getTimeLeft());

		assertFalse((Boolean) field(bar, "mWarning"));
		bar.update(full - 10);
		assertTrue("warns under 15 s", (Boolean) field(bar, "mWarning"));
		// 10 plus 20 gives 30 s, above the 15 s mark, so the warning clears.
		bar.addTime(20);
		assertFalse((Boolean) field(bar, "mWarning"));
		bar.pause();
		bar.update(5);
		// 30 s, unchanged by update(5) while paused.
		assertEquals("paused, it holds", 30, bar.getTimeLeft());
		assertFalse(gm.isGameEnded());

		bar.resume();
		// 30 minus 20 leaves 10 s, under the mark again, so the reset has something to clear.
		bar.update(20);
		bar.reset();
		assertFalse("a reset bar starts without the warning", (Boolean) field(bar, "mWarning"));
	}
}
