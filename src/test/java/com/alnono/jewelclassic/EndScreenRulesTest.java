/*
 * Builds ScoreScreen and FailedScreen directly and reads their private fields to check the totals
 * and badge they compute. It does not play a level for these figures.
 */
package com.alnono.jewelclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnono.jewelclassic.arcadescreen.GameScreen;
import com.alnono.jewelclassic.component.BucketPieceView;
import com.alnono.jewelclassic.config.Checkpoint;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;
import com.alnono.jewelclassic.scorescreen.FailedScreen;
import com.alnono.jewelclassic.scorescreen.ScoreScreen;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.entity.text.Text;
import org.junit.Test;

/** The rules of the end screens: ScoreScreen's total and high-score badge, FailedScreen's percentage. */
public class EndScreenRulesTest extends GameTestBase {
	@Test
	public void totalAddsFiftyNinePerSecondLeftAndReachingTheGlobalTopEarnsTheBadge() throws Exception {
		launchToHome();
		// Stores figures for level 0 whose global top, 1590, is what the totals below are measured
		// against.
		activity.getDbHandler().updateReach(0, 3, 1590);
		Checkpoint cp = activity.getCheckpointManager().getCheckpoint(0);
		cp.levelStat = activity.getDbHandler().getLevelStat(0);
		// 1000 points plus 59 × 10 seconds left gives 1590, which reaches the global top, so the
		// badge is set and 1590 becomes the best score.
		assertTrue((Boolean) field(new ScoreScreen(activity, cp, 1000, 10, null), "_newHighScore"));
		assertEquals(1590, activity.getDbHandler().getLevelStat(0).getBestScore());
		// With 9 seconds left, 1000 + 531 = 1531 falls short of 1590: no badge.
		assertFalse((Boolean) field(new ScoreScreen(activity, cp, 1000, 9, null), "_newHighScore"));
	}

	@Test
	public void percentageIsTheTruncatedShareOfAllBucketsAndStopsAt99() throws Exception {
		launchToHome();
		GameScreen gs = playCurrentLevel();
		CurrentSetGfx gfx = (CurrentSetGfx) field(gs, "_gfxSet");
		IGameManager gm = (IGameManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IGameManager.class }, (p, m, a) -> m.getName().equals("getGameActivity") ? activity : null);
		BucketPieceView part = new BucketPieceView(gm, 10, 1, gfx), full = new BucketPieceView(gm, 20, 2, gfx);
		part.add(1, 4.5f);
		full.add(2, 20);
		// (4.5 + 20) of (10 + 20) is 81.67%, truncated to 81.
		assertEquals("81% completed", percentage(gs, gfx, part, full));
		part.add(1, 5.5f);
		// Both buckets full make 100%, which is shown as 99.
		assertEquals("99% completed", percentage(gs, gfx, part, full));
	}

	private String percentage(GameScreen gs, CurrentSetGfx gfx, BucketPieceView... buckets) throws Exception {
		// createScene is what builds the text field read below.
		FailedScreen fs = new FailedScreen(activity, gs.getCheckpoint(), new ArrayList<>(Arrays.asList(buckets)), 0, gfx);
		fs.createScene();
		return ((Text) field(fs, "text")).getText().toString();
	}
}
