/*
 * Stand-in for Play services' AdvertisingIdClient (a device service that cannot run under
 * Robolectric). The device's advertising id is the secure setting advertising_id, and ad tracking
 * is limited when the secure setting limit_ad_tracking is 1. The bridges call it by reflection.
 */
package com.google.android.gms.ads.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class AdvertisingIdClient {

	/**
	 * Reads secure settings and throws nothing, while Play services declares checked exceptions
	 * and throws IllegalStateException on the main thread.
	 */
	public static Info getAdvertisingIdInfo(Context context) {
		ContentResolver resolver = context.getContentResolver();
		return new Info(Settings.Secure.getString(resolver, "advertising_id"),
				Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) == 1);
	}

	public static class Info {

		private final String id;
		private final boolean limitAdTrackingEnabled;

		public Info(String id, boolean limitAdTrackingEnabled) {
			this.id = id;
			this.limitAdTrackingEnabled = limitAdTrackingEnabled;
		}

		public String getId() {
			return id;
		}

		public boolean isLimitAdTrackingEnabled() {
			return limitAdTrackingEnabled;
		}
	}
}
