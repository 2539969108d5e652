/*
 * An explosion piece that hits every cell within three row-plus-column steps of it, a diamond of
 * 24 offsets. It uses the "tDiamondExpl" texture and bonus factor 4.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class ExplosionLargeDiamondPieceView extends ExplosionPieceView
{
	/**
	 * Each row of the diamond narrows as |dy| grows: |dx| + |dy| never exceeds 3.
	 */
	private static final int[][] RADIUS =
	{
		{ 0, -3 }, // 1
		{ -1, -2 }, // 2
		{ 0, -2 }, // 3
		{ 1, -2 }, // 4
		{ -2, -1 }, // 5
		{ -1, -1 }, // 6
		{ 0, -1 }, // 7
		{ 1, -1 }, // 8
		{ 2, -1 }, // 9
		{ -3, 0 }, // 10
		{ -2, 0 }, // 11
		{ -1, 0 }, // 12
		{ 1, 0 }, // 13
		{ 2, 0 }, // 14
		{ 3, 0 }, // 15
		{ -2, 1 }, // 16
		{ -1, 1 }, // 17
		{ 0, 1 }, // 18
		{ 1, 1 }, // 19
		{ 2, 1 }, // 20
		{ -1, 2 }, // 21
		{ 0, 2 }, // 22
		{ 1, 2 }, // 23
		{ 0, 3 } // 24
	};

	public ExplosionLargeDiamondPieceView(IGameManager gm, CurrentSetGfx gfx)
	{
		super(gm, gfx);
		init(gfx.getTR("tDiamondExpl"));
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
