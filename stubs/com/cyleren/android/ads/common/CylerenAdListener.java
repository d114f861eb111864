/*
 * Stand-in for the Cyleren ad SDK's CylerenAdListener (an ad service; no registry serves it). Its
 * callbacks do nothing; the plugin overrides them.
 */
package com.cyleren.android.ads.common;

import com.cyleren.android.ads.api.CylerenAdView;

public class CylerenAdListener {

	public void adViewDidLoadAd(CylerenAdView adView) {
	}

	public void adViewDidCacheAd(CylerenAdView adView) {
	}

	public CylerenAdView didFailedToLoadAd(String state) {
		return null;
	}

	public CylerenAdView didFailedToCacheAd(String state) {
		return null;
	}

	public void didInteractWithAd(CylerenAdView adView) {
	}

	public void willPresentOverlay(CylerenAdView adView) {
	}

	public void willDismissOverlay(CylerenAdView adView) {
	}

	public void willLeaveApp(CylerenAdView adView) {
	}
}
