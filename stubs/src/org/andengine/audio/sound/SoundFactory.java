// Stand-in for the engine's SoundFactory, written from the game's calls; nothing is played.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

/** Opens asset base path + name (IOException when missing) and returns a Sound for it. */
public class SoundFactory {
	private static volatile String sAssetBasePath = "";

	private SoundFactory() {
	}

	/** The path must be empty or end with '/'. */
	public static void setAssetBasePath(String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be length zero.");
		}
	}

	/**
	 * pSoundManager is ignored; the engine's factory loads the sound into that manager's
	 * SoundPool.
	 */
	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(path).close();
		return new Sound(path);
	}
}
