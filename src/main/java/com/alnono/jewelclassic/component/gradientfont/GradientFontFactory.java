/*
 * Loads a typeface from the app's assets and wraps it in a GradientStrokeFont. Callers may first
 * set a base path that is prefixed to every asset name. The base path is static and read and
 * written under the class lock, so it is shared by all callers and threads.
 */
package com.alnono.jewelclassic.component.gradientfont;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;
import org.andengine.util.color.Color;

/**
 * Builds gradient fonts from font files under the assets, the way the engine's FontFactory builds
 * its fonts. The asset base path is kept here, apart from FontFactory's.
 */
public class GradientFontFactory {

	/**
	 * Empty by default, so asset names are then read from the asset root.
	 */
	private static String _assetBasePath = "";

	/**
	 * Only static methods; never instantiated.
	 */
	private GradientFontFactory() {
	}

	/**
	 * The path must be empty or end with '/'. Asset names given later are read relative to it.
	 */
	public static synchronized void setAssetBasePath(String assetBasePath) {
		// A null path throws NullPointerException from endsWith before the length check.
		if (assetBasePath.endsWith("/") || assetBasePath.length() == 0) {
			_assetBasePath = assetBasePath;
		} else {
			throw new IllegalArgumentException("assetBasePath must end with '/' or be length zero.");
		}
	}

	/**
	 * A missing asset throws RuntimeException, as the engine's FontFactory does. The font is
	 * returned unloaded; the caller loads it.
	 */
	public static GradientStrokeFont createStrokeFromAsset(FontManager fontManager,
			ITexture texture, AssetManager assetManager, String asset, float size,
			boolean antialias, Color[] colors, int strokeWidth, int strokeColor) {
		// The base path and asset name are joined as plain strings. For example, base "font/" and
		// asset "a.ttf" open "font/a.ttf".
		Typeface typeface = _createTypeface(assetManager, _getAssetBasePath() + asset);
		return new GradientStrokeFont(fontManager, texture, typeface, size, antialias, colors,
				strokeWidth, strokeColor);
	}

	/**
	 * Synchronized like the setter, so a reader on another thread sees the latest base path.
	 */
	private static synchronized String _getAssetBasePath() {
		return _assetBasePath;
	}

	private static Typeface _createTypeface(AssetManager assetManager, String path) {
		// Opened first, so a missing font is an error whatever the platform does with it.
		try {
			InputStream in = assetManager.open(path);
			in.close();
		} catch (IOException e) {
			throw new RuntimeException("Font asset not found " + path, e);
		}
		// Reached only when the open succeeded, so the path names an existing asset.
		return Typeface.createFromAsset(assetManager, path);
	}
}
