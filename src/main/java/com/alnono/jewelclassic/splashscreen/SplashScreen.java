/*
 * Shows a dark grey scene with white bold "LOADING..." text. createResource must run before
 * createScene, since the text is built with the font it loads. destroy later detaches and disposes
 * the text and unloads the font on the engine's update thread. The other screen callbacks do
 * nothing or return false.
 */
package com.alnono.jewelclassic.splashscreen;

import android.graphics.Color;
import android.graphics.Typeface;

import com.alnono.jewelclassic.DDException;
import com.alnono.jewelclassic.IManagedScreen;
import com.alnono.jewelclassic.component.GR;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

public class SplashScreen implements IManagedScreen {

	private Engine				mEngine;
	private BaseGameActivity	mBaseGame;
	private Scene				mScene;
	private Text				mText;
	private Font				mFont;

	public SplashScreen(BaseGameActivity baseGame, Engine engine) {
		mEngine = engine;
		mBaseGame = baseGame;
	}

	@Override
	public void createResource() throws DDException {
		// Creates a bold white font of size 24 on a 256 by 256 texture, each value passed through
		// GR.reso, and loads it so the Text can draw with it.
		mFont = GR.i().createFont(
			mBaseGame.getFontManager(),
			mBaseGame.getTextureManager(),
			GR.reso(256),
			GR.reso(256),
			Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
			GR.reso(24),
			Color.WHITE);
		mFont.load();
	}

	@Override
	public void createScene() {
		mScene = new Scene();
		VertexBufferObjectManager vertexBufferObjectManager = mBaseGame.getVertexBufferObjectManager();

		// The character capacity is the string's own length, so this Text cannot later show longer
		// text.
		mText = new Text(GR.x(178.0f), GR.y(180.0f), mFont, "LOADING...", "LOADING...".length(), vertexBufferObjectManager);
		mScene.attachChild(mText);

		mScene.setBackground(new Background(0.1f, 0.1f, 0.1f));
	}

	@Override
	public Scene getScene() {
		return mScene;
	}

	@Override
	public void destroy() {
		// Queued on the update thread and done under the engine lock, so the text isn't drawn
		// while it is detached and disposed and the font is unloaded.
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				final Engine.EngineLock engineLock = mEngine.getEngineLock();
				engineLock.lock();

				mScene.detachChild(mText);
				mFont.unload();
				mText.dispose();
				mText = null;

				engineLock.unlock();
			}
		});
	}

	@Override
	public void setParam(Object param) {
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onScreenDismissed() {
	}

	@Override
	public void onScreenSwitched() {
	}

	@Override
	public boolean onPause() {
		return false;
	}
}
