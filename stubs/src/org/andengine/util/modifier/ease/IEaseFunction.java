// Stand-in for the engine's IEaseFunction, written from the game's calls; nothing is drawn.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** The share, 0 at the start and 1 at the end, of the way from the start value to the end value. */
	float getPercentage(float pSecondsElapsed, float pDuration);
}
