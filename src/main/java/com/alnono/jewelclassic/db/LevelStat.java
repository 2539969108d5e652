/*
 * Carries one level's stored statistics: row id, level number, the player's best score, the number
 * of players who reached it, and the global top score. DbHandler builds instances with the
 * four-argument constructor and writes them back through updateLevelStat.
 */
package com.alnono.jewelclassic.db;

public class LevelStat {
    private int mId;
    private int mLevelId;
    private int mBestScore;
    private int mNumReached;
    /**
     * Has no setter, so it keeps the value given to the constructor.
     */
    private int _globalTop;
   
    /**
     * numReached counts the players who reached the level.
     */
    public LevelStat(int id, int levelId, int bestScore, int numReached, int globalTopScore) {
        mId = id;
        mLevelId = levelId;        
        mBestScore = bestScore;
        mNumReached = numReached;
        _globalTop = globalTopScore;
    }
    /**
     * Leaves mId at 0; DbHandler.getLevelStat uses this form because it does not fetch the row id.
     */
    public LevelStat(int levelId, int bestScore, int numReached, int globalTopScore) {
    	mLevelId = levelId;
        mBestScore = bestScore;
        mNumReached = numReached;
        _globalTop = globalTopScore;
    }
	public int getId() {
		return mId;
	}
	public void setId(int mId) {
		this.mId = mId;
	}
	public int getBestScore() {
		return mBestScore;
	}
    public int getGlobalTop() {
        return _globalTop;
    }
	public void setBestScore(int mBestScore) {
		this.mBestScore = mBestScore;
	}
	/**
	 * Same test as Checkpoint.isWon: a best score above zero, so the seeded -1 and a score of 0
	 * both give false.
	 */
	public boolean hasReached() {
		return this.mBestScore > 0;
	}
	public int getNumReached() {
		return mNumReached;
	}
	public void setNumReached(int numReached) {
		this.mNumReached = numReached;
	}
	public int getLevelId() {
		return mLevelId;
	}
	public void setLevelId(int mLevelId) {
		this.mLevelId = mLevelId;
	}
}
