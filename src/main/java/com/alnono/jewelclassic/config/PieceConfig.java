/*
 * One board cell from a level's JSON: its grid position, a piece type from the TYP_ constants, and
 * the gem type and bucket type and capacity that apply to it.
 */
package com.alnono.jewelclassic.config;

import com.google.gson.annotations.SerializedName;

public class PieceConfig {
	public final static int TYP_EMPTY  = 0;
	public final static int TYP_RANDOM = 1;
	public final static int TYP_GEM    = 2;
	public final static int TYP_FIXED  = 3;
	public final static int TYP_BUCKET = 4;
    public final static int TYP_LEAF   = 5;
	
	@SerializedName("x")
	public int				x;
	@SerializedName("y")
	public int				y;
	@SerializedName("piece_typ")
	public int				pieceTyp;
	@SerializedName("gem_typ")
	public int				gemTyp;
	/**
	 * LevelConfig.hasBlackhole treats a bucket of type -1 as a black hole.
	 */
	@SerializedName("bucket_type")
	public int				bucketTyp;
	@SerializedName("bucket_capa")
	public int				bucketCapa;
}
