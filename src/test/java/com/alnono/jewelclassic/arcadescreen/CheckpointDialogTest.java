/*
 * Opens checkpoint dialogs on the map and inspects the StatMissionScreen found on the mission HUD.
 * The reached first checkpoint shows three lines of text and an opaque play button; the unreached
 * second one hides play. A tap outside the dialog or back closes it, while a tap inside does not.
 * Back here must close only the dialog, not finish the activity.
 */
package com.alnono.jewelclassic.arcadescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.GameTestBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;

/** J5: a tap on a checkpoint opens its dialog; play shows only for reached levels; a tap outside or back closes it. */
public class CheckpointDialogTest extends GameTestBase {
	/**
	 * The dialog is looked up as a direct child of the mission HUD; null when none is open.
	 */
	private StatMissionScreen dialog() {
		IEntity hud = GameActivity.getMissionHUD();
		for (int i = 0; i < hud.getChildCount(); i++) {
			if (hud.getChildByIndex(i) instanceof StatMissionScreen) {
				return (StatMissionScreen) hud.getChildByIndex(i);
			}
		}
		return null;
	}

	/**
	 * Collects only direct Text children, in child order.
	 */
	private static List<String> texts(IEntity e) {
		List<String> ret = new ArrayList<String>();
		for (int i = 0; i < e.getChildCount(); i++) {
			if (e.getChildByIndex(i) instanceof Text) {
				ret.add(((Text) e.getChildByIndex(i)).getText().toString());
			}
		}
		return ret;
	}

	@Test
	public void checkpointOpensItsDialog() {
		launchToHome();
		tapCheckpoint(0);
		advance(1.5f);
		StatMissionScreen d = dialog();
		assertTrue(GameActivity.getMissionHUD().hasHUD());
		// The first line depends on today's date, so the expected string is built with the same
		// month abbreviations rather than fixed.
		Calendar now = Calendar.getInstance();
		String[] ms = { "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec" };
		assertEquals(List.of("Since " + ms[now.get(Calendar.MONTH)] + " " + now.get(Calendar.DATE) + ", " + now.get(Calendar.YEAR),
				"0 player", "cleared this level"), texts(d.sDialog));
		// Checkpoint 0 is reached, so play is fully opaque and placed at y 460.
		assertEquals(1f, d.sPlay.getAlpha(), 0f);
		assertEquals(460f, d.sPlay.getY(), 0.5f);

		// A tap in the corner, outside the dialog, closes it and leaves the home screen current.
		tap(20, 780);
		advance(1.5f);
		assertFalse(GameActivity.getMissionHUD().hasHUD());
		assertTrue(ScreenManager_isHome());

		tapCheckpoint(1);
		advance(1.5f);
		d = dialog();
		// Checkpoint 1 is not reached yet, so play is fully transparent.
		assertEquals(0f, d.sPlay.getAlpha(), 0f);
		// A tap inside the dialog leaves it open.
		tap(200, 300);
		advance(1.5f);
		assertTrue(GameActivity.getMissionHUD().hasHUD());
		back();
		advance(1.5f);
		assertFalse(GameActivity.getMissionHUD().hasHUD());
		// Unlike back on the bare map, back here only closes the dialog.
		assertFalse(activity.isFinishing());
	}

	private static boolean ScreenManager_isHome() {
		return com.alnono.jewelclassic.ScreenManager.i().getCurrentScreen() instanceof HomeScreen;
	}
}
