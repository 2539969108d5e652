/*
 * Loads the checkpoint map from a JSON asset and pairs each checkpoint, by list position, with its
 * level config and stored statistics. Screens then look checkpoints up by index, record wins in
 * the database, and clear every marked flag.
 */
package com.alnono.jewelclassic;

import com.google.gson.Gson;
import com.alnono.jewelclassic.config.Checkpoint;
import com.alnono.jewelclassic.config.ConfigFactory;
import com.alnono.jewelclassic.config.GameMap;
import com.alnono.jewelclassic.db.LevelStat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

public class CheckpointManager {
	GameActivity _game;
	ArrayList<Checkpoint> cps=new ArrayList<Checkpoint>();
	private GameMap _gameMap;
	public CheckpointManager(GameActivity game) throws IOException
	{
		_game=game;
		
		InputStream f=game.getAssets().open("map/checkpoint_hires.json");
		BufferedReader br = new BufferedReader(new InputStreamReader(f));
		Gson gson=new Gson();
		_gameMap=gson.fromJson(br,GameMap.class);
		br.close();
		f.close();
		
		for(int i=0;i<_gameMap.checkpoints.size();i++){
			Checkpoint cp=_gameMap.checkpoints.get(i);
			
			// ConfigFactory must already be initialised, since each checkpoint's config is fetched
			// by its index.
			cp.levelConfig=ConfigFactory.i().getLevelConfig(i);
			cp.levelStat=_game.getDbHandler().getLevelStat(i);
			
			cps.add(cp);
		}
	}
	public Checkpoint getCheckpoint(int level){
		return cps.get(level);
	}
	public int getNumCheckpoint() {
		return cps.size();
	}
	public void checkpointWon(Checkpoint cp,int score)
	{
		// A repeat win only saves a higher score; a first win stores the score and adds one to the
		// reach count.
		if(cp.isWon()){
			int bScore=cp.levelStat.getBestScore();
			if(score>bScore){
				LevelStat ls=cp.levelStat;
				ls.setBestScore(score);
				_game.getDbHandler().updateLevelStat(ls);
			}
		}else{
			LevelStat ls=cp.levelStat;
			
			ls.setBestScore(score);
			ls.setNumReached(ls.getNumReached()+1);
			_game.getDbHandler().updateLevelStat(ls);
		}
		
		int atl=_game.getDbHandler().getAtLevel();
		// The furthest level only moves forward, e.g. winning level 3 while at 5 leaves 5.
		if(cp.level>atl){
			_game.getDbHandler().setAtLevel(cp.level);
		}
	}
	public Checkpoint getAtCheckpoint() {
		int l=_game.getDbHandler().getAtLevel();
		// A stored level of 100 or more is read as 99.
		if(l>=99){
			l=99;
		}
		return cps.get(l);
	}
	public Checkpoint getNextCheckpoint(Checkpoint cp) {
		
		int l=cp.level;
		// Uses cp.level itself as the index and returns null once that is past the last entry.
		if(l>(cps.size()-1)){
			return null;
		}
		return cps.get(l);
	}
	public void resetMark() {
		Iterator<Checkpoint> it=cps.iterator();
		while(it.hasNext())
		{
			it.next().marked=false;
		}
	}
}
