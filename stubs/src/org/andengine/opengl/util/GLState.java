// Stand-in for the engine's GLState, written from the game's calls; nothing is drawn.
package org.andengine.opengl.util;

/** There is no GL: preDraw, which would get this, is never called. */
public class GLState {
	/**
	 * Does nothing, whereas AndEngine turns on GL dithering here.
	 */
	public void enableDither() {
	}
}
