/*
 * Checks that a fresh launch ends on the home screen with the first level as the current
 * checkpoint.
 */
package com.alnono.jewelclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alnono.jewelclassic.arcadescreen.HomeScreen;

import org.junit.Test;

/** J1: the launcher entry starts GameActivity, which loads behind the splash and shows the home map. */
public class AppLaunchTest extends GameTestBase {
	@Test
	public void launchReachesTheHomeMap() {
		launchToHome();
		assertTrue(ScreenManager.i().getCurrentScreen() instanceof HomeScreen);
		// With no stored progress, the player stands at level 1.
		assertEquals(1, activity.getCheckpointManager().getAtCheckpoint().level);
		System.out.println("home map reached at level " + activity.getCheckpointManager().getAtCheckpoint().level);
	}
}
