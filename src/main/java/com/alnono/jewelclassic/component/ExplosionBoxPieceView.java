/*
 * An explosion piece that hits the eight cells around it, drawn with the "boxExpl" texture, with
 * bonus factor 2.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

public class ExplosionBoxPieceView extends ExplosionPieceView
{
	/**
	 * Each entry is a {dx, dy} offset from the piece's cell. The piece's own cell is left out.
	 */
	private static final int RADIUS[][] =
	{
		{ -1, -1 }, // 1
		{ 0, -1 }, // 2
		{ 1, -1 }, // 3
		{ -1, 0 }, // 4
		{ 1, 0 }, // 5
		{ -1, 1 }, // 6
		{ 0, 1 }, // 7
		{ 1, 1 } // 8
	};
	
	public ExplosionBoxPieceView(IGameManager gm, CurrentSetGfx gfx)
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
		return 2;
	}
}
