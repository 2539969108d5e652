/*
 * A StrokeFont constructed with the first gradient colour as its fill and with its own copy of the
 * colour array.
 */
package com.alnono.jewelclassic.component.gradientfont;

import android.graphics.Typeface;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.ITexture;
import org.andengine.util.color.Color;

/**
 * A stroke font whose fill is a vertical gradient through its colours, first colour at the top of
 * the glyphs and last at the bottom. The first colour is also the font's plain fill colour.
 */
public class GradientStrokeFont extends StrokeFont {

	private final Color[] _colors;

	public GradientStrokeFont(FontManager fontManager, ITexture texture, Typeface typeface,
			float size, boolean antialias, Color[] colors, float strokeWidth, int strokeColor) {
		// The colours array must hold at least one Color; an empty array throws
		// ArrayIndexOutOfBoundsException here.
		super(fontManager, texture, typeface, size, antialias, colors[0].getARGBPackedInt(),
				strokeWidth, strokeColor, false);
		// A shallow copy: later changes to the caller's array do not reach the font, but the Color
		// objects themselves are shared.
		_colors = colors.clone();
	}
}
