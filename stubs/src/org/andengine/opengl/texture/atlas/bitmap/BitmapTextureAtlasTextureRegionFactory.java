// Stand-in for the engine's BitmapTextureAtlasTextureRegionFactory, written from the game's calls; nothing is drawn.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Opens asset base path + name from the app's assets and sizes the region from the PNG header
 * (IHDR width and height). A missing asset, or one that is not a PNG, throws
 * IllegalArgumentException.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static final byte[] PNG_SIGNATURE = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' };
	private static volatile String sAssetBasePath = "";

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	/** The path must be empty or end with '/'. */
	public static void setAssetBasePath(String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be length zero.");
		}
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY) {
		final int[] size = readPngSize(pContext, sAssetBasePath + pAssetPath);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1]);
	}

	/**
	 * Placed at 0, 0 here, as is the tiled form below; in the engine a buildable atlas gives a
	 * region its position only when the atlas is built.
	 */
	public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, Context pContext, String pAssetPath) {
		final int[] size = readPngSize(pContext, sAssetBasePath + pAssetPath);
		return new TextureRegion(pBuildableBitmapTextureAtlas, 0, 0, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, Context pContext, String pAssetPath, int pTileColumns, int pTileRows) {
		final int[] size = readPngSize(pContext, sAssetBasePath + pAssetPath);
		return new TiledTextureRegion(pBuildableBitmapTextureAtlas, 0, 0, size[0], size[1], pTileColumns, pTileRows);
	}

	private static int[] readPngSize(Context pContext, String pPath) {
		final byte[] header = new byte[24];
		int read = 0;
		try (InputStream in = pContext.getAssets().open(pPath)) {
			int n;
			while (read < header.length && (n = in.read(header, read, header.length - read)) > 0) {
				read += n;
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading the bitmap asset: " + pPath, e);
		}
		boolean png = read == header.length && header[12] == 'I' && header[13] == 'H' && header[14] == 'D' && header[15] == 'R';
		for (int i = 0; png && i < PNG_SIGNATURE.length; i++) {
			png = header[i] == PNG_SIGNATURE[i];
		}
		if (!png) {
			throw new IllegalArgumentException("Not a PNG image: " + pPath);
		}
		return new int[] { readInt(header, 16), readInt(header, 20) };
	}

	private static int readInt(byte[] pBytes, int pOffset) {
		return (pBytes[pOffset] & 0xFF) << 24 | (pBytes[pOffset + 1] & 0xFF) << 16 | (pBytes[pOffset + 2] & 0xFF) << 8 | (pBytes[pOffset + 3] & 0xFF);
	}
}
