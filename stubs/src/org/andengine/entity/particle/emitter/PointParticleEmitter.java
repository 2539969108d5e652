// Stand-in for the engine's PointParticleEmitter, written from the game's calls; nothing is drawn.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter implements IParticleEmitter {
	public PointParticleEmitter(float pCenterX, float pCenterY) {
	}

	/**
	 * Empty here; in the engine it moves the point that new particles start from.
	 */
	public void setCenter(float pCenterX, float pCenterY) {
	}
}
