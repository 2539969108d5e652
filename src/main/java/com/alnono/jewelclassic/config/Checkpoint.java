/*
 * Holds one map checkpoint that Gson fills from JSON: a level number and a position on each axis,
 * given as a base plus an offset that px and py add together. The win, reach-count and global-top
 * queries read the attached LevelStat, so it must be assigned before any of them is called.
 */
package com.alnono.jewelclassic.config;

import com.google.gson.annotations.SerializedName;
import com.alnono.jewelclassic.db.LevelStat;

public class Checkpoint {
    @SerializedName("level")
    public int          level;
    @SerializedName("x")
    public float        x;
    @SerializedName("lx")
    public float        lx;
    @SerializedName("y")
    public float        y;
    @SerializedName("ly")
    public float        ly;

    public boolean      shownReach = false;
    public boolean      marked = false;
    public LevelConfig  levelConfig;
    public LevelStat    levelStat;

    public float px() {
        return x + lx;
    }
    public float py() {
        return y + ly;
    }
    /**
     * A best score above zero counts as a win, so a level still holding the seeded best score of
     * -1 reports false.
     */
    public boolean isWon() {
        return levelStat.getBestScore() > 0;
    }
    public int getNumReach() {
        return levelStat.getNumReached();
    }
    public int  getGlobalTopScore() {
        return levelStat.getGlobalTop();
    }
}
