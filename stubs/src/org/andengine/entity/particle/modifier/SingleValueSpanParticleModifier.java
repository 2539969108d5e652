// Stand-in for the engine's span particle modifiers, written from the game's calls; nothing is drawn.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/** From fromValue at fromTime to toValue at toTime of a particle's life; never applied. */
public abstract class SingleValueSpanParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	protected SingleValueSpanParticleModifier(float pFromTime, float pToTime, float pFromValue, float pToValue) {
	}
}
