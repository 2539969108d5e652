// Stand-in for the ad SDK's AdListener, written from the game's calls; nothing is drawn.
package com.google.ads;

/** No ad is ever loaded, so nothing is ever reported. */
public interface AdListener {
}
