/*
 * Builds the home screen's scrollable level map as one entity that the home screen moves up and
 * down. The constructor stacks the background tiles, adds a touchable sprite and level label for
 * each checkpoint, puts the current-level effect between them, and sorts the children by z-index
 * once. Taps go through a mark-then-click protocol: a down marks one checkpoint, and an up
 * schedules a click on the update thread. That click fires only if the mark survives until then,
 * so the home screen can cancel it.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.CheckpointManager;
import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.config.Checkpoint;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;
import com.alnono.jewelclassic.gfx.HomeScreenGfx;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The home screen's map: five background tiles stacked from bkg0 at y 0 down to bkg4, so the map
 * spans y 0 to 5000, with one sprite and level number per checkpoint. The home screen scrolls it
 * by moving it up to -4200.
 */
public class VerticalMapEntity extends Entity {

	/**
	 * Height of one background tile.
	 */
	private static final float TILE_HEIGHT = 1000;

	/**
	 * Draw order inside the map after sortChildren: tiles lowest, then the effect, the checkpoint
	 * sprites, and the level numbers on top.
	 */
	private static final int Z_TILE = 0;
	private static final int Z_EFFECT = 5;
	private static final int Z_CHECKPOINT = 10;
	private static final int Z_LABEL = 20;

	public interface MapListener {
		void onCheckpointClicked(Checkpoint cp);
	}

	private GameActivity _baseGame;
	private Scene _scene;
	private CurrentSetGfx _gfxSet;
	private CheckpointManager _cpm;
	private MapListener _listener;
	private CurrentLevelEffect _effect;

	/**
	 * Needs the activity's checkpoint manager to be loaded already, as every checkpoint and the
	 * current one are read here.
	 */
	public VerticalMapEntity(GameActivity game, Scene scene, CurrentSetGfx gfxSet) {
		_baseGame = game;
		_scene = scene;
		_gfxSet = gfxSet;
		_cpm = game.getCheckpointManager();

		String[] tiles = new String[] { HomeScreenGfx.BKG0, HomeScreenGfx.BKG1,
				HomeScreenGfx.BKG2, HomeScreenGfx.BKG3, HomeScreenGfx.BKG4 };
		for (int i = 0; i < tiles.length; i++) {
			// Tile i is placed at y = i * 1000. For example, bkg2 covers y 2000 to 3000 and bkg4
			// covers 4000 to 5000.
			Sprite tile = new Sprite(0, i * TILE_HEIGHT, _gfxSet.getTR(tiles[i]),
					_baseGame.getVertexBufferObjectManager());
			tile.setZIndex(Z_TILE);
			attachChild(tile);
		}

		// Fetched once and compared by identity in _addCheckpoint, so exactly the instance the
		// manager returns gets the current-checkpoint texture.
		Checkpoint at = _cpm.getAtCheckpoint();
		for (int i = 0; i < _cpm.getNumCheckpoint(); i++) {
			_addCheckpoint(_cpm.getCheckpoint(i), at);
		}

		// The effect marks the current checkpoint; it sits between the tiles and the sprites.
		_effect = new CurrentLevelEffect(_baseGame, _gfxSet);
		_effect.setCheckpoint(at);
		_effect.setZIndex(Z_EFFECT);
		attachChild(_effect);

		// Sorted once here. Children attached later, such as the home screen's clouds, are drawn
		// above everything of the map.
		sortChildren();
	}

	public void setListener(MapListener listener) {
		_listener = listener;
	}

	/**
	 * The current checkpoint shows "atcheckpoint", a won one "crown" and the others "checkpoint".
	 * The level number is written at the checkpoint's label position (px, py).
	 */
	private void _addCheckpoint(final Checkpoint cp, Checkpoint at) {
		ITextureRegion tr;
		// The current checkpoint wins over won, so a won level that is also current shows
		// "atcheckpoint".
		if (cp == at)
			tr = _gfxSet.getTR(HomeScreenGfx.AT_CHECKPOINT);
		else if (cp.isWon())
			tr = _gfxSet.getTR(HomeScreenGfx.CROWN);
		else
			tr = _gfxSet.getTR(HomeScreenGfx.CHECKPOINT);

		// Placed in map coordinates, so the sprite scrolls with the map and its screen position is
		// cp.y plus the map's y.
		Sprite s = new Sprite(cp.x, cp.y, tr, _baseGame.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				_onCheckpointTouched(cp, pSceneTouchEvent);
				// Never consumed, so the scene's scroll detector sees every touch.
				return false;
			}
		};
		s.setZIndex(Z_CHECKPOINT);
		attachChild(s);
		// The touch area is registered on the scene, not the map, and it stays registered as long
		// as the scene does.
		_scene.registerTouchArea(s);

		String label = String.valueOf(cp.level);
		// The Text is sized for exactly this label's characters, so it cannot later show a longer
		// number.
		Text t = new Text(cp.px(), cp.py(), GR.i().mLevelCountFont, label, label.length(),
				_baseGame.getVertexBufferObjectManager());
		t.setZIndex(Z_LABEL);
		attachChild(t);
	}

	/**
	 * A down marks the checkpoint, and only it. An up on a marked checkpoint asks for the click on
	 * the next update, so that the home screen, which sees the same up after this, can still
	 * cancel it with resetMark when the up stops a glide.
	 */
	private void _onCheckpointTouched(final Checkpoint cp, TouchEvent ev) {
		if (ev.isActionDown()) {
			// Clears every other mark first, so only the checkpoint touched last can be clicked.
			_cpm.resetMark();
			cp.marked = true;
		} else if (ev.isActionUp()) {
			if (cp.marked) {
				// The click is deferred rather than run here; the home screen handles the same up
				// after this method returns.
				_baseGame.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						_click(cp);
					}
				});
			}
		}
	}

	private void _click(Checkpoint cp) {
		// A mark cleared since the up cancels the click.
		if (!cp.marked)
			return;
		// The mark is cleared before the listener runs, so a repeated up cannot click the same
		// checkpoint twice.
		_cpm.resetMark();
		if (_listener != null)
			_listener.onCheckpointClicked(cp);
	}
}
