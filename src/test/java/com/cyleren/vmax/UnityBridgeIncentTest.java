/*
 * Exercises the UnityBridgeIncent singleton. Its ad view appears only once both a zone id and a ux
 * type have come in, and every setter and ad call then goes to it. Ad events and static forwarders
 * reach Unity only while a callback handler name is set. A virtual-currency wallet reports
 * balances, refuses overspending and rejects amounts that are not whole longs with a dialog.
 * getSingleton takes the instance HostTest just cleared and names the handler Wallet.
 */
package com.cyleren.vmax;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UnityBridgeIncentTest extends HostTest {

	/**
	 * Reassigned wherever a test calls forgetSingleton, since the old instance is no longer the
	 * singleton.
	 */
	UnityBridgeIncent incent;

	@Before
	public void getSingleton() {
		incent = UnityBridgeIncent.getInstance();
		// Wallet is the handler the currency tests expect; the event tests replace it with Game.
		incent.setCallbackHandlerName("Wallet");
	}

	/**
	 * A VIEW intent whose amount query parameter the game wall pays out. Bee7GameWallTest imports
	 * it statically.
	 */
	static Intent reward(long amount) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("bee7://reward?amount=" + amount));
	}

	private void makeView() {
		incent.setZoneId("zone-9");
		incent.setUxType(1);
		// Clears the view's constructor line, so tests compare only the calls they make.
		ShadowLog.clear();
	}

	@Test
	public void viewIsMadeOnceZoneAndUxTypeHaveComeInEitherOrder() {
		incent.setZoneId("zone-9");
		// A zone id alone makes no view.
		assertNull(UnityBridgeIncent.adView);
		incent.setUxType(1);
		assertEquals(List.of("CylerenAdView(zone-9, 1)"), viewCalls());

		forgetSingleton();
		incent = UnityBridgeIncent.getInstance();
		// In the reverse order the view is still built once, with the values current at that
		// moment (zone-8, 3). Later changes go to that view as setZoneId and setUxType lines and
		// build no second view.
		incent.setUxType(3);
		incent.setZoneId("zone-8");
		incent.setZoneId("zone-7");
		incent.setUxType(4);
		assertEquals(List.of("CylerenAdView(zone-9, 1)", "CylerenAdView(zone-8, 3)", "setZoneId(zone-7)",
				"setUxType(4)"), viewCalls());
	}

	@Test
	public void callsAndSettingsReachTheSingletonsView() {
		makeView();
		// Date(0) is fixed, and the expected string uses the same object's toString, so the check
		// holds in any JVM time zone.
		Date dob = new Date(0);
		incent.loadAd();
		incent.cacheAd();
		incent.showAd();
		incent.cancelAd();
		incent.onBackPressed();
		incent.setIncentAd(true);
		incent.onPause();
		incent.onResume();
		incent.setRefresh(true);
		incent.setRefreshRate(30);
		// pauseRefresh and resumeRefresh each reach the view after an onPause or onResume call, as
		// the expected list shows.
		incent.pauseRefresh();
		incent.resumeRefresh();
		incent.stopRefresh();
		incent.setAge("30");
		incent.setCity("Pune");
		incent.setCountry("IN");
		incent.setDOB(dob);
		incent.setEmail("a@b.in");
		incent.setGender("f");
		incent.setLanguageOfArticle("hi");
		incent.setSection("sports");
		incent.setUserDidIAP(true);
		incent.setUserDidIncent(false);
		incent.setLoginId("player-1");
		// The string is split on commas without trimming, so the view gets the items "a" and " b",
		// printed as [a,  b].
		incent.setTestDevices("a, b");
		incent.setTimeOut(10);
		incent.setBlockAd(true);
		incent.setShowAdsSessionCount(3);
		incent.setDisplayOffline(false);
		incent.onConfigurationChanged();
		incent.cacheAdWithOrientation(0);
		assertEquals(List.of("loadAd()", "cacheAd()", "showAd()", "cancelAd()", "onBackPressed()",
				"setIncentAd(true)", "onPause()", "onResume()", "setRefresh(true)", "setRefreshRate(30)",
				"onPause()", "pauseRefresh()", "onResume()", "resumeRefresh()", "stopRefresh()", "setAge(30)",
				"setCity(Pune)", "setCountry(IN)", "setDOB(" + dob + ")", "setEmail(a@b.in)", "setGender(f)",
				"setLanguageOfArticle(hi)", "setSection(sports)", "setUserDidIAP(true)",
				"setUserDidIncent(false)", "setLoginId(player-1)", "setTestDevices([a,  b])", "setTimeOut(10)",
				"setBlockAd(true)", "setShowAdsSessionCount(3)", "setDisplayOffline(false)",
				"onConfigurationChanged()", "cacheAdWithOrientation(0)"), viewCalls());
	}

	@Test
	public void positionsPlaceTheSingletonsViewOnTheGrid() {
		makeView();
		assertGrid(incent::setPosition, UnityBridgeIncent.adView);
	}

	@Test
	public void orientedLoadsAskForTheirOrientation() throws InterruptedException {
		// Called from a non-main thread, as Unity's calls arrive; the load must still reach the
		// view once the main looper has run.
		onUnityThread(() -> {
			makeView();
			incent.loadAdWithOrientation(1);
		});
		assertTrue(viewCalls().contains("loadAdWithOrientation(1)"));
		assertOrientation(incent::loadAdWithOrientation);
	}

	@Test
	public void singletonEventsReachUnityOnceAHandlerIsSet() {
		makeView();
		// With no handler name, listener events and the static forwarder are dropped, so Unity
		// receives nothing.
		incent.setCallbackHandlerName(null);
		incent.setAdListener();
		incent.setViewMandatoryListener();
		incent.loadAd();
		UnityBridgeIncent.setOrientation("dropped");
		assertEquals(List.of(), unity());

		incent.setCallbackHandlerName("Game");
		incent.loadAd();
		incent.cacheAd();
		incent.showAd();
		// A click gives two events in order: didInteractWithAd, then willLeaveApp.
		UnityBridgeIncent.adView.performClick();
		incent.cancelAd();
		// An empty zone id makes the following cache fail.
		incent.setZoneId("");
		incent.cacheAd();
		// Without an active network, a load yields onConnectionFailure before didFailedToLoadAd,
		// the order the expected list checks.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		incent.loadAd();
		UnityBridgeIncent.setOrientation("portrait");
		// Unity receives this one as getVungleVideoWatchedPercent, not under the Java method's
		// name.
		UnityBridgeIncent.setVungleVideoWatchedPercent("80");
		UnityBridgeIncent.setOnAdColonyV4VCReward("coins");
		UnityBridgeIncent.didCompleteRewardedVideo("gems");
		assertEquals(List.of("Game.adViewDidLoadAd()", "Game.adViewDidCacheAd()", "Game.willPresentOverlay()",
				"Game.didInteractWithAd()", "Game.willLeaveApp()", "Game.willDismissOverlay()",
				"Game.didFailedToCacheAd()", "Game.onConnectionFailure()", "Game.didFailedToLoadAd()",
				"Game.setOrientation(portrait)", "Game.getVungleVideoWatchedPercent(80)",
				"Game.onAdColonyV4VCReward(coins)", "Game.didCompleteRewardedVideo(gems)"), unity());
	}

	@Test
	public void advertisingIdReachesUnityUnlessLimitedOrMissing() {
		incent.setCallbackHandlerName("Game");
		assertAdvertisingId(incent::getIdThread, () -> incent.mAdvertisingId);
	}

	@Test
	public void virtualCurrencyReachesUnity() {
		incent.initializeCylerenCustomIncentListener();
		// The balance starts at 0; awarding 250 and spending 100 report 250 and then 150.
		incent.getTotalVirtualCurrency();
		incent.awardVirtualCurrency("250");
		incent.setSpendVirtualCurrency("100");
		assertEquals(List.of("Wallet.onUpdateVirtualCurrency(0)", "Wallet.onUpdateVirtualCurrency(250)",
				"Wallet.onUpdateVirtualCurrency(150)"), unity());
	}

	@Test
	public void spendAboveTheBalanceFailsAndKeepsIt() {
		incent.initializeCylerenCustomIncentListener();
		incent.awardVirtualCurrency("50");
		// Spending 100 from 50 fails, and the failure message carries the current balance. The
		// total read afterwards shows it is still 50; entry 0 is the award's own update.
		incent.setSpendVirtualCurrency("100");
		incent.getTotalVirtualCurrency();
		List<String> messages = unity();
		assertEquals("Wallet.onUpdateFailedVirtualCurrency(Insufficient balance: 50)", messages.get(1));
		assertEquals("Wallet.onUpdateVirtualCurrency(50)", messages.get(2));
	}

	@Test
	public void amountsThatAreNotWholeLongsShowTheInvalidNumberDialog() {
		incent.initializeCylerenCustomIncentListener();
		// 2.5 is not whole, and 9999999999999999999 is above Long.MAX_VALUE, 9223372036854775807,
		// so both amounts are rejected. The dialog state is reset before each call, so the latest
		// dialog belongs to that call.
		for (Runnable call : List.<Runnable>of(() -> incent.awardVirtualCurrency("2.5"),
				() -> incent.setSpendVirtualCurrency("9999999999999999999"))) {
			ShadowAlertDialog.reset();
			call.run();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Invalid Number", shadowOf(dialog).getTitle());
		}
		// Rejected amounts send nothing to Unity.
		assertEquals(List.of(), unity());
	}

	@Test
	public void newIntentReachesTheViewOnceItIsMade() {
		// Before the view exists, the intent is dropped and nothing is logged.
		incent.newIntent(reward(5), null, activity);
		assertEquals(List.of(), viewCalls());
		makeView();
		incent.newIntent(reward(5), null, activity);
		assertEquals(1, viewCalls().size());
		assertTrue(viewCalls().get(0).startsWith("onNewIntent(Intent { act=android.intent.action.VIEW"));
	}

	@Test
	public void withoutAUnityActivityTheGameWallTakesTheIntentAndItsRewardCounts() {
		// With no current Unity activity, the intent goes to a newly built GameWall instead; the
		// empty api key and vendor id show that no preferences were set.
		forgetSingleton();
		UnityPlayer.currentActivity = null;
		UnityBridgeIncent.getInstance().newIntent(reward(40), null,
				Robolectric.buildActivity(Bee7GameWallActivity.class).get());
		assertEquals(List.of("GameWall(, , true)"), logs("GameWall"));

		// A fresh singleton still reports the 40 the wall credited, so the balance is kept outside
		// the cleared static fields, in the preferences that storedBalance reads.
		forgetSingleton();
		UnityPlayer.currentActivity = activity;
		incent = UnityBridgeIncent.getInstance();
		incent.initializeCylerenCustomIncentListener();
		incent.getTotalVirtualCurrency();
		assertEquals(List.of("Wallet.onUpdateVirtualCurrency(40)"), unity());
	}
}
