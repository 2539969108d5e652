// Stand-in for the engine's MusicReleasedException, written from the game's calls; nothing is played.
package org.andengine.audio.music.exception;

public class MusicReleasedException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
