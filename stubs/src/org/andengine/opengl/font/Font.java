// Stand-in for the engine's Font, written from the game's calls; nothing is drawn.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/** Keeps its size (which is also its line height); load/unload do nothing. */
public class Font {
	private final float mSize;

	public Font(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		mSize = pSize;
	}

	public float getSize() {
		return mSize;
	}

	public float getLineHeight() {
		return mSize;
	}

	public void load() {
	}

	public void unload() {
	}
}
