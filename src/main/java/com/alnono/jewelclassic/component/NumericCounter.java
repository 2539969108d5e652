/*
 * Shows a score as a six-digit, zero-padded Text that counts up toward a target instead of jumping
 * to it. setScore sets the target and arms the count, and update, called repeatedly, moves the
 * shown value toward the target until they match and then disarms itself. createScene must run
 * before update, resetScore or destroy, since all three use the Text it creates.
 */
package com.alnono.jewelclassic.component;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class NumericCounter extends Entity {

	public static final int BONUS_2X = 2;
	public static final int BONUS_3X = 3;
	public static final int BONUS_4X = 4;
	public static final int BONUS_5X = 5;

	private Text mScoreText;
	/**
	 * Indexed by the number of missing digits, so 42 takes paddings[4] and shows as "000042";
	 * values of six or more digits are shown unpadded.
	 */
	private final String[] paddings = { "", "0", "00", "000", "0000", "00000" };

	private boolean mTimeRegistered = false;
	
	int dist = 0;
	int step = 1;
	private int mCounter = 0;
	private int mScore = 0;

	private BaseGameActivity mGame;

	public NumericCounter(final BaseGameActivity game) {
		super(0, 0);
		mGame = game;
	}
	
	
	public void update() {
		if (mTimeRegistered) {
			if (mCounter < mScore) {
				dist++;
				// Integer division makes the step 0 for dist 1 to 9 and 1 at dist 10; at dist 20
				// with a previous step of 2 it is 2 + 1 = 3, so the count speeds up the longer it
				// runs.
				step = dist / 10 + step / 2;
				mCounter += step;
				if (mCounter > mScore) {
					mCounter = mScore;
				}
				String s = "" + mCounter;
				int l = s.length();
				if (l < 6) {
					s = paddings[6 - l] + s;
				}
				mScoreText.setText(s);
			} else {
				mCounter = mScore;
				String s = "" + mCounter;
				int l = s.length();
				if (l < 6) {
					s = paddings[6 - l] + s;
				}
				mScoreText.setText(s);
				mTimeRegistered = false;
			}
		}
	}

	public void createScene() {
		VertexBufferObjectManager vertexBufferObjectManager = mGame
				.getVertexBufferObjectManager();
		
		mScoreText = new Text(0, 0,
				GR.i().ssLabelFont,
				"0123456789", "0123456789".length(), vertexBufferObjectManager);
		
		
		mScoreText.setText("000000");
		mScoreText.setAlpha(0.7f);
		attachChild(mScoreText);
	}

	/**
	 * Target is base + mmax * multiplier, e.g. 100 + 20 * BONUS_3X = 160, and both branches return
	 * it.
	 */
	public int setScore(int base, int mmax, int multiplier) {
		this.mScore = base + mmax * multiplier;
		int rv = 0;
		// Already counting: the new target is taken over without restarting the slow ramp.
		if (mTimeRegistered) {
			rv = mScore;
		} else {
			mTimeRegistered = true;
			// A new count starts slow again.
			dist = 0;
			step = 1;
			rv = mScore;
		}
		return rv;
	}

	public void resetScore() {
		mScore = 0;
		mCounter = 0;
		mScoreText.setText("000000");
	}
	
	/**
	 * Returns the target, which can be ahead of the value on screen.
	 */
	public synchronized int getScore() {
		return mScore;
	}
	
	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
	}
	
	public void destroy() {
		mScoreText.detachSelf();
		mScoreText.dispose();
	}
}
