// Stand-in for the ad SDK's AdRequest, written from the game's calls; nothing is drawn.
package com.google.ads;

public class AdRequest {
}
