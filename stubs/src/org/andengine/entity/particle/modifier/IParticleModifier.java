// Stand-in for the engine's IParticleModifier, written from the game's calls; nothing is drawn.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.initializer.IParticleInitializer;

/** Never applied, since no particle is spawned. */
public interface IParticleModifier<T extends IEntity> extends IParticleInitializer<T> {
}
