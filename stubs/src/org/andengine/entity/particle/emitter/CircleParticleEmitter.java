// Stand-in for the engine's CircleParticleEmitter, written from the game's calls; nothing is drawn.
package org.andengine.entity.particle.emitter;

public class CircleParticleEmitter implements IParticleEmitter {
	/**
	 * The centre and radius are dropped here; in the engine they set where new particles appear.
	 */
	public CircleParticleEmitter(float pCenterX, float pCenterY, float pRadius) {
	}
}
