/*
 * Stand-in for the Cyleren ad SDK's CylerenAdView (an ad service; no registry serves it). It shows
 * no ad: each member the plugin calls logs its name and arguments under the tag CylerenAdView, and
 * loads, caches, overlays and clicks answer the listeners as an ad view would.
 */
package com.cyleren.android.ads.api;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cyleren.android.ads.common.CylerenAdListener;

import java.util.Arrays;
import java.util.Date;

public class CylerenAdView extends View {

	private static final String TAG = "CylerenAdView";

	private String zoneId;
	private CylerenAdListener adListener;
	private ViewMandatoryListener viewMandatoryListener;

	public CylerenAdView(Context context, String zoneId, int uxType) {
		super(context);
		this.zoneId = zoneId;
		log("CylerenAdView", zoneId, uxType);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (adListener != null) {
					adListener.didInteractWithAd(CylerenAdView.this);
					adListener.willLeaveApp(CylerenAdView.this);
				}
			}
		});
	}

	private void log(String member, Object... args) {
		String text = Arrays.deepToString(args);
		Log.i(TAG, member + "(" + text.substring(1, text.length() - 1) + ")");
	}

	/**
	 * Answers a load or a cache: with no active network the view mandatory listener hears of it
	 * and the request fails, as it does with an empty zone id.
	 */
	private void request(boolean cache) {
		NetworkInfo network = ((ConnectivityManager) getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		boolean connected = network != null && network.isConnected();
		if (!connected && viewMandatoryListener != null)
			viewMandatoryListener.onConnectionFailure();
		if (adListener == null)
			return;
		if (!connected || TextUtils.isEmpty(zoneId)) {
			String state = connected ? "empty zone id" : "no active network";
			if (cache)
				adListener.didFailedToCacheAd(state);
			else
				adListener.didFailedToLoadAd(state);
		} else if (cache) {
			adListener.adViewDidCacheAd(this);
		} else {
			adListener.adViewDidLoadAd(this);
		}
	}

	public void setAdListener(CylerenAdListener adListener) {
		log("setAdListener", adListener);
		this.adListener = adListener;
	}

	public void setViewMandatoryListener(ViewMandatoryListener viewMandatoryListener) {
		log("setViewMandatoryListener", viewMandatoryListener);
		this.viewMandatoryListener = viewMandatoryListener;
	}

	public void loadAd() {
		log("loadAd");
		request(false);
	}

	public void loadAdWithOrientation(int orientation) {
		log("loadAdWithOrientation", orientation);
		request(false);
	}

	public void cacheAd() {
		log("cacheAd");
		request(true);
	}

	public void cacheAdWithOrientation(int orientation) {
		log("cacheAdWithOrientation", orientation);
		request(true);
	}

	public void showAd() {
		log("showAd");
		if (adListener != null)
			adListener.willPresentOverlay(this);
	}

	public void cancelAd() {
		log("cancelAd");
		if (adListener != null)
			adListener.willDismissOverlay(this);
	}

	public void onBackPressed() {
		log("onBackPressed");
		if (adListener != null)
			adListener.willDismissOverlay(this);
	}

	public void setZoneId(String zoneId) {
		log("setZoneId", zoneId);
		this.zoneId = zoneId;
	}

	public void setUxType(int uxType) {
		log("setUxType", uxType);
	}

	public void setIncentAd(boolean isIncent) {
		log("setIncentAd", isIncent);
	}

	public void onNewIntent(Intent intent) {
		log("onNewIntent", intent);
	}

	public void onPause() {
		log("onPause");
	}

	public void onResume() {
		log("onResume");
	}

	public void onConfigurationChanged() {
		log("onConfigurationChanged");
	}

	public void setRefresh(boolean refresh) {
		log("setRefresh", refresh);
	}

	public void setRefreshRate(int refreshRate) {
		log("setRefreshRate", refreshRate);
	}

	public void pauseRefresh() {
		log("pauseRefresh");
	}

	public void resumeRefresh() {
		log("resumeRefresh");
	}

	public void stopRefresh() {
		log("stopRefresh");
	}

	public void setAge(String age) {
		log("setAge", age);
	}

	public void setCity(String city) {
		log("setCity", city);
	}

	public void setCountry(String country) {
		log("setCountry", country);
	}

	public void setDOB(Date dob) {
		log("setDOB", dob);
	}

	public void setEmail(String email) {
		log("setEmail", email);
	}

	public void setGender(String gender) {
		log("setGender", gender);
	}

	public void setLanguageOfArticle(String languageOfArticle) {
		log("setLanguageOfArticle", languageOfArticle);
	}

	public void setSection(String section) {
		log("setSection", section);
	}

	public void setUserDidIAP(boolean userDidIAP) {
		log("setUserDidIAP", userDidIAP);
	}

	public void setUserDidIncent(boolean userDidIncent) {
		log("setUserDidIncent", userDidIncent);
	}

	public void setLoginId(String loginId) {
		log("setLoginId", loginId);
	}

	public void setTestDevices(String[] testDevices) {
		log("setTestDevices", (Object) testDevices);
	}

	public void setTimeOut(int seconds) {
		log("setTimeOut", seconds);
	}

	public void setBlockAd(boolean isBlocking) {
		log("setBlockAd", isBlocking);
	}

	public void setShowAdsSessionCount(int showAdsAfterSession) {
		log("setShowAdsSessionCount", showAdsAfterSession);
	}

	public void setDisplayOffline(boolean displayOffline) {
		log("setDisplayOffline", displayOffline);
	}
}
