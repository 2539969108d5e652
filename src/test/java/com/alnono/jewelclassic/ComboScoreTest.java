/*
 * Drives the private chain counter by reflection and checks the score each cleared gem adds as the
 * chain grows, caps and breaks.
 */
package com.alnono.jewelclassic;

import static org.junit.Assert.assertEquals;

import com.alnono.jewelclassic.gameboard.GamePiece;

import java.lang.reflect.Method;

import org.junit.Test;

/** Each cleared gem scores 100 + 50 per chained earn; earns within 1250 ms chain, up to 6; a bonus factor multiplies. */
public class ComboScoreTest extends GameTestBase {
	private IGameManager gm;
	private Method earn;

	@Test
	public void chainedEarnsRaiseTheScorePerGem() throws Exception {
		launchToHome();
		openCurrentLevel();
		gm = manager();
		// _handleWonSeq is private, so it is called by reflection to register an earn without
		// playing a move.
		earn = AGameManager.class.getDeclaredMethod("_handleWonSeq");
		earn.setAccessible(true);
		GamePiece gem = new GamePiece(1);

		earn.invoke(gm);
		assertEquals("a first earn starts no chain", 0, gm.getWonSeq());
		assertScore(gem, 1, 100);
		// Seven more earns raise the chain 1, 2, … 6 and then hold at 6 on the seventh.
		for (int i = 1; i <= 7; i++) {
			earn.invoke(gm);
			assertEquals(Math.min(i, 6), gm.getWonSeq());
		}
		// At chain 6: 100 + 50 × 6 = 400 per gem.
		assertScore(gem, 1, 400);
		// Bonus factor 3 multiplies that: 400 × 3 = 1200.
		assertScore(gem, 3, 1200);
		gem.setIsAddToScore(false);
		// A gem flagged as not counting adds nothing, whatever the chain.
		assertScore(gem, 1, 0);

		// 1300 ms is longer than the 1250 ms chain window, so the next earn starts a new chain at
		// 0.
		Thread.sleep(1300);
		earn.invoke(gm);
		assertEquals("a pause breaks the chain", 0, gm.getWonSeq());
	}

	private void assertScore(GamePiece gem, int bonus, int gain) {
		int before = gm.getScore();
		gm.addScore(gem, bonus);
		assertEquals(gain, gm.getScore() - before);
	}
}
