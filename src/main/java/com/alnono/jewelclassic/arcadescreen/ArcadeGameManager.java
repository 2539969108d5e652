/*
 * Arcade-mode game manager. The constructor builds the ordered list of match patterns for a
 * PatternMatcher and hands the level's timeChance to the base manager. createNewBoard fills the
 * inherited bucket list and per-column bookkeeping from the board view. The callback path runs
 * from callback to _doTimeGem, then a particle effect flies to the time bar, and on the update
 * thread it adds seconds unless the game is already won or timed out.
 */
package com.alnono.jewelclassic.arcadescreen;

import android.util.SparseArray;

import com.alnono.jewelclassic.AGameManager;
import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.ICallbackAgent;
import com.alnono.jewelclassic.component.BucketPieceView;
import com.alnono.jewelclassic.component.FloaterEntity;
import com.alnono.jewelclassic.component.GR;
import com.alnono.jewelclassic.component.PieceView;
import com.alnono.jewelclassic.component.TimePieceView;
import com.alnono.jewelclassic.config.LevelConfig;
import com.alnono.jewelclassic.gameboard.GamePiece;
import com.alnono.jewelclassic.gameboard.IMatchPattern;
import com.alnono.jewelclassic.gameboard.MatchCornerBottomLeft;
import com.alnono.jewelclassic.gameboard.MatchCornerBottomRight;
import com.alnono.jewelclassic.gameboard.MatchCornerTopLeft;
import com.alnono.jewelclassic.gameboard.MatchCornerTopRight;
import com.alnono.jewelclassic.gameboard.MatchHorzFive;
import com.alnono.jewelclassic.gameboard.MatchHorzFour;
import com.alnono.jewelclassic.gameboard.MatchHorzThree;
import com.alnono.jewelclassic.gameboard.MatchT5ADown;
import com.alnono.jewelclassic.gameboard.MatchT5ALeft;
import com.alnono.jewelclassic.gameboard.MatchT5ARight;
import com.alnono.jewelclassic.gameboard.MatchT5AUp;
import com.alnono.jewelclassic.gameboard.MatchT5BDown;
import com.alnono.jewelclassic.gameboard.MatchT5BLeft;
import com.alnono.jewelclassic.gameboard.MatchT5BRight;
import com.alnono.jewelclassic.gameboard.MatchT5BUp;
import com.alnono.jewelclassic.gameboard.MatchT6Down;
import com.alnono.jewelclassic.gameboard.MatchT6Left;
import com.alnono.jewelclassic.gameboard.MatchT6Right;
import com.alnono.jewelclassic.gameboard.MatchT6Up;
import com.alnono.jewelclassic.gameboard.MatchTDown;
import com.alnono.jewelclassic.gameboard.MatchTRight;
import com.alnono.jewelclassic.gameboard.MatchTUp;
import com.alnono.jewelclassic.gameboard.MatchTleft;
import com.alnono.jewelclassic.gameboard.MatchVertFour;
import com.alnono.jewelclassic.gameboard.MatchVertThree;
import com.alnono.jewelclassic.gameboard.MatchVertFive;
import com.alnono.jewelclassic.gameboard.PatternMatcher;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class ArcadeGameManager extends AGameManager
	implements IUpdateHandler, IGameEventListener
{
	/**
	 * Level settings stored by the constructor and read again by createNewBoard when the board
	 * view builds the board.
	 */
	private LevelConfig _lc;
	
	public ArcadeGameManager(GameActivity game, LevelConfig lc,
			Scene scene, GameScreen gs, int maxGem, CurrentSetGfx gfx)
	{
		// lc is dereferenced here before it is stored, so a null LevelConfig fails at
		// construction.
		super(game, scene, gs, maxGem, lc.timeChance, gfx);
		ArrayList<IMatchPattern> ps = new ArrayList<IMatchPattern>();
		/****
		 * Larger patterns are listed before smaller ones.
		 */
		ps.add(new MatchT6Up(gfx));
		ps.add(new MatchT6Down(gfx));
		ps.add(new MatchT6Left(gfx));
		ps.add(new MatchT6Right(gfx));
		ps.add(new MatchHorzFive(gfx));
		ps.add(new MatchVertFive(gfx));	
		ps.add(new MatchT5AUp(gfx));
		ps.add(new MatchT5ADown(gfx));
		ps.add(new MatchT5ALeft(gfx));
		ps.add(new MatchT5ARight(gfx));
		ps.add(new MatchT5BUp(gfx));
		ps.add(new MatchT5BDown(gfx));
		ps.add(new MatchT5BLeft(gfx));
		ps.add(new MatchT5BRight(gfx));		
		ps.add(new MatchTleft(gfx));
		ps.add(new MatchTRight(gfx));
		ps.add(new MatchTUp(gfx));
		ps.add(new MatchTDown(gfx));
		ps.add(new MatchCornerTopLeft(gfx));
		ps.add(new MatchCornerTopRight(gfx));
		ps.add(new MatchCornerBottomLeft(gfx));
		ps.add(new MatchCornerBottomRight(gfx));
		ps.add(new MatchHorzFour(gfx));
		ps.add(new MatchVertFour(gfx));
		ps.add(new MatchHorzThree(gfx));
		ps.add(new MatchVertThree(gfx));		
		// The list is handed over in insertion order, so a new pattern has to be slotted by size
		// to keep the rule stated above.
		_pm = new PatternMatcher(ps);
		_lc = lc;
	}

	@Override
	public void createNewBoard()
	{
		// Buckets left on the new board are appended to the inherited list; the list is not
		// cleared here.
		_bv.createNewBoard(gemFactory, _lc);
		for (BucketPieceView bv : _bv.getRemainedBuckets())
		{
			this.buckets.add(bv);
		}
		// Both arrays and the falling-piece map are reallocated on every call, one slot per
		// column, so earlier column state is dropped.
		_numPiecesInColumn = new int[Config.BOARD_WIDTH];
		_timeSinceAddInColumn = new int[Config.BOARD_WIDTH];
		_fallingPieces = new SparseArray<ArrayList<GamePiece>>();
		for (int x = 0; x < Config.BOARD_WIDTH; x++)
		{
			_numPiecesInColumn[x] = 0;
			_timeSinceAddInColumn[x] = 0;
			// Each column key from 0 to BOARD_WIDTH - 1 gets its own empty falling list.
			_fallingPieces.put(x, new ArrayList<GamePiece>());
			// Counts occupied cells: if two cells of a column have no piece view, c ends at
			// BOARD_HEIGHT - 2.
			int c = 0;			
			for (int y = 0; y < Config.BOARD_HEIGHT; y++)
			{
				PieceView gp = _bv.getPieceView(x, y);
				if (gp != null)
					c++;
			}
			_numPiecesInColumn[x] = c;
		}		
	}
	
	@Override
	public void destroy()
	{
		super.destroy();
	}
	
	public void debug()
	{
		_gb.debug();
	}
	
	@Override
	public void callback(ICallbackAgent agent)
	{
		// Only time-gem agents are handled, and any other id is ignored. The cast relies on an
		// agent with this id being a TimePieceView.
		if (agent.getId() == ICallbackAgent.GEM_TIME)
		{
			this._doTimeGem((TimePieceView)agent);
		}
	}
	
	private void _doTimeGem(final TimePieceView pv)
	{
		// Scene-space centre of the gem: board-relative position plus the board margins plus half
		// a piece.
		float cx = pv.getX() + Config.BOARD_LEFT_MARGIN +
				Config.PIECE_WIDTH / 2f;
		float cy = pv.getY() + Config.BOARD_TOP_MARGIN +
				Config.PIECE_HEIGHT / 2f;

		// The emitter sits at 0,0 inside the parent entity e, so the particles travel with e as it
		// moves.
		PointParticleEmitter particleEmitter = new PointParticleEmitter(0.0f, 0.0f);
		
		IEntityFactory<Sprite> fsFact = new IEntityFactory<Sprite>()
		{
			@Override
			public Sprite create(float pX, float pY)
			{
				return new Sprite(pX, pY, _gfxSet.getTR("pstar"),
					_baseGame.getVertexBufferObjectManager());
			}
		};
		
		final ParticleSystem<Sprite> particleSystem =
				new ParticleSystem<Sprite>(fsFact, particleEmitter, 4f, 10f, 5);

		// Additive blending, so overlapping stars brighten.
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GL10.GL_SRC_ALPHA, GL10.GL_ONE));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-30, 30, -30, 30));
		// Each particle lives 0.5 s. That cuts short the one-second fade below, so a particle
		// vanishes at about half alpha.
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0.5f));
		
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 1, 1, 0));
		// Over its first 0.8 s a particle grows from 3x to 4x scale, and during the first second
		// it spins a full turn.
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 0.8f, 3f, 4f));
		particleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, 1, 0, 360));
		
		particleSystem.setZIndex(99);
				
		Entity e = new Entity();
		e.setPosition(cx, cy);
		// Moves for one second from the gem centre to the horizontal middle of the screen at the
		// time bar's y.
		e.registerEntityModifier(new MoveModifier(1f, cx, Config.SCREEN_WIDTH / 2f, cy, _timeBar.getY())
		{
			@Override
			protected void onModifierFinished(IEntity pItem)
			{
				// Detaching and disposing are deferred to the update thread rather than done
				// inside the modifier callback.
				_baseGame.getEngine().runOnUpdateThread(new Runnable()
				{
					@Override
					public void run()
					{
						particleSystem.detachSelf();
						particleSystem.dispose();
						e.detachSelf();
						
						// After a win or a time-out the effect is still removed, but no time is awarded.
						if (_gameState == GAME_WON ||
							_gameState == GAME_TIME_EXPIRED)
							return;
						
						// The bonus grows with the gem type: a type of 2 gives 2 * 5 + 5 = 15
						// seconds, shown as "+15 sec.".
						int timeadd = pv.getGamePiece().getTyp() * 5 + 5;
						_timeBar.addTime(timeadd);
						FloaterEntity fe = new FloaterEntity(_baseGame, _scene);
						fe.setLabel("+" + timeadd + " sec.");
						fe.exec(GR.reso(220, -20),
							GR.reso(660));
					}
				});
			}
		});
		// The effect starts only once e, carrying the particle system, is attached to the scene.
		e.attachChild(particleSystem);
		this._scene.attachChild(e);
	}
}
