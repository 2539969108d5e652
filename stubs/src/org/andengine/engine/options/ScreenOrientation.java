// Stand-in for the engine's ScreenOrientation, written from the game's calls; nothing is drawn.
package org.andengine.engine.options;

/**
 * Only PORTRAIT_SENSOR; the engine's enum also has fixed and landscape orientations.
 */
public enum ScreenOrientation {
	PORTRAIT_SENSOR
}
