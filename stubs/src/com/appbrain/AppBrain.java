// Stand-in for the ad SDK's entry class, written from the game's calls; nothing is drawn.
package com.appbrain;

import android.content.Context;

/** Shows nothing and makes no network calls. */
public class AppBrain {
	private static final AdService ADS = new AdService();

	private AppBrain() {
	}

	public static void init(Context pContext) {
	}

	public static AdService getAds() {
		return ADS;
	}
}
