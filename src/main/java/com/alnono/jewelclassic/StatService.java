/*
 * Background IntentService that reports a device id, level and score to the statistics server with
 * one HTTP GET per intent. The three string extras become the query parameters d, l and s. The
 * body of a 200 response is read line by line into a builder and result becomes RESULT_OK; other
 * statuses and I/O errors leave result unchanged and only print a stack trace.
 */
package com.alnono.jewelclassic;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class StatService extends IntentService {
	/**
	 * Starts as RESULT_CANCELED; only a 200 response sets RESULT_OK.
	 */
	private int result = Activity.RESULT_CANCELED;

	public StatService() {
		super("StatService");
	}

	/**
	 * IntentService runs this on its worker thread, one intent at a time, so the blocking network
	 * call stays off the UI thread.
	 */
	protected void onHandleIntent(Intent intent) {

		String devId = intent.getStringExtra("DIVID");
		String level = intent.getStringExtra("LEVEL");
		String score = intent.getStringExtra("SCORE");


		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		// A missing extra is null, and string concatenation puts the text "null" into the URL.
		String url = Config.STATS_SERVER + "jsservice.php?d=" + devId + "&l=" + level + "&s=" + score;
		HttpGet httpGet = new HttpGet(url);

		InputStream content = null;
		BufferedReader reader = null; 
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				content = entity.getContent();
				reader = new BufferedReader(new InputStreamReader(content));
				String line;
				// readLine strips line terminators, so the lines are joined with no separators.
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				result = Activity.RESULT_OK;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Stream and reader are closed in separate try blocks so one failure does not skip the
			// other close.
			if(content != null) {
				try {
					content.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
