/*
 * Stand-in for Play services' ConnectionResult (a device service that cannot run under
 * Robolectric). The bridges read SUCCESS by reflection.
 */
package com.google.android.gms.common;

public class ConnectionResult {

	public static final int SUCCESS = 0;
}
