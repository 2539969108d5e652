/*
 * Runs level 26 without playing so the time bar empties, then checks FailedScreen and its two
 * buttons. FailedScreen's private sprites and text are read by reflection and compared with the
 * manager's buckets, and the level is replayed once through restart. Play is then started from the
 * new goal overlay and left to run out again. Menu then goes home without advancing the
 * checkpoint.
 */
package com.alnono.jewelclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.alnono.jewelclassic.arcadescreen.GameScreen;
import com.alnono.jewelclassic.arcadescreen.HomeScreen;
import com.alnono.jewelclassic.component.BucketPieceView;
import com.alnono.jewelclassic.scorescreen.FailedScreen;

import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

/**
 * J9: on level 26 (three buckets the falling gems alone don't fill) the time bar runs out; after
 * "game over" FailedScreen shows each bucket filled to its share and the percentage; restart
 * plays the level afresh, and after a second loss menu returns to the map.
 */
public class LoseTest extends GameTestBase {
	@Test
	public void timeRunningOutFailsTheLevel() throws Exception {
		// Index 25 is level 26, as the final assertion on getAtCheckpoint().level confirms.
		launchToHome(25);
		GameScreen gs = playCurrentLevel();
		IGameManager gm = manager(gs);
		// Nothing is played, so up to 100 s are allowed for the full time to run down to zero.
		waitFor(gm::isGameEnded, 100000);
		assertEquals(0, gm.getTimeBar().getTimeLeft());
		advance(0.1f);
		assertTrue("game over banner", shows(gs, "gameover"));
		waitFor(() -> ScreenManager.i().getCurrentScreen() instanceof FailedScreen, 10000);
		FailedScreen fs = (FailedScreen) ScreenManager.i().getCurrentScreen();
		List<?> sprites = (List<?>) field(fs, "sprites");
		float earn = 0, total = 0;
		for (int i = 0; i < gm.getBuckets().size(); i++) {
			BucketPieceView bv = gm.getBuckets().get(i);
			earn += bv.getPoint();
			total += bv.getCapacity();
			// Sprites come in pairs per bucket, so bucket i's fill sprite is at 2*i; its vertical
			// scale is its fill fraction, e.g. 11 of 22 points gives 0.5.
			assertEquals(bv.getPoint() / bv.getCapacity(), ((Sprite) sprites.get(2 * i)).getScaleY(), 1e-6);
		}
		// Buckets are summed before dividing and the percentage is truncated: 30 earned of 66 is
		// 45.45 and shows as "45% completed".
		assertEquals((int) (earn / total * 100) + "% completed", ((Text) field(fs, "text")).getText().toString());

		advance(1);
		// x 280 is restart; it must give a new GameScreen instance, not the lost one.
		tap(280, 660);
		waitFor(() -> ScreenManager.i().getCurrentScreen() instanceof GameScreen, 5000);
		assertNotSame(gs, ScreenManager.i().getCurrentScreen());
		advance(1);
		// Back on the new level's goal overlay starts play, which is then left to run out for a
		// second FailedScreen.
		back();
		waitFor(() -> ScreenManager.i().getCurrentScreen() instanceof FailedScreen, 110000);
		advance(1);
		// x 190 is menu; the map stays at level 26 since nothing was won.
		tap(190, 660);
		waitFor(() -> ScreenManager.i().getCurrentScreen() instanceof HomeScreen, 5000);
		assertEquals(26, activity.getCheckpointManager().getAtCheckpoint().level);
	}
}
