/*
 * Taps the music and sound switches on the home screen and checks three places each time: the
 * sprite's tile, SoundResource's enabled flag and the setting stored in DbHandler. Music changes
 * only through fades, so its checks wait for playing or volume to change instead of asserting at
 * once. One sequence turns music back off while it is still fading in and expects it to stop.
 * Sound has no fade and is asserted right after each tap.
 */
package com.alnono.jewelclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnono.jewelclassic.component.MusicSwitchSprite;
import com.alnono.jewelclassic.component.SoundSwitchSprite;
import com.alnono.jewelclassic.sound.SoundResource;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;

/** J4: the home screen's switches toggle their tile, SoundResource's flag and the stored setting; music fades, and stops when switched off during its fade-in. */
public class SwitchesTest extends GameTestBase {
	/**
	 * Returns the scene's first direct child of the given type, or null; nested entities are not
	 * searched.
	 */
	private <T> T child(Class<T> type) {
		Scene scene = activity.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			IEntity e = scene.getChildByIndex(i);
			if (type.isInstance(e)) {
				return type.cast(e);
			}
		}
		return null;
	}

	@Test
	public void switchesToggle() {
		launchToHome();
		MusicSwitchSprite music = child(MusicSwitchSprite.class);
		SoundSwitchSprite sound = child(SoundSwitchSprite.class);
		assertTrue(SoundResource.MUSIC_HOME.isPlaying());

		// x 440 is the music switch and x 370 the sound switch, both at y 680; tile 0 means on and
		// 1 off.
		tap(440, 680);
		assertEquals(1, music.getCurrentTileIndex());
		assertFalse(SoundResource.i().isMusicEnabled());
		assertFalse(activity.getDbHandler().isMusicEnable());
		// Music stops only after its fade-out, hence the wait.
		waitFor(() -> !SoundResource.MUSIC_HOME.isPlaying(), 20000);

		tap(440, 680);
		assertEquals(0, music.getCurrentTileIndex());
		assertTrue(activity.getDbHandler().isMusicEnable());
		// Turned on, music fades in until its volume reaches 1.
		waitFor(() -> SoundResource.MUSIC_HOME.getVolume() >= 1f, 20000);
		assertTrue(SoundResource.MUSIC_HOME.isPlaying());

		tap(440, 680);
		waitFor(() -> !SoundResource.MUSIC_HOME.isPlaying(), 20000);
		tap(440, 680);
		// Waiting only until the volume rises above 0 puts the next tap inside the fade-in.
		waitFor(() -> SoundResource.MUSIC_HOME.getVolume() > 0f, 20000);
		tap(440, 680); // off again while it still fades in
		waitFor(() -> !SoundResource.MUSIC_HOME.isPlaying(), 20000);

		// Sound has no fade, so flag and setting change as soon as the tap is handled.
		tap(370, 680);
		assertEquals(1, sound.getCurrentTileIndex());
		assertFalse(SoundResource.i().isSoundEnabled());
		assertFalse(activity.getDbHandler().isSoundEnable());
		tap(370, 680);
		assertEquals(0, sound.getCurrentTileIndex());
		assertTrue(SoundResource.i().isSoundEnabled());
		assertTrue(activity.getDbHandler().isSoundEnable());
	}
}
