/*
 * Runs the first launch against the local stats server to check how the downloaded figures land in
 * the database, and that an unreachable server still lets the app reach the map.
 */
package com.alnono.jewelclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnono.jewelclassic.arcadescreen.HomeScreen;
import com.alnono.jewelclassic.db.LevelStat;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J2: the first launch downloads each level's reach and top from the stats server into the database. */
public class LevelStatisticsTest extends GameTestBase {
	@Test
	public void firstLaunchStoresTheServersFigures() throws Exception {
		// Device a reports once and device b twice, so level 3 has two reaching devices and a top
		// of 900; b's second report raises neither figure.
		report("a", 3, 900);
		report("b", 3, 500);
		report("b", 3, 700);
		launchToHome();
		LevelStat ls = activity.getDbHandler().getLevelStat(3);
		assertEquals(2, ls.getNumReached());
		assertEquals(900, ls.getGlobalTop());
		assertEquals(2, activity.getCheckpointManager().getCheckpoint(3).getNumReach());
		// Level 4 has no reports, so its global top is stored as -1.
		assertEquals(-1, activity.getDbHandler().getLevelStat(4).getGlobalTop());
		assertTrue(activity.getDbHandler().isRecordInited());
	}

	@Test
	public void serverDownStillReachesTheMap() {
		// Port 1 on the loopback address is pointed to before launch, so every download attempt
		// there fails.
		com.alnono.jewelclassic.Config.STATS_SERVER = "http://127.0.0.1:1/";
		launchToHome();
		assertEquals("Could not download level statistics", ShadowToast.getTextOfLatestToast());
		assertTrue(ScreenManager.i().getCurrentScreen() instanceof HomeScreen);
		// After the failed download, the database records that its figures were never initialised.
		assertFalse(activity.getDbHandler().isRecordInited());
	}
}
