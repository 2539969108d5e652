// Stand-in for the engine's BaseGameActivity, written from the game's calls; nothing is drawn.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * onCreate: onCreateEngineOptions, the Engine, onSetContentView (by default a RenderSurfaceView
 * filling the window). Each onResume posts to the main looper (as the GL surface would come
 * later) a step that, the first time, creates the game (onCreateResources, onCreateScene,
 * engine.setScene) and then calls onResumeGame, which starts the engine; the step is dropped if
 * the activity is paused before it runs. onPause calls onPauseGame, which stops the engine.
 */
public abstract class BaseGameActivity extends Activity implements IRendererListener {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mResumed;
	private boolean mGameCreated;
	private final Runnable mResumeGame = new Runnable() {
		@Override
		public void run() {
			if (!mResumed) {
				return;
			}
			if (!mGameCreated) {
				mGameCreated = true;
				onCreateResources();
				final Scene scene = onCreateScene();
				mEngine.setScene(scene);
			}
			onResumeGame();
		}
	};

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		onSetContentView();
	}

	protected void onSetContentView() {
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);
		setContentView(mRenderSurfaceView, createSurfaceViewLayoutParams());
	}

	@Override
	protected void onResume() {
		super.onResume();
		mResumed = true;
		mHandler.removeCallbacks(mResumeGame);
		mHandler.post(mResumeGame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mResumed = false;
		mHandler.removeCallbacks(mResumeGame);
		onPauseGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only stops the engine, whereas AndEngine's onDestroy also destroys the engine and the
		// game's resources and then calls onGameDestroyed.
		mEngine.stop();
	}

	public synchronized void onResumeGame() {
		mEngine.start();
	}

	public synchronized void onPauseGame() {
		mEngine.stop();
	}

	public Engine getEngine() {
		return mEngine;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return mEngine.getFontManager();
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		mEngine.runOnUpdateThread(pRunnable);
	}

	public void toastOnUIThread(final CharSequence pText) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseGameActivity.this, pText, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
	}
}
