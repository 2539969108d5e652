package com.alnono.jewelclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.IEntity;
import org.junit.Test;

/** J3: the map starts at the player's level; drags scroll it, it glides after release and stays within 0 and -4200. */
public class HomeMapTest extends GameTestBase {
	@Test
	public void dragScrollsGlidesAndClamps() {
		launchToHome();
		IEntity map = map();
		assertEquals(-4200f, map.getY(), 0.5f);
		assertEquals(103, activity.getEngine().getScene().getTouchAreas().size());

		drag(20, 200, 20, 500, 10);
		float released = map.getY();
		waitForRest(map);
		assertTrue(map.getY() > released);
		assertTrue(released > -4200f);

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
