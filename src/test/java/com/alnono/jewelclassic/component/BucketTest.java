/*
 * Starts level 30 and drives its three buckets directly through BucketPieceView.add rather than by
 * matches. The first bucket is filled to one short and then full, checking the sweep of its
 * colour, the seconds added to the time bar and that no more points are taken. After a second it
 * must have left its cell. The game ends only when the third bucket fills.
 */
package com.alnono.jewelclassic.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.alnono.jewelclassic.GameTestBase;
import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gameboard.GamePiece;

import java.util.List;

import org.junit.Test;

/** Buckets fill as gems arrive, a full one leaves the board and adds its capacity in seconds, the last one wins. */
public class BucketTest extends GameTestBase {
	@Test
	public void bucketsFillLeaveTheBoardAndTheLastOneWins() {
		launchToHome(29);
		openCurrentLevel();
		tap(240, 640);
		waitFor(GameTestBase::boardFull, 8000);
		IGameManager gm = manager();
		TimeBar2 bar = gm.getTimeBar();
		List<BucketPieceView> buckets = gm.getBuckets();
		assertEquals(3, buckets.size());

		BucketPieceView b = buckets.get(0);
		GamePiece cell = b.getGamePiece();
		int x = cell.getX(), y = cell.getY();
		// Fills to one short of capacity, e.g. capacity 22 and 0 points adds 21.
		b.add(b.getTyp(), b.getCapacity() - b.getPoint() - 1);
		assertFalse(b.isFull());
		// Taking 30 s first leaves room below full time, so the seconds the full bucket adds are
		// not lost to the cap.
		bar.reduceTime(30);
		int left = bar.getTimeLeft();
		b.add(b.getTyp(), 1);
		assertTrue(b.isFull());
		int swept = 0;
		// Counts pieces of the bucket's type at status 3 over all 63 cells; index i is column i %
		// 7, row i / 7.
		for (int i = 0; i < 63; i++) {
			GamePiece gp = gm.getGamePiece(i % 7, i / 7);
			swept += gp.getTyp() == b.getTyp() && gp.status == 3 ? 1 : 0;
		}
		assertTrue("a full bucket sweeps its colour", swept > 0);
		// With 40 s left and capacity 22, the bar must show 62.
		assertEquals("capacity added in seconds", left + (int) b.getCapacity(), bar.getTimeLeft());
		b.add(b.getTyp(), 5);
		assertEquals("a full bucket takes no more", b.getCapacity(), b.getPoint(), 0);
		advance(1);
		// A second later the cell holds a different piece object.
		assertNotSame("the bucket left the board", cell, gm.getGamePiece(x, y));
		assertFalse(gm.isGameEnded());

		buckets.get(1).add(buckets.get(1).getTyp(), buckets.get(1).getCapacity());
		assertFalse(gm.isGameEnded());
		// Only the third full bucket ends the game.
		buckets.get(2).add(buckets.get(2).getTyp(), buckets.get(2).getCapacity());
		assertTrue("the last typed bucket wins", gm.isGameEnded());
	}
}
