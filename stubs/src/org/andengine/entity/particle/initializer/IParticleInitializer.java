// Stand-in for the engine's IParticleInitializer, written from the game's calls; nothing is drawn.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/** Kept by the particle system; never applied, since no particle is spawned. */
public interface IParticleInitializer<T extends IEntity> {
}
