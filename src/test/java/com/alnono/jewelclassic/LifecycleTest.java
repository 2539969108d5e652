/*
 * Drives GameActivity through Robolectric's lifecycle controller and checks what pause, resume and
 * the back key do to the database handler, the home music and the activity. Pause must clear the
 * static GameActivity.dbHandler and stop MUSIC_HOME, and resume must bring both back. A statistics
 * report made before launch must still reach the database when the activity pauses while the
 * launch is busy. Back on the map finishes the activity.
 */
package com.alnono.jewelclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnono.jewelclassic.arcadescreen.HomeScreen;
import com.alnono.jewelclassic.sound.SoundResource;

import org.junit.Test;

/** J11: back on the map finishes; pausing closes the database and the music, resuming reopens both (PauseTest: during play); statistics that arrive while paused are still stored. */
public class LifecycleTest extends GameTestBase {
	@Test
	public void pauseAndResume() {
		launchToHome();
		controller.pause();
		assertNull(GameActivity.dbHandler);
		assertFalse(SoundResource.MUSIC_HOME.isPlaying());
		controller.resume();
		// Half a second of simulated time passes before checking, so resume need not reopen the
		// database and music synchronously.
		advance(0.5f);
		assertNotNull(GameActivity.dbHandler);
		assertTrue(SoundResource.MUSIC_HOME.isPlaying());
	}

	@Test
	public void statisticsArrivingWhilePausedAreStored() throws Exception {
		report("a", 3, 900);
		launch();
		// Polls in real time, up to about 20 s (2000 × 10 ms), until the main looper has queued
		// work, so the pause lands while the launch is busy rather than before it starts.
		for (int i = 0; i < 2000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		controller.pause();
		// Pause cleared dbHandler, so this waits while still paused for the statistics work to
		// reopen it on its own.
		waitFor(() -> GameActivity.dbHandler != null, 30000);
		controller.resume();
		waitFor(() -> ScreenManager.i().getCurrentScreen() instanceof HomeScreen, 30000);
		// A reach of 1 on level 3 can only come from the report made before launch.
		assertEquals(1, activity.getDbHandler().getLevelStat(3).getNumReached());
	}

	@Test
	public void backOnTheMapFinishes() {
		launchToHome();
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}
}
