// Stand-in for the ad SDK's ad service, written from the game's calls; nothing is drawn.
package com.appbrain;

/** Shows nothing and makes no network calls. */
public class AdService {
	AdService() {
	}
}
