// Stand-in for the engine's AudioOptions, written from the game's calls; nothing is played.
package org.andengine.engine.options;

/** Ignored: the engine always has a sound and a music manager. */
public class AudioOptions {
	public AudioOptions setNeedsSound(boolean pNeedsSound) {
		return this;
	}

	public AudioOptions setNeedsMusic(boolean pNeedsMusic) {
		return this;
	}
}
