// Stand-in for the engine's Sound, written from the game's calls; nothing is played.
package org.andengine.audio.sound;

/** Counts its plays. */
public class Sound {
	private final String mAssetPath;
	private int mPlayCount;

	Sound(String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public synchronized void play() {
		mPlayCount++;
	}

	public void stop() {
	}

	public synchronized int getPlayCount() {
		return mPlayCount;
	}
}
