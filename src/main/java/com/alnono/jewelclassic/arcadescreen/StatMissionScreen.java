/*
 * Builds the stats dialog for a checkpoint, shown through the mission HUD. It has a white overlay
 * that fades in, a panel that slides in from the right with the start date, the number of players
 * who cleared the level and, for won checkpoints, the best score, and a play button that drops in
 * only when play is allowed. mAcceptClick is the single gate: the first overlay tap, play tap or
 * back press clears it and starts close(), so later touches do nothing. close() lifts the play
 * button away first when one is shown, then _close() fades and slides the panel out and dismisses
 * the HUD when the overlay fade ends.
 */
package com.alnono.jewelclassic.arcadescreen;

import com.alnono.jewelclassic.CMissionScreen;
import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.component.GR;
import com.alnono.jewelclassic.config.Checkpoint;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseExponentialOut;

public class StatMissionScreen extends CMissionScreen {
	
	Checkpoint _cp;
	GameActivity _baseGame;
	boolean _play;
	PlayListener _listener;
	/**
	 * Set true only at the end of the constructor.
	 */
	private boolean mAcceptClick;
	
	public interface PlayListener{
		public void onPlayClicked(Checkpoint cp);
	}
	 
	public StatMissionScreen(GameActivity game, Checkpoint cp, boolean play, PlayListener listener, CurrentSetGfx gfxSet)
	{
		_cp = cp;
		_baseGame = game;
		_play = play;
		_listener = listener;
		
		// translucent white overlay above the current scene
		mBackground = new Rectangle(0, 0, Config.SCREEN_WIDTH,
				Config.SCREEN_HEIGHT, _baseGame.getVertexBufferObjectManager()) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// Any tap on the overlay closes the dialog; the touch is consumed either way.
				if(StatMissionScreen.this.mAcceptClick)
				{
					StatMissionScreen.this.mAcceptClick = false;
					StatMissionScreen.this.close();
				}
				return true;
			}
		};
		mBackground.setColor(1f, 1f, 1f);
		mBackground.setAlpha(0.0f);
		mBackground.registerEntityModifier(new AlphaModifier(0.3f, 0f, 0.5f));
		attachChild(mBackground);

		
		
		// Starts off-screen and transparent; it is only moved in and shown after the panel's
		// slide-in.
		sPlay = new Sprite(100, -100, gfxSet.getTR("dialogplay"),
				_baseGame.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if(StatMissionScreen.this._play){
					if(StatMissionScreen.this.mAcceptClick)
					{
						StatMissionScreen.this.mAcceptClick = false;
						StatMissionScreen.this.close();
						// The listener runs right away, without waiting for the close animations
						// to end.
						StatMissionScreen.this._listener.onPlayClicked(StatMissionScreen.this._cp);
					}
				}
				return true ;
			}
		};
		sPlay.setAlpha(0);
		attachChild(sPlay);
		
		sDialog = new Sprite(170, 90, gfxSet.getTR("dialog"),
			_baseGame.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				
				// Consumes touches on the panel itself.
				return true;
			}
		};
		sDialog.setAlpha(0f);
		// Over 0.4 s the panel fades in while moving from x 490 to 100.
		sDialog.registerEntityModifier(new ParallelEntityModifier(
				new AlphaModifier(0.4f, 0f, 1f), new MoveXModifier(0.4f,
						490, 100, EaseExponentialOut.getInstance())) {

			@Override
			protected void onModifierFinished(IEntity pItem) {
				// Not while a touch during the slide-in is already closing the dialog.
				if (StatMissionScreen.this._play && StatMissionScreen.this.mAcceptClick) {
					StatMissionScreen.this.sPlay.registerEntityModifier(new MoveYModifier(0.8f, 350f,
						460f, EaseBackOut.getInstance()));
				StatMissionScreen.this.sPlay.setAlpha(1f);
				
				}
			}
		
		});
		attachChild(sDialog);
		
		// Indexed with m - 1, so the month from the database is 1-based: 1 picks "Jan".
		String[] ms = new String[] { "Jan", "Feb", "Mar", "Apr", "May",
		"June", 
		"July", 
		"Aug", 
		"Sept", "Oct", 
		"Nov", 
		"Dec" };
		
		int y = _baseGame.getDbHandler().getYearStart();
		int m = _baseGame.getDbHandler().getMonthStart();
		int d = _baseGame.getDbHandler().getDateStart();
		
		String ttitle = "Since " + ms[m - 1] + " " + d + ", " + y;
		Text titleText = new Text(60 -20, 120, GR.i().dialogFont, ttitle,
				ttitle.length(), _baseGame.getVertexBufferObjectManager());
		titleText.setAlpha(.7f);
		sDialog.attachChild(titleText);
		
		int nr = cp.getNumReach();
		// Exactly 1 reads "player"; any other count, 0 included, reads "players".
		String treach = nr + (nr > 1 ? " players" : " player");
		
		Text reachText = new Text(60 -20, 155, GR.i().dialogFont, treach,
				treach.length(), _baseGame.getVertexBufferObjectManager());
		reachText.setScaleCenterX(0);
		reachText.setScale(1.25f);
		sDialog.attachChild(reachText);
		
		String treach2 = "cleared this level";
		Text reachText2 = new Text(60 -20, 190, GR.i().dialogFont, treach2,
				treach2.length(), _baseGame.getVertexBufferObjectManager());
		reachText2.setScaleCenterX(0);
		reachText2.setScale(1.25f);
		sDialog.attachChild(reachText2);
		
		// The best score is shown only for checkpoints already won.
		if(cp.isWon()){
			String str3 = "Your best score";
			Text text3 = new Text(60 -20, 250, GR.i().dialogFont, str3,
					str3.length(), _baseGame.getVertexBufferObjectManager());
			text3.setAlpha(.7f);
			sDialog.attachChild(text3);
			
			String str4 = cp.levelStat.getBestScore() + "";
			Text text4 = new Text(60 - 20, 290, GR.i().dialogFont, str4,
					str4.length(), _baseGame.getVertexBufferObjectManager());
			text4.setScaleCenterX(0);
			text4.setScale(1.5f);
			sDialog.attachChild(text4);
		}
		
		// Clicks are accepted only once every part is built.
		mAcceptClick = true;
	}

	@Override
	public List<ITouchArea> getTouchAreas() {
		// Panel, play button and overlay, in that order.
		ArrayList<ITouchArea> l = new ArrayList<ITouchArea>();
		l.add(sDialog);
		l.add(sPlay);
		l.add(mBackground);
		return l;
	}

	@Override
	public void destroy() {
	}

	@Override
	public boolean onBackPressed() {
		// Closes once at most, and the back press is always consumed.
		if(mAcceptClick)
		{
			mAcceptClick = false;
			close();
		}
		return true;
	}
	
	private void _close(){
		// The HUD is dismissed when the 0.3 s overlay fade ends, before the 0.4 s panel exit
		// finishes.
		mBackground.registerEntityModifier(
				new AlphaModifier(0.3f, 0.5f, 0f) {
					@Override
					protected void onModifierFinished(
							IEntity pItem) {
						
						GameActivity.getMissionHUD().dismiss();
					}
				});
		sDialog.registerEntityModifier(new ParallelEntityModifier(
				new AlphaModifier(0.4f, 1f, 0f), new MoveXModifier(0.4f,
						100, 490, EaseExponentialOut.getInstance())));
		
	}
	
	private void close(){
		// With a play button, it moves from 460 back to 350 over 0.4 s and is hidden before the
		// panel exit starts.
		if(!_play){
			 _close();
		}else
		{
			
			sPlay.registerEntityModifier(new MoveYModifier(0.4f, 460f, 350f){
				@Override
				protected void onModifierFinished(
						IEntity pItem) {
					
					StatMissionScreen.this.sPlay.setAlpha(0);
					_close();
				}
			});
			
		}

	}

	private Rectangle mBox;
	/**
	 * Full-screen overlay, also registered as a touch area so outside taps close the dialog.
	 */
	private Rectangle mBackground;
	
	Sprite sPlay;
	Sprite sDialog;
}
