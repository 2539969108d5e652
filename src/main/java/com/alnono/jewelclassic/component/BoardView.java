/*
 * Draws the game board and keeps its GameBoard model in step with the piece views shown on it.
 * createNewBoard lays out buckets, fixed pieces and a checkerboard of background cells from a
 * level config, and registers each piece in the model at its grid cell. Later calls move pieces
 * through statuses: attachPiece and stopFalling set S_ONBOARD, markRemove animates the view away
 * as S_REMOVING, markFalling lifts a piece out of the grid as S_FALLING, and remove drops it as
 * S_OFFBOARD. The bucket list feeds the closest-bucket searches, where type -1 marks a blackhole
 * that accepts any gem.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.SwapCandidate;
import com.alnono.jewelclassic.config.LevelConfig;
import com.alnono.jewelclassic.config.PieceConfig;
import com.alnono.jewelclassic.gameboard.GameBoard;
import com.alnono.jewelclassic.gameboard.GamePiece;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class BoardView extends Entity {

	private GameBoard _gb;

	private IGameManager _gm;
	/**
	 * Buckets still in play, blackholes included; removeBucket shrinks it, which changes what the
	 * searches and hasBucket see.
	 */
	private ArrayList<BucketPieceView> _buckets;
	private ArrayList<Sprite> _borders;
	private ArrayList<Entity> _sprites;
	CurrentSetGfx _gfxSet;

	public BoardView(IGameManager gm, CurrentSetGfx gfxSet) {
		_gm = gm;
		_gb = new GameBoard();
		_gm.setBoardView(this);
		_buckets = new ArrayList<BucketPieceView>();
		_borders = new ArrayList<Sprite>();
		_gfxSet = gfxSet;
		
		_sprites = new ArrayList<Entity>();
	}

	public void createNewBoard(GemFactory gf, LevelConfig lc) {

		gf.setPreset(lc);
		for (PieceConfig pc:lc.pieces) {
			PieceView pv = null;
			boolean fix = false;
			int x=pc.x, y=pc.y;

			// pieces outside the 7x9 board are ignored
			if (x >= Config.BOARD_WIDTH || y >= Config.BOARD_HEIGHT) {
				continue;
			}
			
			switch(pc.pieceTyp) {
			case PieceConfig.TYP_BUCKET:
				// bucket
				int capa = pc.bucketCapa;
				// A bucket type of -1 gets the blackhole view. The cast when adding to _buckets
				// works for both branches because the blackhole view extends BucketPieceView.
				if (pc.bucketTyp == -1) {
					pv = new BucketBlackholePieceview(_gm, capa, pc.bucketTyp, _gfxSet);
				} else {
					pv = new BucketPieceView(_gm, capa, pc.bucketTyp, _gfxSet);						
				}
				pv.setScaleCenter(GR.reso(32), GR.reso(32));
				pv.setScale(.0f);
				// Buckets start at scale 0, wait 1 second, then pop to full size over 1 second
				// with an elastic ease.
				pv.registerEntityModifier(new SequenceEntityModifier(
						new DelayModifier(1),
						new ScaleModifier(1, 0f, 1f, EaseElasticOut.getInstance())
						));
				_buckets.add((BucketPieceView) pv);
				break;
			case PieceConfig.TYP_FIXED:
				// fixed piece
				pv =  new FixedPieceView(_gm, _gfxSet);
				break;					
			default:
				break;
			}
			if (pv != null) {
				_gb.setGamePiece(pv._gp, x, y);
				pv.setZIndex(2);
				attachPiece(pv);
			}
			// fix is never set here, so every config entry inside the board gets a background
			// cell, whether or not it produced a piece view.
			if (!fix) {
				Rectangle s = new Rectangle(x*Config.PIECE_WIDTH + 1, y*Config.PIECE_HEIGHT + 1, Config.PIECE_WIDTH - 1, Config.PIECE_HEIGHT -1,
						_gm.getGameActivity().getVertexBufferObjectManager());
				// Alternating alpha by the parity of x+y gives a checkerboard: (0,0) gets 0.5,
				// (1,0) gets 0.3 and (1,1) gets 0.5 again.
				if ( (x + y)%2 == 0) {
					s.setAlpha(.5f);
				} else {
					s.setAlpha(.3f);
				}
				s.setColor(.0f, .0f, .0f);
				s.setZIndex(0);
				_sprites.add(s);
				attachChild(s);
			}
		}
		
		// Cells have z 0 and pieces z 2, so sorting draws the cells underneath regardless of
		// attach order.
		sortChildren();		
		_gm.check();
	}

	public GameBoard getGameBoard() {
		return _gb;
	}

	public PieceView findClosestBucket(GamePiece gp) {
		if (_buckets.size() == 0)
			return null;

		PieceView closestPV = null;
		// Distances are in grid cells, so 1000 works as an upper bound. If no bucket passes the
		// type filter, null is returned.
		double min = 1000;
		int typ  = gp.getTyp();
		for (BucketPieceView b:_buckets) {
			// skip buckets of another type; a blackhole (-1) takes any type
			int btyp = b.getTyp();
			if (btyp != -1 && btyp != typ)
				continue;
			
			double d1 = Math.pow(b.getGamePiece().getX() - gp.getX(), 2);
			double d2 = Math.pow(b.getGamePiece().getY() - gp.getY(), 2);
			double d = Math.sqrt(d1 + d2);
			// prefer a matching bucket over a blackhole
			if (btyp == -1)
				d += 1;
			if (d < min) {
				min = d;
				closestPV = b;
			}
		}
		return closestPV;
	}
	
	public PieceView findClosestBucket(List<GamePiece> group) {
		if (_buckets.size() == 0)
			return null;

		PieceView closestPV = null;
		double min = 1000;
		// The group's type comes from its first piece, so the group must be non-empty whenever any
		// bucket exists, or get(0) throws.
		int typ  = group.get(0).getTyp();
		for (BucketPieceView b:_buckets) {
			// skip buckets of another type; a blackhole (-1) takes any type
			int btyp = b.getTyp();
			if (btyp != -1 && btyp != typ)
				continue;
			float sum = 0;
			for (GamePiece gp : group) {
				double d1 = Math.pow(b.getGamePiece().getX() - gp.getX(), 2);
				double d2 = Math.pow(b.getGamePiece().getY() - gp.getY(), 2);
				double d = Math.sqrt(d1 + d2);
				sum += d;
			}
			// Ranks buckets by the mean distance to every piece in the group: distances 1, 2 and 3
			// give 2.
			double mean =  sum/group.size();
			// prefer a matching bucket over a blackhole
			if (btyp == -1)
				mean += 1;
			
			if (mean < min) {
				min = mean;
				closestPV = b;
			}
		}
		return closestPV;
	}
	
	/**
	 * Counts only real buckets, so a board that has just blackholes reports false.
	 */
	public boolean hasBucket() {
		if (_buckets != null) {
			int c = 0;
			for(BucketPieceView b:_buckets) {
				if (b.getTyp() != -1)
					c++;
			}
			return c>0;
		}
		return false;
	}

	public void attachPiece(PieceView pv) {
		float x = pv.getGamePiece().getX();
		float y = pv.getGamePiece().getY();
		
		// Fixed pieces are shifted 2.5 pixels up and left of the cell origin. Cell (2,3) lands at
		// (2*PIECE_WIDTH - 2.5, 3*PIECE_HEIGHT - 2.5).
		if (pv.getGamePiece().isFixed())
			pv.setPosition(Config.PIECE_WIDTH * x - 2.5f, Config.PIECE_HEIGHT * y - 2.5f);
		else
			pv.setPosition(Config.PIECE_WIDTH * x, Config.PIECE_HEIGHT * y);
		
		pv.getGamePiece().status = GamePiece.S_ONBOARD;
		attachChild(pv);		
	}
	
	/**
	 * Clears only the model and status. The view stays attached, so detaching it is left to the
	 * caller.
	 */
	public void remove(GamePiece gp) {
		_gb.removeGamePiece(gp);
		gp.status = GamePiece.S_OFFBOARD;
		gp.delayFrame = 0;
	}

	public void markRemove(final GamePiece gp) {
		// requestRemove gates the animation, so a piece already asked to be removed is not
		// animated twice.
		if (gp.requestRemove()) {
			final PieceView pv = gp.getPieceView();
			pv.registerEntityModifier(new ParallelEntityModifier(
					new ScaleModifier(0.1f, 1, 1.3f),
					new AlphaModifier(0.1f, 0.7f, .0f)
				){
					
				@Override
				protected void onModifierFinished(IEntity pItem) {
							_gm.getGameActivity().getEngine().runOnUpdateThread(new Runnable() {
									@Override
									public void run() {
										// Reads the view from the piece at finish time rather than
										// using pv, and defers the detach to the update thread.
										BoardView.this.detachChild(gp.getPieceView());
										gp.getPieceView().destroy();
									}
								}
								);			
				}
			});
			// The quick pop lasts 0.1 seconds and holds the piece 8 frames. The delayed shrink
			// below holds it 60 frames.
			gp.delayFrame = 8;
			gp.status = GamePiece.S_REMOVING;
		}	
	}
	
	public void markRemove(final GamePiece gp, boolean isAddToScore, float delay) {	
		if (gp.requestRemove()) {
			gp.setIsAddToScore(isAddToScore);
			final PieceView pv = gp.getPieceView();
			pv.registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(delay),
					new ScaleModifier(0.05f, 1, 0)
				){

				@Override
				protected void onModifierFinished(IEntity pItem) {
					_gm.getGameActivity().getEngine().runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							BoardView.this.detachChild(gp.getPieceView());
							gp.getPieceView().destroy();
						}
					}
				);
				
				
			}
				
			}
			);	
			gp.delayFrame = 60;
			gp.status = GamePiece.S_REMOVING;
		}
	}
	
	public void markRemove(GamePiece gp, PieceView replace) {
		markRemove(gp);
		gp.getPieceView().setReplacePiece(replace);
	}
		
	public void markFalling(GamePiece gp) {
		_gb.removeGamePiece(gp);
		PieceView pv = gp.getPieceView();
		// Falling starts from the current grid row with zero speed, after the piece has been taken
		// out of the grid.
		pv.ypos = gp.getY();
		pv.speed = 0;
		gp.delayFrame = 0;
		gp.status = GamePiece.S_FALLING;
	}
	
	public void stopFalling(PieceView pv) {
		float x = pv.getGamePiece().getX();
		float y = pv.getGamePiece().getY();
		// Snaps to the exact cell origin without the fixed-piece offset used by attachPiece.
		pv.setPosition(Config.PIECE_WIDTH * x, Config.PIECE_HEIGHT * y);
		pv.getGamePiece().status = GamePiece.S_ONBOARD;
	}

	public PieceView getPieceView(int x, int y) {
		GamePiece gp = _gb.getGamePiece(x, y);
		if (gp == null)
			return null;
		
		return gp.getPieceView();
	}
		
	public void showHint() {
	}

	public void swap(final SwapCandidate sc, final PieceView.IMoveListener listener) {
		final PieceView pv1 = sc.getPv1();
		final PieceView pv2 = sc.getPv2();
		// A swap is refused unless both pieces are resting on the board, e.g. not while either is
		// falling or being removed.
		if (pv1.getGamePiece().status != GamePiece.S_ONBOARD
				|| pv2.getGamePiece().status != GamePiece.S_ONBOARD)
			return;
		pv1.getGamePiece().setMovable(false);
		pv2.getGamePiece().setMovable(false);

		pv1.setJustMoved(true);
		pv2.setJustMoved(true);
		// The model is swapped first, so the coordinates read below are already the destination
		// cells.
		_gb.swap(pv1.getGamePiece(), pv2.getGamePiece());
		
		// fires once both pieces have finished moving
		PieceView.IMoveListener l2 = new PieceView.IMoveListener() {
			// Both moves share this listener and it counts their finishes. Only the second finish
			// acts; with no listener, movability is restored here, otherwise the caller's listener
			// must do it.
			int count = 0;
			@Override
			public synchronized void onMoveFinish(SwapCandidate l) {
				count++;
				if (count == 2) {
					if (listener == null) {
						pv1.getGamePiece().setMovable(true);
						pv2.getGamePiece().setMovable(true);
					} else {
						listener.onMoveFinish(sc);
					}
				}
			}
		};
		float nx = pv1.getGamePiece().getX() * Config.PIECE_WIDTH;
		float ny = pv1.getGamePiece().getY() * Config.PIECE_HEIGHT;
		pv1.move(nx, ny, l2);

		nx = pv2.getGamePiece().getX() * Config.PIECE_WIDTH;
		ny = pv2.getGamePiece().getY() * Config.PIECE_HEIGHT;
		pv2.move(nx, ny, l2);
	}

	public void removeBucket(BucketPieceView bucket) {
		_buckets.remove(bucket);
	}

	public ArrayList<BucketPieceView> getRemainedBuckets() {
		ArrayList<BucketPieceView> ret = new ArrayList<BucketPieceView>();
		// Returns a new list without blackholes, so callers can change it without affecting
		// _buckets.
		for (BucketPieceView b : _buckets) {
			if (b.getTyp() != -1)
				ret.add(b);
		}
		return ret;
	}

	public void syncPieceView() { }
	
	public void destroy() {
		// Background cells are disposed immediately on the calling thread, while the border
		// sprites below are deferred to the update thread.
		for (Entity r:_sprites) {
			r.detachSelf();
			r.dispose();
		}
		_sprites.clear();
		for (final Sprite s:_borders) {
			_gm.getGameActivity().getEngine().runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					s.detachSelf();
					s.dispose();
				}

				});
		}
		_borders.clear();
	}
}
