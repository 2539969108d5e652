/*
 * Builds the screen shown when a level is failed. It draws each bucket with a tinted water level
 * showing how full it got, prints the overall completion percentage, and offers menu and restart
 * buttons. The constructor only stores its inputs and createScene builds every entity. destroy,
 * run from onScreenDismissed, disposes the text, the background and the bucket sprites, so it must
 * run only after createScene. A single flag, _acceptClick, is shared by both buttons and the back
 * key, so only the first action among them switches screens. Helpers test for a network connection
 * and start the statistics service with a level and score.
 */
package com.alnono.jewelclassic.scorescreen;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.DDException;
import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.IManagedScreen;
import com.alnono.jewelclassic.ScreenManager;
import com.alnono.jewelclassic.StatService;
import com.alnono.jewelclassic.arcadescreen.GameScreen;
import com.alnono.jewelclassic.arcadescreen.HomeScreen;
import com.alnono.jewelclassic.component.BucketPieceView;
import com.alnono.jewelclassic.component.GR;
import com.alnono.jewelclassic.config.Checkpoint;
import com.alnono.jewelclassic.config.LevelConfig;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;
import com.alnono.jewelclassic.sound.SoundResource;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;

public class FailedScreen implements IManagedScreen{
	
	private GameActivity _baseGame;
	private Scene _scene;
	private Checkpoint _cp;
	private LevelConfig _lc;
	
	/**
	 * Starts true and is set false by the first accepted tap or back press; nothing sets it back,
	 * so all later input on this screen is ignored.
	 */
	private boolean _acceptClick = true;
	
	private Sprite _menu;
	private Sprite _restart;
	private Sprite _backgroundSprite;
	private	Rectangle mBackground;
	private ArrayList<BucketPieceView> _buckets;
	private Text text;
	
	/**
	 * Collects the water and bucket sprites created for each drawn bucket so that destroy can
	 * detach and dispose them.
	 */
	private ArrayList<Sprite> sprites;
	CurrentSetGfx _gfxSet;
	
	public FailedScreen(	GameActivity baseGame, 
							Checkpoint cp,
							ArrayList<BucketPieceView> buckets, 
							int score,
							CurrentSetGfx gfxSet){
		_baseGame = baseGame;
		_cp = cp;
		// The level configuration is read from the checkpoint, so cp must not be null.
		_lc = _cp.levelConfig;
		_acceptClick = true;
		_buckets = buckets;
		sprites = new ArrayList<Sprite>();
		_gfxSet = gfxSet;
	}
	
	/**
	 * Sums of bucket capacities and earned points; reset and refilled by each createScene and used
	 * for the completion percentage.
	 */
	private float total;
	private float earn;
	
	@Override
	public void createResource() throws DDException{
		

	}
	
	@Override
	public void createScene() {
		
		_scene = new Scene();

		// Placed 5 pixels left of and above the origin; dithering is switched on before each draw
		// of the background.
		_backgroundSprite = new Sprite(-5,-5, _gfxSet.getTR("background"), _baseGame.getVertexBufferObjectManager()){
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
		_scene.attachChild(_backgroundSprite);

		
		mBackground = new Rectangle(0, 0, Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT, _baseGame.getVertexBufferObjectManager());
		mBackground.setColor(1,1,1);
		mBackground.setAlpha(0);

		// AlphaModifier arguments are duration, start alpha and end alpha, so the white overlay
		// fades from invisible to half opaque over one second.
		mBackground.registerEntityModifier(new AlphaModifier(1, 0, 0.5f));
		_scene.attachChild(mBackground);

		// Container for all bucket graphics; it is positioned once and rotated as a whole below,
		// so bucket coordinates are relative to it.
		Entity e = new Entity();
		e.setPosition(GR.x(65), GR.x(260));
		
		total = 0;
		earn  = 0;
		
		// x and y step through a grid of 70 unit cells; d is the fade-in delay, growing by 0.1 s
		// per drawn bucket so the buckets appear one after another.
		float x = 0;
		float y = 0;
		float d = 0.1f;
		
		for (BucketPieceView bv : _buckets) {
			float point = bv.getPoint();
			float capa = bv.getCapacity();
			total+=capa;
			earn +=point;
			// Fill ratio clamped to 0..1; for example 30 points in a capacity of 40 gives 0.75,
			// while 50 points would give 1.25 and be cut to 1.
			float r = point/capa;
			if(r<0){
				r = 0;
			}
			if(r>1)
				r=1;
			
			Sprite water = new Sprite(
					GR.reso(5 + x),
					GR.reso(5 + y),
					_gfxSet.getTR("water"),
					_baseGame.getVertexBufferObjectManager());
			
			// Scaling around y 55 keeps that edge fixed while the water shrinks to the ratio; the
			// water fades in half a second after its bucket starts fading in.
			water.setScaleCenterY(GR.reso(55));
			water.setScaleY(r);
			water.setAlpha(0);
			water.registerEntityModifier(
					new SequenceEntityModifier(
					new DelayModifier(0.5f + d),
					new AlphaModifier(.5f, 0, 1)));
			
			e.attachChild(water);
			
			Sprite sprite;
			ITextureRegion tr = null;
			
			
			// Type -1 draws nothing: its water is dropped and the loop continues before x and d
			// advance, so the next bucket takes the same slot, but its points and capacity are
			// already counted in the totals. Types 0 to 6 pick a water tint and the matching
			// bucket image.
			switch (bv.getTyp()) {
			case -1:
				water.detachSelf();
				water.dispose();
				continue;
			case 0:
				water.setColor(255f/255f, 255f/255f, 255f/255f);
				tr = _gfxSet.getTR("bucket0");
				break;
			case 1:
				water.setColor(247f/255f, 148f/255f, 76f/255f);
				tr = _gfxSet.getTR("bucket1");
				break;
			case 2:
				water.setColor(73f/255f, 111f/255f, 169f/255f);
				tr = _gfxSet.getTR("bucket2");
				break;
			case 3:
				water.setColor(109f/255f, 204f/255f, 46f/255f);
				tr = _gfxSet.getTR("bucket3");
				break;
			case 4:
				water.setColor(158f/255f, 75f/255f, 140f/255f);
				tr = _gfxSet.getTR("bucket4");
				break;
			case 5:
				water.setColor(226f/255f, 88f/255f, 88f/255f);
				tr = _gfxSet.getTR("bucket5");
				break;
			case 6:
				water.setColor(236f/255f, 208f/255f, 100f/255f);
				tr = _gfxSet.getTR("bucket6");
				break;
			default:
				
				break;
			}
			
			sprite = new Sprite(
					GR.reso(0 + x),
					GR.reso(0 + y),
					tr, 
					_baseGame.getVertexBufferObjectManager());
			
			sprite.setAlpha(0);
			sprite.registerEntityModifier(
					new SequenceEntityModifier(
					new DelayModifier(d),
					new AlphaModifier(1, 0, 1)));

			e.attachChild(sprite);
			
			// Five buckets per row: x takes 0, 70, 140, 210 and 280, and reaching 350 wraps to the
			// next row.
			x+=70;
			if(x>=350){
				y += 70;
				x=0;
			}
			d += 0.1f;
			sprites.add(water);
			sprites.add(sprite);
			
		}
		// Truncated percentage capped at 99, so 100% is never shown here; for example 95 of 100
		// gives 95 and 120 of 100 gives 99. With no buckets, 0/0 is NaN, which the int cast turns
		// into 0.
		int p = (int) ((earn/total)*100);
		if(p>=100)
			p=99;
		String str = p+"% completed";
		text = new Text(GR.x(100), GR.y(170), 
				GR.i().ssLabelFont , 
				str, str.length(), _baseGame.getVertexBufferObjectManager());
		text.setRotation(-2);
		_scene.attachChild(text);
		e.setRotation(-2.26f);
		_scene.attachChild(e);
		
		_menu = new Sprite(
					GR.x(150), GR.y(620), 
					_gfxSet.getTR("menu"), _baseGame.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts only on finger release and only while no other action has run. The button
				// shrinks to 0.9 and back over 0.1 s, and the home screen is shown when that
				// finishes. Returning true consumes every touch, including ignored ones.
				if(_acceptClick){
					if(pSceneTouchEvent.isActionUp()){
						_acceptClick = false;
						SoundResource.i().play(SoundResource.SOUND_CLICK);
						_menu.registerEntityModifier(new SequenceEntityModifier(
								new ScaleModifier(0.05f, 1, 0.9f),
								new ScaleModifier(0.05f, 0.9f, 1)){
									@Override
									protected void onModifierFinished(IEntity pItem) {
										_showHomeScreen();
									}
								});
					}
				}
				return true;
			}
		};
		_scene.attachChild(_menu);
		_scene.registerTouchArea(_menu);
		
		_restart = new Sprite(
					GR.x(240), 
					GR.y(620), _gfxSet.getTR("restart"), _baseGame.getVertexBufferObjectManager()){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(_acceptClick){
					if(pSceneTouchEvent.isActionUp()){
						_acceptClick = false;
						SoundResource.i().play(SoundResource.SOUND_CLICK);
						_restart.registerEntityModifier(new SequenceEntityModifier(
								new ScaleModifier(0.05f, 1, 0.9f),
								new ScaleModifier(0.05f, 0.9f, 1)){
									@Override
									protected void onModifierFinished(IEntity pItem) {
										// Restart builds a fresh game screen for the same
										// checkpoint and reuses the current graphics set.
										GameScreen newGameScreen = new GameScreen(_baseGame, _cp);
										ScreenManager.i().switchScreen(newGameScreen, _gfxSet);
									}
								});
							
					}
				}
				return true;
			}
			
		};
		_scene.attachChild(_restart);
		_scene.registerTouchArea(_restart);
	
	}

	@Override
	public void setParam(Object o) {
		
	}
	
	@Override
	public Scene getScene() {
		return _scene;
	}

	@Override
	public void onScreenSwitched() {
		// Ads are shown only at low screen resolution.
		if(GR.SCR_RES==Config.LO_RES)
			_baseGame.setAdVisibility(true);
	}

	@Override
	public void onScreenDismissed() {
		destroy();
	}

	@Override
	public boolean onPause(){
		return false;
	}

	@Override
	public void destroy() {
		// Requires createScene to have run first, since text and the background sprite are created
		// there.
		text.detachSelf();
		text.dispose();
		_backgroundSprite.detachSelf();
		_backgroundSprite.dispose();
		for (Sprite s : sprites) {
			s.detachSelf();
			s.dispose();
		}
	}
	
	@Override
	public boolean onBackPressed() {
		// Goes home at once, without the button animation; returns true so the back key counts as
		// handled even when it is ignored.
		if(_acceptClick){
			SoundResource.i().play(SoundResource.SOUND_CLICK);
			_acceptClick = false;
			_showHomeScreen();
		}
		return true;
	}
	
	private void _showHomeScreen(){
		HomeScreen s = new HomeScreen(_baseGame);
		ScreenManager.i().switchScreen(s, _gfxSet);
	}
	
	public boolean hasNetwork(){
		ConnectivityManager cm =
		        (ConnectivityManager)_baseGame.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Connected only when an active network exists and reports itself as connected.
		if (netInfo != null && netInfo.isConnected()) {
		    return true;
		}
		return false;       
	}

	public void sendScore(int level, int score){
		// Level and score are passed to the service as strings, with FINISH set to "0".
		Intent intent = new Intent(_baseGame, StatService.class);
		intent.putExtra("LEVEL", ""+level);
		intent.putExtra("SCORE", ""+score);
		intent.putExtra("FINISH", "0");
		_baseGame.startService(intent);
	}
}
