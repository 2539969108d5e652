// Stand-in for the engine's ITiledTextureRegion, written from the game's calls; nothing is drawn.
package org.andengine.opengl.texture.region;

/** getWidth/getHeight give one tile's size. */
public interface ITiledTextureRegion extends ITextureRegion {
}
