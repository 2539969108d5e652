// Stand-in for the ad SDK's AdView, written from the game's calls; nothing is drawn.
package com.google.ads;

import android.app.Activity;
import android.view.View;

/** A View of no size that shows nothing and makes no network calls. */
public class AdView extends View {
	public AdView(Activity pActivity, AdSize pAdSize, String pAdUnitId) {
		super(pActivity);
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdListener(AdListener pAdListener) {
	}

	public void loadAd(AdRequest pAdRequest) {
	}
}
