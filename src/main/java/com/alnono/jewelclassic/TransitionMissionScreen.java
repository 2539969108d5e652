/*
 * Mission screen whose only content is a full-screen black rectangle fading from transparent to
 * opaque over 0.75 seconds, shown through MissionHUD.startTransitionScreen. It reports no touch
 * areas, and destroy is overridden to do nothing.
 */
package com.alnono.jewelclassic;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.ui.activity.BaseGameActivity;

public class TransitionMissionScreen extends CMissionScreen {
    private Rectangle mBackground;
    private BaseGameActivity mBaseGame;
	public TransitionMissionScreen(BaseGameActivity baseGame) {
		super();
		
		mBaseGame = baseGame;
	   	mBackground = new Rectangle(0, 0, Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT, 
	            mBaseGame.getVertexBufferObjectManager());
	    	mBackground.setAlpha(0.0f);
	    	mBackground.setColor(0.0f, 0.0f, 0.0f);
	    	mBackground.registerEntityModifier(new AlphaModifier(0.75f, 0.0f, 1.0f));
	    	this.attachChild(mBackground);
	}

	@Override
	public List<ITouchArea> getTouchAreas() {
		// A fresh empty list on each call, so registering its touch areas adds nothing.
		return new ArrayList<ITouchArea>();
	}

	@Override
	public void destroy() {
	}

}
