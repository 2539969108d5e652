/*
 * Holds game-wide constants: board size, store choice, timing and score values, z-order layers,
 * and the screen, piece and margin sizes that setConstant switches per resolution.
 */
package com.alnono.jewelclassic;

public class Config {
	private Config(){}
	public static final int BOARD_HEIGHT=9;
	/**
	 * The board is 7 columns by 9 rows, 63 cells.
	 */
	public static final int BOARD_WIDTH=7;
	public static int STORE_GOOGLE_PLAY = 0; 
	public static int STORE_AMAZON = 1;
	public static int STORE_AMAZON_DEMO = 4;
	public static int STORE_SLIDEME = 2;
	public static int STORE_ELSEWHERE = 3;
	
	/**
	 * Selects which store build this is, from the STORE_ values.
	 */
	public static int STORE_FOR = STORE_GOOGLE_PLAY;	
	
	public static int NUM_LEVEL = 100;
	/**
	 * Base address of the stats server, ending in a slash; GameActivity and StatService read it.
	 */
	public static String STATS_SERVER = "http://stats.example/";
	/**
	 * 225
	 */
	public static final int SHOW_HINT_DELAY = 225;
	/**
	 * 1250
	 */
	public static final int SEQ_DELAY_ALLOW = 1250;
	public static final int BASE_SCORE = 100;
	public static final int TIME_BONUS_FACTOR = 59;
	/**
	 * 120
	 */
	public static final int FULLTIME = 120;
	public static final int PANIC_GEM_NUM = 3;
	public static final int WIN_LENGTH = 3;
	public static final String TAG = "DD";
	public static float SCREEN_HEIGHT = 800;
	public static float SCREEN_WIDTH = 480;
	public static float PIECE_WIDTH =65;
	public static float PIECE_HEIGHT =65;
	public static float BOARD_TOP_MARGIN =75;
	public static float BOARD_LEFT_MARGIN =12.5f; 
	
	/**
	 * 0=lowres
	 * 1=midres
	 * 2=hires
	 * @param res
	 */
	public static void setConstant(int res){
		// An unknown res leaves the current sizes unchanged. The board fits each layout: high-res
		// 7 × 65 = 455 wide plus a 12 margin in 480, and 75 + 9 × 65 = 660 tall in 800; low-res 7
		// + 7 × 32 = 231 in 240, and 17 + 9 × 32 = 305 in 320.
		switch (res) {
		case LO_RES:
			SCREEN_HEIGHT = 320;
			SCREEN_WIDTH = 240;
			PIECE_WIDTH =32;
			PIECE_HEIGHT =32;
			BOARD_TOP_MARGIN =17;
			BOARD_LEFT_MARGIN =7; 
			break;
		case MID_RES:
			SCREEN_HEIGHT = 360;
			SCREEN_WIDTH = 240;
			PIECE_WIDTH =32;
			PIECE_HEIGHT =32;
			BOARD_TOP_MARGIN =17;
			BOARD_LEFT_MARGIN =7; 
			break;
		case HI_RES:
			SCREEN_HEIGHT = 800;
			SCREEN_WIDTH = 480;
			PIECE_WIDTH =65;
			PIECE_HEIGHT =65;
			BOARD_TOP_MARGIN =75;
			BOARD_LEFT_MARGIN =12; 
			break;
		}
	}
	public static final int LO_RES = 0;
	public static final int MID_RES = 1; 
	public static final int HI_RES = 2;
	
	/**
	 * Z-index values for entities; Z_GAME_TOP is the highest of them.
	 */
	public static final int Z_BV = 3;
	public static final int Z_GAME_99 = 99;
	public static final int Z_GAME_SCORE = 90;
	public static final int Z_GAME_TOP = 100;
	public static final int Z_POINTGAIN = 5;
	public static final int Z_ARROW = 5;
	public static final int Z_GLITTER = 10;
}
