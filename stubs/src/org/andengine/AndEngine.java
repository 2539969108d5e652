// Stand-in for the engine's device check, written from the game's calls; nothing is drawn.
package org.andengine;

public class AndEngine {
	private AndEngine() {
	}

	/** Always true: no GLES2 is needed when nothing is drawn. */
	public static boolean isDeviceSupported() {
		return true;
	}
}
