// Stand-in for the ad SDK's fullscreen ad, written from the game's calls; nothing is drawn.
package com.revmob.ads.fullscreen;

/** show() shows nothing. */
public class RevMobFullscreen {
	public void show() {
	}
}
