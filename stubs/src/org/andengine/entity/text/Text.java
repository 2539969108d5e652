// Stand-in for the engine's Text, written from the game's calls; nothing is drawn.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * With no rasteriser, the width is the text's length times CHARACTER_WIDTH_SHARE of the font size,
 * the height the font's line height. A text longer than the maximum length given at construction
 * throws OutOfCharactersException, as in the engine.
 */
public class Text extends RectangularShape {
	public static final float CHARACTER_WIDTH_SHARE = 0.6f;

	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(float pX, float pY, Font pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		mCharactersMaximum = pCharactersMaximum;
		setText(pText);
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(CharSequence pText) {
		if (pText.length() > mCharactersMaximum) {
			throw new OutOfCharactersException("Characters: maximum: '" + mCharactersMaximum + "' required: '" + pText.length() + "'.");
		}
		mText = pText;
		mWidth = pText.length() * CHARACTER_WIDTH_SHARE * mFont.getSize();
		mHeight = mFont.getLineHeight();
	}
}
