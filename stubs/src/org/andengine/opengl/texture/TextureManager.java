// Stand-in for the engine's TextureManager, written from the game's calls; nothing is drawn.
package org.andengine.opengl.texture;

/** A plain holder: textures load nothing. */
public class TextureManager {
}
