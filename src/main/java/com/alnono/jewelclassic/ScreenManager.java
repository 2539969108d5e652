/*
 * Lazily created singleton that swaps which IManagedScreen the engine displays; init must supply
 * the activity and engine before switchScreen is used. When the current screen has a scene,
 * switchScreen lays a black rectangle over it, fades it in over half a second, and only then, on
 * the update thread, dismisses the old screen and builds, parameterises and shows the new one.
 * With no current scene the same steps are queued without the fade. A DDException while building
 * the new screen goes to the activity's fatal screen.
 */
package com.alnono.jewelclassic;

import com.alnono.jewelclassic.gfx.CurrentSetGfx;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;

public class ScreenManager {
    public static final Object NOT_NULL = new Object();
	
    private static ScreenManager instance = null;
		public static ScreenManager i() {
			if(instance == null) {
				instance = new ScreenManager();
			}
			return instance; 
		}
		private ScreenManager() {
		}
	
		private Engine mEngine;
	    private GameActivity mBaseGame;
	    private IManagedScreen mCurrentScreen;
	    public void init(GameActivity activity, Engine engine) {
	    	this.mEngine = engine;
	    	this.mBaseGame = activity;
	    }
	    
	    public void clear() {
	    	// Forgets the current screen without dismissing it, so the next switchScreen skips the
	    	// fade and calls no onScreenDismissed.
	    	mCurrentScreen = null;
	    }
	    
	    public synchronized void switchScreen(final IManagedScreen screen, final Object param) {
	    	// Captured before the asynchronous work so the old screen is still reachable after
	    	// mCurrentScreen is replaced.
	    	final IManagedScreen oldScreen = mCurrentScreen;
	    	final Scene scene;
	    	if(oldScreen != null) {
	    		scene = mCurrentScreen.getScene();
	    	} else {
	    		scene = null;
	    	}
	    	if(scene != null) {
	    	final Rectangle background = new Rectangle(0, 0, Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT, 
	            mBaseGame.getVertexBufferObjectManager());
	    	background.setAlpha(0.0f);
	    	background.setColor(0.0f, 0.0f, 0.0f);
	    	// Fades alpha from 0 to 1 over 0.5 seconds; the switch happens only once the old scene
	    	// is fully covered.
	    	background.registerEntityModifier(new AlphaModifier(0.5f, 0.0f, 1.0f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				mBaseGame.runOnUpdateThread(new Runnable() {

						@Override
						public void run() {
							// mCurrentScreen changes only inside the queued task, so
							// getCurrentScreen returns the old screen throughout the fade.
							mCurrentScreen = screen;
							mCurrentScreen.setParam(param);
							if(oldScreen != null) {
								// The overlay belongs to the old scene, so it is detached and
								// disposed along with that scene's dismissal.
								background.detachSelf();
								background.dispose();
								// Failures while dismissing the old screen are swallowed so the
								// new screen is still built.
								try {
									oldScreen.onScreenDismissed();
								} catch (Exception e) {
									
								}
								
							}
							try {
								mCurrentScreen.createResource();
							    mCurrentScreen.createScene();
							    mCurrentScreen.setParam(param);
							    mEngine.setScene(mCurrentScreen.getScene());
							    mCurrentScreen.onScreenSwitched();

								// Only this faded path clears the current set of a CurrentSetGfx
								// param; the unfaded path below does not.
								if (param instanceof CurrentSetGfx) {
									CurrentSetGfx gfx = (CurrentSetGfx)param;
									gfx.clearCurrentSet();
								}

							} catch (DDException e) {
								mBaseGame.showFatalScreen(e, true);
							}
						}
					});
				}
			});
	    	 // A z-index of 100 plus sorting draws the overlay above any children with a lower
	    	 // z-index.
	    	 background.setZIndex(100);
	    	 scene.attachChild(background);
	    	 scene.sortChildren(true);
	    	} else {
	    		// No old scene to cover, so the switch is queued straight to the update thread.
	    		mBaseGame.runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						mCurrentScreen = screen;
						mCurrentScreen.setParam(param);
						if(oldScreen != null) {
							try {
								oldScreen.onScreenDismissed();
							} catch (Exception e) {
								
							}
						}
						try {
							mCurrentScreen.createResource();
						    mCurrentScreen.createScene();
						    mCurrentScreen.setParam(param);
						    mEngine.setScene(mCurrentScreen.getScene());
						    mCurrentScreen.onScreenSwitched();
						} catch (DDException e) {
							mBaseGame.showFatalScreen(e, true);
						}
					}});

	    	}
	    }
	    
	    public synchronized IManagedScreen getCurrentScreen() {
	    	return mCurrentScreen;
	    }
}
