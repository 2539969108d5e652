// Stand-in for the engine's ITextureRegion, written from the game's calls; nothing is drawn.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
