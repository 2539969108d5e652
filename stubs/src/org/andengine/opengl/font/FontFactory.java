// Stand-in for the engine's FontFactory, written from the game's calls; nothing is drawn.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * The *FromAsset forms open asset base path + name (a missing font asset throws RuntimeException,
 * as the platform's Typeface.createFromAsset does); no typeface is read from it, the fonts carry
 * Typeface.DEFAULT.
 */
public class FontFactory {
	private static volatile String sAssetBasePath = "";

	private FontFactory() {
	}

	/** The path must be empty or end with '/'. */
	public static void setAssetBasePath(String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be length zero.");
		}
	}

	public static Font create(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth, int pTextureHeight, TextureOptions pTextureOptions, float pSize, boolean pAntiAlias, int pColor) {
		return new Font(pFontManager, new BitmapTextureAtlas(pTextureManager, pTextureWidth, pTextureHeight, pTextureOptions), Typeface.DEFAULT, pSize, pAntiAlias, pColor);
	}

	public static Font create(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth, int pTextureHeight, Typeface pTypeface, float pSize, int pColor) {
		return new Font(pFontManager, new BitmapTextureAtlas(pTextureManager, pTextureWidth, pTextureHeight, TextureOptions.DEFAULT), pTypeface, pSize, true, pColor);
	}

	public static Font createFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
		openAsset(pAssetManager, pAssetPath);
		return new Font(pFontManager, pTexture, Typeface.DEFAULT, pSize, pAntiAlias, pColor);
	}

	public static StrokeFont createStrokeFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor, boolean pStrokeOnly) {
		openAsset(pAssetManager, pAssetPath);
		return new StrokeFont(pFontManager, pTexture, Typeface.DEFAULT, pSize, pAntiAlias, pColor, pStrokeWidth, pStrokeColor, pStrokeOnly);
	}

	private static void openAsset(AssetManager pAssetManager, String pAssetPath) {
		final String path = sAssetBasePath + pAssetPath;
		try {
			// Only checks that the asset can be opened. Its bytes are never parsed, so an asset
			// that is not a valid font passes here, while the platform's Typeface.createFromAsset
			// fails on it.
			pAssetManager.open(path).close();
		} catch (IOException e) {
			throw new RuntimeException("Font asset not found " + path, e);
		}
	}
}
