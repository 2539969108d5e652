// Stand-in for the engine's Engine, written from the game's calls; nothing is drawn.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The update loop runs on the main looper: while started, a tick is posted every TICK_MILLIS ms
 * (Handler.postDelayed), and its seconds elapsed come from SystemClock.uptimeMillis, so
 * Robolectric's clock drives it. A tick, under the engine lock, runs the runOnUpdateThread queue
 * (what is queued during the tick runs on the next), then the scene's update, then the camera's
 * HUD's. Touches from the RenderSurfaceView are turned into camera coordinates and offered to the
 * HUD, then, unless it handled them, to the scene; they are dropped while the engine is stopped.
 */
public class Engine {
	public static final long TICK_MILLIS = 16;

	private final Camera mCamera;
	private final EngineLock mEngineLock = new EngineLock();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			onTick();
		}
	};
	private volatile Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;

	public Engine(EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return mCamera;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public EngineLock getEngineLock() {
		return mEngineLock;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	// loop

	public synchronized void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTickMillis = SystemClock.uptimeMillis();
			// The engine's loop runs on its own update thread; here every tick runs on the main
			// looper's thread instead.
			mHandler.postDelayed(mTick, TICK_MILLIS);
		}
	}

	public synchronized void stop() {
		if (mRunning) {
			mRunning = false;
			mHandler.removeCallbacks(mTick);
		}
	}

	public synchronized boolean isRunning() {
		return mRunning;
	}

	/** Runs r at the start of the next tick; any thread may call this. */
	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	private void onTick() {
		synchronized (this) {
			if (!mRunning) {
				return;
			}
		}
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - mLastTickMillis) / 1000f;
		mLastTickMillis = now;
		mEngineLock.lock();
		try {
			onUpdate(secondsElapsed);
		} finally {
			mEngineLock.unlock();
		}
		synchronized (this) {
			if (mRunning) {
				mHandler.postDelayed(mTick, TICK_MILLIS);
			}
		}
	}

	private void onUpdate(float pSecondsElapsed) {
		final List<Runnable> runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
			mUpdateThreadRunnables.clear();
		}
		for (Runnable r : runnables) {
			r.run();
		}
		final Scene scene = mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
		final HUD hud = mCamera.getHUD();
		if (hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
	}

	// touch

	/**
	 * From the surface view: view pixels times camera size over view size (factor 1 for a view of
	 * no size) give camera coordinates. Pointer down/up count as down/up.
	 */
	public boolean onTouch(View pView, MotionEvent pMotionEvent) {
		final float scaleX = pView.getWidth() > 0 ? mCamera.getWidth() / pView.getWidth() : 1;
		final float scaleY = pView.getHeight() > 0 ? mCamera.getHeight() / pView.getHeight() : 1;
		final int index = pMotionEvent.getActionIndex();
		int action = pMotionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			action = MotionEvent.ACTION_DOWN;
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			action = MotionEvent.ACTION_UP;
		}
		onTouchEvent(new TouchEvent(mCamera.getXMin() + pMotionEvent.getX(index) * scaleX, mCamera.getYMin() + pMotionEvent.getY(index) * scaleY,
				action, pMotionEvent.getPointerId(index), pMotionEvent));
		return true;
	}

	/** Offers a touch in camera coordinates to the HUD, then the scene; returns whether one handled it. */
	public boolean onTouchEvent(TouchEvent pTouchEvent) {
		final Scene scene = mScene;
		if (!isRunning() || scene == null) {
			return false;
		}
		mEngineLock.lock();
		try {
			final HUD hud = mCamera.getHUD();
			if (hud != null && hud.onSceneTouchEvent(pTouchEvent)) {
				return true;
			}
			return scene.onSceneTouchEvent(pTouchEvent);
		} finally {
			mEngineLock.unlock();
		}
	}

	public static class EngineLock extends ReentrantLock {
		private static final long serialVersionUID = 1L;
	}
}
