package com.alnono.jewelclassic.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnono.jewelclassic.GameTestBase;
import com.alnono.jewelclassic.IGameManager;

import org.junit.Test;

/** The time bar counts down while the game runs, takes added seconds up to full time, warns under 15 s and ends the game at 0. */
public class TimeBarTest extends GameTestBase {
	@Test
	public void countsDownTakesTimeWarnsAndExpires() {
		launchToHome(29);
		openCurrentLevel();
		tap(240, 640);
		IGameManager gm = manager();
		TimeBar2 bar = gm.getTimeBar();
		int full = bar.getTimeLeft();
		advance(1.5f); // the start flash
		int t0 = bar.getTimeLeft();
		advance(3);
		assertEquals(t0 - 3, bar.getTimeLeft(), 1);
		bar.addTime(100);
		assertEquals("capped at full time", full, bar.getTimeLeft());

		assertFalse((Boolean) field(bar, "mWarning"));
		bar.reduceTime(full - 10);
		advance(0.3f);
		assertTrue("warns under 15 s", (Boolean) field(bar, "mWarning"));
		bar.addTime(20);
		assertFalse((Boolean) field(bar, "mWarning"));
		assertFalse(gm.isGameEnded());

		bar.reduceTime(40);
		advance(0.3f);
		assertEquals(0, bar.getTimeLeft());
		assertTrue("time up ends the game", gm.isGameEnded());
	}
}
