// Stand-in for the engine's CircleOutlineParticleEmitter, written from the game's calls; nothing is drawn.
package org.andengine.entity.particle.emitter;

public class CircleOutlineParticleEmitter extends CircleParticleEmitter {
	public CircleOutlineParticleEmitter(float pCenterX, float pCenterY, float pRadius) {
		super(pCenterX, pCenterY, pRadius);
	}
}
