// Stand-in for the engine's TextureRegionFactory, written from the game's calls; nothing is drawn.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegionFactory {
	private TextureRegionFactory() {
	}

	/** A region of exactly the asked size. */
	public static TextureRegion extractFromTexture(ITexture pTexture, int pTextureX, int pTextureY, int pWidth, int pHeight) {
		return new TextureRegion(pTexture, pTextureX, pTextureY, pWidth, pHeight);
	}
}
