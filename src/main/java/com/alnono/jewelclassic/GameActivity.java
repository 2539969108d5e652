/*
 * Hosts the AndEngine game and its ads as an Android activity. Startup follows engine order:
 * onSetContentView lays a bottom banner over the render surface, onCreateEngineOptions sizes the
 * camera from Config, onCreateResources prepares ScreenManager and the splash screen, and
 * onCreateScene shows the splash while a background thread loads graphics, config, sounds and the
 * glitter pool before reaching the home screen. The static DbHandler is reopened in onResume,
 * closed in onPause and lazily recreated by getDbHandler; mStarted gates back and pause handling.
 */
package com.alnono.jewelclassic;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.revmob.RevMob;
import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.fullscreen.RevMobFullscreen;
import com.alnono.jewelclassic.arcadescreen.HomeScreen;
import com.alnono.jewelclassic.component.GR;
import com.alnono.jewelclassic.component.GlitterPool;
import com.alnono.jewelclassic.config.ConfigFactory;
import com.alnono.jewelclassic.db.DbHandler;
import com.alnono.jewelclassic.gfx.CommonGfx;
import com.alnono.jewelclassic.gfx.HomeScreenGfx;
import com.alnono.jewelclassic.sound.SoundResource;
import com.alnono.jewelclassic.splashscreen.SplashScreen;
import com.alnono.jewelclassic.statservice.LevelDto;
import com.alnono.jewelclassic.statservice.RecordService;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.andengine.AndEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GameActivity extends SimpleBaseGameActivity implements AdListener {
	private CommonGfx _commonGfx;
	private HomeScreenGfx _homeGfx;
	/**
	 * Static so one DbHandler is shared; onPause nulls it and getDbHandler or onResume create a
	 * fresh one.
	 */
	public static DbHandler dbHandler;
	private CheckpointManager cpmanager;
	private ProgressDialog progressDialog;
	private RecordService recordService;
	/**
	 * Remembers in onPause whether home music was playing, so onResumeGame restarts it only in
	 * that case.
	 */
	private boolean mMusicToPlay;
	RevMobBanner banner;
	private RevMobFullscreen fullscreen;
	AdView adView;
	AdRequest adRequest;
	private SplashScreen mSplashScreen;
	/**
	 * Set only after the home screen is switched in; until then onBackPressed does nothing and
	 * onPause skips the current screen.
	 */
	private boolean mStarted;
	private RevMob revmob;
	private static MissionHUD missionHUD;
	public static final MissionHUD getMissionHUD(){return missionHUD;}
	
	@Override
	protected void onSetContentView() {
		FrameLayout frameLayout = new FrameLayout(this);
		FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		// Without GLES2 support the activity shows a toast, finishes, and kills its process about
		// 3.5 seconds later from a separate thread; an empty frame is still set as content.
		if(!AndEngine.isDeviceSupported()) {

			final Thread finishingThread = new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(3500);
						android.os.Process.killProcess(android.os.Process.myPid());
					} catch (final InterruptedException e) {

					}
				}
			};
			this.toastOnUIThread("This device does not support GLES2 required for this game.");
			finish();
			finishingThread.start();
			this.setContentView(frameLayout, frameLayoutLayoutParams);

		} else {
			// The banner is laid over the bottom centre of the render surface, which fills the
			// frame.
			adView = new AdView(this, AdSize.BANNER, "ADMOB_PUBLISHER_ID");
			adView.refreshDrawableState();
			adView.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			
			this.mRenderSurfaceView = new RenderSurfaceView(this);
			this.mRenderSurfaceView.setRenderer(this.mEngine, this);
			
			frameLayout.addView(this.mRenderSurfaceView, SimpleBaseGameActivity.createSurfaceViewLayoutParams());
			frameLayout.addView(adView,adParams);
			
			this.setContentView(frameLayout, frameLayoutLayoutParams);
			// RevMob is started once for the fullscreen ad shown now, then started again before
			// the banner is created and shown.
			revmob = RevMob.start(this);
			
			showFullRev();
			
			revmob = RevMob.start(this);
			revmob.createBanner(this);
			showBannerRev();
		}
	}
	
	 public void showBannerRev() {
	    	// Both branches end up with the full display width, e.g. 480, so the banner request
	    	// uses that width and a height of 80.
	    	int screenWidth = 1;
	        
	    	if (getWindowManager().getDefaultDisplay().getWidth() < getWindowManager().getDefaultDisplay().getHeight()) { // portrait
	    	   screenWidth = (getWindowManager().getDefaultDisplay().getWidth());
	        }
	        else {
	           screenWidth = (getWindowManager().getDefaultDisplay().getWidth()*1/1);
	        }
	    	
	        revmob.showBanner(this, 1, 0, 0, screenWidth, 80);
	}
	 
	@Override
	public EngineOptions onCreateEngineOptions() {
		
		GR.i().init(this.getWindowManager().getDefaultDisplay());
		
		// Camera and RatioResolutionPolicy share Config.SCREEN_WIDTH and SCREEN_HEIGHT (480×800 by
		// default), so the scene keeps that aspect ratio on any display.
		final Camera camera = new Camera(0, 0, Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,  ScreenOrientation.PORTRAIT_SENSOR, new RatioResolutionPolicy(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT), camera);

		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
	
		return engineOptions;
	}

	public void showFullRev() {
		 fullscreen = revmob.createFullscreen(this, null);
		 fullscreen.show();
	 }

	@Override
	protected void onCreateResources() {
		try{
			// ScreenManager must hold the engine before the splash screen is built and before any
			// later switchScreen; a DDException here is only logged.
			ScreenManager.i().init(this,this.mEngine);
			mSplashScreen = new SplashScreen(this,this.mEngine);
			mSplashScreen.createResource();
		}catch (DDException e) {
			Debug.d(e.getMessage());
		}
	}

	@Override
	protected Scene onCreateScene() {
		
		missionHUD=new MissionHUD(this);
		mEngine.getCamera().setHUD(missionHUD);
		
		// loads the remaining resources in the background while the splash screen is shown
		new Thread()
		 {
			 public void run() {
			 	try{
			 		_commonGfx=new CommonGfx(GameActivity.this);
			 		_commonGfx.load();
			 		_homeGfx=new HomeScreenGfx(GameActivity.this);
			 		_homeGfx.load();
			 		
				 	// ConfigFactory must be initialised before CheckpointManager, which asks it
				 	// for each level's config.
				 	ConfigFactory.i().init(GameActivity.this);
					GR.i().createResource(GameActivity.this);
					SoundResource.i().createResource(GameActivity.this);
					GlitterPool.init(GameActivity.this);
					
					// First run: the home screen waits for the stats download, and the callbacks
					// of _updateRecord call _continue on success or failure. Later runs refresh
					// stats in the background while the home screen is shown at once.
					if(!getDbHandler().isRecordInited()){
						_updateRecord(true);
					}else{
						_updateRecord(false);
						cpmanager=new CheckpointManager(GameActivity.this);
						HomeScreen s=new HomeScreen(GameActivity.this);
						ScreenManager.i().switchScreen(s, null);
						mSplashScreen.destroy();
						mSplashScreen=null;
						mStarted=true;
					}
				} catch (IOException e) {
					// Loading failures are rethrown unchecked on this loader thread, not reported
					// to the splash screen.
					throw new RuntimeException(e);
				} catch (DDException e) {
					throw new RuntimeException(e);
				}
			 }
		}.start();
		
		mSplashScreen.createScene();
		return mSplashScreen.getScene();
	}
	public void startAdmob(){
		
		try{
			Display displaySize = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			int width = displaySize.getWidth();
			final int height = displaySize.getHeight();
	
			LinearLayout.LayoutParams adParams;
			Log.e("HEIGHT =",height + "");
			// Displays taller than 800 pixels get the large ad unit at standard banner size;
			// others get a 50-pixel fill-width AdSize. Heights are twice the display height minus
			// a margin, e.g. 1280 gives 1280 + 1220 = 2500, and 800 gives 800 + 765 = 1565 with
			// width 480 + 20 = 500.
			if (height >800) {
				 adParams = new LinearLayout.LayoutParams(
						 getWindowManager().getDefaultDisplay()
							.getWidth(),(getWindowManager().getDefaultDisplay()
									.getHeight())+(getWindowManager().getDefaultDisplay()
											.getHeight()-60));
				 AdSize adSize = new AdSize(LinearLayout.LayoutParams.FILL_PARENT, 50);
				 Log.e("MEDIA ", ">>>>>>>>>>>>");
				 adView =  new AdView(this, AdSize.BANNER, "ADMOB_PUBLISHER_ID_LARGE");
				 
			}else {
				 adParams = new LinearLayout.LayoutParams(
						 getWindowManager().getDefaultDisplay()
							.getWidth()+20,(getWindowManager().getDefaultDisplay()
									.getHeight())+(getWindowManager().getDefaultDisplay()
											.getHeight()-35));
				 AdSize adSize = new AdSize(LinearLayout.LayoutParams.FILL_PARENT, 50);
				 adView = new AdView(this, adSize, "ADMOB_PUBLISHER_ID");
			}
			
			adView.setAdListener(this);
			
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
			// Any exception while building or adding the ad is swallowed, leaving the activity
			// without this banner.
			addContentView(adView,adParams);
		}catch (Exception e) {
			
		}
	}
	private void _continue()
	{
		// Finishes startup after the first stats download; it needs ConfigFactory and the database
		// ready, as the loader thread ensures, and replaces the splash screen with the home
		// screen.
		try{
			cpmanager=new CheckpointManager(this);
			HomeScreen s=new HomeScreen(GameActivity.this);
			ScreenManager.i().switchScreen(s, null);
			mSplashScreen.destroy();
			mSplashScreen=null;
			mStarted=true;
		}
		catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	public void startAdmobNormal(){
		
		try{
			Display displaySize = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			int width = displaySize.getWidth();
			final int height = displaySize.getHeight();
	
			Log.e("HEIGHT =",height + "");
			// Same layout as the small-screen branch of startAdmob but with 55 as the margin, e.g.
			// 800 gives 800 + 745 = 1545, and a separate ad unit.
			LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
					 getWindowManager().getDefaultDisplay()
						.getWidth()+20,(getWindowManager().getDefaultDisplay()
								.getHeight())+(getWindowManager().getDefaultDisplay()
										.getHeight()-55));
			 AdSize adSize = new AdSize(LinearLayout.LayoutParams.FILL_PARENT, 50);
				 
			 adView = new AdView(this, adSize, "ADMOB_PUBLISHER_ID_NORMAL");
			 adView.setAdListener(this);
			 AdRequest adRequest = new AdRequest();
	 		 adView.loadAd(adRequest);
	 		 addContentView(adView,adParams);
	 		
		}catch (Exception e) {
		}
	}
	public CommonGfx getCommonGfx(){
		return _commonGfx;
	}
		public HomeScreenGfx getHomeGfx(){ return _homeGfx; }
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	public void showFatalScreen(Exception e,boolean fatal){
		// The fatal flag is ignored; every call rethrows e wrapped in a RuntimeException.
		throw new RuntimeException(e);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		AppBrain.init(this);
	}
	public void maybeUpdateRecord(){
		// Refreshes stats only while the first download has not succeeded; with firsttime false it
		// neither marks the record initialised nor calls _continue.
		if(!dbHandler.isRecordInited()){
			_updateRecord(false);
		}
	}
	private void _updateRecord(final boolean firsttime) {
		String y=getDbHandler().getYearStart()+"";
		String m=getDbHandler().getMonthStart()+"";
		String d=getDbHandler().getDateStart()+"";
		
		RestAdapter restAdapter = new RestAdapter.Builder()
				.setServer(Config.STATS_SERVER).build();
		
		recordService=restAdapter.create(RecordService.class);
		recordService.getRecords(y,m,d,new Callback<List<LevelDto>>() {
			
			@Override
			public void success(List<LevelDto> levels, Response response) {
				Iterator<LevelDto> it=levels.iterator();
				while(it.hasNext()){
					LevelDto l=it.next();
					// Each LevelDto writes its reach and top values for its level into the
					// database.
					getDbHandler().updateReach(l.level, l.reach, l.top);
				}
				
				// Only the first-run call marks the record initialised and moves on to the home
				// screen.
				if(firsttime){
					getDbHandler().setRecordInited();
					_continue();
				}
			}
			
			@Override
			public void failure(RetrofitError error) {
				
				// On first run a failed download still calls _continue after a toast, so startup
				// does not stall on the network; later failures are silent.
				if(firsttime){
					Toast.makeText(getApplicationContext(),
							"Could not download level statistics", Toast.LENGTH_LONG)
							.show();
					
					_continue();
				}
			}
		});
	}
	
	protected void onPause() {
		if(dbHandler!=null){
			// The handler is closed and nulled so getDbHandler or onResume open a fresh one.
			dbHandler.close();
			dbHandler=null;
		}
		// The current screen is paused only once started and while missionHUD.hasHUD() is false.
		if(mStarted && !missionHUD.hasHUD()){
			IManagedScreen s=ScreenManager.i().getCurrentScreen();
			if(s!=null){
				s.onPause();
			}
		}

		// The playing state is read before the pause call so it reflects the music as it was.
		mMusicToPlay=SoundResource.i().isPlaying(SoundResource.MUSIC_HOME);
		SoundResource.i().pause(SoundResource.MUSIC_HOME);
		
		super.onPause();
	}
	
	public void onResumeGame(){
		super.onResumeGame();
		if(mMusicToPlay){
			SoundResource.i().play(SoundResource.MUSIC_HOME_ID);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if(dbHandler!=null){
			dbHandler.close();
		}
		
		dbHandler=new DbHandler(this);
		
		adRequest = new AdRequest();
 		adView.loadAd(adRequest);
	}
	
	public void onBackPressed() {
		if(mStarted){
			
			// Back goes first to the HUD, then to the current screen; if neither consumes it,
			// screens are cleared and the activity finishes, requesting AppBrain ads first when a
			// network is connected.
			if(!missionHUD.onBackPressed()){
				IManagedScreen s=ScreenManager.i().getCurrentScreen();
				if(s==null){
					if (hasNetwork()){
						AppBrain.getAds();
					}
					finish();
				}else{
					if(!s.onBackPressed()){
						ScreenManager.i().clear();
						if (hasNetwork()){
							AppBrain.getAds();
						}
						finish();
					}					
				}
			}
		}
	}
	public DbHandler getDbHandler(){
		// Lazily recreates the handler, which covers calls made after onPause nulled it or from
		// the loader thread before onResume.
		if(dbHandler==null){
			dbHandler=new DbHandler(this);
		}
		return dbHandler;
	}
	public CheckpointManager getCheckpointManager(){
		return cpmanager;
	}
	
	public boolean hasNetwork() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
          return true;
        }
      return false;
	}
public void setAdVisibility(final boolean f) {
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
