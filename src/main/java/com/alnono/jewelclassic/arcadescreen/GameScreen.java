/*
 * Runs one arcade level: createResource loads the graphics and builds the game manager and board
 * view, createScene lays out the background, clouds, board, time bar, level label and score, and
 * onScreenSwitched fills the board and opens the goal overlay. The scene touch listener turns raw
 * touches into began, moved and ended calls on the manager, which owns the gameplay and reports
 * back through onGameEndNotify and onGameEnd. Pausing, by the back key or onPause, stops the
 * manager and the time bar behind a pause overlay, and startTimebar and resume restart both
 * together. createResource must run before createScene, because the scene uses the graphics set,
 * manager and board view that it creates.
 */
package com.alnono.jewelclassic.arcadescreen;

import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.DDException;
import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.IGameScreen;
import com.alnono.jewelclassic.IManagedScreen;
import com.alnono.jewelclassic.ScreenManager;
import com.alnono.jewelclassic.component.BoardView;
import com.alnono.jewelclassic.component.GR;
import com.alnono.jewelclassic.component.NumericCounter;
import com.alnono.jewelclassic.component.TimeBar2;
import com.alnono.jewelclassic.config.Checkpoint;
import com.alnono.jewelclassic.config.LevelConfig;
import com.alnono.jewelclassic.gfx.ComponentGfx;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;
import com.alnono.jewelclassic.gfx.GameScreenGfx;
import com.alnono.jewelclassic.scorescreen.FailedScreen;
import com.alnono.jewelclassic.scorescreen.ScoreScreen;
import com.alnono.jewelclassic.sound.SoundResource;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class GameScreen implements IManagedScreen, IOnSceneTouchListener,
        IGameScreen {

    private GameActivity _baseGame;
    private Scene _scene;
    private IGameManager _gm;
    private NumericCounter _score;
    /**
     * Last touch position seen, kept so that move events can be compared against it and small
     * jitters filtered out.
     */
    private float _tx;
    private float _ty;
    /**
     * True between a down and an up event, so move events that arrive without a preceding down are
     * ignored.
     */
    private boolean _isMouseDown;
    private BoardView _bv;
    private Sprite _backgroundSprite;
    private CurrentSetGfx _gfxSet;
    private Checkpoint _cp;

    /**
     * Taken from the manager in createScene, so it is null until the scene has been built.
     */
    TimeBar2 _timebar;

    private LevelConfig _lc;

    /**
     * Builds only the empty scene and keeps the checkpoint's level config; graphics and game
     * objects are created in createResource.
     */
    public GameScreen(GameActivity baseGame, Checkpoint cp) {
        this._baseGame = baseGame;
        _scene = new Scene();
        _cp = cp;
        _lc = _cp.levelConfig;
        baseGame.maybeUpdateRecord();
    }

    @Override
    public void createResource() throws DDException {

        _gfxSet = new CurrentSetGfx(_baseGame);

        ComponentGfx cg = new ComponentGfx(_baseGame);
        cg.load();

        // The background image changes every 20 levels, for example level 35 gets vm3.png and
        // level 100 gets vm0.png; levels above 100 match no branch and keep the initial vm4.png.
        String fname = "vm4.png";
        if (_cp.level <= 20) {
            fname = "vm4.png";
        } else if (_cp.level <= 40) {
            fname = "vm3.png";
        } else if (_cp.level <= 60) {
            fname = "vm2.png";
        } else if (_cp.level <= 80) {
            fname = "vm1.png";
        } else if (_cp.level <= 100) {
            fname = "vm0.png";
        }
        GameScreenGfx gg = new GameScreenGfx(_baseGame, fname);
        gg.load();

        // The combined set is what later getTR lookups by name go through, so the board, manager
        // and overlays can reach component, screen, common and home graphics.
        _gfxSet.add(cg);
        _gfxSet.add(gg);
        _gfxSet.add(_baseGame.getCommonGfx());
        _gfxSet.add(_baseGame.getHomeGfx());

        // The gem type count is capped at 6 before the manager gets it, for example a config
        // asking for 8 types plays with 6.
        int ng = _lc.numGemTyp;
        if (ng > 6)
            ng = 6;
        _gm = new ArcadeGameManager(_baseGame, _lc, _scene, this, ng,
                _gfxSet);
        _bv = new BoardView(_gm, _gfxSet);
        // The score counter belongs to the manager, so score changes made during play appear on
        // screen without further wiring.
        _score = _gm.getNumericCounter();
    }

    @Override
    public void createScene() {

        // add listener for touch & drag gestures
        _scene.setOnSceneTouchListener(this);

        // Full-screen background; enabling dither in preDraw smooths colour banding in its
        // gradients.
        _backgroundSprite = new Sprite(-5, -5, _gfxSet.getTR("background"),
                _baseGame.getVertexBufferObjectManager()) {
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // A touch released on the background while the game runs drops the current
                // selection and re-checks the board; returning false leaves the event unconsumed,
                // so the scene touch listener still sees it.
                if (_gm.isGamePausedOrEnded())
                    return false;
                if (pSceneTouchEvent.isActionUp()) {
                    _gm.clearSelectedPieces();
                    _gm.updateSelectedPieces();
                    _gm.check();
                }
                return false;
            }
        };
        _scene.attachChild(_backgroundSprite);
        _scene.registerTouchArea(_backgroundSprite);

        Entity cloud = new Entity();
        ITextureRegion[] ss = { _gfxSet.getTR("cloud0"),
                _gfxSet.getTR("cloud1"), _gfxSet.getTR("cloud2") };
        Random r = new Random();
        // The cloud layer fills rows from y = -100 up to 400 with a random step of 0 to 74 and a
        // random one of three textures, so the number and spacing of clouds vary on each run.
        for (int y = -100; y < 400; y += r.nextInt(75)) {
            int i = r.nextInt(3);
            Sprite s = new Sprite(-50, 5000, ss[i],
                    _baseGame.getVertexBufferObjectManager()) {
                @Override
                protected void preDraw(GLState pGLState, Camera pCamera) {
                    super.preDraw(pGLState, pCamera);
                    pGLState.enableDither();
                }
            };
            // The sprite is created at (-50, 5000) and placed at its row straight away, so the
            // creation coordinates never show.
            s.setPosition(0, y);
            cloud.attachChild(s);
        }
        _scene.attachChild(cloud);

        // add gem board
        _bv.setPosition(Config.BOARD_LEFT_MARGIN, Config.BOARD_TOP_MARGIN);
        // Z indexes only take effect when sortChildren runs at the end of this method, after every
        // child has been attached.
        _bv.setZIndex(Config.Z_BV);
        _scene.attachChild(_bv);

        // add timebar
        _timebar = _gm.getTimeBar();
        _timebar.setPosition(
                GR.x(10),
                GR.y(680, 35));
        _timebar.setZIndex(1);
        _scene.attachChild(_timebar);

        // add level display
        int il = _cp.level;
        // Single-digit levels get a leading zero, for example 7 shows as "level 07" and 12 as
        // "level 12".
        String l = "level " + (il < 10 ? "0" + il : il);
        level = new Text(GR.x(320, 10),
                GR.y(15, -5),
                GR.i().ssLabelFont, l, l.length(),
                _baseGame.getVertexBufferObjectManager());
        level.setAlpha(0.8f);
        _scene.attachChild(level);

        // score
        _score.createScene();
        _score.setPosition(GR.x(16),
                GR.y(15, -5));
        _score.setZIndex(Config.Z_GAME_SCORE);
        _scene.attachChild(_score);

        _scene.sortChildren();
    }

    Text level;

    @Override
    public void setParam(Object o) {
    }

    @Override
    public Scene getScene() {
        return _scene;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pTouchEvent) {

        // handling mouse down / drag begin
        if (pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            _isMouseDown = true;
            _tx = pTouchEvent.getX();
            _ty = pTouchEvent.getY();
            _gm.onTouchBegan(_tx, _ty);
        }

        // handling mouse move
        if (pTouchEvent.getAction() == TouchEvent.ACTION_MOVE && _isMouseDown) {
            float tx = pTouchEvent.getX();
            float ty = pTouchEvent.getY();
            if ((Math.abs(_tx - tx) > 1) || (Math.abs(_ty - ty) > 1)) {
                _tx = tx;
                _ty = ty;
                _gm.onTouchMoved(_tx, _ty);
            }
        }

        // handling mouse up / drag end
        if (pTouchEvent.getAction() == TouchEvent.ACTION_UP) {
            // Release clears the pressed flag and passes the final point to the manager to end the
            // drag.
            _isMouseDown = false;
            _tx = pTouchEvent.getX();
            _ty = pTouchEvent.getY();
            _gm.onTouchEnded(_tx, _ty);
        }
        // Returning false leaves the touch unconsumed.
        return false;
    }

    @Override
    public void onGameEnd(boolean state) {
        // A win opens the score screen with the score and the remaining time; a loss opens the
        // failed screen with the buckets and the score.
        if (state) {
            ScoreScreen ss = new ScoreScreen(_baseGame, _cp, _gm.getScore(),
                    _timebar.getTimeLeft(), _gfxSet);
            ScreenManager.i().switchScreen(ss, null);
        } else {
            FailedScreen fs = new FailedScreen(_baseGame, _cp,
                    _gm.getBuckets(), _gm.getScore(), _gfxSet);
            ScreenManager.i().switchScreen(fs, null);
        }
    }

    @Override
    public void onGameEndNotify(boolean won) {
        // Shows the result banner before the screen switch: it grows from 0.1 to full size over
        // one second with an elastic ease, and sortChildren(true) reorders immediately so its high
        // z index draws it above the board.
        _gm.runGameEndEffect();
        Sprite s;
        if (won) {
            s = new Sprite(GR.x(35),
                    GR.y(300),
                    _gfxSet.getTR("gameclear"),
                    _baseGame.getVertexBufferObjectManager());
        } else {
            s = new Sprite(GR.x(70),
                    GR.y(300),
                    _gfxSet.getTR("gameover"),
                    _baseGame.getVertexBufferObjectManager());

        }
        s.setZIndex(Config.Z_GAME_99);
        s.registerEntityModifier(new ScaleModifier(1, 0.1f, 1,
                EaseElasticOut.getInstance()));
        _scene.attachChild(s);
        _scene.sortChildren(true);
    }

    @Override
    public void onScreenSwitched() {
        // The board is filled first, because the goal overlay takes the manager's buckets for
        // display along with the level's time, yellow gem count and blackhole flag.
        _gm.createNewBoard();
        GoalMissionScreen hud = new GoalMissionScreen(_baseGame, this,
                _gm.getBuckets(), _lc.timeChance, _lc.getNumTyp(6),
                _lc.hasBlackhole(), _gfxSet);
        GameActivity.getMissionHUD().setMissionScreen(hud);
    }

    @Override
    public boolean onPause() {
        // On low resolution the ad is shown whenever play is paused or an overlay is up, and
        // hidden again in startTimebar and resume.
        if (GR.SCR_RES == Config.LO_RES) {
            _baseGame.setAdVisibility(true);
        }
        SoundResource.i().pause(SoundResource.MUSIC_HOME);
        // Pausing from the system reuses the back-key path, so the game stops behind the same
        // pause overlay.
        onBackPressed();
        return true;
    }

    /**
     * Called from the goal overlay's Start action; the overlay is dismissed before the manager and
     * the time bar start together, so the clock never runs before play can begin.
     */
    public void startTimebar() {
        if (GR.SCR_RES == Config.LO_RES) {
            _baseGame.setAdVisibility(false);
        }
        GameActivity.getMissionHUD().dismiss();
        _gm.startGame();
        _timebar.start();
    }

    /**
     * withMusic chooses whether the home music restarts along with the game and the time bar.
     */
    public void resume(boolean withMusic) {
        if (GR.SCR_RES == Config.LO_RES) {
            _baseGame.setAdVisibility(false);
        }
        if (withMusic)
            SoundResource.i().play(SoundResource.MUSIC_HOME_ID);
        _gm.resumeGame();
        _timebar.resume();
    }

    @Override
    public boolean onBackPressed() {
        if (GR.SCR_RES == Config.LO_RES) {
            _baseGame.setAdVisibility(true);
        }
        // The manager pauses before the pause overlay appears, and the time bar stops with it, so
        // no time is lost while the overlay is open.
        _gm.pauseGame();
        SoundResource.i().play(SoundResource.SOUND_CLICK);
        GamePauseMissionScreen hud = new GamePauseMissionScreen(_gm, this,
                _gfxSet);
        GameActivity.getMissionHUD().setMissionScreen(hud);
        _timebar.pause();
        return true;
    }

    @Override
    public void onSeqTriggered(int seqNum) {
    }

    @Override
    public void onSeqCanceled() {
    }

    public LevelConfig getLevel() {
        return _lc;
    }

    public Checkpoint getCheckpoint() {
        return _cp;
    }

    @Override
    public void onScreenDismissed() {
        destroy();
    }

    /**
     * Releases the board view and the manager, then detaches and disposes the background sprite;
     * onScreenDismissed routes here.
     */
    @Override
    public void destroy() {
        _bv.destroy();
        _gm.destroy();
        _backgroundSprite.detachSelf();
        _backgroundSprite.dispose();
    }

}
