/*
 * Model for one board piece: its type, board position, lifecycle status and a set of independent
 * behaviour flags, plus an optional hook that runs whenever removal is requested. The constructor
 * sets only the type and an off-board status. Everything else is set afterwards by callers such as
 * GameBoard.setGamePiece, which writes x and y.
 */
package com.alnono.jewelclassic.gameboard;

import com.alnono.jewelclassic.component.PieceView;

public class GamePiece {
	/**
	 * Special kinds use negative type codes; GameBoard's debug output pads non-negative types with
	 * a leading space so the columns line up.
	 */
	public final static int TYP_EMPTY     		    = -1;
	public final static int TYP_FIXED               = -2;
	public final static int TYP_BUCKET              = -3;
	public final static int TYP_VERT_EXPL           = -4;
	public final static int TYP_T_EXPL	            = -5;	
	public final static int TYP_LEAF                = -6;
	
	/**
	 * Lifecycle values held in the public status field, which callers set directly.
	 */
	public final static int S_OFFBOARD = 0;
	public final static int S_ONBOARD  = 1;
	public final static int S_FALLING  = 2;
	public final static int S_REMOVING = 3;
	public final static int S_MOVING   = 4;	
	
	protected int _typ;
	private PieceView _pv;
	public  int status;
	
	private boolean _selected;
	private boolean _empty;
	private boolean _fixed;	
	private boolean _movable;
	private boolean _bucket;
	private boolean _explosion;	
	private boolean _explodable;	
	/**
	 * Removal is allowed by default until setAllowRemove(false) is called.
	 */
	private boolean _canRemove=true;	
	private boolean _leaf;	
	public int delayFrame;
	
	private IRemoveListener _removeListener;
	
	/**
	 * Pieces count toward the score unless setIsAddToScore(false) is called.
	 */
	protected boolean isAddToScore=true;

	protected int _x;

	protected int _y;
	protected int aF,aG,aH;
	protected GamePiece aParent;
	
	//Constructors
	public GamePiece(int typ) {
		_typ=typ;
		status = S_OFFBOARD;
	}

	public int getTyp() {  return _typ; }

	public int getX() { return _x; }

	public void setX(int x) { _x = x; }

	public int getY() { return _y; }

	public void setY(int y) { _y = y; }
	
	public boolean isSelected() { return _selected; }

	public void setSelected(boolean selected) { _selected= selected; }

	public boolean isExplosion() { return _explosion; }
	
	public boolean isExplodable() { return _explodable; }

	public void setExplosion(boolean ex) { _explosion = ex; }
	
	public void setExplodable(boolean ex) { _explodable = ex; }	

	public boolean isMovable() { return _movable;	}

	public void setMovable(boolean movable) { _movable=movable; }
	
	public boolean isFixed() { return _fixed; }

	public void setFixed(boolean fixed) { _fixed=fixed; }

	public boolean isBucket() { return _bucket; }

	public void setBucket(boolean bucket) { _bucket=bucket; }
	
	public void setLeaf(boolean f) { _leaf=f; }
	public boolean isLeaf() { return _leaf; }
	
	public PieceView getPieceView() { return _pv; }

	public void setPieceView(PieceView pv) { _pv = pv; }

	public boolean isEmpty() { return _empty; }

	public void setEmpty(boolean empty) { _empty = empty; }

	public void cleanUp() { }
	
	public boolean isAddToScore() { return isAddToScore; }
	
	public void setIsAddToScore(boolean f){ isAddToScore=f; }
	
	public String toString() { return "(" + _x + "," + _y + "," + _typ + ")"; }
	
	public void setAllowRemove(boolean f){ _canRemove=f; }
	
	/**
	 * The listener is notified on every request, even when removal is refused; the return value is
	 * only the _canRemove flag.
	 */
	public boolean requestRemove() { 
		if(_removeListener!=null) { _removeListener.onRemoveRequest(); }
		return _canRemove; 
	}
	
	public void setRemoveListener(IRemoveListener l){ _removeListener=l; }
	
	public static interface IRemoveListener {
		void onRemoveRequest();
	}
}
