// Stand-in for the engine's DelayModifier, written from the game's calls; nothing is drawn.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Changes nothing; finishes after its duration. */
public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(float pDuration) {
		super(pDuration, null);
	}

	@Override
	protected void onSetValues(IEntity pItem, float pPercentage) {
	}
}
