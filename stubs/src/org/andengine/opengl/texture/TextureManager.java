// Stand-in for the engine's TextureManager, written from the game's calls; nothing is drawn.
package org.andengine.opengl.texture;

/** A plain holder: textures only record their own loading. */
public class TextureManager {
}
