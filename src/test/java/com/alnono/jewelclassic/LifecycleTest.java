package com.alnono.jewelclassic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnono.jewelclassic.sound.SoundResource;

import org.junit.Test;

/** J11: back on the map finishes; pausing closes the database and the music, resuming reopens both (PauseTest: during play). */
public class LifecycleTest extends GameTestBase {
	@Test
	public void pauseAndResume() {
		launchToHome();
		controller.pause();
		assertNull(GameActivity.dbHandler);
		assertFalse(SoundResource.MUSIC_HOME.isPlaying());
		controller.resume();
		advance(0.5f);
		assertNotNull(GameActivity.dbHandler);
		assertTrue(SoundResource.MUSIC_HOME.isPlaying());
	}

	@Test
	public void backOnTheMapFinishes() {
		launchToHome();
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}
}
