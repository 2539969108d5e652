/*
 * Plays a one-shot flash over one board piece: a cell-sized rectangle that fades out, plus a burst
 * of additive fire particles around the piece's centre. The constructor only builds the rectangle.
 * exec builds the particle system through _effect, starts the fade and attaches everything under
 * the given parent entity. When the 0.9 second fade ends, the particles, the rectangle and this
 * entity are all detached and disposed, so exec is meant to run once per instance.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.ui.activity.BaseGameActivity;

public class BlockFlashEntity extends Entity {

	Entity _bv;
	BaseGameActivity _baseGame;
	PieceView _pv;
	ParticleSystem<Sprite> particleSystem;
	CurrentSetGfx _gfxSet;
	Rectangle _r;
	Scene _scene;
	
	public BlockFlashEntity(BaseGameActivity game, Entity bv,
			PieceView pv, Scene scene, CurrentSetGfx gfxSet) {
		_bv = bv;
		_baseGame = game;
		_pv = pv;
		_gfxSet = gfxSet;
		// Sized to one cell and placed where the piece view is at construction time, so later
		// movement of the piece is not followed.
		_r = new Rectangle(pv.getX(), pv.getY(), Config.PIECE_WIDTH, Config.PIECE_HEIGHT,
				game.getVertexBufferObjectManager());
		
		_scene = scene;
	}

	public void exec() {
		_effect(_pv);
		// Fades the rectangle from 0.7 to 0 alpha over 0.9 seconds. The end of this fade is the
		// only teardown trigger, and it comes before the particles' 1 second lifetime runs out.
		_r.registerEntityModifier(new AlphaModifier(0.9f, 0.7f, .0f) {

			@Override
			protected void onModifierFinished(IEntity pItem) {
				// Detaching inside a modifier callback would change child lists while the engine
				// walks them, so teardown is deferred to the update thread.
				_baseGame.getEngine().runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						particleSystem.detachSelf();
						particleSystem.dispose();
						_r.detachSelf();
						_r.dispose();
						BlockFlashEntity.this.detachSelf();					
						BlockFlashEntity.this.dispose();
					}
				});
			}
		});
		attachChild(_r);
		_bv.attachChild(this);
	}
	
	private void _effect(PieceView pv) {
		// Multiplies every particle timing below: at 1.0 the values apply as written, and at 0.5
		// the lifetime and the fade and scale spans would be halved.
		float mTimePart = 1.0f; 
		float px = pv.getX();
		float py = pv.getY();
		
		CircleOutlineParticleEmitter particleEmitter = new CircleOutlineParticleEmitter(px + Config.PIECE_WIDTH/2f,
				py + Config.PIECE_HEIGHT/2f, GR.reso(50));
		IEntityFactory<Sprite> fsFact = new IEntityFactory<Sprite>() {
			@Override
			public Sprite create(float pX, float pY) {
				return new Sprite(pX, pY, _gfxSet.getTR("fire"),
						_baseGame.getVertexBufferObjectManager());
			}
		};
		// Emits 200 particles per second but keeps at most 10 alive at once, so the cap limits the
		// burst, not the rate.
		particleSystem = new ParticleSystem<Sprite>(
				fsFact, particleEmitter, 200, 200, 10);
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GL10.GL_SRC_ALPHA, GL10.GL_ONE));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1*mTimePart));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
				GR.reso(-30), GR.reso(30), GR.reso(0), GR.reso(-30)));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0f, .6f*mTimePart, 1f, 0f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, .3f*mTimePart, 3, 4));
		particleSystem.setZIndex(100);
		attachChild(particleSystem);
	}		
}
