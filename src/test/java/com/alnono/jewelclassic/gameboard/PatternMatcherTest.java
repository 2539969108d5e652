/*
 * Feeds hand-made groups of pieces to the manager's own PatternMatcher, taken from its private _pm
 * field. expect checks the match result, the exact pattern class, the anchor cell, the piece count
 * and the explosion piece the pattern leaves. The groups go from a plain three to a seven-piece T,
 * and a bent three must give NO_MATCH.
 */
package com.alnono.jewelclassic.gameboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.alnono.jewelclassic.GameTestBase;
import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.component.ExplosionDiamondPieceView;
import com.alnono.jewelclassic.component.ExplosionHorzPieceView;
import com.alnono.jewelclassic.component.ExplosionLargeDiamondPieceView;
import com.alnono.jewelclassic.component.ExplosionTUpPieceView;
import com.alnono.jewelclassic.component.ExplosionVertPieceView;
import com.alnono.jewelclassic.component.PieceView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The patterns as ArcadeGameManager registers them: which shape a group is, where it anchors, what it leaves. */
public class PatternMatcherTest extends GameTestBase {
	/**
	 * Set inside the test, since the manager exists only once a level is open; expect reads both
	 * fields.
	 */
	private IGameManager gm;
	private PatternMatcher pm;

	@Test
	public void shapesMatchLargestFirstAndLeaveTheirExplosion() {
		launchToHome();
		openCurrentLevel();
		gm = manager();
		// The manager's own matcher, so the patterns are the ones it registers.
		pm = (PatternMatcher) field(gm, "_pm");

		// Three across anchors at its middle cell (3,5) and leaves no explosion.
		expect(cells(2, 5, 3, 5, 4, 5), MatchHorzThree.class, 3, 5, null);
		// Four down from (1,2) to (1,5) anchors at its second cell (1,3).
		expect(cells(1, 2, 1, 3, 1, 4, 1, 5), MatchVertFour.class, 1, 3, ExplosionVertPieceView.class);
		// Five across anchors at its middle cell (2,7).
		expect(cells(0, 7, 1, 7, 2, 7, 3, 7, 4, 7), MatchHorzFive.class, 2, 7, ExplosionHorzPieceView.class);
		// T: three across with two hanging from the middle
		expect(cells(2, 0, 3, 0, 4, 0, 3, 1, 3, 2), MatchTUp.class, 3, 0, ExplosionTUpPieceView.class);
		// L: three across and two down from the left end
		expect(cells(4, 4, 5, 4, 6, 4, 4, 5, 4, 6), MatchCornerTopLeft.class, 4, 4, ExplosionDiamondPieceView.class);
		// a T of seven: arms of two from the middle of a line of five
		expect(cells(1, 3, 2, 3, 3, 3, 4, 3, 5, 3, 3, 4, 3, 5), MatchT6Up.class, 3, 3,
				ExplosionLargeDiamondPieceView.class);
		// a bent three is a group but no shape
		assertSame(MatchResult.NO_MATCH, pm.match(cells(0, 0, 1, 0, 1, 1)));
	}

	/**
	 * A null explosion means the pattern must leave none; getExplosionPieceView takes the manager,
	 * so expect uses the gm field.
	 */
	private void expect(List<GamePiece> group, Class<?> pattern, int ax, int ay, Class<?> explosion) {
		MatchResult r = pm.match(group);
		assertEquals(MatchResult.MATCH, r.getResult());
		assertSame(pattern, r.getMatchPattern().getClass());
		assertArrayEquals(new int[] { ax, ay }, r.getAnchor());
		assertEquals(group.size(), r.getGamePieces().size());
		PieceView leaves = r.getMatchPattern().getExplosionPieceView(gm);
		if (explosion == null) {
			assertNull(leaves);
		} else {
			assertSame(explosion, leaves.getClass());
		}
	}

	/**
	 * Each x,y pair becomes a new GamePiece(2) with those coordinates; the pieces live only in the
	 * returned list, not on the board.
	 */
	private static List<GamePiece> cells(int... xy) {
		List<GamePiece> l = new ArrayList<GamePiece>();
		for (int i = 0; i < xy.length; i += 2) {
			GamePiece gp = new GamePiece(2);
			gp.setX(xy[i]);
			gp.setY(xy[i + 1]);
			l.add(gp);
		}
		return l;
	}
}
