/*
 * Recycles PointGainEntity objects so score labels need not be built for each match. Forty-five
 * are created up front in the available list; get moves one to the dispensed list and release
 * moves it back, adding five more whenever nothing is free. Every method is synchronized, and
 * release is reached from a runnable on the engine's update thread.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.Config;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public class PointGainEntityPool {
	
	private static int INIT_NUM = 45;
	private static int INCREMENT = 5;
	
	private BaseGameActivity mBaseGame;
	private Scene mScene;
	
	private ArrayList<PointGainEntity> mAvai;
	private ArrayList<PointGainEntity> mDispn;
	
	public PointGainEntityPool(BaseGameActivity game, Scene scene) {
		mAvai = new ArrayList<PointGainEntity>();
		mDispn = new ArrayList<PointGainEntity>();
		mBaseGame = game;
		mScene = scene;
		
		for (int i = 0 ; i < INIT_NUM; i++) {
			PointGainEntity item = new PointGainEntity(mBaseGame, mScene, this);
			item.setZIndex(Config.Z_POINTGAIN);
			mAvai.add(item);
		}
		mScene.sortChildren();
	}
	
	/**
	 * Takes from the front of the list; when it is empty five new entities are added first, so get
	 * never comes back empty.
	 */
	public synchronized PointGainEntity get() {
		if (mAvai.size() == 0) {
			for (int i = 0; i < INCREMENT; i++) {
				PointGainEntity item = new PointGainEntity(mBaseGame, mScene, this);
				item.setZIndex(Config.Z_POINTGAIN);
				mAvai.add(item);
			}
		}
		PointGainEntity entity = mAvai.get(0);
		mDispn.add(entity);
		mAvai.remove(0);
		return entity;
	}
	
	/**
	 * Releasing an entity that is not out, including a second release of the same one, throws.
	 */
	public synchronized void release(PointGainEntity entity) {
		if (mDispn.contains(entity)) {
			mAvai.add(entity);
			mDispn.remove(entity);
		} else {
			throw new RuntimeException("GainEntityPool not dispensed");
		}
	}
	
	/**
	 * Disposal runs later on the update thread and covers both lists, so entities still on screen
	 * are destroyed too.
	 */
	public synchronized void destroy() {
		mBaseGame.getEngine().runOnUpdateThread(
			new Runnable() {
				@Override
				public void run() {
					Iterator<PointGainEntity> itr = mAvai.iterator();
					while (itr.hasNext()) {
						PointGainEntity entity = itr.next();
						entity.destroy();
						entity.dispose();
					}
					itr = mDispn.iterator();
					while (itr.hasNext()) {
						PointGainEntity entity = itr.next();
						entity.destroy();
						entity.dispose();
					}
				}
			});		
	}
	
}
