/*
 * Loads level definitions from the app's assets through one shared instance. init must run before
 * getLevelConfig, because that method reads the Context and Gson that init stores.
 */
package com.alnono.jewelclassic.config;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConfigFactory {
	private static ConfigFactory 	instance = null;
	private Context 				mContext;
	private Gson 					mGson;

    /**
     * Created on the first call and returned unchanged after that.
     */
    public static ConfigFactory i() {
        if (instance == null) {
            instance = new ConfigFactory();
        }
        return instance;
    }

	private ConfigFactory() { }
	
	public void init(Context context) throws IOException {
		mGson = new Gson();
		mContext = context;
	}
	
	public LevelConfig getLevelConfig(int id) {
		LevelConfig ret;
		try 
		{
			AssetManager mngr = mContext.getAssets();
			// Level files live under assets/levels and are named by id, for example id 12 opens
			// levels/12.json.
			InputStream is = mngr.open("levels/" + id + ".json");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		    ret = mGson.fromJson(reader, LevelConfig.class);
		    reader.close();
		    // Records the id as text, so id 12 gives finame "12".
		    ret.finame = "" + id;
		} catch(IOException e) {
			// A missing or unreadable file surfaces as an unchecked exception, so callers need no
			// throws clause.
			throw new RuntimeException(e);
		}
		return ret;
	}
}
