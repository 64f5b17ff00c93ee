// Stand-in for the Google Analytics SDK's EasyTracker, which no registry here serves. It sends
// nothing anywhere: each hit and activity start or stop is written to the log.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker
{
	private static final String TAG = "EasyTracker";
	private static EasyTracker instance;

	/**
	 * The context is ignored here; the SDK reads its settings through it.
	 */
	public static synchronized EasyTracker getInstance(Context context)
	{
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	public void send(Map<String, String> hit)
	{
		Log.d(TAG, "hit " + hit);
	}

	public void activityStart(Activity activity)
	{
		Log.d(TAG, "start " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity)
	{
		Log.d(TAG, "stop " + activity.getClass().getSimpleName());
	}
}
