// Stand-in for the engine's ITexture, written from the game's calls; nothing is drawn.
package org.andengine.opengl.texture;

public interface ITexture {
}
