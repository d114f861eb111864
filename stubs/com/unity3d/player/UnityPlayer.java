/*
 * Stand-in for Unity's UnityPlayer (the engine that loads this plugin; no registry serves it). It
 * holds the current activity as Unity does, and logs each message to a Unity object as
 * "object.method(message)" under the tag Unity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Only logs, while Unity calls the named object's method.
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
