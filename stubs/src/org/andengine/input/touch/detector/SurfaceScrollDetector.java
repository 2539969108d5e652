// Stand-in for the engine's SurfaceScrollDetector, written from the game's calls; nothing is drawn.
package org.andengine.input.touch.detector;

/** The same as ScrollDetector here: distances are in the TouchEvent's (scene) coordinates. */
public class SurfaceScrollDetector extends ScrollDetector {
	/**
	 * The engine's version measures on the raw MotionEvent, in surface pixels.
	 */
	public SurfaceScrollDetector(IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}
}
