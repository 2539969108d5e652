/*
 * Wins level 11 and then level 12 five more times by filling every bucket directly through
 * BucketPieceView.add, skipping real matches. After each win a ScoreScreen button is tapped and
 * the next GameScreen must be level 12. Leaving the sixth win's ScoreScreen with back must show an
 * AlertDialog on the map.
 */
package com.alnono.jewelclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.alnono.jewelclassic.arcadescreen.GameScreen;
import com.alnono.jewelclassic.arcadescreen.HomeScreen;
import com.alnono.jewelclassic.component.BucketPieceView;
import com.alnono.jewelclassic.scorescreen.ScoreScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J8's buttons and review prompt: from level 11, next level leads to level 12, restart replays it,
 * and leaving the sixth win's ScoreScreen for the map asks for a review. The buckets are filled
 * through the method the glitter calls on arrival.
 */
public class ReviewPromptTest extends GameTestBase {
	@Test
	public void sixthWinOnALaterLevelAsksForAReview() throws Exception {
		// Index 10 is level 11.
		launchToHome(10);
		GameScreen gs = playCurrentLevel();
		for (int win = 1; win <= 6; win++) {
			advance(2);
			for (BucketPieceView bv : manager(gs).getBuckets()) {
				// Adding each bucket's full capacity fills it at once, so the level is won without
				// playing.
				bv.add(bv.getTyp(), bv.getCapacity());
			}
			waitFor(() -> ScreenManager.i().getCurrentScreen() instanceof ScoreScreen, 30000);
			if (win == 6) {
				break;
			}
			// The first win taps next level (x 340), moving to level 12; later wins tap restart (x
			// 240), replaying level 12.
			tap(win == 1 ? 340 : 240, 660);
			waitFor(() -> ScreenManager.i().getCurrentScreen() instanceof GameScreen, 5000);
			gs = (GameScreen) ScreenManager.i().getCurrentScreen();
			assertEquals(12, gs.getCheckpoint().level);
			advance(1);
			// Back on the goal overlay starts play before the buckets are filled.
			back();
		}
		// Back on the sixth ScoreScreen goes to the map, where the latest AlertDialog must be
		// showing.
		back();
		waitFor(() -> ScreenManager.i().getCurrentScreen() instanceof HomeScreen, 5000);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt != null && prompt.isShowing());
	}
}
