// Stand-in for the engine's SoundManager, written from the game's calls; nothing is played.
package org.andengine.audio.sound;

/** A plain holder: there is no sound device. */
public class SoundManager {
}
