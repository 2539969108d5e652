// Stand-in for the engine's RatioResolutionPolicy, written from the game's calls; nothing is drawn.
package org.andengine.engine.options.resolutionpolicy;

/** A plain holder: the surface view fills the window whatever the ratio. */
public class RatioResolutionPolicy {
	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
