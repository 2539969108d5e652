/*
 * Touchable sprite that toggles the global sound setting, showing tile 0 when sound is on and tile
 * 1 when it is off. Its starting state is read from SoundResource, and every change is written
 * back there.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.gfx.CurrentSetGfx;
import com.alnono.jewelclassic.sound.SoundResource;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SoundSwitchSprite extends TiledSprite {
	private boolean mEnabled;
	private boolean mDown;
	
	public SoundSwitchSprite(float pX, float pY, 
			VertexBufferObjectManager vertexBufferObjectManager,
			CurrentSetGfx gfxSet) {
		super(pX, pY, (ITiledTextureRegion) gfxSet.getTR("soundswitch"), vertexBufferObjectManager);

		this.mEnabled = SoundResource.i().isSoundEnabled();
		this.setCurrentTileIndex(mEnabled ? 0 : 1);
		this.mDown = false;
	}
	
	/**
	 * In both branches the click is played while sound is still enabled: enabling turns sound on
	 * before the click, disabling plays the click before turning it off.
	 */
	public void setEnable(boolean pEnabled) {
		if (pEnabled) {
			setCurrentTileIndex(0);
			mEnabled = true;
			SoundResource.i().setSoundEnabled(true);
			SoundResource.i().play(SoundResource.SOUND_CLICK);
		} else {
			setCurrentTileIndex(1);
			SoundResource.i().play(SoundResource.SOUND_CLICK);
			mEnabled = false;
			SoundResource.i().setSoundEnabled(false);
		}
	}
	
	public boolean isEnabled() {
		return mEnabled;
	}
	
	/**
	 * Toggles only on the finger-up event and reports only that event as handled, so one tap flips
	 * the state once.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		boolean rv = false;
		if (pSceneTouchEvent.isActionUp()) {
			setEnable(!mEnabled);
			rv = true;
		}
		return rv;
	}
}
