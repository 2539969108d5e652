/*
 * Pause overlay over an arcade game. It fades in a translucent white backdrop and offers three
 * text buttons: resume, restart from the game screen's checkpoint, and a "MAP" button that opens
 * the home screen. Touches reach the buttons only through getTouchAreas. mReady and the single-use
 * mAcceptClick latch let only the first accepted tap or back press act. Each action plays a click,
 * runs a short scale bounce, and when that finishes dismisses the mission HUD before switching
 * screen or resuming.
 */
package com.alnono.jewelclassic.arcadescreen;

import com.alnono.jewelclassic.CMissionScreen;
import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.ScreenManager;
import com.alnono.jewelclassic.component.GR;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;
import com.alnono.jewelclassic.sound.SoundResource;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class GamePauseMissionScreen extends CMissionScreen
{
	private GameActivity _baseGame; 
	
	private Rectangle mBackground;
	private Text _tResume, _tDiscard, _tRestart;
	/**
	 * mReady turns true only at the end of the constructor. mAcceptClick is cleared by the first
	 * accepted action and never set again here.
	 */
	private boolean mReady = false, mAcceptClick;
	private GameScreen newGameScreen;
	private GameScreen _gs;
	CurrentSetGfx gfxSet;
	
	public GamePauseMissionScreen(IGameManager manager, GameScreen gameScreen, CurrentSetGfx gfxSet)
	{
		_baseGame = manager.getGameActivity();
		_gs = gameScreen;
		
		mAcceptClick = true;
		mBackground = new Rectangle(0, 0,
			Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT,
			_baseGame.getVertexBufferObjectManager());
		
		// White at alpha 0 that fades to 0.7 over 0.2 s.
		mBackground.setColor(1f, 1f, 1f);
		mBackground.setAlpha(0f);
		mBackground.registerEntityModifier(
				new AlphaModifier(0.2f, 0f, 0.7f));
		attachChild(mBackground);
		
		// The three labels share one x position and sit 60 units apart (y 165, 225, 285) in
		// GR-scaled coordinates.
		_tResume = new Text(GR.x(248f), GR.y(165f, 20f),
				GR.i().ssLabelFont,
				"RESUME", "RESUME".length(),
				_baseGame.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(
				TouchEvent pSceneTouchEvent,
				float x, float y)
			{
				// Returning true even for an ignored touch consumes the event either way.
				if (!mReady)
					return true;
				if (!mAcceptClick)
					return true;
				
				// Acts only on finger-up and clears the latch first, so a second tap during the
				// bounce does nothing.
				if (pSceneTouchEvent.isActionUp())
				{
					mAcceptClick = false;
					_returnToGame();
				}
				
				return true;
			}
		};
		
		// All three labels share this 1.2x scale and -2 degree tilt.
		_tResume.setScale(1.2f);
		_tResume.setRotation(-2);

		_tRestart = new Text(GR.x(248f), GR.y(225f, 20f),
				GR.i().ssLabelFont,
				"RESTART", "RESTART".length(),
				_baseGame.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(
				TouchEvent pSceneTouchEvent,
				float x, float y)
			{
				if (!mReady)
					return true;
				if (!mAcceptClick)
					return true;
				
				if (pSceneTouchEvent.isActionUp())
				{
					mAcceptClick = false;
					SoundResource.i().play(SoundResource.SOUND_CLICK);
					// The 0.1 s bounce (0.05 s down, 0.05 s back) plays before the screen switch.
					this.registerEntityModifier(
						new SequenceEntityModifier(
							new ScaleModifier(0.05f, 1f, 0.9f),
							new ScaleModifier(0.05f, 0.9f, 1f))
						{
							@Override
							protected void onModifierFinished(
									IEntity pItem)
							{
								GameActivity.getMissionHUD().dismiss();
								// A fresh GameScreen built from the current screen's checkpoint
								// replaces this game.
								GameScreen newGameScreen = 
									new GameScreen(_baseGame,
											_gs.getCheckpoint());
								ScreenManager.i().switchScreen(newGameScreen, null);
							}
						});						
				}
				
				return true;
			}
		};		
		_tRestart.setScale(1.2f);
		_tRestart.setRotation(-2);
		
		_tDiscard= new Text(GR.x(248f), GR.y(285f, 20f),
				GR.i().ssLabelFont,
				"MAP", "MAP".length(),
				_baseGame.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(
				TouchEvent pSceneTouchEvent,
				float x, float y)
			{
				if (!mReady)
					return true;
				if (!mAcceptClick)
					return true;
				
				if (pSceneTouchEvent.isActionUp())
				{
					mAcceptClick = false;
					SoundResource.i().play(SoundResource.SOUND_CLICK);
					this.registerEntityModifier(
						new SequenceEntityModifier(
							new ScaleModifier(0.05f, 1f, 0.9f),
							new ScaleModifier(0.05f, 0.9f, 1f))
						{
							@Override
							protected void onModifierFinished(
									IEntity pItem)
							{
								GameActivity.getMissionHUD().dismiss();
								// Leaves the game entirely for the home screen.
								HomeScreen s = new HomeScreen(_baseGame);
								ScreenManager.i().switchScreen(s, null);
							}
						});						
				}
				
				return true;
			}
		};
		
		_tDiscard.setScale(1.2f);
		_tDiscard.setRotation(-2);
			
		attachChild(_tResume);
		attachChild(_tRestart);
		attachChild(_tDiscard);
		// Set only after all three labels are attached, so no touch is handled before then.
		mReady = true;
	}
	
	/**
	 * Callers must clear mAcceptClick before calling this. The bounce plus a 0.3 s delay gives
	 * about 0.4 s before the HUD is dismissed and the game screen resumes.
	 */
	private void _returnToGame()
	{
		SoundResource.i().play(SoundResource.SOUND_CLICK);
		_tResume.registerEntityModifier(
			new SequenceEntityModifier(
				new ScaleModifier(0.05f, 1f, 0.9f),
				new ScaleModifier(0.05f, 0.9f, 1f),
				new DelayModifier(0.3f))
			{
				@Override
				protected void onModifierFinished(
						IEntity pItem)
				{
					GameActivity.getMissionHUD().dismiss();
					_gs.resume(true);
				}
			});
	}
	
	@Override
	public List<ITouchArea> getTouchAreas()
	{
		// Builds a new list on each call with the three buttons; the backdrop is not included and
		// takes no touches.
		ArrayList<ITouchArea> l = new ArrayList<ITouchArea>();
		l.add(_tResume);
		l.add(_tDiscard);
		l.add(_tRestart);
		return l;
	}
	
	@Override
	public boolean onBackPressed()
	{
		// Back uses the same latch as the buttons, so pressing back after any accepted tap is
		// swallowed.
		if (!mAcceptClick)
			return true;
		
		mAcceptClick = false;
		_returnToGame();
		
		return true;
	}
	
	@Override
	public void destroy()
	{
		// Detaches and disposes the four entities this screen created, so none of them can be used
		// afterwards.
		_tResume.detachSelf();
		_tResume.dispose();
		_tDiscard.detachSelf();
		_tDiscard.dispose();
		_tRestart.detachSelf();
		_tRestart.dispose();
		mBackground.detachSelf();
		mBackground.dispose();
	}
}
