/*
 * Stand-in for Flurry's FlurryAgent (an analytics service; no registry serves it): each session
 * call logs under the tag FlurryAgent.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Only logs here, while Flurry's sessions report analytics to Flurry.
 */
public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "onStartSession(" + apiKey + ")");
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "onEndSession()");
	}
}
