/*
 * A fixed board piece that fills with coloured water as add() is called, tells the game manager
 * once when it reaches capacity, and flashes a glow overlay on each add. The constructor stacks
 * three children: the water sprite, the bucket frame, then the glow. add() and isFull() share
 * _point and _capacity, and the water's vertical scale shows their ratio. destroy() frees the
 * sprites once, on the engine update thread.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gameboard.GamePiece;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BucketPieceView extends PieceView
{
	private IGameManager _gm;
	private float _capacity;
	private float _point;
	private boolean _full;
	private int _typ;
	private Sprite _water;
	protected Sprite _sprite;
	protected boolean _destroyed;
	private SequenceEntityModifier _glowSeq;
	protected Sprite _glow;
	CurrentSetGfx _gfxSet;
	
	public BucketPieceView(IGameManager gm, float capacity, CurrentSetGfx gfxSet)
	{
		// A type of -1 picks the untyped "bucket" texture and keeps the water's default colour.
		this(gm, capacity, -1, gfxSet);
	}
	
	public BucketPieceView(IGameManager gm, float capacity, int typ, CurrentSetGfx gfxSet)
	{
		_gm = gm;
		_gp = new GamePiece(GamePiece.TYP_BUCKET);
		_gp.setBucket(true);
		_gp.setMovable(false);
		_gp.setPieceView(this);
		_z = 10;
		_capacity = capacity;
		_point = 0;
		_full = false;
		_typ = typ;
		_gfxSet = gfxSet;
		
		_water = new Sprite(GR.reso(5), GR.reso(5), _gfxSet.getTR("water"), _gm.getGameActivity().getVertexBufferObjectManager());
		// The water scales about a vertical pivot at GR.reso(55). Starting the scale at 0 hides it
		// until add() raises it.
		_water.setScaleCenterY(GR.reso(55));
		_water.setScaleY(0f);
		attachChild(_water);
		
		ITextureRegion tr = null;
		
		// Types 0 to 6 each tint the water and pick the matching "bucketN" texture.
		switch (typ)
		{
			case -1:
				tr = gfxSet.getTR("bucket");
				break;
			case 0:
				_water.setColor(1f, 1f, 1f);
				tr = gfxSet.getTR("bucket0");
				break;
			case 1:
				_water.setColor(0.96862745f, 0.5803922f, 0.29803923f);
				tr = gfxSet.getTR("bucket1");
				break;
			case 2:
				_water.setColor(0.28627452f, 0.43529412f, 0.6627451f);
				tr = gfxSet.getTR("bucket2");
				break;
			case 3:
				_water.setColor(0.42745098f, 0.8f, 0.18039216f);
				tr = gfxSet.getTR("bucket3");
				break;
			case 4:
				_water.setColor(0.61960787f, 0.29411766f, 0.54901963f);
				tr = gfxSet.getTR("bucket4");
				break;
			case 5:
				_water.setColor(0.8862745f, 0.34509805f, 0.34509805f);
				tr = gfxSet.getTR("bucket5");
				break;
			case 6:
				_water.setColor(0.9254902f, 0.8156863f, 0.39215687f);
				tr = gfxSet.getTR("bucket6");
				break;
		}
		
		// The attach order sets the draw order: water first, then the frame over it, then the glow
		// on top.
		_sprite = new Sprite(0, 0, tr, _gm.getGameActivity().getVertexBufferObjectManager());
		attachChild(_sprite);
		
		_glow = new Sprite(0, 0, _gfxSet.getTR("bucketglow"), _gm.getGameActivity().getVertexBufferObjectManager());
		_glow.setAlpha(0f);
		attachChild(_glow);
	}
	
	public int getTyp()
	{
		return _typ;
	}
	
	/**
	 * The add is ignored once the bucket is full. Reaching capacity clamps _point and calls
	 * onBucketFull exactly once, passing the caller's typ rather than _typ. Example: capacity 10,
	 * point 8, add 5 gives point 10, full, water scale 1.
	 */
	public void add(int typ, float amount)
	{
		if (!_full)
		{
			_point += amount;
			
			if (_point >= _capacity)
			{
				_point = _capacity;
				_full = true;
				
				_gm.onBucketFull(typ, this);
			}
			
			float r = _point/_capacity;
			// The ratio is clamped to 0..1, so a negative amount never gives the water a negative
			// scale.
			if (r < 0) r = 0;
			if (r > 1) r = 1;
			
			_water.setScaleY(r);
			
			// Removing the old glow modifier makes quick repeated adds restart the 0.2 second
			// flash instead of stacking fades.
			if (_glowSeq != null) _glow.unregisterEntityModifier(_glowSeq);
			
			_glowSeq = new SequenceEntityModifier(
				new AlphaModifier(0.1f, 0f, 1f),
				new AlphaModifier(0.1f, 1f, 0f)
			);
			
			_glow.registerEntityModifier(_glowSeq);
		}
	}
	
	public boolean isFull()
	{
		return (_point >= _capacity);
	}
	
	@Override public void onTouchBegan()
	{
		
	}
	
	@Override public void onTouchMoved()
	{
		
	}
	
	public float getCapacity()
	{
		return _capacity;
	}
	
	public float getPoint()
	{
		return _point;
	}
	
	@Override
	public void onTouchEnded()
	{
		// A touch only acts while the piece is on the board. It clears and refreshes the
		// selection, then runs the manager's check.
		if (_gp.status == GamePiece.S_ONBOARD)
		{
			_gm.clearSelectedPieces();
			_gm.updateSelectedPieces();
			_gm.check();
		}
	}

	@Override
	public void destroy()
	{
		// The flag makes repeated calls schedule disposal only once.
		if (!_destroyed)
		{
			_destroyed = true;
			
			_gm.getGameActivity().getEngine().runOnUpdateThread(new Runnable()
			{
				public void run()
				{
					_sprite.detachSelf();
					_sprite.dispose();
					
					_glow.detachSelf();
					_glow.dispose();
					
					_water.detachSelf();
					_water.dispose();
					
					BucketPieceView.this.dispose();
				}
			});
		}
	}
}
