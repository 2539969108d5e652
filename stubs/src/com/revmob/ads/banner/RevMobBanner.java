// Stand-in for the ad SDK's banner, written from the game's calls; nothing is drawn.
package com.revmob.ads.banner;

public class RevMobBanner {
}
