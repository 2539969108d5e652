// Stand-in for the engine's TextureOptions, written from the game's calls; nothing is drawn.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
	/**
	 * Both constants carry no settings here; in the engine DEFAULT filters nearest and BILINEAR
	 * linear.
	 */
	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
