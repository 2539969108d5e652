/*
 * Runs the shared loop of a match-three jewel game on an AndEngine scene. Touch input selects and
 * swaps pieces, matches and bombs remove them, and a per-update step spawns gems, settles falling
 * ones and drives the hint, timer and end-of-game flow. Each onUpdate first counts down pieces
 * marked for removal and lets the pieces above them fall, then spawns gems at the top, then moves
 * falling pieces, calling check() when any land. check() flood-fills same-type groups, hands
 * groups of three or more to the pattern matcher and scores them, with a chain counter raising
 * points for quick successive matches. Filled buckets clear matching gems and add time, and the
 * game is won once no bucket remains.
 */
package com.alnono.jewelclassic;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.Toast;

import com.alnono.jewelclassic.arcadescreen.IGameEventListener;
import com.alnono.jewelclassic.component.BlockFlashEntity;
import com.alnono.jewelclassic.component.BoardView;
import com.alnono.jewelclassic.component.BucketPieceView;
import com.alnono.jewelclassic.component.ExplosionPieceView;
import com.alnono.jewelclassic.component.FloaterEntity;
import com.alnono.jewelclassic.component.GR;
import com.alnono.jewelclassic.component.GemFactory;
import com.alnono.jewelclassic.component.GlitterPool;
import com.alnono.jewelclassic.component.HintSprite;
import com.alnono.jewelclassic.component.LightningEntity;
import com.alnono.jewelclassic.component.NumericCounter;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.component.PointGainEntityPool;
import com.alnono.jewelclassic.component.TimeBar2;
import com.alnono.jewelclassic.gameboard.GameBoard;
import com.alnono.jewelclassic.gameboard.GamePiece;
import com.alnono.jewelclassic.gameboard.MatchResult;
import com.alnono.jewelclassic.gameboard.PatternMatcher;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;
import com.alnono.jewelclassic.sound.SoundResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public abstract class AGameManager implements IGameManager, IUpdateHandler,
		IGameEventListener, PieceView.IMoveListener {

	/**
	 * Game states. pauseGame parks the current one in _savedState and switches to GAME_WAIT, and
	 * resumeGame restores it; GAME_WON and GAME_TIME_EXPIRED count as ended.
	 */
	protected static final int GAME_WAIT = 0;
	protected static final int GAME_RUN = 1;
	protected static final int GAME_TIME_EXPIRED = 2;
	protected static final int GAME_WON = 3;

	/**
	 * Pieces currently in flight, one list per column index. _moveFallingPieces advances them and
	 * takes each out of its list once it lands.
	 */
	protected SparseArray<ArrayList<GamePiece>> _fallingPieces;
	protected GameActivity _baseGame;
	protected Scene _scene;
	protected int _maxGem;
	protected GameBoard _gb;
	protected BoardView _bv;
	protected CurrentSetGfx _gfxSet;
	protected IGameScreen _gs;
	protected PatternMatcher _pm;
	protected TimeBar2 _timeBar;

	/**
	 * Per-column counters: updates since the last gem spawned there, and pieces counted as
	 * settled. _addNewGems spawns only while settled plus falling stays below BOARD_HEIGHT.
	 */
	protected int[] _timeSinceAddInColumn;
	protected int[] _numPiecesInColumn;
	protected int _gameState;
	protected int _savedState;
	protected boolean _started;

	protected NumericCounter _scoreCounter;
	protected PointGainEntityPool _pointGainEntityPool;
	protected Vibrator _vibrator;

	protected int _score;
	protected int _endScreenDelay;
	protected int _clearExplosionDelay;
	/**
	 * Divisor for bucket clears: each gem of the bucket's type is removed unless
	 * nextInt(bucketKillLimit) returns 0. With 5, about four in five go; a value of 1 or less
	 * removes every one.
	 */
	protected int bucketKillLimit = 5;

	/**
	 * Zero means no hint is pending. It is set to 1 when a move is found, then incremented each
	 * update until it reaches SHOW_HINT_DELAY, when the hint between mgp1 and mgp2 is shown.
	 */
	protected int _hintDelay;
	/**
	 * Pair found by the last successful move search and pointed at by the hint; both are set to
	 * null at the start of every search.
	 */
	protected GamePiece mgp1, mgp2;

	/**
	 * Passed to the gem factory on every spawn and changed through setEgem.
	 */
	protected boolean egem = false;
	private Random _rand = new Random();
	protected ArrayList<BucketPieceView> buckets;
	/**
	 * Seconds accumulated since the last time bar update and the last score counter update.
	 */
	protected float _dt, _st;
	protected GemFactory gemFactory;
	protected HintSprite hintSprite;

	/**
	 * The time bar receives the full time and 15.0 here, and the state stays GAME_WAIT until
	 * startGame.
	 */
	protected AGameManager(GameActivity game, Scene scene, IGameScreen gs,
			int maxGem, int fulltime, CurrentSetGfx gfx) {
		_baseGame = game;
		_started = false;
		_maxGem = maxGem;
		_gs = gs;
		_gfxSet = gfx;

		_vibrator = (Vibrator) _baseGame
				.getSystemService(Context.VIBRATOR_SERVICE);

		_scene = scene;
		_timeBar = new TimeBar2(_baseGame, this, _gfxSet);
		_timeBar.setFulltime(fulltime, 15.0);

		_pointGainEntityPool = new PointGainEntityPool(game, scene);

		_gameState = GAME_WAIT;
		_savedState = _gameState;
		_endScreenDelay = 0;
		_clearExplosionDelay = 0;

		_scoreCounter = new NumericCounter(game);

		buckets = new ArrayList<BucketPieceView>();
		// GLITTER_FACTORY and FIRE_FACTORY are static, so each construction replaces them.
		// Particle systems built afterwards use this manager's graphics set and vertex buffer
		// manager.
		GLITTER_FACTORY = new IEntityFactory<Sprite>() {
			@Override
			public Sprite create(float pX, float pY) {
				return new Sprite(pX, pY,
						_gfxSet.getTR("glitter"),
						_baseGame.getVertexBufferObjectManager());
			}

		};

		FIRE_FACTORY = new IEntityFactory<Sprite>() {
			@Override
			public Sprite create(float pX, float pY) {
				return new Sprite(pX, pY,
						_gfxSet.getTR("fire"),
						_baseGame.getVertexBufferObjectManager());
			}

		};

		gemFactory = new GemFactory();
		hintSprite = new HintSprite(_baseGame.getVertexBufferObjectManager(),
				_gfxSet);
	}

	@Override
	public void startGame() {
		_scene.registerUpdateHandler(this);
		_started = true;
		_gameState = GAME_RUN;
		_savedState = GAME_RUN;

		_dt = 0;
		_st = 0;

		_score = 0;
		_timeBar.reset();
	}

	@Override
	public void addScore(GamePiece gp, int bonus) {
		if (gp.isAddToScore()) {
			_score = _scoreCounter.setScore(_score, Config.BASE_SCORE + earnSeq * 50, bonus);
		}
	}

	@Override
	public TimeBar2 getTimeBar() {
		return _timeBar;
	}

	@Override
	public NumericCounter getNumericCounter() {
		return _scoreCounter;
	}

	@Override
	public PointGainEntityPool getPointGainEntityPool() {
		return _pointGainEntityPool;
	}

	@Override
	public void setBoardView(BoardView bv) {
		_bv = bv;
		_gb = bv.getGameBoard();
		_bv.attachChild(hintSprite);
	}

	@Override
	public GamePiece getGamePiece(int x, int y) {
		return (x < 0 || x >= Config.BOARD_WIDTH || y < 0 || y >= Config.BOARD_HEIGHT) ? null : _gb.getGamePiece(
				x, y);
	}

	@Override
	public GameActivity getGameActivity() {
		return this._baseGame;
	}

	@Override
	public boolean isGamePausedOrEnded() {
		return (this._gameState == GAME_WAIT || this._gameState == GAME_WON || this._gameState == GAME_TIME_EXPIRED);
	}

	@Override
	public void onExplosionTouched(final ExplosionPieceView ev) {
		int bf = ev.getBonusFactor();
		this.clearSelectedPieces();
		this.updateSelectedPieces();
		int[][] radius = ev.getExplosionRadius();
		int x = ev.getGamePiece().getX();
		int y = ev.getGamePiece().getY();

		ArrayList<GamePiece> group = new ArrayList<GamePiece>();
		for (int[] p : radius) {
			int px = p[0] + x;
			int py = p[1] + y;
			if (px < 0 || px >= Config.BOARD_WIDTH || py < 0 || py >= Config.BOARD_HEIGHT)
				continue;
			GamePiece gp = _gb.getGamePiece(px, py);
			if (gp != null && gp.status == GamePiece.S_ONBOARD
					&& gp.isExplodable()) {
				_bv.markRemove(gp);
				group.add(gp);
			}
		}
		_bv.markRemove(ev.getGamePiece());
		this._handleWonSeq();

		// A factor above 1 is shown as a floating label such as "3X" at the bomb's position.
		if (bf > 1) {
			FloaterEntity fe = new FloaterEntity(this._baseGame, this._scene);
			fe.setLabel(bf + "X");
			fe.exec(ev.getX(), ev.getY());
		}

		for (GamePiece gp : group) {
			PieceView bucket = _bv.findClosestBucket(gp);
			this.addScore(gp, bf);
			if (bucket != null) {
				GlitterPool.run(this, gp, (BucketPieceView) bucket, _bv);
			}
			BlockFlashEntity flash = new BlockFlashEntity(this._baseGame, _bv,
					gp.getPieceView(), this._scene, this._gfxSet);
			flash.setZIndex(100);
			flash.exec();
		}
		BlockFlashEntity flash = new BlockFlashEntity(this._baseGame, _bv, ev,
				this._scene, this._gfxSet);
		flash.setZIndex(100);
		flash.exec();

		SoundResource.i().play(SoundResource.SOUND_SMALL_EXPLR);
		// The vibration is queued on the update thread and lasts 30 ms; the bucket blast below
		// uses 100 ms.
		if (this._baseGame.getDbHandler().isVibrationEnable())
			this._baseGame.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					_vibrator.vibrate(30);
				}
			});
		_earnTs = System.currentTimeMillis();
	}

	@Override
	public boolean select(GamePiece gp) {
		return _gb.select(gp);
	}

	@Override
	public void swap() {
		GamePiece s1 = _bv.getGameBoard().getSelect1();
		GamePiece s2 = _bv.getGameBoard().getSelect2();
		if (s2 != null) {
			_bv.swap(new SwapCandidate(s1.getPieceView(), s2.getPieceView()),
					this);
			SoundResource.i().play(SoundResource.SOUND_PIECE_MOVE);
			_gb.clearSelectedPieces();
		}
	}

	public void clearSelectedPieces() {
		_gb.clearSelectedPieces();
	}

	public void updateSelectedPieces() {
		// Refreshes the highlight of every view on the board; used after the selection changes.
		for (int x = 0; x < Config.BOARD_WIDTH; x++) {
			for (int y = 0; y < Config.BOARD_HEIGHT; y++) {
				PieceView pv = _bv.getPieceView(x, y);
				if (pv != null) {
					pv.updateSelect();
				}
			}
		}
	}

	/**
	 * Time of the last scoring event and the chain length built from it. _handleWonSeq raises
	 * earnSeq when events come within SEQ_DELAY_ALLOW of each other.
	 */
	private long _earnTs = 0;
	protected int earnSeq = 0;

	@Override
	public int getWonSeq() {
		return this.earnSeq;
	}

	@Override
	public boolean check() {
		boolean found = false;
		boolean earned = false;
		boolean[][] checked = new boolean[Config.BOARD_WIDTH][Config.BOARD_HEIGHT];

		ArrayList<ArrayList<GamePiece>> groups = new ArrayList<ArrayList<GamePiece>>();
		for (int y = 0; y < Config.BOARD_HEIGHT; y++) {
			for (int x = 0; x < Config.BOARD_WIDTH; x++) {
				GamePiece gp = _gb.getGamePiece(x, y);
				if (gp != null) {
					gp.getPieceView().updateSelect();
					if ((gp.status == GamePiece.S_ONBOARD)
							&& !checked[x][y]) {
						ArrayList<GamePiece> group = new ArrayList<GamePiece>();
						_doCheck(x, y, x, y, gp.getTyp(), checked, group);
						if (group.size() >= 3)
							groups.add(group);
					}
				}
			}
		}

		for (ArrayList<GamePiece> group : groups) {
			MatchResult mr = _pm.match(group);
			// For a match, every returned piece is marked for removal and scored. The piece at the
			// anchor cell is instead replaced by the pattern's explosion piece when the pattern
			// provides one, and all pieces of the group send glitter to the one bucket closest to
			// the whole group.
			if (mr.getResult() == MatchResult.MATCH) {
				int[] anchor = mr.getAnchor();
				PieceView replace = mr.getMatchPattern().getExplosionPieceView(
						this);
				List<GamePiece> group2 = mr.getGamePieces();
				PieceView bucket = null;
				if (group2.size() > 0) {
					bucket = _bv.findClosestBucket(group2);
				}
				// Each matched group counts as its own chain event, so two groups in one check can
				// raise earnSeq twice.
				if (group2.size() > 0)
					this._handleWonSeq();
				boolean t = false;

				for (GamePiece gp : group2) {
					t = true;
					if (replace == null)
						_bv.markRemove(gp);
					else if (gp.getX() == anchor[0] && gp.getY() == anchor[1])
						_bv.markRemove(gp, replace);
					else
						_bv.markRemove(gp);

					this.addScore(gp, 1);
					gp.getPieceView().runRemoveEffect(_bv);
					if (bucket != null) {
						GlitterPool.run(this, gp, (BucketPieceView) bucket, _bv);
					}

				}
				if (t)
					earned = true;
			}
		}
		if (earned) {
			// The match sound is chosen by the chain length reached after all groups have been
			// handled.
			SoundResource.i().playCorrect(this.earnSeq);
			found = true;
		}

		return found;
	}

	private void _handleWonSeq() {
		// Compares the current time with the previous event. Within SEQ_DELAY_ALLOW the chain
		// grows by one and the screen is told; a longer gap resets it to 0 and cancels it on
		// screen. With an allowance of 1000 ms, events 300 ms apart give 1, and a following 1700
		// ms gap gives 0.
		long prevTs = this._earnTs;
		this._earnTs = System.currentTimeMillis();

		if (this._earnTs - prevTs < Config.SEQ_DELAY_ALLOW) {
			// At 6, a quick event neither raises the count nor notifies the screen, but the
			// timestamp above is still refreshed.
			if (this.earnSeq < 6) {
				this.earnSeq++;
				this._gs.onSeqTriggered(this.earnSeq);
			}
		} else {
			this.earnSeq = 0;
			this._gs.onSeqCanceled();
		}
	}

	@Override
	public void removeColumnEmptyPiece(GamePiece gp) {
		int x = gp.getX();

		for (int y = gp.getY() + 1; y < Config.BOARD_HEIGHT; y++) {
			GamePiece gp2 = _gb.getGamePiece(x, y);
			if (gp2.isLeaf())
				break;
			if (gp2.isEmpty())
				_bv.markRemove(gp2);
		}
	}

	private void _doCheck(int ax, int ay, int x, int y, int typ,
			boolean[][] checked, ArrayList<GamePiece> group) {
		if (x < 0 || x >= Config.BOARD_WIDTH || y < 0 || y >= Config.BOARD_HEIGHT || checked[x][y])
			return;

		GamePiece gp = _gb.getGamePiece(x, y);
		if (gp != null && !gp.isFixed() && !gp.isBucket() && !gp.isEmpty()
				&& gp.status == GamePiece.S_ONBOARD
				&& gp.getTyp() == typ) {
			checked[x][y] = true;
			group.add(gp);
			_doCheck(ax, ay, x, y - 1, typ, checked, group);
			_doCheck(ax, ay, x + 1, y, typ, checked, group);
			_doCheck(ax, ay, x, y + 1, typ, checked, group);
			_doCheck(ax, ay, x - 1, y, typ, checked, group);
		}
	}

	@Override
	public void onBucketFull(int typ, BucketPieceView bucket) {
		this.onBucketFull(typ, bucket, 1, -1);
	}

	protected void onBucketFull(int typ, BucketPieceView bucket, int div,
			int timeAddLimit) {
		this._runBucketWonEffect(bucket.getGamePiece());

		_bv.removeBucket(bucket);
		_bv.markRemove(bucket.getGamePiece());

		if (bucket.getTyp() != 6) {
			for (int x = 0; x < Config.BOARD_WIDTH; x++) {
				for (int y = 0; y < Config.BOARD_HEIGHT; y++) {
					GamePiece gp = _gb.getGamePiece(x, y);
					if (gp != null && !gp.isFixed() && !gp.isExplosion()
							&& gp.status == GamePiece.S_ONBOARD) {
						if (gp.getPieceView().isEgem()) {
							ICallbackAgent agent = (ICallbackAgent) gp
									.getPieceView();
							if (agent.getId() == ICallbackAgent.GEM_PANIC)
								continue;
						}

						Random r = new Random();
						if (gp.getTyp() == typ
								&& (this.bucketKillLimit <= 1 || r
										.nextInt(this.bucketKillLimit) != 0)) {
							gp.getPieceView().runRemoveEffect(_bv);
							_bv.markRemove(gp);
							LightningEntity lightning = new LightningEntity(
									this._baseGame, _bv, gp.getPieceView()
											.getX(), gp.getPieceView().getY(),
									bucket.getX(), bucket.getY());
							_bv.sortChildren();
							lightning.exec();

						}

					}

				}
			}
		}
		// Removing the last bucket wins the game. Otherwise capacity divided by div becomes bonus
		// seconds: capacity 12 with div 2 gives 6, cut to 5 when timeAddLimit is 5. A result under
		// 1 adds nothing, and a non-positive timeAddLimit means no cap.
		if (!_bv.hasBucket()) {
			this._gameState = GAME_WON;
			this._gs.onGameEndNotify(this._gameState == GAME_WON);
		} else {
			int c = (int) (bucket.getCapacity() / div);
			if (c >= 1) {
				if (timeAddLimit > 0 && c > timeAddLimit)
					c = timeAddLimit;
				_timeBar.addTime(c);

				FloaterEntity fe = new FloaterEntity(this._baseGame,
						this._scene);
				fe.setLabel("+" + c + " sec.");
				fe.exec(GR.reso(220, -20), GR.reso(660));
			}
		}

		float bx = _bv.getX();
		float by = _bv.getY();

		// On high resolution the board shakes through six 0.09 s moves, each ending within -5 to
		// +4 pixels of its rest position; the last move ends exactly at bx, by.
		if (GR.SCR_RES == Config.HI_RES) {
			Random r = new Random();
			_bv.registerEntityModifier(new SequenceEntityModifier(
					new MoveModifier(0.09f, bx, bx + r.nextInt(10) - 5, by, by
							+ r.nextInt(10) - 5), new MoveModifier(0.09f, bx
							+ r.nextInt(10) - 5, bx + r.nextInt(10) - 5, by
							+ r.nextInt(10) - 5, by + r.nextInt(10) - 5),
					new MoveModifier(0.09f, bx + r.nextInt(10) - 5, bx
							+ r.nextInt(10) - 5, by + r.nextInt(10) - 5, by
							+ r.nextInt(10) - 5), new MoveModifier(0.09f, bx
							+ r.nextInt(10) - 5, bx + r.nextInt(10) - 5, by
							+ r.nextInt(10) - 5, by + r.nextInt(10) - 5),
					new MoveModifier(0.09f, bx + r.nextInt(10) - 5, bx
							+ r.nextInt(10) - 5, by + r.nextInt(10) - 5, by
							+ r.nextInt(10) - 5), new MoveModifier(0.09f, bx
							+ r.nextInt(10) - 5, bx, by + r.nextInt(10) - 5, by)));
		}

		SoundResource.i().play(SoundResource.SOUND_BIG_EXPLR);
		if (this._baseGame.getDbHandler().isVibrationEnable())
			this._baseGame.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					_vibrator.vibrate(100);
				}
			});
	}

	@Override
	public void onTouchBegan(float x, float y) {
		PieceView pv = _getPieceViewTouched(x, y);
		if (pv != null)
			pv.onTouchBegan();
	}

	@Override
	public void onTouchMoved(float x, float y) {
		PieceView pv = _getPieceViewTouched(x, y);
		if (pv != null && pv.getGamePiece().status == GamePiece.S_ONBOARD) {
			pv.onTouchMoved();
		}
	}

	@Override
	public void onTouchEnded(float x, float y) {
		PieceView pv = _getPieceViewTouched(x, y);
		if (pv != null)
			pv.onTouchEnded();
		else {
			this.clearSelectedPieces();
			this.updateSelectedPieces();
		}
	}

	@Override
	public int getScore() {
		return _score;
	}

	@Override
	public ArrayList<BucketPieceView> getBuckets() {
		return this.buckets;
	}

	@Override
	public void runGameEndEffect() {
		_bv.setRotationCenter(Config.SCREEN_WIDTH / 2.0f, Config.PIECE_HEIGHT
				* Config.BOARD_HEIGHT / 2.0f);

		_bv.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new RotationModifier(0.2f, -2.0f,
						2.0f), new RotationModifier(0.2f, 2.0f, -2.0f))));

	}

	public void reset() {
	}

	public void onGameWon() {
	}

	public void onTimeExpired() {
		// Reports a loss, since the state just set is not GAME_WON. onUpdate then pauses the time
		// bar and waits for the board to settle before ending.
		this._gameState = GAME_TIME_EXPIRED;
		this._gs.onGameEndNotify(this._gameState == GAME_WON);
	}

	@Override
	public final void pauseGame() {
		this._savedState = this._gameState;
		this._gameState = GAME_WAIT;
		_scene.unregisterUpdateHandler(this);
	}

	@Override
	public final void resumeGame() {
		this._gameState = this._savedState;
		_scene.registerUpdateHandler(this);
	}

	@Override
	public final boolean isGameEnded() {
		return (_gameState == GAME_WON || _gameState == GAME_TIME_EXPIRED);
	}

	@Override
	public void destroy() {
		this._pointGainEntityPool.destroy();
		this._timeBar.destroy();
		this._scoreCounter.destroy();
	}

	private boolean _pieceSwapable(GamePiece gp) {
		// A piece takes part in the move search only when it is present, movable and on the board;
		// _getGPTypProxied reads any other cell as type -1.
		return ((gp != null) && (gp.isMovable()) && (gp.status == GamePiece.S_ONBOARD));
	}

	private boolean _findPossibleMove() {
		// Picks one of four scan orders at random, so the reported pair can vary between searches
		// when several moves exist, and stores the first swappable pair found in mgp1 and mgp2. A
		// null cell ends the scan with true but no pair stored; the hint step in onUpdate then
		// restarts _hintDelay from 0.
		mgp1 = mgp2 = null;
		boolean result = true;

		int choice = this._rand.nextInt(4);
		if (choice == 0) {
			for (int x = 0; x < Config.BOARD_WIDTH; x++) {
				for (int y = 0; y < Config.BOARD_HEIGHT; y++) {
					GamePiece gp1 = this._gb.getGamePiece(x, y);
					if (gp1 == null)
						return result;
					if (_pieceSwapable(gp1)) {
						GamePiece gp2 = this._moveTest(gp1);
						if (gp2 != null) {
							mgp1 = gp1;
							mgp2 = gp2;
							return true;
						}
					}
				}
			}
		}
		if (choice == 1) {
			// This order runs columns 6 down to 0 and rows 8 down to 0.
			for (int x = 6; x >= 0; x--) {
				for (int y = 8; y >= 0; y--) {
					GamePiece gp1 = this._gb.getGamePiece(x, y);
					if (gp1 == null)
						return result;
					if (_pieceSwapable(gp1)) {
						GamePiece gp2 = this._moveTest(gp1);
						if (gp2 != null) {
							mgp1 = gp1;
							mgp2 = gp2;
							return true;
						}
					}
				}
			}
		}
		if (choice == 2) {
			for (int y = 0; y < Config.BOARD_HEIGHT; y++) {
				for (int x = 0; x < Config.BOARD_WIDTH; x++) {
					GamePiece gp1 = this._gb.getGamePiece(x, y);
					if (gp1 == null)
						return result;
					if (_pieceSwapable(gp1)) {
						GamePiece gp2 = this._moveTest(gp1);
						if (gp2 != null) {
							mgp1 = gp1;
							mgp2 = gp2;
							return true;
						}
					}
				}
			}
		}
		if (choice == 3) {
			for (int y = 8; y >= 0; y--) {
				for (int x = 6; x >= 0; x--) {
					GamePiece gp1 = this._gb.getGamePiece(x, y);
					if (gp1 == null)
						return result;
					if (_pieceSwapable(gp1)) {
						GamePiece gp2 = this._moveTest(gp1);
						if (gp2 != null) {
							mgp1 = gp1;
							mgp2 = gp2;
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private GamePiece _moveTest(GamePiece gp1) {
		// Only the neighbours below and to the right are tried, so each adjacent pair is tested
		// from its upper or left member. A swap counts when either piece would form a line of
		// three in its new cell.
		int x1 = gp1.getX();
		int y1 = gp1.getY();

		GamePiece gamePiece;

		if (y1 + 1 < Config.BOARD_HEIGHT) {
			gamePiece = this._gb.getGamePiece(x1, y1 + 1);
			if (_pieceSwapable(gamePiece)) {
				int x2 = gamePiece.getX();
				int y2 = gamePiece.getY();
				if ((this._swapTest(x1, y1, gamePiece.getTyp(), x2, y2,
						gp1.getTyp()))
						|| (this._swapTest(x2, y2, gp1.getTyp(), x1, y1,
								gamePiece.getTyp()))) {
					return gamePiece;
				}

			}

		}

		if (x1 + 1 < Config.BOARD_WIDTH) {
			gamePiece = this._gb.getGamePiece(x1 + 1, y1);
			if (_pieceSwapable(gamePiece)) {
				int x2 = gamePiece.getX();
				int y2 = gamePiece.getY();
				if ((this._swapTest(x1, y1, gamePiece.getTyp(), x2, y2,
						gp1.getTyp()))
						|| (this._swapTest(x2, y2, gp1.getTyp(), x1, y1,
								gamePiece.getTyp()))) {
					return gamePiece;
				}

			}

		}

		return null;
	}

	private int _getGPTypProxied(int x, int y, int x1, int y1, int typ1,
			int x0, int y0, int typ0) {
		if (x == x1 && y == y1)
			return typ1;

		if (x == x0 && y == y0)
			return typ0;
		GamePiece gp = this._gb.getGamePiece(x, y);
		return _pieceSwapable(gp) ? gp.getTyp() : -1;
	}

	private boolean _swapTest(int x1, int y1, int typ1, int x0, int y0, int typ0) {
		// Tests whether type typ1 placed at (x1, y1) would complete three in a line, with two
		// cells above, below, left or right, or one on each side horizontally or vertically. For
		// example, typ1 at (3, 5) with the same type at (3, 3) and (3, 4) succeeds on the first
		// test. Each test first checks that its cells lie on the board.
		if ((y1 - 2 >= 0)) {
			int t1 = this._getGPTypProxied(x1, y1 - 1, x1, y1, typ1, x0, y0,
					typ0);
			int t2 = this._getGPTypProxied(x1, y1 - 2, x1, y1, typ1, x0, y0,
					typ0);

			if ((typ1 == t1) && (typ1 == t2))
				return true;
		}
		if ((y1 + 2 < Config.BOARD_HEIGHT)) {
			int t1 = this._getGPTypProxied(x1, y1 + 1, x1, y1, typ1, x0, y0,
					typ0);
			int t2 = this._getGPTypProxied(x1, y1 + 2, x1, y1, typ1, x0, y0,
					typ0);
			if ((typ1 == t1) && (typ1 == t2))
				return true;
		}
		if ((x1 - 2 >= 0)) {
			int t1 = this._getGPTypProxied(x1 - 1, y1, x1, y1, typ1, x0, y0,
					typ0);
			int t2 = this._getGPTypProxied(x1 - 2, y1, x1, y1, typ1, x0, y0,
					typ0);

			if ((typ1 == t1) && (typ1 == t2))
				return true;
		}
		if ((x1 + 2 < Config.BOARD_WIDTH)) {
			int t1 = this._getGPTypProxied(x1 + 1, y1, x1, y1, typ1, x0, y0,
					typ0);
			int t2 = this._getGPTypProxied(x1 + 2, y1, x1, y1, typ1, x0, y0,
					typ0);
			if ((typ1 == t1) && (typ1 == t2))
				return true;
		}
		if ((x1 - 1 >= 0) && (x1 + 1 < Config.BOARD_WIDTH)) {
			int t1 = this._getGPTypProxied(x1 - 1, y1, x1, y1, typ1, x0, y0,
					typ0);
			int t2 = this._getGPTypProxied(x1 + 1, y1, x1, y1, typ1, x0, y0,
					typ0);
			if ((typ1 == t1) && (typ1 == t2))
				return true;
		}
		if ((y1 - 1 >= 0) && (y1 + 1 < Config.BOARD_HEIGHT)) {
			int t1 = this._getGPTypProxied(x1, y1 - 1, x1, y1, typ1, x0, y0,
					typ0);
			int t2 = this._getGPTypProxied(x1, y1 + 1, x1, y1, typ1, x0, y0,
					typ0);
			if ((typ1 == t1) && (typ1 == t2))
				return true;
		}
		return false;
	}

	protected ArrayList<ExplosionPieceView> getBombs() {
		// Collects the view of every explosion piece on the board, casting each to
		// ExplosionPieceView.
		ArrayList<ExplosionPieceView> ret = new ArrayList<ExplosionPieceView>();
		for (int x = 0; x < Config.BOARD_WIDTH; x++) {
			for (int y = 0; y < Config.BOARD_HEIGHT; y++) {
				GamePiece gp = this._gb.getGamePiece(x, y);
				if (gp != null && gp.status == GamePiece.S_ONBOARD
						&& gp.isExplosion()) {
					ret.add((ExplosionPieceView) gp.getPieceView());
				}
			}
		}
		return ret;
	}

	protected void _addNewGems() {
		// A column spawns at most one gem every 8 updates, and only while settled and falling
		// pieces together stay under BOARD_HEIGHT. After a spawn the counter is set to 0, then
		// raised to 1 at the end of the same update, so it reaches 8 again eight updates later.
		// Each new gem starts one row above the board at ypos -1 and joins the column's falling
		// list.
		for (int x = 0; x < Config.BOARD_WIDTH; x++) {
			int numPieces = _numPiecesInColumn[x];

			if (_fallingPieces.get(x).size() + numPieces < Config.BOARD_HEIGHT) {
				if (this._timeSinceAddInColumn[x] >= 8) {
					PieceView pv = gemFactory.create(x, this, this._maxGem,
							this._bv.getRemainedBuckets(), this.egem,
							this._gfxSet);
					pv.setPosition(x * Config.PIECE_WIDTH, -1 * Config.PIECE_HEIGHT);
					pv.ypos = -1;
					_fallingPieces.get(x).add(pv.getGamePiece());
					_bv.attachChild(pv);
					this._timeSinceAddInColumn[x] = 0;

				}
			}
			this._timeSinceAddInColumn[x]++;
		}
		_bv.sortChildren();
	}

	private int _findStopMark(int col) {
		// Scans the column from the bottom (row 8) upward and returns the row just above the
		// unbroken stack resting on the bottom. Rows 8 to 5 filled and row 4 empty give 4. An
		// empty bottom row gives BOARD_HEIGHT - 1. A full column gives -1, which
		// _moveFallingPieces treats as no place to land.
		int ret = Config.BOARD_HEIGHT;
		boolean nullFound = false;
		for (int y = 8; y >= 0; y--) {
			GamePiece gp = this._gb.getGamePiece(col, y);
			if (gp != null) {
				if (!nullFound)
					ret = y;
			} else
				nullFound = true;
		}
		ret--;
		return ret;
	}

	protected boolean _moveFallingPieces() {
		// Each update a falling piece gains 0.06 rows of speed, loses 1% to damping, then moves by
		// that speed: from speed 0 the first step is 0.0594 rows. The landing row is recomputed
		// for every piece, so pieces that land earlier in the pass raise it for those behind.
		// Landed pieces are gathered in done and removed after the loop, since removing during the
		// for-each would throw ConcurrentModificationException. Returns whether any piece is still
		// in flight.
		int falling = 0;
		boolean tocheck = false;

		for (int x = 0; x < Config.BOARD_WIDTH; x++) {
			ArrayList<GamePiece> column = _fallingPieces.get(x);
			falling += column.size();
			ArrayList<GamePiece> done = new ArrayList<GamePiece>();
			for (GamePiece gp : column) {
				PieceView pv = gp.getPieceView();
				pv.speed += .06;
				pv.speed *= .99;
				pv.ypos += pv.speed;
				int stopMark = _findStopMark(x);
				if (stopMark >= 0 && pv.ypos >= stopMark) {
					done.add(gp);
					_gb.setGamePiece(gp, x, stopMark);
					_bv.stopFalling(pv);
					// Pieces of type 6 shake when they land.
					if (gp.getTyp() == 6)
						gp.getPieceView().shake();
					falling--;
					_numPiecesInColumn[x]++;
					tocheck = true;
					SoundResource.i().play(SoundResource.SOUND_PIECE_DROP);
				} else
					pv.setPosition(x * Config.PIECE_WIDTH, pv.ypos
							* Config.PIECE_HEIGHT);
			}
			for (GamePiece gp : done)
				column.remove(gp);
		}
		// A single check per update covers all pieces that landed during it.
		if (tocheck)
			check();

		return (falling != 0);
	}

	protected boolean _markFallingPieces() {
		// Counts down delayFrame on every piece waiting for removal, and returns true while any
		// countdown ran. When a countdown reaches 0 the piece leaves the board, and any
		// replacement piece scales in from 0 to full size over 0.2 s in the same cell. Every
		// movable, non-explosion piece above it then starts falling, or is removed at once if it
		// was itself waiting.
		boolean ret = false;
		for (int x = 0; x < Config.BOARD_WIDTH; x++) {
			for (int y = 0; y < Config.BOARD_HEIGHT; y++) {
				GamePiece gp = this._gb.getGamePiece(x, y);
				if (gp != null && gp.delayFrame > 0) {
					ret = true;
					gp.delayFrame--;

					if (gp.delayFrame == 0) {
						_bv.remove(gp);
						_numPiecesInColumn[x]--;
						PieceView replace = gp.getPieceView().getReplacePiece();
						if (replace != null) {
							replace.setScaleCenter(Config.PIECE_WIDTH / 2f,
									Config.PIECE_HEIGHT / 2f);
							replace.registerEntityModifier(new ScaleModifier(
									.2f, 0, 1));
							this._gb.setGamePiece(replace.getGamePiece(),
									gp.getX(), gp.getY());
							_bv.attachPiece(replace);
							_numPiecesInColumn[x]++;

						}

						// Pieces above move from the settled count to the falling list; fixed
						// pieces and explosions keep their cells.
						for (int ya = y - 1; ya >= 0; ya--) {
							GamePiece gpa = this._gb.getGamePiece(x, ya);
							if (gpa != null && gpa.isMovable()
									&& !gpa.isExplosion()) {
								if (gpa.delayFrame > 0) {
									_bv.remove(gpa);
									_numPiecesInColumn[x]--;
								} else {
									this._numPiecesInColumn[x]--;
									this._bv.markFalling(gpa);
									this._fallingPieces.get(x).add(gpa);
								}
							}
						}
					}
				}
			}
		}
		return ret;
	}

	@Override
	public void onUpdate(float dt) {
		if (_started) {
			boolean marked = this._markFallingPieces();
			this._addNewGems();
			boolean falling = this._moveFallingPieces();
			if (falling || marked) {
				this._hintDelay = 0;
				this.hintSprite.hide();
			}
			// After the game ends, the timer is paused and the end screen waits until the board
			// settles; movement resets the end delay. On a win, 30 updates pass, then one
			// remaining bomb is set off per update, and the end is reported 60 settled updates
			// after none remain. A loss is reported after 120 settled updates.
			if (_gameState == GAME_WON || _gameState == GAME_TIME_EXPIRED) {
				_timeBar.pause();

				if (falling || marked) {
					_endScreenDelay = 0;
				} else {
					boolean won = false;
					if (_gameState == GAME_WON)
						won = true;

					if (won) {
						_clearExplosionDelay++;
						if (_clearExplosionDelay >= 30) {
							boolean found = false;
							for (int x = 0; x < Config.BOARD_WIDTH && !found; x++) {
								for (int y = 0; y < Config.BOARD_HEIGHT; y++) {
									GamePiece gp = this._gb.getGamePiece(x, y);
									if (gp != null
											&& gp.status == GamePiece.S_ONBOARD
											&& gp.isExplosion()) {
										this.onExplosionTouched((ExplosionPieceView) gp
												.getPieceView());
										found = true;
										break;

									}
								}

							}

							if (!found && !marked) {
								_endScreenDelay++;
								if (_endScreenDelay == 60) {
									_scene.unregisterUpdateHandler(this);
									_gs.onGameEnd(true);
								}
							}
						}
					} else {
						_endScreenDelay++;
						if (_endScreenDelay == 120) {
							_scene.unregisterUpdateHandler(this);
							_gs.onGameEnd(false);
						}
					}
				}
			} else {
				// Once a search has failed, the search repeats each update. A success clears the
				// count, and more than 3 failures refill the board and show a toast. This block
				// and the hint search below can each add a failure in the same update.
				if (this._noMoveChance > 0) {
					boolean hasMove = this._findPossibleMove();
					if (hasMove)
						this._noMoveChance = 0;
					else {
						this._noMoveChance++;
						if (this._noMoveChance > 3) {
							this._noMoveChance = 0;
							this._resetBoard();
							this._baseGame.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast toast = Toast
											.makeText(
													_baseGame
															.getApplicationContext(),
													"No more move",
													Toast.LENGTH_LONG);
									toast.setGravity(Gravity.CENTER_HORIZONTAL
											| Gravity.CENTER_VERTICAL, 0,
											(int) (-1 * (Config.SCREEN_HEIGHT / 4.0f)));
									toast.show();
								}
							});
						}
					}
				}
				// With the board at rest and no hint pending, a found move starts the hint
				// countdown. If the stored pair is missing when the countdown reaches
				// SHOW_HINT_DELAY, it restarts from 0.
				if (!falling && !marked && this._hintDelay == 0) {
					boolean hasMove = this._findPossibleMove();
					if (hasMove) {
						this._hintDelay = 1;
						this._noMoveChance = 0;
					} else
						this._noMoveChance++;
				}
				if (this._hintDelay > 0)
					this._hintDelay++;

				if (this._hintDelay == Config.SHOW_HINT_DELAY) {
					if (this.mgp1 != null
							&& this.mgp2 != null)
						this.hintSprite.showBetween(this.mgp1,
								this.mgp2);
					else
						this._hintDelay = 0;
				}
			}
			// The time bar and score counter run on their own clocks: the time bar receives the
			// accumulated seconds once they reach 0.25, and the counter ticks once 0.04 s have
			// passed.
			_dt += dt;
			_st += dt;

			if (_dt >= .25) {
				_timeBar.update(_dt);
				_dt = 0f;
			}

			if (_st >= .04) {
				_scoreCounter.update();
				_st = 0f;
			}

		}
	}

	/**
	 * Consecutive failed move searches; see the no-move handling in onUpdate.
	 */
	private int _noMoveChance = 0;

	private void _resetBoard() {
		// Marks every movable on-board gem for removal, except explosions and type 6. Delays grow
		// by 0.04 s per piece in scan order, so the third piece waits 0.08 s.
		float delay = 0;
		for (int x = 0; x < Config.BOARD_WIDTH; x++) {
			for (int y = 0; y < Config.BOARD_HEIGHT; y++) {
				GamePiece gp = this._gb.getGamePiece(x, y);

				if (gp != null && gp.isMovable()
						&& gp.status == GamePiece.S_ONBOARD
						&& !gp.isExplosion()
						&& gp.getTyp() != 6) {

					_bv.markRemove(gp, false, delay);
					delay += .04;
				}
			}
		}
	}

	public static IEntityFactory<Sprite> GLITTER_FACTORY;
	public static IEntityFactory<Sprite> FIRE_FACTORY;

	private void _runBucketWonEffect(GamePiece gp) {
		// Builds two particle bursts at the bucket. Glitter sprites leave a point at up to 350
		// scaled units per second, fade between 0.2 and 0.5 s and shrink from 1 to 0.3. Fire
		// sprites leave a circle of scaled radius 55, drift slowly, grow from 4 to 6 and fade
		// between 0.6 and 0.8 s. Both emit at 500 per second, capped at 60 and 30 particles. A
		// timer detaches and disposes both after mTimePart (1 s), before the 1.5 s particle
		// expiry.
		final int mNumPart = 60;
		final float mTimePart = 1f;

		PieceView pv = gp.getPieceView();

		final float px = pv.getX();
		final float py = pv.getY();

		PointParticleEmitter particleEmitter = new PointParticleEmitter(px, py);
		final ParticleSystem<Sprite> particleSystem = new ParticleSystem<Sprite>(
				GLITTER_FACTORY, particleEmitter, 500, 500, mNumPart);

		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
				GR.reso(-350), GR.reso(350), GR.reso(-350), GR.reso(350)));
		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
						1.5f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0.2f, 0.5f, 1.0f, 0.0f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(
				0.0f, 0.8f, 1.0f, 0.3f));
		particleSystem.setZIndex(100);

		CircleParticleEmitter particleEmitter2 = new CircleParticleEmitter(
				25 + px, 25 + py, GR.reso(55));
		final ParticleSystem<Sprite> particleSystem2 = new ParticleSystem<Sprite>(
				FIRE_FACTORY, particleEmitter2, 500, 500, 30);

		particleSystem2.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem2.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
				GR.reso(-10), GR.reso(10), GR.reso(-10), GR.reso(10)));
		particleSystem2
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
						1.5f));
		particleSystem2.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0.6f * mTimePart, 0.8f * mTimePart, 1.0f, 0.0f));
		particleSystem2.addParticleModifier(new ScaleParticleModifier<Sprite>(
				0.0f, 0.8f, 4.0f, 6.0f));
		particleSystem2.setZIndex(100);

		_bv.attachChild(particleSystem);
		_bv.attachChild(particleSystem2);
		_bv.sortChildren();
		_bv.registerUpdateHandler(new TimerHandler(mTimePart,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						particleSystem.detachSelf();
						particleSystem2.detachSelf();
						_bv.sortChildren();
						_bv.unregisterUpdateHandler(pTimerHandler);
						particleSystem.dispose();
						particleSystem2.dispose();
					}
				}));
	}

	private PieceView _getPieceViewTouched(float x, float y) {
		// Math.floor keeps touches just left of or above the board at -1; a plain int cast would
		// truncate them to cell 0.
		int bx = (int) Math.floor((x - Config.BOARD_LEFT_MARGIN)
				/ Config.PIECE_WIDTH);
		int by = (int) Math.floor((y - Config.BOARD_TOP_MARGIN)
				/ Config.PIECE_HEIGHT);

		return (bx < Config.BOARD_WIDTH && bx >= 0 && by < Config.BOARD_HEIGHT && by >= 0) ? _bv.getPieceView(bx,
				by) : null;
	}

	@Override
	public void runReplaceEffect(GamePiece gp) {

	}

	@Override
	public void callback(ICallbackAgent agent) {

	}

	protected void setEgem(boolean f) {
		this.egem = f;
	}

	@Override
	public void onMoveFinish(SwapCandidate sc) {
		if (!this.check()) {
			this._bv.swap(sc, null);
			SoundResource.i().play(SoundResource.SOUND_BUZZ);
			
		} else {
			PieceView pv1 = sc.getPv1();
			PieceView pv2 = sc.getPv2();
			pv1.getGamePiece().setMovable(true);
			pv2.getGamePiece().setMovable(true);
		}

	}

}
