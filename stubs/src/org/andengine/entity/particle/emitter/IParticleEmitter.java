// Stand-in for the engine's IParticleEmitter, written from the game's calls; nothing is drawn.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
