// Stand-in for the engine's ScrollDetector, written from the game's calls; nothing is drawn.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/**
 * Down remembers the point. The first move more than TRIGGER_SCROLL_MINIMUM_DISTANCE away from it
 * on either axis calls onScrollStarted, later moves onScroll, and up or cancel, if scrolling,
 * onScrollFinished; each with the distance since the last reported point, in the TouchEvent's
 * (scene) coordinates.
 */
public class ScrollDetector {
	public static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;

	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mTouching;
	private boolean mScrolling;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(IScrollDetectorListener pScrollDetectorListener) {
		mScrollDetectorListener = pScrollDetectorListener;
	}

	public boolean onTouchEvent(TouchEvent pTouchEvent) {
		final float x = pTouchEvent.getX();
		final float y = pTouchEvent.getY();
		// The pointer id is only passed on to the listener, so moves and ups from any finger feed
		// this detector; the engine's detector follows only the pointer that went down and ignores
		// the others.
		final int pointerID = pTouchEvent.getPointerID();
		switch (pTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				remember(x, y);
				mScrolling = false;
				return true;
			case TouchEvent.ACTION_MOVE: {
				if (!mTouching) {
					remember(x, y);
					return true;
				}
				final float dx = x - mLastX;
				final float dy = y - mLastY;
				if (mScrolling) {
					remember(x, y);
					mScrollDetectorListener.onScroll(this, pointerID, dx, dy);
				} else if (Math.abs(dx) > TRIGGER_SCROLL_MINIMUM_DISTANCE || Math.abs(dy) > TRIGGER_SCROLL_MINIMUM_DISTANCE) {
					mScrolling = true;
					remember(x, y);
					mScrollDetectorListener.onScrollStarted(this, pointerID, dx, dy);
				}
				return true;
			}
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL: {
				final boolean wasScrolling = mScrolling;
				final float dx = x - mLastX;
				final float dy = y - mLastY;
				mTouching = false;
				mScrolling = false;
				if (wasScrolling) {
					mScrollDetectorListener.onScrollFinished(this, pointerID, dx, dy);
				}
				return true;
			}
			default:
				return false;
		}
	}

	private void remember(float pX, float pY) {
		mTouching = true;
		mLastX = pX;
		mLastY = pY;
	}

	public interface IScrollDetectorListener {
		void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
