/*
 * Persists game progress and settings in a SQLite database with two tables: gamelevel, seeded with
 * one row per level, and programstat, which holds one settings row. SQLiteOpenHelper runs onCreate
 * once, when the database file is first made, to create both tables and fill them through
 * initDbRow. Setting readers query the first programstat row, and setters update the row whose id
 * is 1, which on a fresh table is that seeded row. The install date, device id and vibration flag
 * are kept in fields once read, so later calls skip the query. Most settings methods catch every
 * exception and fall back to a default.
 */
package com.alnono.jewelclassic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alnono.jewelclassic.Config;

import java.util.Calendar;

public class DbHandler extends SQLiteOpenHelper {
	//levels
	private static final String DB_TABLE_LEVEL_NAME 			= "gamelevel";
	private static final String DB_NAME 						= "jsdb";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which does nothing, so existing
	 * databases keep their current tables.
	 */
	private static final int 	DB_VERSION 						= 1;
	// level cols
	private static final String DB_COL_ID						= "id";
	private static final String DB_COL_LEVEL_ID					= "levelid";
	private static final String DB_COL_BEST_SCORE				= "bestscore";
    private static final String DB_COL_GLOBAL_TOP_SCORE         = "gtopscore";
	private static final String DB_COL_NUM_PLAYER_REACHED		= "numplayerreached";
	//config cols
	private static final String DB_TABLE_CONFIG_NAME 			= "programstat";
	private static final String DB_COL_COINCOUNT				= "coincount";
	private static final String DB_COL_SOUND					= "sound";
	private static final String DB_COL_MUSIC					= "music";
	private static final String DB_COL_DEVID					= "devid";
	private static final String DB_COL_RATED					= "rated";
	private static final String DB_COL_AT_LEVEL					= "atlevel";
	private static final String DB_RECORD_INIT					= "recordinit";
	private static final String DB_COL_VIBRATE					= "vibrate";
	private static final String DB_COL_YEAR						= "syear";
	private static final String DB_COL_MONTH					= "smonth";
	private static final String DB_COL_DATE						= "sdate";
	
	/**
	 * -1 means not loaded yet; each getter fills its field on first use and keeps it for the life
	 * of this instance.
	 */
	private int 				_syear = -1;
	private int 				_smonth = -1;
	private int 				_sdate = -1;
	/**
	 * Device id cache; null until getDevId finds a stored value.
	 */
	public String 				_devId = null;
	
	public DbHandler(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		//create game level
		String tbLevel = "CREATE TABLE " + DB_TABLE_LEVEL_NAME + "("
                + DB_COL_ID 					+ " INTEGER PRIMARY KEY,"
                + DB_COL_LEVEL_ID 				+ " INTEGER,"
                + DB_COL_BEST_SCORE 			+ " INTEGER,"
                + DB_COL_GLOBAL_TOP_SCORE       + " INTEGER,"
                + DB_COL_NUM_PLAYER_REACHED 	+ " INTEGER"
                + ")";
        // The level table's id column is the row key and is separate from levelid, which holds the
        // game's level number.
        db.execSQL(tbLevel);
        //create game config
        String tbConfig = "CREATE TABLE " + DB_TABLE_CONFIG_NAME
                + "(" 	+ DB_COL_ID 							+ " INTEGER PRIMARY KEY,"
                + DB_COL_COINCOUNT						+ " INTEGER,"
                + DB_COL_SOUND							+ " INTEGER,"
                + DB_COL_MUSIC							+ " INTEGER,"
        		+ DB_COL_DEVID							+ " TEXT,"
                + DB_COL_RATED							+ " INTEGER,"
                + DB_COL_AT_LEVEL						+ " INTEGER,"
                + DB_RECORD_INIT						+ " INTEGER,"
                + DB_COL_VIBRATE						+ " INTEGER,"
                + DB_COL_YEAR							+ " INTEGER,"
                + DB_COL_MONTH							+ " INTEGER,"
                + DB_COL_DATE							+ " INTEGER"
                + ")";
        // Settings columns hold flags as 1 or 0, and the date columns record the day the database
        // was created.
        db.execSQL(tbConfig);
        //init config row
        initDbRow(db);
	}
	/**
	 * Seeds the single settings row and one level row per level; it runs only from onCreate, on
	 * empty tables.
	 */
	private void initDbRow(SQLiteDatabase db) {
		Object o = new Object();
		// The device id is the decimal text of the absolute hash of a new Object's default
		// toString, and it is written once here.
		String id = "" + Math.abs(o.toString().hashCode());
		ContentValues values = new ContentValues();
		// recordinit is not written here, so it stays NULL until setRecordInited stores 1.
		values.put(DB_COL_SOUND, 		1);
		values.put(DB_COL_MUSIC, 		1);
		values.put(DB_COL_DEVID, 		id);
		values.put(DB_COL_RATED, 		0);
		values.put(DB_COL_VIBRATE, 		1);
		values.put(DB_COL_AT_LEVEL, 	0);
		values.put(DB_COL_COINCOUNT, 	0);
		values.put(DB_COL_YEAR,			Calendar.getInstance().get(Calendar.YEAR));
		// Calendar.MONTH counts from zero, so adding 1 stores January as 1.
		values.put(DB_COL_MONTH,		Calendar.getInstance().get(Calendar.MONTH) + 1);
		values.put(DB_COL_DATE,		    Calendar.getInstance().get(Calendar.DATE));
        // On the fresh table this row gets id 1, the id that every settings update targets.
        db.insert(DB_TABLE_CONFIG_NAME, null, values);
        //for levels
        for (int i = 0; i < Config.NUM_LEVEL; ++i) {
        	ContentValues values1 = new ContentValues();
	        values1.put(DB_COL_LEVEL_ID, 					i);
	        values1.put(DB_COL_BEST_SCORE, 					-1);
            values1.put(DB_COL_GLOBAL_TOP_SCORE,            -1);
	        values1.put(DB_COL_NUM_PLAYER_REACHED, 	        0);		
	        db.insert(DB_TABLE_LEVEL_NAME, null, values1);            	
        }
	}
	// Upgrading Database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	//Get year Start
	public int getYearStart() {
		// Reads the stored start year once; if the read fails it uses the current year, and either
		// result is cached.
		int ret;
		if (_syear != -1) {
			ret = _syear;
		} else {
			ret = getYMDStart(DB_COL_YEAR);
			if (ret == -1) {
				ret = Calendar.getInstance().get(Calendar.YEAR);
			}
			_syear = ret;
		}
		return ret;
	}
	//Get Month Start
	public int getMonthStart() {
		// Same pattern as the year, using the stored month numbered from 1 and falling back to the
		// current month plus 1.
		int ret;
		if (_smonth != -1) {
			ret = _smonth;
		} else {
			ret = getYMDStart(DB_COL_MONTH);
			if (ret == -1) {
				ret = Calendar.getInstance().get(Calendar.MONTH) + 1;
			}
			_smonth = ret;
		}
		return ret;
	}
	//Get Date Start
	public int getDateStart() {
		// Same pattern again for the day of the month.
		int ret;
		if (_sdate != -1) {
			ret = _sdate;
		} else {
			ret = getYMDStart(DB_COL_DATE);
			if (ret == -1) {
				ret = Calendar.getInstance().get(Calendar.DATE);
			}
			_sdate = ret;
		}
		return ret;
	}
	/**
	 * Returns the named date column from the first settings row, or -1 when the table is empty or
	 * the read throws. A NULL value makes parseInt throw, and that also ends as -1.
	 */
	private int getYMDStart(String t) {
		int ret = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
		    String selectQuery = "SELECT  \"" + t + "\" FROM " + DB_TABLE_CONFIG_NAME;
		    Cursor cursor = db.rawQuery(selectQuery, null);
		    if (cursor == null)
		    	return -1;
		    if (cursor.moveToFirst())
		    	ret = Integer.parseInt(cursor.getString(0));
		    cursor.close();
		} catch (Exception e) {
		}
		return ret;
	}
	//Get at level
	public int	getAtLevel() {
		// Any failure to read the level gives 0.
		int ret = 0;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
		    String selectQuery = "SELECT  \"" + DB_COL_AT_LEVEL + "\" FROM " + DB_TABLE_CONFIG_NAME;
		    Cursor cursor = db.rawQuery(selectQuery, null);
		    if (cursor == null)
		    	return 0;
		    if (cursor.moveToFirst())
		    	ret = Integer.parseInt(cursor.getString(0));
		    cursor.close();
		} catch (Exception e) {
			ret = 0;
		}
		return ret;		
	}
	//Set new at level
	public void setAtLevel(int v) {
		// Unlike the other setters, a failed write here is rethrown as an unchecked exception.
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(DB_COL_AT_LEVEL, v);
			db.update(DB_TABLE_CONFIG_NAME, values, DB_COL_ID + "=?", new String[]{"1"});
		} catch (Exception e) {
			throw new RuntimeException("can't write new at lavel : " + v);
		}
	}
	//Dev Id
	public String getDevId() {
		// Returns the cached id if there is one; otherwise "n/a" when no row is found or the query
		// throws. Only a value actually read is cached, so a failed lookup is retried on the next
		// call.
		String ret;
		if (_devId != null) {
			ret = _devId;
		} else {
			ret = "n/a";
			try {
				SQLiteDatabase db = this.getWritableDatabase();
			    String selectQuery = "SELECT  \"" + DB_COL_DEVID + "\" FROM " + DB_TABLE_CONFIG_NAME;
			    Cursor cursor = db.rawQuery(selectQuery, null);
			    if (cursor == null)
			    	return null;
			    if (cursor.moveToFirst()) {
			    	ret = cursor.getString(0);
			    	_devId = ret;
			    }
			    cursor.close();		    	
			} catch (Exception e) {
			}			
		}
		return ret;
	}
	//Check vibration
	private int vibrate_state = -1;
	public boolean isVibrationEnable() {
		// If the query throws, this stays 1 and nothing is cached, so the call reports enabled and
		// the next call queries again.
		int enabled = 1;
		if (vibrate_state != -1)
			enabled = (vibrate_state == 1 ? 1 : 0);
		else {
			boolean ret = true;
			try {
				SQLiteDatabase db = this.getWritableDatabase();
			    String selectQuery = "SELECT  \"" + DB_COL_VIBRATE + "\" FROM " + DB_TABLE_CONFIG_NAME;
			    Cursor cursor = db.rawQuery(selectQuery, null);
			    if (cursor == null)
			    	return enabled == 1;
			    if (cursor.moveToFirst()) {
			    	// Any stored value other than 1 disables vibration.
			    	int v = Integer.parseInt(cursor.getString(0));
			    	if (v == 1)
			    		ret = true;
			    	else
			    		ret = false;
			    }
			    cursor.close();		    	
			    enabled = ret ? 1 : 0;
			    vibrate_state = enabled;
			} catch (Exception e) { 
			}
		}
		return enabled == 1;
	}
	//set vibration enable
	public int setVibrationEnable(int flag) {
		int ret = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(DB_COL_VIBRATE, flag);
			// The cache is set before the write, so it holds the new flag even if the update
			// throws. A flag of 2 is cached and then read as disabled, because only 1 counts as
			// enabled.
			vibrate_state = flag;
			// update returns the number of rows changed: 1 normally, or 0 if no row has id 1. The
			// -1 remains only when an exception was caught.
			ret = db.update(DB_TABLE_CONFIG_NAME, values, DB_COL_ID + "=?", new String[]{"1"});
		} catch (Exception e) {
		}
		return ret;
	}
	//set sound enable
	public int setSoundEnable(int flag) {
		// Same contract as setVibrationEnable, without a cache, so isSoundEnable always queries
		// the table.
		int ret = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(DB_COL_SOUND, flag);
			ret = db.update(DB_TABLE_CONFIG_NAME, values, DB_COL_ID + "=?", new String[]{"1"});
		} catch (Exception e) {
		}
		return ret;		
	}
	//set music enable
	public int setMusicEnable(int flag) {
		int ret = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(DB_COL_MUSIC, flag);
			ret = db.update(DB_TABLE_CONFIG_NAME, values, DB_COL_ID + "=?", new String[]{"1"});
		} catch (Exception e) {
		}
		return ret;		
	}
	//set rate flag
	public int setRated(int flag) {
		int ret = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(DB_COL_RATED, flag);
			ret = db.update(DB_TABLE_CONFIG_NAME, values, DB_COL_ID + "=?", new String[]{"1"});
		} catch (Exception e) {
		}
		return ret;		
	}
	//check rate
	public boolean isRated() {
		// Only a stored 1 counts as rated. An empty table, a null cursor or an exception all give
		// true; isSoundEnable and isMusicEnable follow the same rule.
		boolean ret = true;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
		    String selectQuery = "SELECT  \"" + DB_COL_RATED + "\" FROM " + DB_TABLE_CONFIG_NAME;
		    Cursor cursor = db.rawQuery(selectQuery, null);
		    if (cursor == null)
		    	return true;
		    if (cursor.moveToFirst()) {
		    	int v = Integer.parseInt(cursor.getString(0));
		    	if (v == 1)
		    		ret = true;
		    	else
		    		ret = false;
		    }
		    cursor.close();		    	
		} catch (Exception e) { 
			ret = true;
		}
		return ret;
	}
	//check sound
	public boolean isSoundEnable() {
		boolean ret = true;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
		    String selectQuery = "SELECT  \"" + DB_COL_SOUND + "\" FROM " + DB_TABLE_CONFIG_NAME;
		    Cursor cursor = db.rawQuery(selectQuery, null);
		    if (cursor == null)
		    	return true;
		    if (cursor.moveToFirst()) {
		    	int v = Integer.parseInt(cursor.getString(0));
		    	if (v == 1)
		    		ret = true;
		    	else
		    		ret = false;
		    }
		    cursor.close();		    	
		} catch (Exception e) { 
			ret = true;
		}
		return ret;
	}	
	//check music
	public boolean isMusicEnable() {
		boolean ret = true;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
		    String selectQuery = "SELECT  \"" + DB_COL_MUSIC + "\" FROM " + DB_TABLE_CONFIG_NAME;
		    Cursor cursor = db.rawQuery(selectQuery, null);
		    if (cursor == null)
		    	return true;
		    if (cursor.moveToFirst()) {
		    	int v = Integer.parseInt(cursor.getString(0));
		    	if (v == 1)
		    		ret = true;
		    	else
		    		ret = false;
		    }
		    cursor.close();		    	
		} catch (Exception e) { 
			ret = true;
		}
		return ret;
	}
	//get level 
	public LevelStat getLevelStat(int level) {
		LevelStat stat;
		// Returns null when no row has this levelid. Columns come back in the order levelid,
		// bestscore, numplayerreached, gtopscore, which matches the four-argument LevelStat
		// constructor. The id column is not fetched, so getId on the result is 0.
		SQLiteDatabase db = this.getReadableDatabase();
	    Cursor cursor = db.query(DB_TABLE_LEVEL_NAME, new String[] { DB_COL_LEVEL_ID,
	            DB_COL_BEST_SCORE, DB_COL_NUM_PLAYER_REACHED, DB_COL_GLOBAL_TOP_SCORE }, DB_COL_LEVEL_ID + "=?",
	            new String[]{level + ""}, null, null, null, null);
	    if (cursor != null) {
	    	if (cursor.getCount() == 0) {
		    	cursor.close();
		    	return null;
		    }
	    	cursor.moveToFirst();
	    	stat = new LevelStat(Integer.parseInt(cursor.getString(0)),
		            Integer.parseInt(cursor.getString(1)),
                    Integer.parseInt(cursor.getString(2)),
                    Integer.parseInt(cursor.getString(3))
		    );
	    	cursor.close();
	    } else {
	    	stat = null;
	    }
	    return stat;
	}
	//set record init
	public void setRecordInited() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(DB_RECORD_INIT, 1);
			db.update(DB_TABLE_CONFIG_NAME, values, DB_COL_ID + "=?", new String[]{"1"});
		} catch (Exception e) {
		}		
	}
	//check record init
	public boolean isRecordInited() {
		// A null cursor or an exception gives false, but an empty table leaves the initial true.
		boolean ret = true;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
		    String selectQuery = "SELECT  \"" + DB_RECORD_INIT + "\" FROM " + DB_TABLE_CONFIG_NAME;
		    Cursor cursor = db.rawQuery(selectQuery, null);
		    if (cursor == null)
		    	return false;
		    if (cursor.moveToFirst()) {
		    	int v = cursor.getInt(0);
		    	if (v == 1)
		    		ret = true;
		    	else
		    		ret = false;
		    }
		    cursor.close();		    	
		} catch (Exception e) { 
			ret = false;
		}
		return ret;
	}
	//update level stat
	public int updateLevelStat(LevelStat levelData) {
		// Writes best score and reach count for the row matching levelid but leaves gtopscore
		// unchanged. It returns the number of rows updated, which is 0 if that level has no row.
		SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DB_COL_LEVEL_ID, 					levelData.getLevelId());
        values.put(DB_COL_BEST_SCORE, 					levelData.getBestScore());
        values.put(DB_COL_NUM_PLAYER_REACHED, 	        levelData.getNumReached());
        // updating row
        int ret = db.update(DB_TABLE_LEVEL_NAME, values, DB_COL_LEVEL_ID + "=?",
        		new String[]{String.valueOf(levelData.getLevelId())});
        return ret;
	}

    /**
     * The level must already have a row, because the LevelStat read here is dereferenced without a
     * null check.
     */
    public void updateReach(int levelId, int reach, int top) {
        LevelStat ls = getLevelStat(levelId);
        // The reach count never goes down: with 5 stored, reach 3 keeps 5 and reach 8 stores 8.
        // The global top score, by contrast, is overwritten unconditionally.
        int numReached = reach < ls.getNumReached() ? ls.getNumReached() : reach;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DB_COL_NUM_PLAYER_REACHED, numReached);
        values.put(DB_COL_GLOBAL_TOP_SCORE, top);
        db.update(DB_TABLE_LEVEL_NAME, values, DB_COL_LEVEL_ID + "=?",
                new String[]{String.valueOf(levelId)});
    }
}
