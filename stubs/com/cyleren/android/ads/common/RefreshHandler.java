/*
 * Stand-in for the Cyleren ad SDK's RefreshHandler (an ad service; no registry serves it). The
 * plugin only declares fields of these types.
 */
package com.cyleren.android.ads.common;

public class RefreshHandler {

	public interface ReFreshListener {
	}
}
