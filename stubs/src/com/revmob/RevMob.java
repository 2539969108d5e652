// Stand-in for the ad SDK's entry class, written from the game's calls; nothing is drawn.
package com.revmob;

import android.app.Activity;

import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.fullscreen.RevMobFullscreen;

/** Shows nothing and makes no network calls. */
public class RevMob {
	private RevMob() {
	}

	public static RevMob start(Activity pActivity) {
		return new RevMob();
	}

	public RevMobBanner createBanner(Activity pActivity) {
		return new RevMobBanner();
	}

	public void showBanner(Activity pActivity, int pGravity, int pX, int pY, int pWidth, int pHeight) {
	}

	public RevMobFullscreen createFullscreen(Activity pActivity, RevMobAdsListener pListener) {
		return new RevMobFullscreen();
	}
}
