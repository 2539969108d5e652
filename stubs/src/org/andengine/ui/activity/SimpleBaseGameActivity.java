// Stand-in for the engine's SimpleBaseGameActivity, written from the game's calls; nothing is drawn.
package org.andengine.ui.activity;

import org.andengine.entity.scene.Scene;

/** onCreateResources and onCreateScene without callbacks, called once when the game is created. */
public abstract class SimpleBaseGameActivity extends BaseGameActivity {
	@Override
	protected abstract void onCreateResources();

	@Override
	protected abstract Scene onCreateScene();
}
