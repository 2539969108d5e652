/*
 * Hosts one mission overlay on the game camera at a time, plus an optional transition overlay.
 * setMissionScreen first tears down any current overlay, then registers the new screen's touch
 * areas and attaches it. dismiss and delayedDismiss unregister those areas at once but defer
 * detach, destroy and dispose to the engine's update thread, either immediately or after a
 * one-second fade. onBackPressed and hasHUD read the same fields to decide whether the back key is
 * consumed.
 */
package com.alnono.jewelclassic;

import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.ui.activity.BaseGameActivity;

public class MissionHUD extends HUD {
	private TransitionMissionScreen mTransitionScreen;
	private CMissionScreen mMissionScreen;
	private List<ITouchArea> mTouchAreas;
	private BaseGameActivity mBaseGame;
    public MissionHUD(BaseGameActivity baseGame) {
		super();
		mBaseGame = baseGame;
	}
    
    public void setMissionScreen(CMissionScreen missionScreen) {
		// Clearing first keeps only one screen's touch areas registered; dismiss does nothing when
		// no screen is set.
		dismiss();
    	// The list reference is kept so exactly these areas can be unregistered later.
    	mTouchAreas = missionScreen.getTouchAreas();
    	for(ITouchArea ta : mTouchAreas) {
    		this.registerTouchArea(ta);
    	}
    	mMissionScreen = missionScreen;
    	attachChild(mMissionScreen);
    }
    
    public synchronized void dismiss() {
    	// Touch areas are unregistered on the calling thread so input stops at once, while removal
    	// from the scene graph is queued to the update thread.
    	if(mMissionScreen != null) {
        	if(mTouchAreas != null) {
	        	for(ITouchArea ta : mTouchAreas) {
	        		this.unregisterTouchArea(ta);
	        	}
        	}
        	// The local copy lets the fields be nulled right away while the queued task still
        	// holds the screen.
        	final CMissionScreen missionScreen = mMissionScreen;
			mBaseGame.getEngine().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					MissionHUD.this.detachChild(missionScreen);
					missionScreen.destroy();
					missionScreen.dispose();
				}
			});
        	// Nulling here makes hasHUD false and a repeated dismiss a no-op before the queued
        	// cleanup has run.
        	mTouchAreas = null;
        	mMissionScreen = null;
    	}
    }
    
    public synchronized void delayedDismiss() {
    	// Expects a mission screen to be set, since missionScreen is used below without a check.
    	if(mTouchAreas != null) {
        	for(ITouchArea ta : mTouchAreas) {
        		this.unregisterTouchArea(ta);
        	}
    	}
    	final CMissionScreen missionScreen = mMissionScreen;
    	missionScreen.fadeRequest();
    	// AlphaModifier(1, 1, 0) fades alpha from 1 to 0 over one second; cleanup is queued only
    	// when that fade finishes.
    	missionScreen.registerEntityModifier(new AlphaModifier(1, 1, 0) {
    		@Override
    		protected void onModifierFinished(IEntity pItem) {
    			mBaseGame.getEngine().runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						MissionHUD.this.detachChild(missionScreen);
						missionScreen.destroy();
						missionScreen.dispose();
					}
				});
    		}
    	});
    	// Fields clear immediately, so hasHUD is false during the fade and a new screen can be set
    	// meanwhile.
    	mTouchAreas = null;
    	mMissionScreen = null;
    }
    
    public void startTransitionScreen() {
    	mTransitionScreen = new TransitionMissionScreen(mBaseGame);
    	attachChild(mTransitionScreen);
    }
    
    public void dismissTransitionScreen() {
    	mBaseGame.getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
		    	// The null check runs inside the queued task, so a second call or a call with no
		    	// transition screen does nothing.
		    	if(mTransitionScreen != null) {
		    		detachChild(mTransitionScreen);
		    		mTransitionScreen.destroy();
		    		mTransitionScreen.dispose();
		    		mTransitionScreen = null;
		    	}			
			}
		});
    }
    
    public boolean onBackPressed() {
    	// While a transition screen is shown the back key is always consumed; otherwise the
    	// mission screen decides, and with none it is not consumed.
    	if(mTransitionScreen != null) {
    		return true;
    	}
    	if(mMissionScreen == null) {
    		return false;
    	} else {
    		return mMissionScreen.onBackPressed();
    	}
    }
    
    public boolean hasHUD() {
    	return mMissionScreen != null;
    }
}
