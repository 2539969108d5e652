/*
 * An explosion piece that hits every cell within two row-plus-column steps, 12 offsets. It reuses
 * the "boxExpl" texture and has bonus factor 3.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class ExplosionDiamondPieceView extends ExplosionPieceView
{
	private static final int[][] RADIUS =
	{
		{ 0, -2 }, // 1
		{ -1, -1 }, // 2
		{ 0, -1 }, // 3
		{ 1, -1 }, // 4
		{ -2, 0 }, // 5
		{ -1, 0 }, // 6
		{ 1, 0 }, // 7
		{ 2, 0 }, // 8
		{ -1, 1 }, // 9
		{ 0, 1 }, // 10
		{ 1, 1 }, // 11
		{ 0, 2 } // 12
	};
	
	public ExplosionDiamondPieceView(IGameManager gm, CurrentSetGfx gfx)
	{
		super(gm, gfx);
		init(gfx.getTR("boxExpl"));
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
