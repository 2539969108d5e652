// Stand-in for the ad SDK's AdSize, written from the game's calls; nothing is drawn.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	public AdSize(int pWidth, int pHeight) {
	}
}
