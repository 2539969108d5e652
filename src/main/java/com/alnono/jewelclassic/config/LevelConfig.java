/*
 * Describes one level as Gson reads it from JSON: star thresholds, gem type count, enabled bomb
 * kinds, a lock key and the board as a list of PieceConfig cells. Its helpers scan that board
 * list, and it can carry the level's LevelStat once one is attached.
 */
package com.alnono.jewelclassic.config;

import com.google.gson.annotations.SerializedName;
import com.alnono.jewelclassic.db.LevelStat;

import java.util.ArrayList;
import java.util.List;

public class LevelConfig {
	/**
	 * Set by ConfigFactory to the id the config was loaded under.
	 */
	public String 			finame = null;
	
	private LevelStat 		_ls;
	
	@SerializedName("id")
	public int 				id;
	@SerializedName("star2min")
	public int 				star2min;
	@SerializedName("star3min")
	public int 				star3min;
	@SerializedName("numGemTyp")
	public int				numGemTyp;
	@SerializedName("time_chance")
	public int				timeChance;
	
	@SerializedName("bombVH")
	public boolean			bombVH;
	@SerializedName("bombCross")
	public boolean			bombCross;
	@SerializedName("bombTs")
	public boolean          bombTs;
	@SerializedName("bombBox")
	public boolean			bombBox;
	@SerializedName("lock_key")
	public String			key;
	
	/**
	 * Starts as an empty list, so both scans below return false or 0 when the JSON has no "board"
	 * key.
	 */
	@SerializedName("board")
	public List<PieceConfig> pieces = new ArrayList<PieceConfig>();
	
	public LevelConfig() { }
	public void setLevelStat(LevelStat ls) {
		_ls = ls;
	}
	public LevelStat getLevelStat() {
		return _ls;
	}
	
	/**
	 * A black hole is a bucket piece whose bucket type is -1.
	 */
	public boolean hasBlackhole() {
		for (PieceConfig p : pieces) {
			if (p.pieceTyp == PieceConfig.TYP_BUCKET && p.bucketTyp == -1)
				return true;
		}
		return false;
	}
	
	/**
	 * Matches on gemTyp alone, whatever the piece type, so pieces with no gem_typ in the JSON read
	 * as 0 and are counted by getNumTyp(0).
	 */
	public int getNumTyp(int typ) {
		int ret = 0;
		for (PieceConfig p : pieces) {
			if (p.gemTyp == typ)
				++ret;
		}
		return ret;
	}
}
