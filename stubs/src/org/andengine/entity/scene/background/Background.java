// Stand-in for the engine's Background, written from the game's calls; nothing is drawn.
package org.andengine.entity.scene.background;

public class Background {
	/**
	 * The colour is dropped here; in the engine it is the colour the scene is cleared to.
	 */
	public Background(float pRed, float pGreen, float pBlue) {
	}
}
