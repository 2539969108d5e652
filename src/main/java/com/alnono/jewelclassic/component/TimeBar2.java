/*
 * Countdown bar that hides the spent share of a time budget behind a mask sprite. Callers set the
 * budget with setFulltime, fill it with reset, then call start; after a short intro blink the bar
 * runs, and update, given each frame's elapsed seconds, drains the time, moves the mask and, below
 * the warning threshold, pulses a warning sprite with a sound. When time runs out the bar pauses
 * itself and tells the listener. addTime and reduceTime change the remaining time from outside,
 * and pause and resume stop and restart the drain.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.arcadescreen.IGameEventListener;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;
import com.alnono.jewelclassic.sound.SoundResource;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.ui.activity.BaseGameActivity;

public class TimeBar2 extends Entity {

	private boolean mRunning = false;
	private boolean mAddingTime = false;

	/**
	 * Both mFullTime and mFirstWarning are in seconds, like the elapsed time update subtracts;
	 * mFirstWarning is the remaining time at which warnings begin.
	 */
	private double mFullTime;
	private double mFirstWarning;
	private double mTimeLeft;
	private Sprite mTimeBackground;

	private Sprite mMask;
	private Sprite mWarningSprite;
	/**
	 * True while a warning fade runs, so only one fade and one sound start at a time.
	 */
	private boolean _warningPlaying;
	private boolean mWarning;

	private BaseGameActivity mBaseGame;
	private IGameEventListener _listener;

	public TimeBar2(BaseGameActivity baseGame, IGameEventListener listener, CurrentSetGfx gfxSet) {
		super(0, 0);

		mBaseGame = baseGame;
		mWarning = false;
		_listener = listener;

		mTimeBackground = new Sprite(GR.reso(-4), GR.reso(-7),
				gfxSet.getTR("timebarbody"),
				mBaseGame.getVertexBufferObjectManager());
		
		attachChild(mTimeBackground);

		mWarningSprite = new Sprite(GR.reso(2), 0, gfxSet.getTR("timebarwarning"),
				mBaseGame.getVertexBufferObjectManager());
		mWarningSprite.setAlpha(0f);
		attachChild(mWarningSprite);

		mMask = new Sprite(GR.reso(2), 0, gfxSet.getTR("timebarmask"),
				mBaseGame.getVertexBufferObjectManager());
		mMask.setAlpha(0f);
		attachChild(mMask);
	}

	/**
	 * pFulltime must be nonzero, since the mask math divides by it.
	 */
	public void setFulltime(double pFulltime, double pFirstWarning) {
		this.mFullTime = pFulltime;
		this.mFirstWarning = pFirstWarning;
	}

	public boolean isRunning() {
		return mRunning;
	}

	/**
	 * After a 0.5-second delay the warning sprite blinks three times for 0.6 seconds; only when
	 * that ends is the mask shown and the bar set running, so update drains nothing for about 1.1
	 * seconds after start.
	 */
	public void start() {
		mWarningSprite.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.5f),
				new AlphaModifier(0.1f, 0f, 1f),
				new AlphaModifier(0.1f, 1f, 0f),
				new AlphaModifier(0.1f, 0f, 1f),
				new AlphaModifier(0.1f, 1f, 0f),
				new AlphaModifier(0.1f, 0f, 1f),
				new AlphaModifier(0.1f, 1f, 0f)) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				// The shift is the remaining share of GR.reso(450): with full time the mask
				// shrinks to GR.reso(452) - GR.reso(450) wide, with half left it starts halfway
				// along, and at zero it spans GR.reso(452) from GR.reso(2), covering the whole
				// bar.
				int maskShift = (int)(mTimeLeft / mFullTime * GR.reso(450));
				mMask.setWidth(GR.reso(452) - maskShift);
				mMask.setPosition(GR.reso(2) + maskShift, 0);
				mMask.setAlpha(1f);
				mRunning = true;
			}
		});
	}

	@Override
	public void reset() {
		// Refills to the budget from setFulltime, so that must be called first; sprite alphas and
		// the mask are left as they are.
		mTimeLeft = mFullTime;
		mRunning = false;
		_warningPlaying = false;
		mWarning = false;
	}

	public void resume() {
		mRunning = true;
	}
	
	/**
	 * Truncated toward zero, so 3.9 seconds reads as 3.
	 */
	public int getTimeLeft() {
		return (int)mTimeLeft;
	}

	public void pause() {
		mRunning = false;
	}

	/**
	 * Not clamped; a result at or below zero is treated as expiry on the next update.
	 */
	public synchronized void reduceTime(double dt) {
		mTimeLeft -= dt;
	}

	public void update(final float pSecondsElapsed) {
		// Nothing drains while addTime is in progress or before the intro in start ends.
		if (mRunning && !mAddingTime) {
			mTimeLeft -= pSecondsElapsed;
			if (mTimeLeft <= 0) {
				// Pausing stops further draining, so the listener is called once per run; the time
				// is then pinned at 0 so getTimeLeft and the mask show an empty bar.
				pause();
				if (_listener != null) {
					_listener.onTimeExpired();
				}
				mTimeLeft = 0;
			}

			int maskShift = (int)(mTimeLeft / mFullTime * GR.reso(450));
			mMask.setWidth(GR.reso(452) - maskShift);
			mMask.setPosition(GR.reso(2) + maskShift, 0);
			if (mTimeLeft != 0) {
				if (!mWarning && mTimeLeft <= mFirstWarning) {
					mWarning = true;
				}
				// A new 0.4-second fade and a warning sound start whenever the previous fade has
				// ended, so in the warning zone they repeat about every 0.4 seconds.
				if (mWarning && !_warningPlaying) {
					_warningPlaying = true;
					mWarningSprite.registerEntityModifier(new AlphaModifier(0.4f, 1f, 0f) {
						@Override
						protected void onModifierFinished(IEntity pItem) {
							_warningPlaying = false;
						}
					});
					SoundResource.i().play(SoundResource.SOUND_TIME_WARNING);
				}
			}
		}
	}

	public void addTime(double time) {
		// A zero amount changes nothing and skips the flash.
		if (time != 0) {
			mAddingTime = true;
			mWarningSprite.registerEntityModifier(new SequenceEntityModifier(
					new AlphaModifier(0.15f, 0f, 0.9f),
					new AlphaModifier(0.15f, 0.9f, 0f),
					new AlphaModifier(0.15f, 0f, 0.9f),
					new AlphaModifier(0.15f, 0.9f, 0f)));
			
			mTimeLeft += time;
			
			// Capped at the budget: with 10 left of 60, adding 55 gives 60, not 65.
			if (mTimeLeft > mFullTime) {
				mTimeLeft = mFullTime;
			}
			if (mWarning) {
				// Rising back above the threshold clears the warning, so the pulses and sounds in
				// update stop.
				if (mTimeLeft > mFirstWarning) {
					mWarning = false;
				}
			}
			mAddingTime = false;
		}
	}

	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
	}

	public void destroy() {
		mMask.detachSelf();
		mMask.dispose();
		mWarningSprite.detachSelf();
		mWarningSprite.dispose();
		mTimeBackground.detachSelf();
		mTimeBackground.dispose();
	}

}
