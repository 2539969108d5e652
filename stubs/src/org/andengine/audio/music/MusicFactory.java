// Stand-in for the engine's MusicFactory, written from the game's calls; nothing is played.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/** Opens asset base path + name (IOException when missing) and returns a stopped Music for it. */
public class MusicFactory {
	private static volatile String sAssetBasePath = "";

	private MusicFactory() {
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
	 * pMusicManager is ignored; the engine's factory also registers the new Music with it.
	 */
	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(path).close();
		return new Music(path);
	}
}
