// Stand-in for the engine's Sound, written from the game's calls; nothing is played.
package org.andengine.audio.sound;

/** Counts its plays and stops, for tests to read. */
public class Sound {
	private final String mAssetPath;
	private int mPlayCount;
	private int mStopCount;

	Sound(String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	/** The asset path (base path + name) it was created from. */
	public String getAssetPath() {
		return mAssetPath;
	}

	public synchronized void play() {
		mPlayCount++;
	}

	public synchronized void stop() {
		mStopCount++;
	}

	public synchronized int getPlayCount() {
		return mPlayCount;
	}

	public synchronized int getStopCount() {
		return mStopCount;
	}
}
