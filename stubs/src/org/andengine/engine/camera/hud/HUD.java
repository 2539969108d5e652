// Stand-in for the engine's HUD, written from the game's calls; nothing is drawn.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** A scene over the camera's scene: the engine updates it after the scene and offers it touches first. */
public class HUD extends Scene {
}
