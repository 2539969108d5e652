/*
 * Gem piece with a clock face whose two hand sprites spin without end, reported as true by isEgem.
 * Its destroy acts once: it calls _gm.callback(this), shows a floating score and leaves disposal
 * of all its sprites to the update thread.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.ICallbackAgent;
import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.Sprite;

public class TimePieceView extends GemPieceView implements ICallbackAgent {

	Sprite _shand, _lhand;
	
	public TimePieceView(final int id, final IGameManager gameManager, CurrentSetGfx gfxSet) {
		
		super(id, gameManager, gfxSet);
		
		_shand = new Sprite(0, 0,
				gfxSet.getTR("timeshorthand"),
				_gm.getGameActivity().getVertexBufferObjectManager());
		_lhand = new Sprite(0, 0,
				gfxSet.getTR("timelonghand"),
				_gm.getGameActivity().getVertexBufferObjectManager());

		// LoopEntityModifier repeats each rotation, so _lhand turns once every 6 seconds and
		// _shand once every 30.
		_lhand.registerEntityModifier(new LoopEntityModifier(new RotationModifier(6, 0, 360)));
		_shand.registerEntityModifier(new LoopEntityModifier(new RotationModifier(30, 0, 360)));

		attachChild(_shand);
		attachChild(_lhand);

	}
	
	@Override
	public boolean isEgem() { return true; }

	@Override
	public void destroy() {
	// The _destroyed check makes every call after the first do nothing.
	if (!_destroyed) {
			_gm.callback(this);
			_destroyed = true;
			// The shown score is _gm.getWonSeq() * 50 + Config.BASE_SCORE, e.g. 3 * 50 = 150 plus
			// the base score.
			pointGainEntity.exec(getX(), getY(), String.valueOf(_gm.getWonSeq() * 50 + Config.BASE_SCORE));
			// The select and gem sprites, then both hands and finally the piece itself are
			// detached and disposed later on the update thread.
			_gm.getGameActivity().getEngine().runOnUpdateThread(
					new Runnable() {
						@Override
						public void run() {
							_selectSprite.detachSelf();
							_selectSprite.dispose();
							_gemSprite.detachSelf();
							_gemSprite.dispose();
							
							_shand.detachSelf();
							_shand.dispose();
							_lhand.detachSelf();
							_lhand.dispose();
							
							TimePieceView.this.dispose();
						}
					});
		}
		
	}
	
	/**
	 * Returns 0 whatever id was passed to the constructor.
	 */
	@Override
	public int getId() {
		return 0;
	}
}
