// Stand-in for the engine's MusicManager, written from the game's calls; nothing is played.
package org.andengine.audio.music;

/** A plain holder: there is no sound device. */
public class MusicManager {
}
