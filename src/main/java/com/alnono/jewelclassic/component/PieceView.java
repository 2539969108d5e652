/*
 * Abstract scene entity for one board cell, carrying what every kind of piece shares. It holds the
 * swap move and the landing wobble, the falling state the game manager steps each frame, and the
 * link to the explosion piece that replaces it. Subclasses supply touch handling and destroy. A
 * swap calls move on both pieces and sets the shared JUST_MOVED flag, and each move reports its
 * end to an IMoveListener.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.SwapCandidate;
import com.alnono.jewelclassic.gameboard.GamePiece;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

/**
 * Base view of one board cell. A subclass creates _gp and links it back with setPieceView, and
 * handles the touches the game manager forwards to the piece under the finger.
 */
public abstract class PieceView extends Entity {

	/**
	 * Seconds a swap move takes.
	 */
	private static final float MOVE_DURATION = 0.2f;

	/**
	 * Set on both pieces when a swap starts and cleared by GemPieceView when a touch begins or
	 * ends. It is shared by all pieces, so once a drag has swapped, dragging on over any other
	 * piece cannot select or swap again until a new touch begins.
	 */
	protected static boolean JUST_MOVED = false;

	/**
	 * The model piece this view draws; null until the subclass creates it.
	 */
	protected GamePiece _gp;
	protected int _z;

	/**
	 * Falling state, read and written by the game manager's falling step. ypos is the row the
	 * piece has reached, -1 being the row above the board, and speed is in rows per frame. Both
	 * start at 0; markFalling and the spawn step set them before a piece falls.
	 */
	public float ypos = 0;
	public float speed = 0;

	/**
	 * The explosion piece that takes this cell once this piece is removed, or null.
	 */
	private PieceView _replacePiece;
	/**
	 * The wobble now running, kept so a new shake can unregister it before starting; otherwise two
	 * rotation sequences would fight over the same rotation.
	 */
	private IEntityModifier _shakeModifier;

	/**
	 * Called by the game manager only for the piece under the finger; each subclass decides what a
	 * touch selects or swaps.
	 */
	public abstract void onTouchBegan();

	public abstract void onTouchMoved();

	public abstract void onTouchEnded();

	/**
	 * Releases the view. Called after the remove animation, possibly more than once.
	 */
	public abstract void destroy();

	public GamePiece getGamePiece() {
		return _gp;
	}

	/**
	 * Writes the static flag, so a call on any piece affects every piece.
	 */
	public void setJustMoved(boolean f) {
		JUST_MOVED = f;
	}

	/**
	 * Shows the selection state of _gp. Pieces that cannot be selected draw nothing.
	 */
	public void updateSelect() {
	}

	/**
	 * Extra effect played when the piece is matched or swept by a bucket. None by default.
	 */
	public void runRemoveEffect(BoardView bv) {
	}

	/**
	 * True for special gems that report to the manager through ICallbackAgent when destroyed.
	 */
	public boolean isEgem() {
		return false;
	}

	public PieceView getReplacePiece() {
		return _replacePiece;
	}

	public void setReplacePiece(PieceView pv) {
		_replacePiece = pv;
	}

	/**
	 * A short wobble about the piece centre, used when a piece lands. It only rotates, so it does
	 * not disturb the position the board keeps, and it ends at rotation 0. A new shake replaces a
	 * running one.
	 */
	public void shake() {
		// Without this, a second landing during a wobble would leave the old sequence running and
		// the piece might not end at rotation 0.
		if (_shakeModifier != null)
			unregisterEntityModifier(_shakeModifier);

		// Rotation is about the cell centre rather than the entity origin, so the piece wobbles in
		// place instead of swinging about its corner.
		setRotationCenter(Config.PIECE_WIDTH / 2f, Config.PIECE_HEIGHT / 2f);
		_shakeModifier = new SequenceEntityModifier(
				new RotationModifier(0.05f, 0, 12),
				new RotationModifier(0.1f, 12, -10),
				new RotationModifier(0.1f, -10, 6),
				new RotationModifier(0.05f, 6, 0)
			);
		registerEntityModifier(_shakeModifier);
	}

	/**
	 * Moves the view from where it is to (x, y). When the move ends, listener.onMoveFinish is
	 * called once; the SwapCandidate passed is null, as the listeners built by BoardView.swap keep
	 * their own.
	 */
	public void move(float x, float y, final IMoveListener listener) {
		// The start point is read when the move is registered, so a piece already moving starts
		// from wherever it is at that moment. Another MoveModifier may still be running, as
		// nothing unregisters earlier moves.
		registerEntityModifier(new MoveModifier(MOVE_DURATION, getX(), x, getY(), y) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				// A null listener is allowed for a move nobody waits on.
				if (listener != null)
					listener.onMoveFinish(null);
			}
		});
	}

	/**
	 * Implemented by the swap code so it learns when each of the two moves has ended.
	 */
	public interface IMoveListener {
		void onMoveFinish(SwapCandidate sc);
	}
}
