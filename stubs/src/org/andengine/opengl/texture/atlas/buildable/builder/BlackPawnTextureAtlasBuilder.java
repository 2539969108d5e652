// Stand-in for the engine's BlackPawnTextureAtlasBuilder, written from the game's calls; nothing is drawn.
package org.andengine.opengl.texture.atlas.buildable.builder;

/** Packs nothing: the spacings and padding are ignored. */
public class BlackPawnTextureAtlasBuilder<S, A> implements ITextureAtlasBuilder<S, A> {
	public BlackPawnTextureAtlasBuilder(int pTextureAtlasBorderSpacing, int pTextureAtlasSourceSpacing, int pTextureAtlasSourcePadding) {
	}
}
