/*
 * Wins level 1, checks the StatService intent its ScoreScreen starts and runs that service by hand
 * so the report is sent. It then destroys the activity and launches a new one, whose statistics
 * download must store the reported score as level 0's top with a reach of 1. The expected total is
 * rebuilt from the manager's score and time left.
 */
package com.alnono.jewelclassic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alnono.jewelclassic.arcadescreen.GameScreen;
import com.alnono.jewelclassic.scorescreen.ScoreScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J10: a won level's ScoreScreen starts StatService with device, level and score; run, it reports
 * to the stats server, and the next launch's statistics download stores the level's reach and top.
 */
public class ReportScoreTest extends GameTestBase {
	@Test
	public void wonScoreIsReportedAndCountedByTheNextDownload() throws Exception {
		launchToHome();
		GameScreen gs = playCurrentLevel();
		IGameManager gm = manager(gs);
		playUntilEnd(gm, 80);
		waitFor(() -> ScreenManager.i().getCurrentScreen() instanceof ScoreScreen, 20000);
		// 59 points per second left: a score of 1200 with 20 s left gives 1200 + 1180 = 2380.
		int total = gm.getScore() + gm.getTimeBar().getTimeLeft() * 59;
		Intent intent = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(StatService.class.getName(), intent.getComponent().getClassName());
		assertEquals(activity.getDbHandler().getDevId(), intent.getStringExtra("DIVID"));
		// The level extra is the zero-based index as a string.
		assertEquals("0", intent.getStringExtra("LEVEL"));
		assertEquals("" + total, intent.getStringExtra("SCORE"));
		// Robolectric only records the started service, so the test builds it and calls
		// onHandleIntent itself to make the report.
		Robolectric.buildIntentService(StatService.class, intent).create().get().onHandleIntent(intent);

		back();
		back();
		// The new activity's launch downloads statistics; the wait ends once level 0's top equals
		// the total reported above.
		controller.pause().stop().destroy();
		launchToHome();
		waitFor(() -> activity.getDbHandler().getLevelStat(0).getGlobalTop() == total, 10000);
		assertEquals(1, activity.getDbHandler().getLevelStat(0).getNumReached());
	}
}
