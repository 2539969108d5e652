// Stand-in for the engine's Music, written from the game's calls; nothing is played.
package org.andengine.audio.music;

/**
 * Keeps playing and volume; it is never released, so isReleased() is false and nothing throws
 * MusicReleasedException. Safe to call from any thread (the game fades volume from its own
 * threads).
 */
public class Music {
	private volatile boolean mPlaying;
	private volatile float mVolume = 1;

	Music(String pAssetPath) {
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void resume() {
		mPlaying = true;
	}

	public void seekTo(int pMilliseconds) {
	}

	/**
	 * Only play, pause and resume change this; the engine's Music turns false when its track ends.
	 */
	public boolean isPlaying() {
		return mPlaying;
	}

	public void setVolume(float pVolume) {
		mVolume = pVolume;
	}

	public float getVolume() {
		return mVolume;
	}

	public void setLooping(boolean pLooping) {
	}

	public boolean isReleased() {
		return false;
	}
}
