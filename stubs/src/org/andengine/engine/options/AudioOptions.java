// Stand-in for the engine's AudioOptions, written from the game's calls; nothing is played.
package org.andengine.engine.options;

/** Only recorded: the engine always has a sound and a music manager. */
public class AudioOptions {
	private boolean mNeedsSound;
	private boolean mNeedsMusic;

	public AudioOptions setNeedsSound(boolean pNeedsSound) {
		mNeedsSound = pNeedsSound;
		return this;
	}

	public AudioOptions setNeedsMusic(boolean pNeedsMusic) {
		mNeedsMusic = pNeedsMusic;
		return this;
	}
}
