/*
 * Starts level 30, whose buckets the initial fill cannot complete, and makes real drags on the
 * board. findSwap scans for two neighbouring gems whose swap does or does not give a line of
 * three, using typ to read the board as if the swap were made and line to look for any run. A
 * matching drag must clear a piece and raise the score. A non-matching drag must show the swap and
 * then undo it, leaving the score unchanged.
 */
package com.alnono.jewelclassic.arcadescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alnono.jewelclassic.GameTestBase;
import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gameboard.GamePiece;

import org.junit.Test;

/** J6: from the map's current checkpoint into a level; Start lets the board fill; drags swap gems. */
public class PlayLevelTest extends GameTestBase {
	@Test
	public void dragsSwapGemsAndMatchesClear() {
		launchToHome(29); // level 30: three buckets of 22, so the fill alone does not win it
		openCurrentLevel();
		tap(240, 640); // Start!
		// Waiting, advancing a second and waiting again lets any cascade from the fill settle
		// before a swap is chosen.
		waitFor(GameTestBase::boardFull, 8000);
		advance(1);
		waitFor(GameTestBase::boardFull, 8000);
		IGameManager gm = manager();

		int[] m = findSwap(gm, true);
		GamePiece a = gm.getGamePiece(m[0], m[1]), b = gm.getGamePiece(m[2], m[3]);
		int score = gm.getScore();
		drag(cellX(m[0]), cellY(m[1]), cellX(m[2]), cellY(m[3]), 4);
		advance(0.5f);
		// status 1 marks a piece still in play; a matching swap takes at least one of the two out
		// of it.
		assertTrue("a matching swap clears", a.status != 1 || b.status != 1);
		assertTrue(gm.getScore() > score);

		waitFor(GameTestBase::boardFull, 8000);
		advance(1);
		waitFor(GameTestBase::boardFull, 8000);
		int[] n = findSwap(gm, false);
		a = gm.getGamePiece(n[0], n[1]);
		score = gm.getScore();
		drag(cellX(n[0]), cellY(n[1]), cellX(n[2]), cellY(n[3]), 4);
		advance(0.1f);
		// Cells are encoded as x*10+y: a piece dragged from (2,4) to (3,4) reads 34 after 0.1 s,
		// showing the swap before it reverts.
		assertEquals("swapped", n[2] * 10 + n[3], a.getX() * 10 + a.getY());
		advance(0.6f);
		// After 0.6 s the same piece is back at its cell and the score is unchanged.
		assertSame("and swapped back", a, gm.getGamePiece(n[0], n[1]));
		assertEquals(score, gm.getScore());
	}

	/** A swap of two neighbouring gems of different types that does (or does not) make a line of 3. */
	private static int[] findSwap(IGameManager gm, boolean match) {
		// Tries each cell's right and lower neighbour, column by column; pairs off the 7 by 9
		// board, immovable cells and equal types are skipped, since swapping equal types changes
		// nothing.
		for (int x = 0; x < 7; x++) {
			for (int y = 0; y < 9; y++) {
				for (int[] s : new int[][] { { x, y, x + 1, y }, { x, y, x, y + 1 } }) {
					if (s[2] < 7 && s[3] < 9 && typ(gm, x, y, null) >= 0 && typ(gm, s[2], s[3], null) >= 0
							&& typ(gm, x, y, null) != typ(gm, s[2], s[3], null) && line(gm, s) == match) {
						return s;
					}
				}
			}
		}
		throw new AssertionError("no swap found");
	}

	/**
	 * Scans the whole board for any run of three across or down with the swap applied through typ,
	 * so a run already on the board also counts.
	 */
	private static boolean line(IGameManager gm, int[] s) {
		for (int x = 0; x < 7; x++) {
			for (int y = 0; y < 9; y++) {
				int t = typ(gm, x, y, s);
				if (t >= 0 && ((t == typ(gm, x + 1, y, s) && t == typ(gm, x + 2, y, s))
						|| (t == typ(gm, x, y + 1, s) && t == typ(gm, x, y + 2, s)))) {
					return true;
				}
			}
		}
		return false;
	}

	/** Type at a cell as if s were swapped; -1 for walls and pieces that cannot move. */
	private static int typ(IGameManager gm, int x, int y, int[] s) {
		// The two swapped cells read each other: with s = {2,4,3,4}, typ at (2,4) returns the type
		// held at (3,4).
		if (s != null && x == s[0] && y == s[1]) {
			x = s[2];
			y = s[3];
		} else if (s != null && x == s[2] && y == s[3]) {
			x = s[0];
			y = s[1];
		}
		GamePiece gp = gm.getGamePiece(x, y);
		// -1 never matches a run because line first requires t >= 0.
		return gp != null && gp.isMovable() ? gp.getTyp() : -1;
	}
}
