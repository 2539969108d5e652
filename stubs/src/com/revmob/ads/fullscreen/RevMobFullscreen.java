// Stand-in for the ad SDK's fullscreen ad, written from the game's calls; nothing is drawn.
package com.revmob.ads.fullscreen;

/** show() shows nothing; it only counts. */
public class RevMobFullscreen {
	private int mShowCount;

	public void show() {
		mShowCount++;
	}

	public int getShowCount() {
		return mShowCount;
	}
}
