/*
 * Shows the home map screen: a scene with a logo, sound and music switches, a vertically scrolling
 * checkpoint map, and a column of random cloud sprites that moves with the map. Touches go to a
 * SurfaceScrollDetector, and its callbacks add up vertical drag distance in sumDy. A repeating
 * timer, ticking FREQ_D times a second, runs doSetPos, which turns that distance into a smoothed
 * speed, moves the map and decays the speed into a glide after release. mState gates touch: input
 * is ignored from the start of onScreenSwitched until the intro slide to the current checkpoint
 * ends. createResource must run before createScene, and createScene before onScreenSwitched.
 * Tapping a checkpoint opens a StatMissionScreen, whose play button switches to a GameScreen.
 */
package com.alnono.jewelclassic.arcadescreen;

import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.DDException;
import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.IManagedScreen;
import com.alnono.jewelclassic.ScreenManager;
import com.alnono.jewelclassic.component.GR;
import com.alnono.jewelclassic.component.MusicSwitchSprite;
import com.alnono.jewelclassic.component.SoundSwitchSprite;
import com.alnono.jewelclassic.component.VerticalMapEntity;
import com.alnono.jewelclassic.config.Checkpoint;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;
import com.alnono.jewelclassic.sound.SoundResource;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.ease.EaseExponentialOut;

public class HomeScreen implements IManagedScreen, ScrollDetector.IScrollDetectorListener,
		IOnSceneTouchListener {

	/**
	 * Common and home graphics merged in createResource; createScene looks up its textures here by
	 * name and passes it on to the map and the dialog.
	 */
	private CurrentSetGfx _gfxSet;

	/**
	 * WAIT is idle, SCROLLING means a finger is driving the speed, MOMENTUM is the glide after
	 * release, and DISABLE ignores touch; the screen starts disabled.
	 */
	public static int STATE_WAIT = 0;
	private static int STATE_SCROLLING = 1;
	private static int STATE_MOMENTUM = 2;
	private static int STATE_DISABLE = 3;

	/**
	 * Timer ticks per second, and also the divisor from pixels per second to pixels per tick: a
	 * speed of 3000 at 60 ticks moves the map 50 px per tick.
	 */
	private static final float FREQ_D = GR.SCR_RES == Config.HI_RES ? 90.0f : 60.0f;

	private GameActivity _baseGame;
	private Scene _scene;
	private SurfaceScrollDetector mScrollDetector;
	private VerticalMapEntity map;

	Entity cloud;

	private int mState = STATE_DISABLE;
	private boolean mScrolling = false;
	/**
	 * speed is the current smoothed velocity in pixels per second; speed1 and speed0 are the
	 * previous two samples in the three-point average.
	 */
	private double speed, speed1, speed0;

	private TimerHandler thandle;
	/**
	 * Map y offset: 0 at the top and negative as the map moves up, clamped to a per-resolution
	 * range in doSetPos.
	 */
	private float mCurrentY;
	/**
	 * Cleared when a touch stops a glide; the next action-up sets it back and calls resetMark.
	 */
	private boolean mClickAllowed = true;
	/**
	 * Per-tick speed decay factor: at .85 a speed of 3000 becomes 2550 on the next tick.
	 */
	private final double fraction = GR.SCR_RES == Config.HI_RES ? 0.97f : .85f;

	/**
	 * Time in ms of the last tick or scroll start, so dt in doSetPos covers the span in which
	 * sumDy was gathered.
	 */
	private long t0;

	/**
	 * Vertical drag distance gathered since the last tick; each tick that gets past its dt check
	 * uses it and resets it.
	 */
	private float sumDy = 0f;

	/**
	 * Only the logo and the clouds are tracked here for destroy; the switches and the map are not.
	 */
	private ArrayList<Sprite> sprites;

	private Sprite _logo;
	private SoundSwitchSprite _soundSprite;
	private MusicSwitchSprite _musicSprite;

	public HomeScreen(GameActivity baseGame) {
		_baseGame = baseGame;
		mCurrentY = 0;
		sprites = new ArrayList<Sprite>();
	}

	@Override
	public void createResource() throws DDException {
		// The set must be filled before createScene, which calls getTR on it.
		_gfxSet = new CurrentSetGfx(_baseGame);
		_gfxSet.add(_baseGame.getCommonGfx());
		_gfxSet.add(_baseGame.getHomeGfx());

	}

	@Override
	public void createScene() {
		_scene = new Scene();

		mScrollDetector = new SurfaceScrollDetector(this);
		_scene.setOnSceneTouchListener(this);

		// Set logo

		_logo = new Sprite(GR.x(10), GR.y(0),
				_gfxSet.getTR("logo"), _baseGame.getVertexBufferObjectManager());

		// Z index 100 keeps the logo and switches above the map once sortChildren runs at the end
		// of createScene.
		_logo.setZIndex(100);
		_scene.attachChild(_logo);
		_scene.registerTouchArea(_logo);
		sprites.add(_logo);

		// Music and sound switches
		_musicSprite = new MusicSwitchSprite(GR.x(410), GR.y(650),
				_baseGame.getVertexBufferObjectManager(), _gfxSet);
		_musicSprite.setAlpha(.7f);
		_musicSprite.setZIndex(100);
		_scene.attachChild(_musicSprite);
		_scene.registerTouchArea(_musicSprite);

		_soundSprite = new SoundSwitchSprite(GR.x(340), GR.y(650),
				_baseGame.getVertexBufferObjectManager(), _gfxSet);
		_soundSprite.setAlpha(.7f);
		_soundSprite.setZIndex(100);
		_scene.attachChild(_soundSprite);
		_scene.registerTouchArea(_soundSprite);

		_scene.setCullingEnabled(true);

		map = new VerticalMapEntity(_baseGame, _scene, _gfxSet);
		map.setListener(new VerticalMapEntity.MapListener() {

			@Override
			public void onCheckpointClicked(Checkpoint cp) {
				// A checkpoint is playable at or below the player's current level: at level 5,
				// tapping level 6 shows its stats without a play button.
				Checkpoint at = _baseGame.getCheckpointManager().getAtCheckpoint();
				boolean canPlay = cp.level <= at.level;
				
				SoundResource.i().play(SoundResource.SOUND_DIAMOND_IN);
				
				StatMissionScreen hud = new StatMissionScreen(_baseGame, cp, canPlay,
						new StatMissionScreen.PlayListener() {

							@Override
							public void onPlayClicked(Checkpoint cp) {
								GameScreen gs = new GameScreen(_baseGame, cp);
								ScreenManager.i().switchScreen(gs,
										null);
							}
						}, _gfxSet);

				// The mission HUD shows the dialog over this scene and later dismisses it.
				GameActivity.getMissionHUD().setMissionScreen(hud);
			}
		});
		_scene.attachChild(map);

		// Repeating timer with a period of 1/FREQ_D s; it is registered in onScreenSwitched once
		// the map is in place and removed in destroy.
		thandle = new TimerHandler(1f / FREQ_D, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						doSetPos(pTimerHandler);
					}
				});

		cloud = new Entity();
		// Clouds are stacked from y 5000 up to just above -100, each 0 to 99 px above the last,
		// with a random texture; a step of 0 puts two clouds at the same y.
		int y = 5000;
		ITextureRegion[] ss = new ITextureRegion[] { _gfxSet.getTR("cloud0"),
				_gfxSet.getTR("cloud1"), _gfxSet.getTR("cloud2") };

		Random r = new Random();
		while (y > -100) {
			int i = r.nextInt(3);
			Sprite s = new Sprite(-50, 5000, ss[i], _baseGame
					.getVertexBufferObjectManager()) {
				@Override
				protected void preDraw(GLState pGLState, Camera pCamera) {
					super.preDraw(pGLState, pCamera);
					pGLState.enableDither();
				}
			};
			// The position set at construction is overridden here.
			s.setPosition(0, y);
			cloud.attachChild(s);

			y -= r.nextInt(100);
			sprites.add(s);
		}

		// Applies the z indexes, so the map, attached after the logo and switches, still draws
		// beneath them.
		_scene.sortChildren();

	}

	@Override
	public void setParam(Object o) {
		// Back to the top with no speed, and touch accepted.
		mCurrentY = 0f;
		speed = speed1 = speed0 = 0;
		mState = STATE_WAIT;
		mClickAllowed = true;
		mScrolling = false;

	}

	@Override
	public Scene getScene() {
		return _scene;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onScreenSwitched() {
		// Touch stays off during the slide to the current checkpoint.
		mState = STATE_DISABLE;

		Checkpoint at = _baseGame.getCheckpointManager().getAtCheckpoint();
		float y = at.y;

		// Offset that brings the current checkpoint on screen: with at.y 3000 and a screen height
		// of 800, target is -3000 + 800 - 266.7 = -2466.7.
		float target = -y + 800 - Config.SCREEN_HEIGHT / 3f;
		// Anything below -4000 snaps to -4200; doSetPos later clamps it again to the current
		// resolution's lower limit.
		if (target < -4000)
			target = -4200;

		mCurrentY = target;

		// Cloud children span about -100 to 5000 locally, so this offset puts the lowest cloud at
		// at.y - 500 in map coordinates.
		float cy = y - 5000 - 100 - 400;
		cloud.setPosition(0, cy);

		// Attached to the map so the clouds scroll with it.
		map.attachChild(cloud);

		// A positive target means the checkpoint is near the top: the map stays at 0, touch and
		// timer start at once, and doSetPos pulls mCurrentY back to 0. Otherwise a 3 s eased slide
		// from 0 to target runs first.
		if (target > 0) {
			mState = STATE_WAIT;
			_scene.registerUpdateHandler(thandle);
			map.setPosition(0, 0);
		} else {
			map.registerEntityModifier(new MoveYModifier(3f, 0, target,
					EaseExponentialOut.getInstance()) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					mState = STATE_WAIT;
					_scene.registerUpdateHandler(thandle);
				}
			});
		}

		SoundResource.i().play(SoundResource.MUSIC_HOME_ID);
	}

	@Override
	public void onScreenDismissed() {
		destroy();
	}

	@Override
	public void destroy() {
		// The timer stops first; then every tracked sprite is detached before any is disposed.
		_scene.unregisterUpdateHandler(thandle);

		for (Sprite s : sprites) {
			s.detachSelf();
		}

		for (Sprite s : sprites) {
			s.dispose();
		}
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Touches are swallowed but ignored while disabled.
		if (mState != STATE_DISABLE) {

			// A touch during a glide stops it at once, and the lift of that touch is not left as a
			// click.
			if (mState == STATE_MOMENTUM) {

				speed = speed1 = speed0 = 0;

				mScrolling = false;
				mClickAllowed = false;
				mState = STATE_WAIT;
			}
			if (pSceneTouchEvent.isActionUp() && !mClickAllowed) {
				mClickAllowed = true;
				_baseGame.getCheckpointManager().resetMark();
			}

			// The detector calls back into onScrollStarted, onScroll and onScrollFinished.
			mScrollDetector.onTouchEvent(pSceneTouchEvent);
		}

		return true;
	}

	/**
	 * Called on each timer tick: clamps and places the map, turns sumDy into speed, then applies
	 * and decays the speed.
	 */
	protected synchronized void doSetPos(TimerHandler pTimerHandler) {
		if (mCurrentY > 0) {
			mCurrentY = 0;
			mState = STATE_WAIT;
			speed = speed1 = speed0 = 0;
		}

		// Lowest allowed offset for each resolution, matching the map's height.
		float ly = GR.SCR_RES == Config.HI_RES ? -4200
				: GR.SCR_RES == Config.MID_RES ? -2680 : -1820;

		if (mCurrentY < ly) {
			mCurrentY = ly;
			mState = STATE_WAIT;
			speed = speed1 = speed0 = 0;
		}

		map.setPosition(0, mCurrentY);

		// Time since the last tick or scroll start; a tick with no elapsed time changes nothing
		// after placing the map.
		long dt = System.currentTimeMillis() - t0;

		if (dt == 0)
			return;

		if (sumDy != 0) {
			// A drag of 12 px over 16 ms gives 750 px/s; averaged with two zero samples, the first
			// tick's speed is 250.
			double s = (double) sumDy / dt * 1000;
			speed = (speed0 + speed1 + s) / 3;
			speed0 = speed1;
			speed1 = speed;

			// The release's distance starts the glide, which stays a glide.
			if (mState != STATE_MOMENTUM)
				mState = STATE_SCROLLING;
		}

		// Each sample covers only the time since the previous tick.
		sumDy = 0;
		t0 = System.currentTimeMillis();

		// Speed cap in pixels per second, applied both ways.
		float msd = GR.SCR_RES == Config.HI_RES ? 5000 : 3000;

		if (speed < 0 && speed < -msd) {
			speed = speed1 = speed0 = -msd;
		}

		if (speed > 0 && speed > msd) {
			speed = speed1 = speed0 = msd;
		}

		double ny = speed / FREQ_D;

		// Under one pixel per tick, that is |speed| at most FREQ_D, motion stops and any glide
		// ends.
		if (ny <= 1 && ny >= -1) {
			mState = STATE_WAIT;
			speed = speed1 = speed0 = 0;

		} else {
			// Guards against a non-finite step moving the map.
			if (!Double.isNaN(ny) && !Double.isInfinite(ny))
				mCurrentY += ny;

			// The next tick moves less: 50 px at speed 3000, then 42.5 px.
			speed *= fraction;

		}
	}

	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		// Fresh sampling: zero speeds keep an earlier glide out of the new average.
		t0 = System.currentTimeMillis();
		mState = STATE_SCROLLING;

		mScrolling = true;
		sumDy = pDistanceY;
		speed = speed1 = speed0 = 0;
	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		// A change of direction drops the distance gathered so far, including this step: 8
		// followed by -3 gives 0.
		if (sumDy > 0 && pDistanceY < 0)
			sumDy = 0;
		else if (sumDy < 0 && pDistanceY > 0)
			sumDy = 0;
		else
			sumDy += 1f * pDistanceY;

	}

	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		// The last distance still counts, and doSetPos keeps gliding until the speed decays below
		// the stop threshold.
		sumDy += 1f * pDistanceY;

		mState = STATE_MOMENTUM;
		mScrolling = false;

	}
}
