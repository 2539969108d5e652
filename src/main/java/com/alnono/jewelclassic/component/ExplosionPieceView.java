/*
 * Abstract base for exploding board pieces. Each subclass supplies a table of {dx, dy} offsets and
 * a bonus factor, and calls init with its texture from its constructor. init builds the GamePiece,
 * the sprite and a ring-shaped fire particle system. A touch is passed to the game manager only
 * while the game runs and the piece is on the board. destroy() frees the sprite and the particles
 * on the engine update thread.
 */
package com.alnono.jewelclassic.component;

import android.opengl.GLES20;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gameboard.GamePiece;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

import org.andengine.entity.IEntityFactory;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class ExplosionPieceView extends PieceView
{
	protected Sprite _sprite;
	protected IGameManager _gm;
	protected ParticleSystem<Sprite> particleSystem;
	CurrentSetGfx _gfxSet;
	
	/**
	 * The subclasses return factor 2 for box, 3 for diamond and horizontal, and 4 for cross and
	 * large diamond.
	 */
	public abstract int[][] getExplosionRadius();
	public abstract int getBonusFactor();
	
	/**
	 * _gp and _sprite stay null until a subclass calls init.
	 */
	public ExplosionPieceView(IGameManager gm, CurrentSetGfx gfxSet)
	{
		_gm = gm;
		_gfxSet = gfxSet;
	}
	
	@Override public void onTouchBegan()
	{
		
	}
	
	@Override public void onTouchMoved()
	{
		
	}
	
	@Override public void onTouchEnded()
	{
		if (!_gm.isGamePausedOrEnded())
		{
			if (_gp.status == GamePiece.S_ONBOARD)
			{
				_gm.onExplosionTouched(this);
			}
		}
	}
	
	protected void init(ITextureRegion iTextureRegion)
	{
		// The piece is fixed and flagged as an explosion so the board can tell it apart.
		_gp = new GamePiece(-4);
		_gp.setPieceView(this);
		_gp.setMovable(false);
		_gp.setExplosion(true);
		
		_sprite = new Sprite(0, 0, iTextureRegion, _gm.getGameActivity().getVertexBufferObjectManager());
		attachChild(_sprite);
		
		// Subclasses can override getParticleSystem to change the effect. A z index of 100 keeps
		// it sorted above lower-z siblings.
		particleSystem = getParticleSystem();
		particleSystem.setZIndex(100);
		
		attachChild(particleSystem);
	}
	
	protected ParticleSystem<Sprite> getParticleSystem()
	{
		// Particles spawn on the outline of a circle of radius 20 centred at (15, 25), all scaled
		// by GR.reso.
		final CircleOutlineParticleEmitter particleEmitter = 
			new CircleOutlineParticleEmitter(GR.reso(15), GR.reso(25), GR.reso(20));
			
		IEntityFactory<Sprite> fsFact = new IEntityFactory<Sprite>()
		{
			public Sprite create(float x, float y)
			{
				return new Sprite(x, y, _gfxSet.getTR("fire"), _gm.getGameActivity().getVertexBufferObjectManager());
			}
		};
		
		// The system emits 4 to 10 particles per second, capped at 20 live particles.
		ParticleSystem<Sprite> particleSystem = 
			new ParticleSystem<Sprite>(fsFact, particleEmitter, 4f, 10f, 20);
		
		particleSystem.addParticleInitializer(
			new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));	
		// The x velocity is drawn from -30..30 and the y velocity from 0..-30, so particles spread
		// sideways and move toward negative y.
		particleSystem.addParticleInitializer(
			new VelocityParticleInitializer<Sprite>(GR.reso(-30), GR.reso(30), 
													GR.reso(0), GR.reso(-30)));	
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1));
		// Each particle lives 1 second. Alpha falls from 1 to 0 over 0.8 seconds, and scale grows
		// from 2 to 4 in the first 0.3 seconds.
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0f, 0.8f, 1, 0));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0f, 0.3f, 2f, 4f));
		
		return particleSystem;
	}
	
	@Override
	public void destroy()
	{
		// Disposal is deferred to the update thread, so the children are detached between frames.
		// The view entity itself is not disposed here.
		_gm.getGameActivity().getEngine().runOnUpdateThread(new Runnable()
		{
			public void run()
			{
				particleSystem.detachSelf();
				particleSystem.dispose();
				
				_sprite.detachSelf();
				_sprite.dispose();
			}
		});
	}
}
