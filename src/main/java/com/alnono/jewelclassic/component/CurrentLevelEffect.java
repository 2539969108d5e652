/*
 * A decorative fire particle effect that keeps emitting, placed relative to a checkpoint through
 * setCheckpoint.
 */
package com.alnono.jewelclassic.component;

import android.opengl.GLES20;

import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.config.Checkpoint;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.sprite.Sprite;

public class CurrentLevelEffect extends Entity
{
	GameActivity _game;
	
	public CurrentLevelEffect(GameActivity game, final CurrentSetGfx gfxSet)
	{
		_game = game;
		
		// Particles spawn from one local point at (25, 25).
		org.andengine.entity.particle.emitter.PointParticleEmitter particleEmitter = 
		new org.andengine.entity.particle.emitter.PointParticleEmitter(25, 25);
		
		
		IEntityFactory<Sprite> fsFact = new IEntityFactory<Sprite>()
		{
			public Sprite create(float x, float y)
			{
				return new Sprite(x, y, gfxSet.getTR("fire"), _game.getVertexBufferObjectManager());
			}
		};
		
		
		
		// The system emits 10 particles per second, capped at 30 live particles. With a 2 second
		// lifetime, about 20 are alive at once.
		org.andengine.entity.particle.ParticleSystem<Sprite> particleSystem = 
		new org.andengine.entity.particle.ParticleSystem<Sprite>(fsFact, particleEmitter, 10f, 10f, 30);
		
		// Additive blending (GL_SRC_ALPHA, GL_ONE) makes overlapping particles brighten each
		// other.
		particleSystem.addParticleInitializer(
		new org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		
		particleSystem.addParticleInitializer(new org.andengine.entity.particle.modifier.ExpireParticleInitializer<Sprite>(2));

		// Over each particle's 2 seconds, alpha fades from 0.3 to 0 and scale shrinks from 4 to 2.
		particleSystem.addParticleModifier(new org.andengine.entity.particle.modifier.AlphaParticleModifier<Sprite>(0f, 2f, 0.3f, 0));
		particleSystem.addParticleModifier(new org.andengine.entity.particle.modifier.ScaleParticleModifier<Sprite>(0f, 2f, 4f, 2f));

		// Velocities are drawn from x -10..10 and y -50..0, scaled by GR.reso.
		particleSystem.addParticleInitializer(new org.andengine.entity.particle.initializer.VelocityParticleInitializer<Sprite>
		(GR.reso(-10), GR.reso(10), GR.reso(-50), GR.reso(0)));
		
		particleSystem.setZIndex(99);
		
		attachChild(particleSystem);
	}
	
	public void setCheckpoint(Checkpoint cp)
	{
		// The entity is placed 40 units left of and above the checkpoint's coordinates.
		setPosition(cp.x-40, cp.y-40);
	}
}
