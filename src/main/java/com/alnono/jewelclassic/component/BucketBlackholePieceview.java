/*
 * Shows a blackhole bucket: a bucket view whose type is always -1, whatever typ is passed.
 * BoardView therefore lets it take every gem type, adds a distance penalty of 1 when choosing it,
 * and leaves it out of hasBucket and getRemainedBuckets. Its sprite spins forever and carries two
 * particle systems, one using the bucket texture and one using additive fire particles. It never
 * stores anything and never fills, and destroy releases both particle systems before the base
 * teardown.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.AGameManager;
import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.IEntityFactory;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;

public class BucketBlackholePieceview extends BucketPieceView {
	ParticleSystem<Sprite> particleSystem;
	ParticleSystem<Sprite> particleSystem2;
	
	public BucketBlackholePieceview(final IGameManager gm, float capacity, int typ, CurrentSetGfx gfxSet) {
		super(gm, capacity, -1, gfxSet);
		// One full turn every 10 seconds, repeated without end.
		_sprite.registerEntityModifier(new LoopEntityModifier(new RotationModifier(10,0,360)));
		
		IEntityFactory<Sprite> sfac = new IEntityFactory<Sprite>() {
			@Override
			public Sprite create(float pX, float pY) {
				return new Sprite(pX, pY, _gfxSet.getTR("bucket"),
								gm.getGameActivity().getVertexBufferObjectManager());
			}
		};
		
		// Emits from the sprite's own origin, 10 to 20 per second with at most 80 alive. Each
		// particle lives 2 seconds and fades from 0.6 alpha and 0.6 scale down to 0 by 1.8
		// seconds.
		PointParticleEmitter particleEmitter2 = new PointParticleEmitter(0, 0);
		
		particleSystem2 = new ParticleSystem<Sprite>(
				sfac, particleEmitter2, 10, 20, 80
				); 
		particleSystem2.addParticleInitializer(new ExpireParticleInitializer<Sprite>(2f));
		particleSystem2.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
				GR.reso(-40), GR.reso(40), GR.reso(-40), GR.reso(40)));
		particleSystem2.addParticleModifier(new AlphaParticleModifier<Sprite>(0f, 1.8f, .6f, 0f));
		particleSystem2.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1.7f, 0.6f, 0));

		_sprite.attachChild(particleSystem2);
		_sprite.setZIndex(99);
		
		// Fire particles, 20 to 30 per second, blended additively. They start at scale 4 and 0.2
		// alpha and shrink and fade to 0 over 1.8 seconds.
		PointParticleEmitter particleEmitter = new PointParticleEmitter(17f, 17f);
		particleSystem = new ParticleSystem<Sprite>(
				AGameManager.FIRE_FACTORY, particleEmitter, 20, 30, 80
				); 
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GL10.GL_SRC_ALPHA, GL10.GL_ONE));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(2f));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
				GR.reso(-40), GR.reso(40), GR.reso(-40), GR.reso(40)));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0f, 1.8f, .2f, 0f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1.7f, 4, 0));

		_sprite.attachChild(particleSystem);		
	}
	
	/**
	 * Anything routed here is swallowed without adding to the capacity.
	 */
	@Override
	public void add(int typ, float p) { }

	/**
	 * Never reports full, so it keeps accepting groups.
	 */
	@Override
	public boolean isFull() {
		return false;
	}
	
	@Override
	public void destroy() {
		// Both particle systems are released only when _destroyed is not already set, then the
		// base class finishes the teardown.
		if (!_destroyed) {
			particleSystem.detachSelf();
			particleSystem.dispose();
			particleSystem2.detachSelf();
			particleSystem2.dispose();
			super.destroy();
		}
	}
}
