// Stand-in for the engine's QuadraticBezierCurveMoveModifier, written from the game's calls; nothing is drawn.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves along the quadratic Bezier curve from (x1, y1) through control point (x2, y2) to (x3, y3). */
public class QuadraticBezierCurveMoveModifier extends DurationEntityModifier {
	private final float mX1, mY1, mX2, mY2, mX3, mY3;

	public QuadraticBezierCurveMoveModifier(float pDuration, float pX1, float pY1, float pX2, float pY2, float pX3, float pY3) {
		super(pDuration, null);
		mX1 = pX1;
		mY1 = pY1;
		mX2 = pX2;
		mY2 = pY2;
		mX3 = pX3;
		mY3 = pY3;
	}

	@Override
	protected void onSetValues(IEntity pItem, float pPercentage) {
		final float t = pPercentage, u = 1 - t;
		pItem.setPosition(u * u * mX1 + 2 * u * t * mX2 + t * t * mX3, u * u * mY1 + 2 * u * t * mY2 + t * t * mY3);
	}
}
