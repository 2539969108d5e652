// Stand-in for the engine's Music, written from the game's calls; nothing is played.
package org.andengine.audio.music;

import org.andengine.audio.music.exception.MusicReleasedException;

/**
 * Keeps playing, position (only moved by seekTo), volume, looping and released state. Once
 * released, every call but isReleased() throws MusicReleasedException (unchecked). Safe to call
 * from any thread (the game fades volume from its own threads).
 */
public class Music {
	private final String mAssetPath;
	private volatile boolean mPlaying;
	private volatile boolean mLooping;
	private volatile boolean mReleased;
	private volatile float mVolume = 1;
	private volatile int mPosition;

	Music(String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public synchronized void play() {
		assertNotReleased();
		mPlaying = true;
	}

	public void pause() {
		assertNotReleased();
		mPlaying = false;
	}

	public void resume() {
		assertNotReleased();
		mPlaying = true;
	}

	public void seekTo(int pMilliseconds) {
		assertNotReleased();
		mPosition = pMilliseconds;
	}

	public boolean isPlaying() {
		assertNotReleased();
		return mPlaying;
	}

	public void setVolume(float pVolume) {
		assertNotReleased();
		mVolume = pVolume;
	}

	public float getVolume() {
		assertNotReleased();
		return mVolume;
	}

	public void setLooping(boolean pLooping) {
		assertNotReleased();
		mLooping = pLooping;
	}

	public synchronized void release() {
		assertNotReleased();
		mReleased = true;
		mPlaying = false;
	}

	public boolean isReleased() {
		return mReleased;
	}

	private void assertNotReleased() {
		if (mReleased) {
			throw new MusicReleasedException();
		}
	}
}
