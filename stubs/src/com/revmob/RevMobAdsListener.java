// Stand-in for the ad SDK's ads listener, written from the game's calls; nothing is drawn.
package com.revmob;

/** No ad is ever shown, so nothing is ever reported. */
public interface RevMobAdsListener {
}
