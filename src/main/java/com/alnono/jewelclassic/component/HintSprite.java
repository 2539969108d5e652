/*
 * Shows a hint arrow between two pieces that share a row or column, bouncing it along the axis
 * that joins them. Each call to showBetween drops the earlier animation before it sets up a new
 * one, and hide stops the animation and hides the sprite.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.gameboard.GamePiece;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HintSprite extends Sprite {
	/**
	 * Starts hidden at z-index 100; it appears only once showBetween finds an aligned pair.
	 */
	public HintSprite(VertexBufferObjectManager vm, CurrentSetGfx gfxSet) {
		super(0, 0, gfxSet.getTR("hint"), vm);
		setVisible(false);
		setZIndex(100);
	}

	/**
	 * The running loop animation, or null when none is registered.
	 */
	private IEntityModifier _m;

	public void showBetween(GamePiece gp1, GamePiece gp2) {
		int x1 = gp1.getX();
		int y1 = gp1.getY();
		int x2 = gp2.getX();
		int y2 = gp2.getY();

		float px = 0;
		float py = 0;

		// Stops the old loop so two bounce animations never run together.
		if (_m != null) {
			unregisterEntityModifier(_m);
			_m = null;
		}

		// Same row: horizontal, placed at the lower column plus half a width. For columns 3 and 4
		// that is PIECE_WIDTH × 3.5.
		if (y1 == y2) {
			py = Config.PIECE_HEIGHT * y1;
			setRotation(0);
			if (x1 < x2) {
				px = Config.PIECE_WIDTH * x1 + Config.PIECE_WIDTH/2.0F;
			} else {
				px = Config.PIECE_WIDTH * x2 + Config.PIECE_WIDTH / 2.0F;
			}

			// Swings 10 pixels each way, 0.4 s per round trip, forever.
			_m = new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveXModifier(0.2f, px - 10, 10 + px),
						new MoveXModifier(0.2f, 10 + px, px - 10)
				)
			);
		}

		// Same column: the sprite is turned 90 degrees and bounces vertically. When both pieces
		// are the same, this branch runs last and wins.
		if (x1 == x2) {
			px = Config.PIECE_WIDTH * x1;
			setRotation(90);
			if (y1 < y2) {
				py = Config.PIECE_HEIGHT * y1 + Config.PIECE_HEIGHT/2.0F;
			} else {
				py = Config.PIECE_HEIGHT * y2 + Config.PIECE_HEIGHT/2.0F;
			}

			_m = new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveYModifier(0.2f, py - 10, 10 + py),
						new MoveYModifier(0.2f, 10 + py, py - 10)
				)
			);
		}

		setPosition(px, py);

		// When the pieces share neither row nor column, no animation is set and this call does not
		// make the sprite visible.
		if (_m != null) {
			registerEntityModifier(_m);
			setVisible(true);
		}
	}

	public void hide() {
		if (_m != null) {
			unregisterEntityModifier(_m);
			_m = null;
		}

		setVisible(false);
	}
}
