// Stand-in for the engine's RenderSurfaceView, written from the game's calls; nothing is drawn.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

/** A plain View (no GL) that hands its touch events to the engine given to setRenderer. */
public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	/**
	 * pRendererListener is not kept, so it gets no surface callbacks, whereas AndEngine hands it
	 * to the renderer it installs on the view.
	 */
	public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		return mEngine != null && mEngine.onTouch(this, pMotionEvent);
	}
}
