// Stand-in for the engine's Sound, written from the game's calls; nothing is played.
package org.andengine.audio.sound;

public class Sound {
	Sound(String pAssetPath) {
	}

	public void play() {
	}

	public void stop() {
	}
}
