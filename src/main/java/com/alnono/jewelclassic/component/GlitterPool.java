/*
 * Keeps a static pool of glitter sprites that fly from a board piece to a bucket along a
 * randomised quadratic Bezier curve, dragging a fire particle trail. init must be called before
 * run, because it creates the pool and the random source. When a flight ends, the trail is
 * disposed, the sprite goes back to the pool, and the bucket is credited with the piece's type if
 * the game is still running.
 */
package com.alnono.jewelclassic.component;

import android.opengl.GLES20;

import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gameboard.GamePiece;
import com.alnono.jewelclassic.sound.SoundResource;

import java.util.Random;
import java.util.Vector;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.modifier.QuadraticBezierCurveMoveModifier;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;

public class GlitterPool {

	/**
	 * Shared by all calls: init fills it with 63 sprites, run takes one from the front and returns
	 * it at the end.
	 */
	static Vector<Sprite> _pool;
	static GameActivity _baseGame;

	/**
	 *
	 * @param baseGame GameActivity
	 */
	public static void init(GameActivity baseGame) {
		_baseGame = baseGame;
		_pool = new Vector<Sprite>();
		_rand = new Random();
		
		for (int i = 0; i < 63; i++) {
			Sprite s = new Sprite(0, 0, _baseGame.getCommonGfx().getTR("glitter"), baseGame.getVertexBufferObjectManager());
			s.setZIndex(Config.Z_GLITTER);
			_pool.add(s);
		}
	}

	private GlitterPool() {
		//Cannot be instantiated.
	}

	private static Random _rand;

	public static void run(final IGameManager gm, final GamePiece gp1, final BucketPieceView bucket, final Entity entity) {
		// When the pool is empty, one sprite is added, so the pool can grow past 63 once all
		// borrowed sprites come back.
		if (_pool.size() == 0) {
			Sprite s = new Sprite(0, 0, _baseGame.getCommonGfx().getTR("glitter"), _baseGame.getVertexBufferObjectManager());
			_pool.add(s);
		}
		final GamePiece gp2 = bucket.getGamePiece();
		final Sprite s = _pool.remove(0);
		s.setPosition(gp1.getX() * Config.PIECE_WIDTH + Config.BOARD_LEFT_MARGIN, gp1.getY() * Config.PIECE_HEIGHT + Config.BOARD_TOP_MARGIN);
		
		// Vertical control offset is twice the row distance plus a random amount in [-1, 1); r2 is
		// the column distance plus [-0.5, 0.5). From row 5 to bucket row 0, cy is about -10, which
		// puts the control point about 5 rows above the top.
		double cy = (gp2.getY() - gp1.getY()) * 2;
		double r1 = _rand.nextDouble() * 2 - 1;
		double r2 = (_rand.nextDouble() - 0.5d) + (gp2.getX() - gp1.getX());
		// Up to 0.8 s of random extra flight time.
		double r3 = _rand.nextDouble() * 0.8;
		cy = cy + r1;

		double d1 = Math.pow(gp2.getX() - gp1.getX(), 2);
		double d2 = Math.pow(gp2.getY() - gp1.getY(), 2);
		// Adds 0.08 s per cell of distance, so the flight lasts 0.2 + r3 + r4 seconds. A 5-cell
		// trip takes between 0.6 and 1.4 s.
		double r4 = (Math.sqrt(d1 + d2)) * 0.08d;
		float ox = s.getX();
		float oy = s.getY();
		
		PointParticleEmitter particleEmitter = new PointParticleEmitter(ox, oy);
		IEntityFactory<Sprite> fsFact = new IEntityFactory<Sprite>() {

			@Override
			public Sprite create(float pX, float pY) {
				// Recentres the emitter on the moving sprite each time a particle is made, so the
				// trail follows it.
				particleEmitter.setCenter(s.getX(), s.getY());
				return new Sprite(s.getX(), s.getY(), _baseGame.getCommonGfx().getTR("fire"), _baseGame.getVertexBufferObjectManager());
			}
		};

		// 30 to 40 particles per second, at most 30 alive.
		final ParticleSystem<Sprite> particleSystem = new ParticleSystem<>(fsFact, particleEmitter, 30, 40, 30);

		// Additive blending (source alpha, one) brightens where particles overlap.
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.0f));

		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.0f, 0.8f, 0.8f, 0.0f));
		// Particles shrink from scale 4 to 2 over 0.7 s, fade from 0.8 to 0 over 0.8 s, and expire
		// at 1 s.
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0.0f, 0.7f, 4.0f, 2f));

		particleSystem.setZIndex(100);
		entity.attachChild(particleSystem);

		s.registerEntityModifier(new QuadraticBezierCurveMoveModifier((float)(0.2 + r3 + r4), gp1.getX() * Config.PIECE_WIDTH, gp1.getY() * Config.PIECE_HEIGHT, (float)((gp1.getX() + r2) * Config.PIECE_WIDTH), (float)((gp1.getY() + cy) * Config.PIECE_HEIGHT), gp2.getX() * Config.PIECE_WIDTH, gp2.getY() * Config.PIECE_HEIGHT) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					// Cleanup runs on the update thread. The sprite is always pooled again, but
					// the bucket gets the type and sound only if the game is not paused or ended.
					_baseGame.getEngine().runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							particleSystem.detachSelf();
							particleSystem.dispose();
							
							s.detachSelf();
							_pool.add(s);
							if (!gm.isGamePausedOrEnded()) {
								bucket.add(gp1.getTyp(), 1.0F);
								SoundResource.i().play(SoundResource.SOUND_WATER);
							}
						}
					});
				}
			});
		s.setZIndex(100);
		entity.attachChild(s);
		// Sorting applies the z-index of 100 so the sprite and its trail draw on top.
		entity.sortChildren();
	}
}
