/*
 * Plays a real level far enough to find a column whose lowest chosen gem can be removed without
 * starting a match. It then checks, one second after the removal, that every piece above dropped
 * exactly one row and that a new gem filled the top.
 */
package com.alnono.jewelclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alnono.jewelclassic.component.BoardView;
import com.alnono.jewelclassic.gameboard.GamePiece;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** AGameManager's falling step: a cleared cell lets the pieces above it drop one row, and the column refills from the top. */
public class FallingRefillTest extends GameTestBase {
	@Test
	public void piecesAboveAGapDropOntoTheStackAndTheColumnRefills() {
		// Starts from a stored level 29 rather than level 1.
		launchToHome(29);
		openCurrentLevel();
		// After opening, a tap and two full landings with a second between them let the dealt
		// board and any cascades settle first.
		tap(240, 640);
		waitFor(GameTestBase::boardFull, 8000);
		advance(1);
		waitFor(GameTestBase::boardFull, 8000);
		IGameManager gm = manager();
		int[] c = quietCell(gm);
		// Now and then a dealt board has no quiet cell; clearing a bottom gem deals its column anew.
		for (int col = 0; c == null && col < 7; col++) {
			// Row 8 is the bottom row, so removing a movable gem there makes its column refill.
			if (gm.getGamePiece(col, 8).isMovable()) {
				((BoardView) field(gm, "_bv")).markRemove(gm.getGamePiece(col, 8));
				advance(1);
				waitFor(GameTestBase::boardFull, 8000);
				advance(1);
				waitFor(GameTestBase::boardFull, 8000);
				c = quietCell(gm);
			}
		}
		assertNotNull("no quiet cell", c);
		int x = c[0], y = c[1];
		// Holds rows 0 to y of the column; index y is the gem about to be removed.
		GamePiece[] above = new GamePiece[y + 1];
		for (int k = 0; k <= y; k++) {
			above[k] = gm.getGamePiece(x, k);
		}
		((BoardView) field(gm, "_bv")).markRemove(above[y]);
		// One second is enough for the column to fall one row. Since the cell is quiet, no new
		// match changes the column meanwhile.
		advance(1);
		for (int k = 0; k < y; k++) {
			assertSame("row " + k + " dropped one", above[k], gm.getGamePiece(x, k + 1));
			// Cells are 65 pixels apart, so a piece now in row k + 1 stands at y 65 × (k + 1); for
			// example, row 0's piece is at 65.
			assertEquals(65f * (k + 1), above[k].getPieceView().getY(), 0.01f);
		}
		assertFalse("a new gem on top", Arrays.asList(above).contains(gm.getGamePiece(x, 0)));
		// The removed gem's status has gone to 0, while a landed piece holds 1.
		assertEquals(0, above[y].status);
	}

	/** A cell below at least two movable pieces whose removal, whatever gem comes in on top, makes no line; null if none. */
	private static int[] quietCell(IGameManager gm) {
		// Scans from the bottom row up and stops at row 2, so at least two pieces sit above the
		// chosen cell.
		for (int y = 8; y >= 2; y--) {
			for (int x = 0; x < 7; x++) {
				boolean ok = gm.getGamePiece(x, y).isMovable();
				for (int k = 0; k <= y && ok; k++) {
					ok = gm.getGamePiece(x, k).isMovable();
				}
				// Tries all six gem types as the newcomer on top; the cell is quiet only if none
				// of them makes a line.
				for (int t = 0; t < 6 && ok; t++) {
					ok = !line(gm, x, y, t);
				}
				if (ok) {
					return new int[] { x, y };
				}
			}
		}
		return null;
	}

	private static boolean line(IGameManager gm, int cx, int cy, int top) {
		int[][] b = new int[7][9];
		for (int x = 0; x < 7; x++) {
			for (int y = 0; y < 9; y++) {
				GamePiece gp = gm.getGamePiece(x, y);
				// Fixed cells get a distinct negative code, such as -1 for (0,0) and -9 for (1,1),
				// so they match neither gems nor each other.
				b[x][y] = gp.isMovable() ? gp.getTyp() : -1 - x - 7 * y;
			}
		}
		// Simulates the fall: each cell of column cx down to the removed row takes the value from
		// the row above it.
		for (int y = cy; y > 0; y--) {
			b[cx][y] = b[cx][y - 1];
		}
		b[cx][0] = top;
		for (int x = 0; x < 7; x++) {
			for (int y = 0; y < 9; y++) {
				// Checks every horizontal and vertical triple on the whole board, so a line
				// already present elsewhere also counts as a line.
				if ((x < 5 && b[x][y] == b[x + 1][y] && b[x][y] == b[x + 2][y])
						|| (y < 7 && b[x][y] == b[x][y + 1] && b[x][y] == b[x][y + 2])) {
					return true;
				}
			}
		}
		return false;
	}
}
