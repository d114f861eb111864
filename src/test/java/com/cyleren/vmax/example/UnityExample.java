/*
 * Runs the plugin once, as a game would, and prints the log instead of asserting. It makes a
 * bottom-center banner bridge with a listener, then the incent singleton with a wallet, then opens
 * the game-wall activity with a reward intent.
 */
package com.cyleren.vmax.example;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.cyleren.vmax.Bee7GameWallActivity;
import com.cyleren.vmax.UnityBridge;
import com.cyleren.vmax.UnityBridgeIncent;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays a Unity game's part under Robolectric, the Android host here, and prints the log:
 * the messages Unity gets (tag Unity) and the stand-ins' lines. It asserts nothing and is left out of
 * the default test run: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	/** The game's own activity, the package's launcher, as Unity's player activity is. */
	public static class GameActivity extends Activity {

		/** Registers this activity as the package's launcher, as the game's manifest does. */
		public static void registerAsLauncher() throws Exception {
			// Robolectric's package manager knows no launcher unless told. The activity is added
			// first, and the MAIN/LAUNCHER filter is then attached to that entry.
			Application app = RuntimeEnvironment.getApplication();
			ComponentName game = new ComponentName(app, GameActivity.class);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
		}
	}

	@Test
	public void playUnity() throws Exception {
		// Sends Robolectric's log to standard output, so every bridge, view and Unity line shows
		// in the run.
		ShadowLog.stream = System.out;
		GameActivity.registerAsLauncher();
		// Set before the bridges are made, so their views take this activity as context.
		UnityPlayer.currentActivity = Robolectric.buildActivity(GameActivity.class).setup().get();

		UnityBridge banner = new UnityBridge("banner-zone", 1);
		banner.setCallbackHandlerName("CylerenBanner");
		banner.setAdListener();
		// 8 is bottom center on the 3x3 grid that HostTest checks.
		banner.setPosition(8);
		banner.loadAd();
		banner.cacheAd();
		banner.showAd();

		UnityBridgeIncent incent = UnityBridgeIncent.getInstance();
		incent.setZoneId("incent-zone");
		incent.setUxType(2);
		incent.setCallbackHandlerName("CylerenIncent");
		incent.initializeCylerenCustomIncentListener();
		// Award 250, spend 100, then read the total: the handler should get 250, 150 and 150.
		incent.awardVirtualCurrency("250");
		incent.setSpendVirtualCurrency("100");
		incent.getTotalVirtualCurrency();

		Activity wall = Robolectric.buildActivity(Bee7GameWallActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("bee7://reward?amount=50"))).setup().get();
		// The wall activity passes its reward intent on and starts the launcher registered above;
		// that started intent is what gets printed.
		System.out.println("Bee7GameWallActivity opened " + shadowOf(wall).getNextStartedActivity());
	}
}
