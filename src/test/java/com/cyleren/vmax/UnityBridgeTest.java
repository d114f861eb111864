/*
 * Tests UnityBridge, which builds its ad view at once from the zone id and ux type given to its
 * constructor. Each ad, refresh, targeting and delivery call must reach that view, logged with its
 * arguments. Listener events and the static forwarders reach Unity only once a callback handler
 * name is set. The grid, orientation and advertising-id checks are HostTest's shared ones, run
 * against this bridge's methods.
 */
package com.cyleren.vmax;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class UnityBridgeTest extends HostTest {

	UnityBridge bridge;

	@Before
	public void makeBridge() {
		// The log is cleared after construction, so view-call lists start with the test's own
		// calls.
		bridge = new UnityBridge("zone-1", 2);
		ShadowLog.clear();
	}

	@Test
	public void constructionMakesTheAdViewForItsZoneAndUxType() {
		UnityBridge other = new UnityBridge("zone-2", 5);
		assertEquals(List.of("CylerenAdView(zone-2, 5)"), viewCalls());
		// The view's context is the very activity HostTest made Unity's current one.
		assertSame(activity, other.adView.getContext());
	}

	@Test
	public void adCallsReachTheView() {
		bridge.loadAd();
		bridge.cacheAd();
		bridge.showAd();
		bridge.cancelAd();
		bridge.onBackPressed();
		assertEquals(List.of("loadAd()", "cacheAd()", "showAd()", "cancelAd()", "onBackPressed()"), viewCalls());
	}

	@Test
	public void positionsPlaceTheViewOnTheGrid() {
		assertGrid(bridge::setPosition, bridge.adView);
	}

	@Test
	public void orientedLoadsAskForTheirOrientationAndOrientedCachesCache() throws InterruptedException {
		// assertOrientation leaves three view calls, so the oriented cache is the fourth entry, at
		// index 3.
		assertOrientation(bridge::loadAdWithOrientation);
		bridge.cacheAdWithOrientation(1);
		assertEquals("cacheAdWithOrientation(1)", viewCalls().get(3));
		ShadowLog.clear();
		// A bridge built on a non-main thread still gets its view and its load, in that order,
		// once the main looper runs.
		onUnityThread(() -> new UnityBridge("zone-3", 1).loadAdWithOrientation(1));
		assertEquals(List.of("CylerenAdView(zone-3, 1)", "loadAdWithOrientation(1)"), viewCalls());
	}

	@Test
	public void adEventsReachUnityUnderTheirOwnNamesOnceAHandlerIsSet() {
		// No handler name is set, so even the static forwarder below is dropped.
		bridge.setAdListener();
		bridge.loadAd();
		UnityBridge.didCompleteRewardedVideo("dropped");
		assertEquals(List.of(), unity());

		bridge.setCallbackHandlerName("Game");
		bridge.loadAd();
		bridge.cacheAd();
		bridge.showAd();
		bridge.adView.performClick();
		bridge.cancelAd();
		// An empty zone id makes both the load and the cache fail.
		bridge.setZoneId("");
		bridge.loadAd();
		bridge.cacheAd();
		assertEquals(List.of("Game.adViewDidLoadAd()", "Game.adViewDidCacheAd()", "Game.willPresentOverlay()",
				"Game.didInteractWithAd()", "Game.willLeaveApp()", "Game.willDismissOverlay()",
				"Game.didFailedToLoadAd()", "Game.didFailedToCacheAd()"), unity());
	}

	@Test
	public void connectionFailureReachesUnity() {
		bridge.setCallbackHandlerName("Game");
		// Only the mandatory listener is set. The load without a network therefore sends
		// onConnectionFailure alone, and no didFailedToLoadAd follows because there is no ad
		// listener.
		bridge.setViewMandatoryListener();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		bridge.loadAd();
		assertEquals(List.of("Game.onConnectionFailure()"), unity());
	}

	@Test
	public void refreshCallsReachTheView() {
		bridge.setRefresh(true);
		bridge.setRefreshRate(30);
		// pauseRefresh and resumeRefresh each first pause or resume the view, which gives the
		// onPause and onResume lines.
		bridge.pauseRefresh();
		bridge.resumeRefresh();
		bridge.stopRefresh();
		assertEquals(List.of("setRefresh(true)", "setRefreshRate(30)", "onPause()", "pauseRefresh()",
				"onResume()", "resumeRefresh()", "stopRefresh()"), viewCalls());
	}

	@Test
	public void targetingReachesTheView() {
		Date dob = new Date(0);
		bridge.setAge("30");
		bridge.setCity("Pune");
		bridge.setCountry("IN");
		bridge.setDOB(dob);
		bridge.setEmail("a@b.in");
		bridge.setGender("f");
		bridge.setLanguageOfArticle("hi");
		bridge.setSection("sports");
		bridge.setUserDidIAP(true);
		bridge.setUserDidIncent(false);
		bridge.setLoginId("player-1");
		assertEquals(List.of("setAge(30)", "setCity(Pune)", "setCountry(IN)", "setDOB(" + dob + ")",
				"setEmail(a@b.in)", "setGender(f)", "setLanguageOfArticle(hi)", "setSection(sports)",
				"setUserDidIAP(true)", "setUserDidIncent(false)", "setLoginId(player-1)"), viewCalls());
	}

	@Test
	public void deliverySettingsReachTheView() {
		bridge.setZoneId("zone-3");
		bridge.setUxType(4);
		// The string is split on commas with the space kept, so the view gets the items "a" and "
		// b".
		bridge.setTestDevices("a, b");
		bridge.setTimeOut(10);
		bridge.setBlockAd(true);
		bridge.setShowAdsSessionCount(3);
		bridge.setDisplayOffline(false);
		assertEquals(List.of("setZoneId(zone-3)", "setUxType(4)", "setTestDevices([a,  b])", "setTimeOut(10)",
				"setBlockAd(true)", "setShowAdsSessionCount(3)", "setDisplayOffline(false)"), viewCalls());
	}

	@Test
	public void advertisingIdReachesUnityUnlessLimitedOrMissing() {
		bridge.setCallbackHandlerName("Game");
		assertAdvertisingId(bridge::getIdThread, () -> bridge.mAdvertisingId);
	}

	@Test
	public void configurationChangeReachesTheView() {
		bridge.onConfigurationChanged();
		assertEquals(List.of("onConfigurationChanged()"), viewCalls());
	}

	@Test
	public void staticForwardersReachUnity() {
		bridge.setCallbackHandlerName("Game");
		UnityBridge.setOrientation("landscape");
		// Unity receives this as getVungleVideoWatchedPercent, not under the Java name.
		UnityBridge.setVungleVideoWatchedPercent("80");
		UnityBridge.setOnAdColonyV4VCReward("coins");
		UnityBridge.didCompleteRewardedVideo("gems");
		assertEquals(List.of("Game.setOrientation(landscape)", "Game.getVungleVideoWatchedPercent(80)",
				"Game.onAdColonyV4VCReward(coins)", "Game.didCompleteRewardedVideo(gems)"), unity());
	}
}
