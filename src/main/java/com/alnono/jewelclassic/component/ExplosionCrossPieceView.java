/*
 * An explosion piece that hits every cell up to 8 steps away along its row and column, 32 offsets
 * in all. It uses the "crossExpl" texture and bonus factor 4.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class ExplosionCrossPieceView extends ExplosionPieceView
{
	/**
	 * The first 16 pairs cover the row (dx -8..8, skipping 0). The last 16 cover the column the
	 * same way.
	 */
	private static final int[][] RADIUS =
	{
		{ -8, 0 }, // 1
		{ -7, 0 }, // 2
		{ -6, 0 }, // 3
		{ -5, 0 }, // 4
		{ -4, 0 }, // 5
		{ -3, 0 }, // 6
		{ -2, 0 }, // 7
		{ -1, 0 }, // 8
		{ 1, 0 }, // 9
		{ 2, 0 }, // 10
		{ 3, 0 }, // 11
		{ 4, 0 }, // 12
		{ 5, 0 }, // 13
		{ 6, 0 }, // 14
		{ 7, 0 }, // 15
		{ 8, 0 }, // 16
		{ 0, -8 }, // 17
		{ 0, -7 }, // 18
		{ 0, -6 }, // 19
		{ 0, -5 }, // 20
		{ 0, -4 }, // 21
		{ 0, -3 }, // 22
		{ 0, -2 }, // 23
		{ 0, -1 }, // 24
		{ 0, 1 }, // 25
		{ 0, 2 }, // 26
		{ 0, 3 }, // 27
		{ 0, 4 }, // 28
		{ 0, 5 }, // 29
		{ 0, 6 }, // 30
		{ 0, 7 }, // 31
		{ 0, 8 } // 32
	};
	
	public ExplosionCrossPieceView(IGameManager gm, CurrentSetGfx gfx)
	{
		super(gm, gfx);
		init(gfx.getTR("crossExpl"));
	}
	
	@Override public int[][] getExplosionRadius()
	{
		return RADIUS;
	}
	
	@Override public int getBonusFactor()
	{
		return 4;
	}
}
