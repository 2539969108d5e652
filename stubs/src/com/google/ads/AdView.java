// Stand-in for the ad SDK's AdView, written from the game's calls; nothing is drawn.
package com.google.ads;

import android.app.Activity;
import android.view.View;

/** A View of no size that shows nothing and makes no network calls; loadAd only keeps the request. */
public class AdView extends View {
	private final AdSize mAdSize;
	private final String mAdUnitId;
	private AdListener mAdListener;
	private AdRequest mAdRequest;

	public AdView(Activity pActivity, AdSize pAdSize, String pAdUnitId) {
		super(pActivity);
		mAdSize = pAdSize;
		mAdUnitId = pAdUnitId;
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdListener(AdListener pAdListener) {
		mAdListener = pAdListener;
	}

	public void loadAd(AdRequest pAdRequest) {
		mAdRequest = pAdRequest;
	}
}
