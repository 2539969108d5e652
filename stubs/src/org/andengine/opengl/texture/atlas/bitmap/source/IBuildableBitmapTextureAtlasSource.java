// Stand-in for the engine's IBuildableBitmapTextureAtlasSource, written from the game's calls; nothing is drawn.
package org.andengine.opengl.texture.atlas.bitmap.source;

/** Only used as a type argument of the atlas builder. */
public interface IBuildableBitmapTextureAtlasSource {
}
