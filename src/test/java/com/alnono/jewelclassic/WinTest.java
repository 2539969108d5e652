/*
 * Plays level 1 to a win and follows it through the "gameclear" banner to ScoreScreen. The board,
 * read from the manager's private _gb, must hold no unfired explosion piece by then. ScoreScreen
 * must count up to score plus the time bonus and show the high-score badge. The win must be stored
 * as best score, reach and level, and menu must return to the map at level 2.
 */
package com.alnono.jewelclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnono.jewelclassic.arcadescreen.GameScreen;
import com.alnono.jewelclassic.arcadescreen.HomeScreen;
import com.alnono.jewelclassic.db.LevelStat;
import com.alnono.jewelclassic.gameboard.GamePiece;
import com.alnono.jewelclassic.gameboard.GameBoard;
import com.alnono.jewelclassic.scorescreen.ScoreScreen;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;

/**
 * J8: level 1's single bucket fills from matches the player drags (those the hint search finds);
 * the "level cleared" banner shows, leftover explosions go off, ScoreScreen counts score and time
 * bonus into the total, shows the high-score badge, stores the win, and menu returns to the map
 * at level 2.
 */
public class WinTest extends GameTestBase {
	@Test
	public void fillingTheLastBucketWinsTheLevel() throws Exception {
		launchToHome();
		GameScreen gs = playCurrentLevel();
		IGameManager gm = manager(gs);
		playUntilEnd(gm, 80);
		advance(0.1f);
		assertTrue("level cleared banner", shows(gs, "gameclear"));

		waitFor(() -> ScreenManager.i().getCurrentScreen() instanceof ScoreScreen, 20000);
		// The board is 7 columns by 9 rows.
		GameBoard board = (GameBoard) field(gm, "_gb");
		for (int x = 0; x < 7; x++) {
			for (int y = 0; y < 9; y++) {
				GamePiece gp = board.getGamePiece(x, y);
				// A piece still at status 1 that is an explosion would be one left behind unfired.
				assertFalse("explosion left at " + x + "," + y, gp != null && gp.status == 1 && gp.isExplosion());
			}
		}
		ScoreScreen ss = (ScoreScreen) ScreenManager.i().getCurrentScreen();
		// 59 points per second left, e.g. 1200 score and 20 s left gives 2380.
		int total = gm.getScore() + gm.getTimeBar().getTimeLeft() * 59;
		Text shownTotal = (Text) field(ss, "mTotalScoreNum");
		// The total counts up as six zero-padded digits, e.g. 2380 shows as "002380"; up to 60 s
		// are allowed.
		waitFor(() -> shownTotal.getText().toString().equals(String.format("%06d", total)), 60000);
		advance(1);
		// On a fresh database the stored best is -1, so this first win must attach the badge.
		assertTrue("high-score badge", ((IEntity) field(ss, "_highScore")).hasParent());
		LevelStat ls = activity.getDbHandler().getLevelStat(0);
		assertEquals(total, ls.getBestScore());
		assertEquals(1, ls.getNumReached());
		// Winning index 0 stores level 1, which the map shows as checkpoint level 2.
		assertEquals(1, activity.getDbHandler().getAtLevel());

		// x 140 is the menu button.
		tap(140, 660);
		waitFor(() -> ScreenManager.i().getCurrentScreen() instanceof HomeScreen, 5000);
		assertEquals(2, activity.getCheckpointManager().getAtCheckpoint().level);
	}
}
