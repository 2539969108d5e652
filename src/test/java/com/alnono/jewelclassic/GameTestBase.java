/*
 * Base for the end-to-end tests, which run the real launcher activity under Robolectric and drive
 * it through its own surface view. Each test gets a fresh local stats server whose url replaces
 * the game's configured address before launch. Time moves only when the helpers idle the main
 * looper in 16 ms ticks. Touches are given in camera coordinates and scaled to the view, while
 * screen and game state are read through private fields by reflection. The usual order is
 * launchToHome, then openLevel or playCurrentLevel, then manager() and the play helpers.
 */
package com.alnono.jewelclassic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alnono.jewelclassic.arcadescreen.GameScreen;
import com.alnono.jewelclassic.arcadescreen.HomeScreen;
import com.alnono.jewelclassic.component.VerticalMapEntity;
import com.alnono.jewelclassic.config.Checkpoint;
import com.alnono.jewelclassic.gameboard.GamePiece;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import statserver.StatServer;

/**
 * Runs the app as its users do: GameActivity from the manifest's launcher entry, touches on its
 * surface view in camera coordinates, time passing on the main looper, and the stats stand-in
 * serving on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public abstract class GameTestBase {
	/**
	 * A new server per test, stopped after it, so reports never carry over between tests.
	 */
	protected StatServer server;
	protected ActivityController<? extends GameActivity> controller;
	protected GameActivity activity;

	@Before
	public void startServer() throws Exception {
		// The address swap happens before the test body, so a launch in the test already talks to
		// this server.
		server = new StatServer(0);
		com.alnono.jewelclassic.Config.STATS_SERVER = server.url();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Reports a won score to the stats stand-in, as StatService does. */
	protected void report(String device, int level, int score) throws Exception {
		// The request goes out as a plain GET, and try-with-resources closes the stream.
		try (InputStream in = new URL(server.url() + "jsservice.php?d=" + device + "&l=" + level + "&s=" + score).openStream()) {
			// Reading the whole response makes the call return only after the server has handled
			// the report.
			in.readAllBytes();
		}
	}

	/** Launches the launcher activity and waits until the home map shows. */
	protected GameActivity launchToHome() {
		launch();
		// Loading runs behind the splash, so up to 30 seconds of ticks are allowed.
		waitFor(() -> ScreenManager.i().getCurrentScreen() instanceof HomeScreen, 30000);
		// Four more seconds let the home screen finish its opening movement before the test
		// touches it.
		advance(4);
		return activity;
	}

	/** A returning player: stores the reached level before the launch, then waits for the home map. */
	protected GameActivity launchToHome(int atLevel) {
		// Written through the application context because no activity exists yet. The handle is
		// closed before the launch opens its own.
		com.alnono.jewelclassic.db.DbHandler db = new com.alnono.jewelclassic.db.DbHandler(activity());
		db.setAtLevel(atLevel);
		db.close();
		return launchToHome();
	}

	protected GameActivity launch() {
		// The screen manager is a singleton, so it is cleared or it would keep the previous test's
		// screens.
		ScreenManager.i().clear();
		Intent intent = activity().getPackageManager().getLaunchIntentForPackage("com.alnono.jewelclassic");
		Class<? extends GameActivity> launcher;
		try {
			// The launcher class is taken from the manifest's launch intent, so the test starts
			// whatever activity a user's tap would start.
			launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(GameActivity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		// setup() drives the activity through create, start and resume until it is visible.
		controller = Robolectric.buildActivity(launcher, intent).setup();
		activity = controller.get();
		return activity;
	}

	private static android.content.Context activity() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	/** Lets seconds of time pass on the main looper, one engine tick at a time. */
	protected void advance(float seconds) {
		// Counts in 16 ms ticks rounded up. For example, advance(1) runs 63 ticks, or 1008 ms, and
		// advance(0.05f) runs 4 ticks, or 64 ms.
		for (long t = 0; t < seconds * 1000; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** Lets time pass until cond holds, also waiting in real time for background threads. */
	protected void waitFor(BooleanSupplier cond, long maxMillis) {
		// maxMillis counts looper time, not wall time. The condition is checked before each tick,
		// so one already true returns at once.
		for (long t = 0; t < maxMillis; t += 16) {
			if (cond.getAsBoolean()) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			try {
				// The real 2 ms pause lets background threads, such as downloads or loading, make
				// progress between ticks.
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Failing here ends the test with a clear message instead of letting later assertions run
		// against an unready screen.
		fail("condition not reached in " + maxMillis + " ms");
	}

	/** Waits until the entity stops moving; some motion is timed by the wall clock. */
	protected void waitForRest(IEntity e) {
		// last[0] holds the previous y and last[1] how many checks in a row found it unchanged;
		// NaN never compares equal, so the first check always counts 0.
		float[] last = { Float.NaN, 0 };
		waitFor(() -> {
			last[1] = e.getY() == last[0] ? last[1] + 1 : 0;
			last[0] = e.getY();
			// Thirty unchanged checks, about 480 ms of looper time, count as at rest.
			return last[1] >= 30;
		}, 60000);
	}

	protected View surface() {
		return find(activity.getWindow().getDecorView());
	}

	/**
	 * Depth-first search of the view tree for the first render surface; null if there is none.
	 */
	private static View find(View v) {
		if (v instanceof RenderSurfaceView) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i));
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** Sends one touch at camera coordinates (480 x 800) to the surface view. */
	protected void touch(int action, float x, float y) {
		View v = surface();
		// Scales camera coordinates to view pixels; a view not yet laid out has width 0, and the
		// factor then stays 1.
		float sx = v.getWidth() > 0 ? v.getWidth() / com.alnono.jewelclassic.Config.SCREEN_WIDTH : 1;
		float sy = v.getHeight() > 0 ? v.getHeight() / com.alnono.jewelclassic.Config.SCREEN_HEIGHT : 1;
		long now = SystemClock.uptimeMillis();
		// Each event gets its own down time, equal to its event time.
		MotionEvent e = MotionEvent.obtain(now, now, action, x * sx, y * sy, 0);
		v.dispatchTouchEvent(e);
		// The event is returned to the pool once the view has handled it.
		e.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The finger is held for 50 ms, and the 100 ms after the up lets the game react before the
		// next step.
		advance(0.05f);
		touch(MotionEvent.ACTION_UP, x, y);
		advance(0.1f);
	}

	/** A drag from one point to another in steps, then a release. */
	protected void drag(float x0, float y0, float x1, float y1, int steps) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		advance(0.02f);
		for (int i = 1; i <= steps; i++) {
			// Evenly spaced moves. For example, 10 steps from y 200 to 500 move 30 pixels each.
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
			advance(0.02f);
		}
		// No time passes after the up here; the caller advances.
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	/** The home screen's map, scrolled by the home screen. */
	protected VerticalMapEntity map() {
		// Looks only at the scene's direct children; null when the home map is not shown.
		Scene scene = activity.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildByIndex(i) instanceof VerticalMapEntity) {
				return (VerticalMapEntity) scene.getChildByIndex(i);
			}
		}
		return null;
	}

	/** Taps the checkpoint of a level index where the scrolled map shows it. */
	protected void tapCheckpoint(int index) {
		Checkpoint cp = activity.getCheckpointManager().getCheckpoint(index);
		// The map's y is added because checkpoints sit in map coordinates. For example, a
		// checkpoint at 4500 on a map scrolled to -4200 is tapped at screen y 320, with the +20
		// landing inside its sprite.
		tap(cp.x + 20, cp.y + map().getY() + 20);
	}

	/** From the home map: taps a level's checkpoint, then the dialog's play button; waits for its board. */
	protected GameScreen openLevel(int index) {
		tapCheckpoint(index);
		// Gives the level dialog time to appear before its play button is tapped.
		advance(1.5f);
		tap(175, 495);
		waitFor(() -> ScreenManager.i().getCurrentScreen() instanceof GameScreen, 20000);
		advance(1);
		return (GameScreen) ScreenManager.i().getCurrentScreen();
	}

	/** From the home map: opens the current level under its goal overlay. */
	protected GameScreen openCurrentLevel() {
		// Checkpoint levels count from 1, indices from 0.
		return openLevel(activity.getCheckpointManager().getAtCheckpoint().level - 1);
	}

	/** From the home map: opens the current level, then back to start it. */
	protected GameScreen playCurrentLevel() {
		GameScreen gs = openCurrentLevel();
		// The back press dismisses the goal overlay so play can start.
		back();
		return gs;
	}

	/** Plays the moves the game's own hint search finds, a second apart, until the game ends. */
	protected void playUntilEnd(IGameManager gm, int maxMoves) throws Exception {
		// _findPossibleMove is private; when it succeeds it leaves the swap pair in the manager's
		// mgp1 and mgp2.
		java.lang.reflect.Method find = AGameManager.class.getDeclaredMethod("_findPossibleMove");
		find.setAccessible(true);
		for (int i = 0; i < maxMoves && !gm.isGameEnded(); i++) {
			// When no move is found, the loop only lets a second pass, so an ending reached
			// through time or cascades still stops it.
			if ((Boolean) find.invoke(gm) && field(gm, "mgp1") != null) {
				GamePiece a = (GamePiece) field(gm, "mgp1"), b = (GamePiece) field(gm, "mgp2");
				drag(cellX(a.getX()), cellY(a.getY()), cellX(b.getX()), cellY(b.getY()), 4);
			}
			advance(1);
		}
	}

	/** Whether the game screen shows a sprite of the named texture, such as an end banner. */
	protected static boolean shows(GameScreen gs, String texture) throws Exception {
		// Regions are compared by identity against the screen's graphics set, and only the scene's
		// direct children are searched.
		Object region = ((CurrentSetGfx) field(gs, "_gfxSet")).getTR(texture);
		for (int i = 0; i < gs.getScene().getChildCount(); i++) {
			IEntity e = gs.getScene().getChildByIndex(i);
			if (e instanceof Sprite && ((Sprite) e).getTextureRegion() == region) {
				return true;
			}
		}
		return false;
	}

	/** The game manager of a game screen. */
	protected static IGameManager manager(GameScreen gs) {
		return (IGameManager) field(gs, "_gm");
	}

	/** True once every cell of the running game's board holds a landed piece. */
	protected static boolean boardFull() {
		for (int x = 0; x < 7; x++) {
			for (int y = 0; y < 9; y++) {
				GamePiece gp = manager().getGamePiece(x, y);
				// An empty cell or one whose piece has not landed (status other than 1) means the
				// board is still filling.
				if (gp == null || gp.status != 1) {
					return false;
				}
			}
		}
		return true;
	}

	/** Centre of a board cell in camera coordinates. */
	protected static float cellX(int x) {
		// Cells are 65 pixels wide and 32 is added to reach the centre, so column 2 is at the left
		// margin + 162.
		return com.alnono.jewelclassic.Config.BOARD_LEFT_MARGIN + 65 * x + 32;
	}

	protected static float cellY(int y) {
		return com.alnono.jewelclassic.Config.BOARD_TOP_MARGIN + 65 * y + 32;
	}

	/** The mission screen the HUD shows, or null. */
	protected static CMissionScreen hud() {
		return (CMissionScreen) field(GameActivity.getMissionHUD(), "mMissionScreen");
	}

	/** The current game's manager. */
	protected static IGameManager manager() {
		return manager((GameScreen) ScreenManager.i().getCurrentScreen());
	}

	/** Reads a private field, for what the screen shows but offers no accessor for. */
	protected static Object field(Object o, String name) {
		// Walks up from the object's own class, so a field declared in a superclass is found too;
		// the first class that declares the name wins.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		// Thrown only when no class in the chain declares the field.
		throw new IllegalArgumentException(name);
	}

	protected void back() {
		// The press goes straight to the activity, then a tenth of a second lets the screens
		// react.
		activity.onBackPressed();
		advance(0.1f);
	}
}
