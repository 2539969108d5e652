// Stand-in for the engine's ParticleSystem, written from the game's calls; nothing is drawn.
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;

/** An entity that spawns nothing: its emitter, rates, initializers and modifiers are ignored. */
public class ParticleSystem<T extends IEntity> extends Entity {
	public ParticleSystem(IEntityFactory<T> pEntityFactory, IParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum) {
		super(0, 0);
	}

	public void addParticleInitializer(IParticleInitializer<T> pParticleInitializer) {
	}

	public void addParticleModifier(IParticleModifier<T> pParticleModifier) {
	}
}
