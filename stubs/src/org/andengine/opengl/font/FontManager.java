// Stand-in for the engine's FontManager, written from the game's calls; nothing is drawn.
package org.andengine.opengl.font;

/** A plain holder: fonts load nothing. */
public class FontManager {
}
