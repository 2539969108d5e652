/*
 * Draws a jagged lightning bolt between two points by splitting a straight segment at a randomly
 * shifted midpoint, three levels deep, which gives 8 segments. exec attaches each segment as a
 * width-10 line that flashes 4 times and then detaches and disposes itself on the update thread.
 */
package com.alnono.jewelclassic.component;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.ui.activity.BaseGameActivity;

public class LightningEntity {

	Entity _entity;
	Random _rand;
	BaseGameActivity _baseGame;
			
	ArrayList<Segment> segments;
	
	public LightningEntity(BaseGameActivity game, Entity parent, float fromX, float fromY, float toX, float toY) {
		segments = new ArrayList<Segment>();
		_entity = parent;
		// Both endpoints move by 32 pixels (half of 64) on each axis.
		float m = 0.5f * 64f;
		_rand = new Random();
		_baseGame = game;
		Pair from = new Pair(fromX + m, fromY + m);
		Pair to = new Pair(toX + m, toY + m);
		Segment s = new Segment(from, to);
		segments.add(s);
		// Three levels of splitting turn the single segment into 8.
		_doSegment(3, s);
	}

	private void _doSegment(int numSec, Segment seg) {
		if (numSec == 0) return;
		numSec--;
		
		// The segment must still be in the list; it is removed and replaced by its two halves.
		if (segments.indexOf(seg) < 0) return;
		segments.remove(seg);
		
		Pair from = seg.from;
		Pair to = seg.to;
		
		float mx = (from.x + to.x)/2;
		float my = (from.y + to.y)/2;
		
		float dx = Math.abs(mx - from.x);
		float dy = Math.abs(my - from.y);
		
		// Clamping to 32 gives nextInt a positive bound and sets a minimum jitter.
		if (dx < 32f) dx = 32f;
		if (dy < 32f) dy = 32f;
		
		// The midpoint is shifted by a random amount in [-d/2, d/2). From (0,0) to (200,0), dx is
		// 100 and dy is clamped to 32, so rx falls in [50,150) and ry in [-16,16).
		float rx = _rand.nextInt((int)dx) - (dx/2) + mx;
		float ry = _rand.nextInt((int)dy) - (dy/2) + my;
		
		Pair p = new Pair(rx, ry);
		Segment s1 = new Segment(from, p);
		Segment s2 = new Segment(p, to);
		
		// Each half is added and then split right away, so only the final leaf segments stay in
		// the list.
		segments.add(s1);
		_doSegment(numSec, s1);
		segments.add(s2);
		_doSegment(numSec, s2);
	}
	
	public void exec() {
		for (Segment seg: segments) {
			seg.draw(_entity, _baseGame);
		}		
		_entity.sortChildren();
	}
	
	private class Segment {
		public Pair from;
		public Pair to;
		
		Segment(Pair from, Pair to) {
			this.from = from;
			this.to = to;
		}
		
		Line l;
		public void draw(Entity e, final BaseGameActivity game) {
			l = new Line(from.x, from.y, to.x, to.y, 10, game.getVertexBufferObjectManager());
			// Four loops of a 0.1 s fade from 0.5 to 0, 0.4 s in total, before the line removes
			// itself.
			l.registerEntityModifier(new LoopEntityModifier(
				new AlphaModifier(0.1f, 0.5f, 0f), 4){
				@Override
				protected void onModifierFinished(IEntity pItem) {
					_baseGame.getEngine().runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							pItem.detachSelf();
							pItem.dispose();
						}
					});
				}
			});
			l.setZIndex(100);
			e.attachChild(l);
		}
	}
	
	private static class Pair {
		public float x;
		public float y;
		
		public Pair(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}
}
