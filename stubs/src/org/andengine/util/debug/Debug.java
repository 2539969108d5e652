// Stand-in for the engine's Debug, written from the game's calls; nothing is drawn.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	private static final String TAG = "Engine";

	private Debug() {
	}

	public static void d(String pMessage) {
		// Always logs under this fixed tag, whereas AndEngine's Debug uses a tag that can be
		// changed and drops messages below its set debug level.
		Log.d(TAG, pMessage);
	}
}
