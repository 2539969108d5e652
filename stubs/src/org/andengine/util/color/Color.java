// Stand-in for the engine's Color, written from the game's calls; nothing is drawn.
package org.andengine.util.color;

/** Red, green, blue and alpha from 0 to 1; the packed ints hold each as 0..255. */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color PINK = new Color(1, 0.5f, 0.5f);

	public static final int WHITE_ARGB_PACKED_INT = WHITE.getARGBPackedInt();
	public static final int BLACK_ABGR_PACKED_INT = BLACK.getABGRPackedInt();
	public static final int PINK_ABGR_PACKED_INT = PINK.getABGRPackedInt();

	private final float mRed, mGreen, mBlue, mAlpha;

	public Color(float pRed, float pGreen, float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	public int getARGBPackedInt() {
		return pack(mAlpha, mRed, mGreen, mBlue);
	}

	public int getABGRPackedInt() {
		return pack(mAlpha, mBlue, mGreen, mRed);
	}

	private static int pack(float pHigh, float pSecond, float pThird, float pLow) {
		return toByte(pHigh) << 24 | toByte(pSecond) << 16 | toByte(pThird) << 8 | toByte(pLow);
	}

	private static int toByte(float pValue) {
		return Math.round(Math.max(0, Math.min(1, pValue)) * 255);
	}
}
