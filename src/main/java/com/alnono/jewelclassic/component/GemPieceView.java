/*
 * Draws a single board gem: a sprite picked by type, with a hidden selection frame over it, tied
 * to a new GamePiece that points back at this view. Touch handlers pass select and swap requests
 * to the game manager and use the shared JUST_MOVED flag to gate dragging. Destroying shows a
 * score popup and frees the sprites on the update thread. runRemoveEffect plays a short glitter
 * burst on a board view.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.AGameManager;
import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gameboard.GamePiece;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class GemPieceView extends PieceView {

	protected Sprite _gemSprite;
	protected Sprite _selectSprite;
	protected IGameManager _gm;
	/**
	 * Makes destroy run only once; later calls do nothing.
	 */
	protected boolean _destroyed;
	/**
	 * Taken from the manager's pool when the gem is built and used only if it scores on destroy.
	 */
	protected PointGainEntity pointGainEntity;

	public GemPieceView(int typ, IGameManager gm, CurrentSetGfx gfxSet) {
		_destroyed = false;
		_gm = gm;
		_gp = new GamePiece(typ);
		_gp.setPieceView(this);
		_gp.setMovable(true);
		_gp.setExplodable(true);

		// typ indexes this array directly, so only 0..6 are valid.
		ITextureRegion[] gemTRs = new ITextureRegion[]{
				gfxSet.getTR("g0"),
				gfxSet.getTR("g1"),
				gfxSet.getTR("g2"),
				gfxSet.getTR("g3"),

				gfxSet.getTR("g4"),
				gfxSet.getTR("g5"),
				gfxSet.getTR("g6")
		};

		_gemSprite = new Sprite(0, 0, gemTRs[typ], _gm.getGameActivity().getVertexBufferObjectManager());
		attachChild(_gemSprite);

		_selectSprite = new Sprite(0, 0, gfxSet.getTR("select"), _gm.getGameActivity().getVertexBufferObjectManager());
		// The frame is always attached, and selection only switches its alpha between 0 and 1.
		_selectSprite.setAlpha(0);
		_selectSprite.setScaleCenter(Config.PIECE_WIDTH/2.0F, Config.PIECE_HEIGHT/2.0F);
		// Scaled by 1.2 about the piece centre so the frame reaches past the gem's edges.
		_selectSprite.setScale(1.2f);
		attachChild(_selectSprite);

		pointGainEntity = gm.getPointGainEntityPool().get();
	}
	
	@Override
	public void destroy() {		
		if (!_destroyed) {
			_destroyed = true;
			
			if (_gp.isAddToScore()) {
				// Shown score is won sequence times 50 plus BASE_SCORE; a sequence of 2 gives 100
				// + BASE_SCORE.
				pointGainEntity.exec(getX(), getY(), String.valueOf((_gm.getWonSeq() * 50) + Config.BASE_SCORE));
			}
			
			// Detach and dispose are posted to the engine's update thread, so the entity tree is
			// changed between updates rather than by the caller.
			_gm.getGameActivity().getEngine().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					GemPieceView.this._selectSprite.detachSelf();
					GemPieceView.this._selectSprite.dispose();
					GemPieceView.this._gemSprite.detachSelf();
					GemPieceView.this._gemSprite.dispose();
					GemPieceView.this.dispose();
				}
			});
		}
	}
	
	@Override
	public void updateSelect() {
		if (_gp.isSelected()) {
			_selectSprite.setAlpha(1);
		} else {
			_selectSprite.setAlpha(0);
		}		
	}

	@Override
	public void onTouchBegan() {
		// Touches count only while the game runs and the piece sits on the board.
		if (!_gm.isGamePausedOrEnded() && _gp.status == GamePiece.S_ONBOARD) {
			if (JUST_MOVED) JUST_MOVED = false;
			if (!_gp.isSelected()) {
				// If the manager refuses the selection, the current selection is cleared and the
				// touch is replayed so this piece becomes selected.
				boolean r = _gm.select(_gp);
				if (r) {
					_selectSprite.setAlpha(1);
				} else {
					_gm.clearSelectedPieces();
					_gm.updateSelectedPieces();
					//Force to select.
					onTouchBegan();
				}
			}
		}
	}

	@Override
	public void onTouchMoved() {
		// Dragging onto an unselected piece selects it and, if accepted, asks the manager to swap.
		// JUST_MOVED then blocks further drag handling until a new touch begins or ends.
		if (!_gm.isGamePausedOrEnded() && !JUST_MOVED && _gp.status == GamePiece.S_ONBOARD) {
			if (!_gp.isSelected()) {
				boolean r = _gm.select(_gp);
				if (r) {
					_gm.swap();
				}
			}
			_gm.updateSelectedPieces();
		}
	}

	@Override
	public void onTouchEnded() {
		// Lifting the finger clears JUST_MOVED so the next drag is handled.
		if (!_gm.isGamePausedOrEnded()) JUST_MOVED = false;
	}

	@Override
	public void runRemoveEffect(final BoardView bv) {
		// Pieces with a negative type get no effect.
		if (_gp.getTyp() >= 0) {
			int mNumPart = 10;
			float mTimePart = 0.7f;
			
			PieceView pv = _gp.getPieceView();
			float px = pv.getX();
			float py = pv.getY();
			CircleOutlineParticleEmitter particleEmitter = new CircleOutlineParticleEmitter(px, py, GR.reso(20));
			// Emits 100 particles per second, with at most 10 alive at once.
			final ParticleSystem<Sprite> particleSystem = new ParticleSystem<>(AGameManager.GLITTER_FACTORY, particleEmitter, 100, 100, mNumPart);

			particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(GR.reso(-50), GR.reso(50), GR.reso(-50), GR.reso(50)));
			particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.5F));
			// Alpha fades from 1 to 0 over the first 0.42 s (0.7 × 0.6).
			particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0F, mTimePart * 0.6f, 1F, 0F));

			bv.attachChild(particleSystem);
			// After 0.7 s the system is removed and disposed. The timer unregisters itself, so it
			// fires once.
			bv.registerUpdateHandler(new TimerHandler(mTimePart, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					particleSystem.detachSelf();
					bv.sortChildren();
					bv.unregisterUpdateHandler(pTimerHandler);
					particleSystem.dispose();
				}
			}));
		}
	}

}
