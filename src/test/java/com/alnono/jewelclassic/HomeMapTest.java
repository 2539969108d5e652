/*
 * Drags the home map through the real surface view and checks where it starts, that it glides on
 * after release, that a touch stops the glide, and that it clamps at both ends.
 */
package com.alnono.jewelclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.andengine.entity.IEntity;
import org.junit.Test;

/** J3: the map starts at the player's level; drags scroll it, it glides after release until a touch stops it, and stays within 0 and -4200. */
public class HomeMapTest extends GameTestBase {
	@Test
	public void dragScrollsGlidesAndClamps() {
		launchToHome();
		IEntity map = map();
		// A player at level 1 starts with the map scrolled fully up, to -4200.
		assertEquals(-4200f, map.getY(), 0.5f);
		assertEquals(103, activity.getEngine().getScene().getTouchAreas().size());

		// Dragging the finger downward moves the map down, so its y rises.
		drag(20, 200, 20, 500, 10);
		float gliding = map.getY();
		waitFor(() -> map.getY() != gliding, 20000);
		// A fresh down during the glide stops it where it is; the up afterward must not move it
		// again.
		touch(MotionEvent.ACTION_DOWN, 20, 400);
		advance(0.05f);
		float stopped = map.getY();
		touch(MotionEvent.ACTION_UP, 20, 400);
		waitForRest(map);
		assertEquals("a touch stops the glide", stopped, map.getY(), 0f);

		drag(20, 200, 20, 500, 10);
		float released = map.getY();
		waitForRest(map);
		// After the release the map keeps moving the same way before it comes to rest.
		assertTrue(map.getY() > released);
		assertTrue(released > -4200f);

		// Up to 40 long downward drags, each waited out, until the map reaches its top limit, 0.
		for (int i = 0; i < 40 && map.getY() < 0; i++) {
			drag(20, 150, 20, 750, 10);
			waitForRest(map);
		}
		assertEquals(0f, map.getY(), 0f);
		for (int i = 0; i < 40 && map.getY() > -4200f; i++) {
			drag(20, 750, 20, 150, 10);
			waitForRest(map);
		}
		assertEquals(-4200f, map.getY(), 0f);
	}
}
