/*
 * Shows the results after a level is won and lets the player leave to the menu, replay the level
 * or go on to the next one. The constructor adds the time bonus to the level score, sends the
 * total to StatService when a network is up, flags a new high score and reports the win to the
 * checkpoint manager. createScene builds the labels and buttons, then after a one-second pause a
 * repeating timer handler drains the level score and time bonus into the total before the
 * high-score badge may appear. All three buttons and the back key share one click gate, so only
 * the first of them acts.
 */
package com.alnono.jewelclassic.scorescreen;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.DDException;
import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.IManagedScreen;
import com.alnono.jewelclassic.ScreenManager;
import com.alnono.jewelclassic.StatService;
import com.alnono.jewelclassic.arcadescreen.GameScreen;
import com.alnono.jewelclassic.arcadescreen.HomeScreen;
import com.alnono.jewelclassic.component.GR;
import com.alnono.jewelclassic.config.Checkpoint;
import com.alnono.jewelclassic.config.LevelConfig;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;
import com.alnono.jewelclassic.sound.SoundResource;

import java.util.Timer;
import java.util.TimerTask;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class ScoreScreen implements IManagedScreen {

	private GameActivity _baseGame;
	private Scene _scene;
	private Sprite _backgroundSprite;
	private Sprite _highScore;
	private Sprite _menu;
	private Sprite _nextLevel, _restart;
	
	/**
	 * Both are drained to zero by the count-up in createScene, so after it runs they no longer
	 * hold the level's values.
	 */
	private int _score, _timeBonus;
	private LevelConfig _lc;
	
	private Rectangle mBackground;
	private TimerHandler thandle;
	/**
	 * Grows by exactly what the count-up removes, so it ends equal to the total computed in the
	 * constructor.
	 */
	private int _total;
	/**
	 * Shared gate for the menu, restart and next-level buttons and the back key; once cleared it
	 * is never set again for this instance.
	 */
	private boolean _acceptClick;
	private Text timeBonusLabel;
	private Text totalScoreLabel;
	private Text levelScoreText;
	private CurrentSetGfx _gfxSet;
	
	private Text mLevelScoreNum;
	private Text mTimeBonusNum;
	private Text mTotalScoreNum;
	private Checkpoint _cp;
	/**
	 * Next checkpoint after _cp; when null no next-level button is created.
	 */
	private Checkpoint _ncp;
	/**
	 * Static, so it counts wins across screen instances; it is reset only when the review dialog
	 * is shown.
	 */
	public static int NUM_WON = 0;
	
	/**
	 * Indexed by how many zeros a number needs to reach six digits.
	 */
	private final String[] paddings = {"","0","00","000","0000","00000"};
	private boolean _newHighScore = false;
	
	public ScoreScreen(final GameActivity baseGame, Checkpoint cp, int score, int timeLeft, CurrentSetGfx gfxSet) {
		_baseGame = baseGame;
		_score = score;
		_lc = cp.levelConfig;
		// The bonus is the seconds left scaled by Config.TIME_BONUS_FACTOR.
		_timeBonus = timeLeft * Config.TIME_BONUS_FACTOR;
		_total = 0;
		_acceptClick = true;
		_cp = cp;
		_gfxSet = gfxSet;
		// Looked up before checkpointWon is called below.
		_ncp = _baseGame.getCheckpointManager().getNextCheckpoint(_cp);
		
		// The total is taken here because the count-down in createScene later drains _score and
		// _timeBonus to zero.
		int total = (_timeBonus + _score);
		
		if (hasNetwork())	{
			Log.d(Config.TAG, "## HAS NETWORK, sending");
			sendScore(_lc.id, total);
		} else {
			Log.d(Config.TAG, "## NO Network");
		}
		
		int gtop = cp.getGlobalTopScore();
		// Uses >= so matching the global top also counts as a new high score; the top is read
		// before checkpointWon records this total.
		if (total >= gtop) {
			_newHighScore = true;
		}
		
		// ask checkpoint to take care of score
		_baseGame.getCheckpointManager().checkpointWon(cp, total);
		// Feeds the review prompt in _showReviewRequest.
		NUM_WON++;
	}

	@Override
	public void createResource() throws DDException {
	}

	@Override
	public void createScene() {
		
		_scene = new Scene();
		_backgroundSprite = new Sprite(-5, -5, _gfxSet.getTR("background"),
				_baseGame.getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Dithering is switched on for each draw of the background.
				pGLState.enableDither();
			}
		};
		
		_scene.attachChild(_backgroundSprite);
		
		mBackground = new Rectangle(0,0,Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT, _baseGame.getVertexBufferObjectManager());
		mBackground.setColor(1.0f, 1.0f, 1.0f);
		mBackground.setAlpha(0);
		// AlphaModifier takes duration, from and to, so this white overlay fades from clear to
		// half opaque over one second.
		mBackground.registerEntityModifier(new AlphaModifier(1.0f, 0,0.5f));
		_scene.attachChild(mBackground);
	
		levelScoreText = new Text(GR.x(245), GR.y(165,20) , GR.i().ssLabelFont, "Level Score", "Level Score".length(), _baseGame.getVertexBufferObjectManager());
		levelScoreText.setRotation(-2);
		levelScoreText.registerEntityModifier(new AlphaModifier(1.0f,0,1.0f));
		_scene.attachChild(levelScoreText);

		// The text's capacity comes from the ten-character initial string, which fits any
		// non-negative int; the padded six-digit value replaces it straight away.
		mLevelScoreNum = new Text(GR.x(245), GR.y(200,25), GR.i().ssNumFont, "0123456789", "0123456789".length(), _baseGame.getVertexBufferObjectManager());
		setScoreText(mLevelScoreNum,_score);
		mLevelScoreNum.setRotation(-2);
		mLevelScoreNum.registerEntityModifier(new AlphaModifier(1.0f,0,1.0f));
		_scene.attachChild(mLevelScoreNum);

		timeBonusLabel = new Text(GR.x(248), GR.y(265,20), GR.i().ssLabelFont, "Time Bonus", "Time Bonus".length(), _baseGame.getVertexBufferObjectManager());
		_scene.attachChild(timeBonusLabel);
		timeBonusLabel.setRotation(-2);
		timeBonusLabel.registerEntityModifier(new AlphaModifier(1.0f,0,1.0f));
		
		mTimeBonusNum = new Text(GR.x(248), GR.y(300,25), GR.i().ssNumFont, "0123456789", "0123456789".length(), _baseGame.getVertexBufferObjectManager());
		setScoreText(mTimeBonusNum,_timeBonus);
		mTimeBonusNum.setRotation(-2);
		_scene.attachChild(mTimeBonusNum);
		mTimeBonusNum.registerEntityModifier(new AlphaModifier(1.0f,0,1.0f));

		// total score box
		totalScoreLabel = new Text(GR.x(251), GR.y(365,20), GR.i().ssLabelFont, "Total Score", "Total Score".length(), _baseGame.getVertexBufferObjectManager());
		_scene.attachChild(totalScoreLabel);
		totalScoreLabel.setRotation(-2);
		totalScoreLabel.registerEntityModifier(new AlphaModifier(1.0f,0,1.0f));
		
		mTotalScoreNum = new Text(GR.x(251), GR.y(400,25), GR.i().ssNumFont, "0123456789", "0123456789".length(), _baseGame.getVertexBufferObjectManager());
		setScoreText(mTotalScoreNum, 0);
		mTotalScoreNum.setRotation(-2);
		mTotalScoreNum.registerEntityModifier(new AlphaModifier(1.0f,0,1.0f));
		_scene.attachChild(mTotalScoreNum);
		
		// Created invisible and left unattached; showIfHighScore attaches and animates it.
		_highScore = new Sprite(GR.x(110), GR.y(400,25), _gfxSet.getTR("highscore"), _baseGame.getVertexBufferObjectManager());
		_highScore.setAlpha(0);
		
		_menu = new Sprite(GR.x(100), GR.y(620), _gfxSet.getTR("menu"), _baseGame.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float x,
					float y) {
				// Acts only on the finger lifting; returning true consumes every touch on the
				// button, even after the gate is closed.
				if (_acceptClick && pSceneTouchEvent.isActionUp()) {
					_acceptClick = false;

					SoundResource.i().play(SoundResource.SOUND_CLICK);
					
					// Shrinks to 90% and back in 0.1 s in total, and only switches screen once
					// that press animation ends.
					_menu.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.05f, 1.0f, 0.9f),new ScaleModifier(0.05f, 0.9f, 1.0f)) {
						@Override
						protected void onModifierFinished(IEntity pItem) {
							_showHomeScreen();
						}						
					});
				}
				return true;
			}
		};
		_scene.attachChild(_menu);
		_scene.registerTouchArea(_menu);
		
		_restart = new Sprite(GR.x(200), GR.y(620), _gfxSet.getTR("restart"), _baseGame.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float x,
					float y) {
				if (_acceptClick && pSceneTouchEvent.isActionUp()) {
					_acceptClick = false;
					SoundResource.i().play(SoundResource.SOUND_CLICK);
					_restart.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.05f, 1.0f, 0.9f),new ScaleModifier(0.05f, 0.9f, 1.0f)) {
						@Override
						protected void onModifierFinished(IEntity pItem) {
							// Restart replays the same checkpoint that was just won.
							GameScreen newGameScreen = new GameScreen(_baseGame, _cp);
							ScreenManager.i().switchScreen(newGameScreen, _gfxSet);
						}						
					});

				}
				return true;
			}
		};
		_scene.attachChild(_restart);
		_scene.registerTouchArea(_restart);
		
		if (_ncp != null) {
			_nextLevel = new Sprite(GR.x(300), GR.y(620), _gfxSet.getTR("nextlevel"), _baseGame.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float x, float y) {
					if (_acceptClick && pSceneTouchEvent.isActionUp()) {
						_acceptClick = false;
						SoundResource.i().play(SoundResource.SOUND_CLICK);
						_nextLevel.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.05f, 1.0f, 0.9f),new ScaleModifier(0.05f, 0.9f, 1.0f)) {
							@Override
							protected void onModifierFinished(IEntity pItem) {
								// Uses the next checkpoint, which is non-null here because the
								// button is only built when _ncp exists.
								GameScreen newGameScreen = new GameScreen(_baseGame, _ncp);
								ScreenManager.i().switchScreen(newGameScreen, _gfxSet);
							}						
						});
						
					}
					return true;
				}
			};
			_scene.attachChild(_nextLevel);
			_scene.registerTouchArea(_nextLevel);
		}
		
		// Fires every 0.04 s once registered, until it unregisters itself.
		thandle = new TimerHandler(0.04f, true, new ITimerCallback() {
			int dist = 0;
			int step = 1;
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				int add = 0;
				
				dist++;
				// Over successive ticks dist goes 1,2,3,4,5,6 and step becomes 1,2,3,5,7,10, so
				// the drain speeds up and large scores still finish within a few seconds.
				step = step + (dist/2);

				if (_score > 0) {
					int p = _score;
					_score -= step;
					if (_score < 0) _score = 0;
					// Clamping at zero means add counts only what was really removed, so _total
					// never overshoots the real sum.
					add = p - _score;
				}
				if (_timeBonus > 0) {
					int p = _timeBonus;
					_timeBonus -= step;
					if (_timeBonus < 0) _timeBonus = 0;
					add += (p - _timeBonus);
				}
				_total += add;
				setScoreText(mLevelScoreNum, _score);
				setScoreText(mTimeBonusNum, _timeBonus);
				setScoreText(mTotalScoreNum, _total);
				// One sound plays per tick, including the final one.
				SoundResource.i().play(SoundResource.SOUND_MING);
				
				// Even if both values start at zero, the first tick runs once and then stops here.
				if (_score == 0 && _timeBonus == 0) {
					_scene.unregisterUpdateHandler(thandle);
					showIfHighScore();
				}
			}
		});
		
		// start counting up the score after a one second pause
		final Timer timer = new Timer();
		// java.util.Timer runs this on its own thread, which hands the registration to the
		// engine's update thread and then ends.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				_baseGame.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						_scene.registerUpdateHandler(thandle);
					}
				});
				timer.cancel();
			}
		};
		timer.schedule(task, 1000L);
		
	}
	
	/**
	 * The hasParent check keeps the badge from being attached twice; it waits 0.5 s, fades in
	 * while shrinking from three times its size in 0.2 s, then plays the high-score sound and
	 * spins one turn every 10 s forever.
	 */
	protected void showIfHighScore() {
		if (_newHighScore && !_highScore.hasParent()) {
			_highScore.registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(0.5f),
					new ParallelEntityModifier(
						new AlphaModifier(0.2f, 0.0f, 1.0f),
						new ScaleModifier(0.2f, 3.0f, 1.0f)						
					)){
				@Override
				protected void onModifierFinished(IEntity pItem) {
					SoundResource.i().play(SoundResource.SOUND_NEW_HISCORE);
					_highScore.registerEntityModifier(new LoopEntityModifier(new RotationModifier(10.0f, 0, -360.0f)));
				}
			});
			_highScore.setZIndex(10);
			_scene.attachChild(_highScore);
		}
	}

	@Override
	public void setParam(Object p) {

	}

	@Override
	public Scene getScene() {
		return _scene;
	}
	
	/**
	 * Left-pads to six digits: 42 is "42" of length 2, so paddings[4] gives "000042"; numbers with
	 * six or more digits are shown unchanged.
	 */
	public void setScoreText(Text text, int v) {
		String l = "" + v;
		int len = l.length();
		if (len < 6) {
			l = paddings[6-len] + l;
		}
		text.setText(l);
	}

	/**
	 * The screen switch happens first, and the review prompt is posted to the Android UI thread
	 * because the dialog must be built there.
	 */
	private void _showHomeScreen() {
		HomeScreen s = new HomeScreen(_baseGame);
		ScreenManager.i().switchScreen(s, _gfxSet);
		
		_baseGame.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_showReviewRequest();
			}
		});
		
	}

	@Override
	public boolean onBackPressed() {
		// Goes through the same gate as the buttons, so a back press during a button's press
		// animation is ignored.
		if (_acceptClick) {
			SoundResource.i().play(SoundResource.SOUND_CLICK);
			_acceptClick = false;
			_showHomeScreen();
		}
		return true;
	}

	private void _showReviewRequest() {
		
		// Needs more than five counted wins and a level id of at least 10; resetting the counter
		// means six more wins are needed before it can appear again.
		if (NUM_WON > 5 && _lc.id >= 10) {
			NUM_WON = 0;
			new AlertDialog.Builder(_baseGame)
			 .setIcon(android.R.drawable.ic_dialog_alert)
			 .setTitle("Thank you for playing")
			 .setMessage("If you enjoy it please consider give it a good review.")
			 .setPositiveButton("Post review", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Marks the game as rated when the positive button is tapped, then opens the
					// store app; if no activity handles that scheme, the catch opens the web store
					// page instead.
					_baseGame.getDbHandler().setRated(1);
					try {
					    Intent intent = new Intent(Intent.ACTION_VIEW);
					    intent.setData(Uri.parse("market://details?id=com.alnono.jewelclassic"));
					    _baseGame.startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
					    Intent intent = new Intent(Intent.ACTION_VIEW);
					    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.alnono.jewelclassic"));
					    _baseGame.startActivity(intent);
					}
				}
				 
			 })
			 .setNegativeButton("Not now", null)
			 .show();
		}
		
	}

	@Override
	public void onScreenSwitched() {
		// Ads are shown here only at the low-resolution setting.
		if (GR.SCR_RES == Config.LO_RES) {
			_baseGame.setAdVisibility(true);
		}
	}

	@Override
	public boolean onPause() {
		// Always reports false to the caller.
		return false;
	}

	@Override
	public void onScreenDismissed() {
		// Leaving this screen frees its entities through destroy.
		destroy();
	}

	@Override
	public void destroy() {
		// The six texts and the background are detached and disposed one by one before the scene
		// itself.
		mLevelScoreNum.detachSelf();
		mLevelScoreNum.dispose();
		mTimeBonusNum.detachSelf();
		mTimeBonusNum.dispose();
		mTotalScoreNum.detachSelf();
		mTotalScoreNum.dispose();
		levelScoreText.detachSelf();
		levelScoreText.dispose();
		timeBonusLabel.detachSelf();
		timeBonusLabel.dispose();
		totalScoreLabel.detachSelf();
		totalScoreLabel.dispose();
		_backgroundSprite.detachSelf();
		_backgroundSprite.dispose();
		// Unregistering the count-up handler stops it even if the screen is left while the totals
		// are still counting.
		_scene.unregisterUpdateHandler(thandle);
		_scene.dispose();
		
	}
	
	/**
	 * True only when an active network exists and reports itself connected; a missing network info
	 * counts as offline.
	 */
	public boolean hasNetwork() {
	    ConnectivityManager cm = 
	        (ConnectivityManager)_baseGame.getSystemService(Context.CONNECTIVITY_SERVICE);

	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected()) {
	        return true;
	    }
	    return false;
	}	

	/**
	 * Level, score and device id are all passed as string extras under the keys DIVID, LEVEL and
	 * SCORE, and the upload is left to StatService.
	 */
	public void sendScore(int level, int score) {
		Intent intent = new Intent(_baseGame, StatService.class);
		intent.putExtra("DIVID","" + _baseGame.getDbHandler().getDevId());
		intent.putExtra("LEVEL","" + level);
		intent.putExtra("SCORE","" + score);
		_baseGame.startService(intent);
	}
	
}
