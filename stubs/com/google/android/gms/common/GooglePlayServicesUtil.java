/*
 * Stand-in for Play services' GooglePlayServicesUtil (a device service that cannot run under
 * Robolectric): Play services are always there. The bridges call it by reflection.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		// Fixed result, while Play services checks the installed version.
		return ConnectionResult.SUCCESS;
	}
}
