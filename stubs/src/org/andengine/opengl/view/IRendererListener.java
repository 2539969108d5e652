// Stand-in for the engine's renderer listener, written from the game's calls; nothing is drawn.
package org.andengine.opengl.view;

/** With no GL surface there are no surface callbacks; the activity passes itself as this. */
public interface IRendererListener {
}
