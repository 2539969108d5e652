/*
 * Checks DbHandler's level rows and CheckpointManager's rules directly, without launching the
 * game's screens. One DbHandler over the Robolectric application is shared by all tests.
 * checkpoints() installs it as GameActivity.dbHandler and builds a CheckpointManager over a bare
 * activity. The manager therefore reads and writes the same rows the assertions inspect.
 */
package com.alnono.jewelclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alnono.jewelclassic.config.Checkpoint;
import com.alnono.jewelclassic.config.ConfigFactory;
import com.alnono.jewelclassic.db.DbHandler;
import com.alnono.jewelclassic.db.LevelStat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The stored records J8 to J10 rest on: DbHandler's rows and CheckpointManager's rules over them. */
public class RecordsTest extends GameTestBase {
	/**
	 * Shared by the tests and installed by checkpoints() as the static handler the game code
	 * reads.
	 */
	private final DbHandler db = new DbHandler(RuntimeEnvironment.getApplication());

	private CheckpointManager checkpoints() throws Exception {
		// The activity is only built, not created, to give ConfigFactory and CheckpointManager a
		// context; dbHandler is set before the manager is made so it works on this database.
		GameActivity game = Robolectric.buildActivity(GameActivity.class).get();
		GameActivity.dbHandler = db;
		ConfigFactory.i().init(game);
		return new CheckpointManager(game);
	}

	@Test
	public void levelRowsKeepTheLargerReachAndTheLatestTop() {
		// The last level exists with defaults: best -1, reach 0, top -1; one past it gives null.
		LevelStat ls = db.getLevelStat(Config.NUM_LEVEL - 1);
		assertEquals(-1, ls.getBestScore());
		assertEquals(0, ls.getNumReached());
		assertEquals(-1, ls.getGlobalTop());
		assertNull(db.getLevelStat(Config.NUM_LEVEL));
		// updateReach keeps the larger reach (5 beats a later 2) but the latest top (400 replaces
		// 700).
		db.updateReach(3, 5, 700);
		db.updateReach(3, 2, 400);
		assertEquals(5, db.getLevelStat(3).getNumReached());
		assertEquals(400, db.getLevelStat(3).getGlobalTop());
		// updateLevelStat writes best and reach; the top stays 400 even though the LevelStat
		// passes 0.
		db.updateLevelStat(new LevelStat(3, 900, 6, 0));
		ls = db.getLevelStat(3);
		assertEquals(900, ls.getBestScore());
		assertEquals(6, ls.getNumReached());
		assertEquals(400, ls.getGlobalTop());
		assertEquals(-1, db.getLevelStat(4).getBestScore());
	}

	@Test
	public void winsStoreTheBestScoreOnceReachedAndOnlyRaiseTheLevel() throws Exception {
		// Seeds reach 4 for index 2, so the first win raises it to 5 and later wins of the same
		// level leave it there.
		db.updateReach(2, 4, 0);
		CheckpointManager cm = checkpoints();
		Checkpoint third = cm.getCheckpoint(2);
		cm.checkpointWon(third, 500);
		// The lower second score, 400, leaves the best at 500, while 800 later replaces it.
		cm.checkpointWon(third, 400);
		assertEquals(500, db.getLevelStat(2).getBestScore());
		assertEquals(5, db.getLevelStat(2).getNumReached());
		cm.checkpointWon(third, 800);
		assertEquals(800, db.getLevelStat(2).getBestScore());
		assertEquals(5, db.getLevelStat(2).getNumReached());
		// The stored level is one past the won index: winning index 2 stores 3.
		assertEquals(3, db.getAtLevel());
		// Winning an earlier checkpoint does not lower the stored level.
		cm.checkpointWon(cm.getCheckpoint(0), 100);
		assertEquals(3, db.getAtLevel());
		// Checkpoint levels are one-based, so stored 3 shows as level 4.
		assertEquals(4, cm.getAtCheckpoint().level);
	}

	@Test
	public void currentCheckpointStopsAtTheLastAndNextEndsThere() throws Exception {
		CheckpointManager cm = checkpoints();
		// Index 0 is level 1, so its next is level 2; index 99 is the last and has no next.
		assertEquals(2, cm.getNextCheckpoint(cm.getCheckpoint(0)).level);
		assertNull(cm.getNextCheckpoint(cm.getCheckpoint(99)));
		// A stored level beyond the last is clamped to the last checkpoint, level 100.
		db.setAtLevel(120);
		assertEquals(100, cm.getAtCheckpoint().level);
	}
}
