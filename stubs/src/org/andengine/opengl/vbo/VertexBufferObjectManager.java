// Stand-in for the engine's VertexBufferObjectManager, written from the game's calls; nothing is drawn.
package org.andengine.opengl.vbo;

/** A plain holder: there are no vertex buffers. */
public class VertexBufferObjectManager {
}
