/*
 * An explosion piece that hits up to 8 cells on each side along its row only, 16 offsets. It uses
 * the "horzExpl" texture and bonus factor 3.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class ExplosionHorzPieceView extends ExplosionPieceView
{
	/**
	 * Every dy is 0, so no cell above or below is affected.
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
	};
	
	public ExplosionHorzPieceView(IGameManager gm, CurrentSetGfx gfx)
	{
		super(gm, gfx);
		init(gfx.getTR("horzExpl"));
	}
	
	@Override public int[][] getExplosionRadius()
	{
		return RADIUS;
	}

	@Override public int getBonusFactor()
	{
		return 3;
	}
}
