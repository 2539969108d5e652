// Stand-in for the engine's IParticleInitializer, written from the game's calls; nothing is drawn.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/** Never applied, since no particle is spawned. */
public interface IParticleInitializer<T extends IEntity> {
}
