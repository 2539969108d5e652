/*
 * A two-tile toggle for background music: tile 0 means on and tile 1 means off. It starts from the
 * SoundResource setting, and each finger-up touch plays a click, flips the state and writes it
 * back to SoundResource.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.gfx.CurrentSetGfx;
import com.alnono.jewelclassic.sound.SoundResource;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * for music enable/disable.
 *
 */
public class MusicSwitchSprite extends TiledSprite {
	private boolean mEnabled;

	public MusicSwitchSprite(float x, float y, VertexBufferObjectManager vertexBufferObjectManager, CurrentSetGfx gfx) {
		super(x, y, (ITiledTextureRegion)gfx.getTR("musicswitch"), vertexBufferObjectManager);
		// Takes its first state from the current sound setting.
		mEnabled = SoundResource.i().isMusicEnabled();
		setCurrentTileIndex(mEnabled ? 0 : 1);
	}
	
	public void setEnable(boolean f) {
		if (f) {
			setCurrentTileIndex(0);
			mEnabled = true;
		} else {
			setCurrentTileIndex(1);
			mEnabled = false;
		}

		// Writes the setting back on every call, even when it has not changed.
		SoundResource.i().setMusicEnabled(mEnabled);
	}
	
	public boolean isEnabled() {
		return mEnabled;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY) {
		// Only finger-up toggles; other touch actions return false and are not consumed.
		if (pSceneTouchEvent.isActionUp()) {
			SoundResource.i().play(SoundResource.SOUND_CLICK);
			setEnable(!mEnabled);
			return true;
		} else {
			return false;
		}
	}
}
