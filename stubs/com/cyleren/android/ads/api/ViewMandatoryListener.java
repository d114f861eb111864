/*
 * Stand-in for the Cyleren ad SDK's ViewMandatoryListener (an ad service; no registry serves it).
 */
package com.cyleren.android.ads.api;

public interface ViewMandatoryListener {

	void onConnectionFailure();
}
