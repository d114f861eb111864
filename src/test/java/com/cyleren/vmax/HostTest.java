/*
 * Shared base for the bridge tests. Each test gets a fresh game activity made Unity's current
 * activity, and every static field the two bridges keep is cleared. Results are read back from
 * ShadowLog by tag, as message text in log order. The shared assertions take the method under test
 * as a functional argument, so one body checks both UnityBridge and UnityBridgeIncent.
 */
package com.cyleren.vmax;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyleren.vmax.example.UnityExample;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A Unity activity current, as Unity has it, and both bridges' static state as a fresh game starts
 * with it, since static fields outlive a test in one Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

	/**
	 * Built anew before each test; assertGrid reads its content view and assertOrientation its
	 * requested orientation.
	 */
	Activity activity;

	@Before
	public void startUnityActivity() {
		activity = Robolectric.buildActivity(UnityExample.GameActivity.class).setup().get();
		// Set before any bridge is made, since the ad view takes this activity as its context, as
		// UnityBridgeTest asserts.
		UnityPlayer.currentActivity = activity;
		// Cleared because static fields survive from one test to the next, and a leftover handler
		// name would send messages to Unity in tests that expect none.
		UnityBridge.callbackHandlerName = null;
		UnityBridgeIncent.callbackHandlerName = null;
		forgetSingleton();
	}

	/** UnityBridgeIncent as before its first getInstance. */
	static void forgetSingleton() {
		UnityBridgeIncent.instance = null;
		UnityBridgeIncent.adView = null;
		UnityBridgeIncent.objCreated = false;
		UnityBridgeIncent.mZoneId = null;
		// All five fields go back together. A leftover view, zone or ux type would let the next
		// zone and ux type calls reach an old view instead of building one, which the incent test
		// checks.
		UnityBridgeIncent.mUxType = -1;
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		// Only the message text is kept, in log order, so assertions compare exact call strings
		// and their sequence.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/** What Unity got. */
	static List<String> unity() {
		return logs("Unity");
	}

	/** What reached the ad view. */
	static List<String> viewCalls() {
		return logs("CylerenAdView");
	}

	/**
	 * Positions 1 to 9 read row by row across the 3x3 grid, any other is bottom center, and the
	 * view is attached to the content once.
	 */
	void assertGrid(IntConsumer setPosition, View adView) {
		// Index 0 and index 10 both fall outside 1 to 9 and so expect bottom center. For example,
		// position 6 maps to CENTER_VERTICAL | RIGHT, the middle row's right cell.
		int[] gravities = { Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.TOP | Gravity.RIGHT,
				Gravity.CENTER_VERTICAL | Gravity.LEFT, Gravity.CENTER, Gravity.CENTER_VERTICAL | Gravity.RIGHT,
				Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.RIGHT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL };
		for (int position = 0; position < gravities.length; position++) {
			setPosition.accept(position);
			assertEquals("position " + position, gravities[position],
					((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);
		}
		// After eleven position changes the content still holds exactly one child, the ad view, so
		// setting a position must move the view and not add it again.
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertEquals(adView, content.getChildAt(0));
	}

	/** Unity's own thread makes these calls; then the UI thread runs what they posted. */
	static void onUnityThread(Runnable calls) throws InterruptedException {
		// join means all the calls have finished, and anything they posted is queued, before idle
		// runs the main looper. Robolectric does not run posted UI work until the looper is idled.
		Thread unity = new Thread(calls);
		unity.start();
		unity.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * 0 loads and asks for landscape, 1 for portrait, and a load in the orientation already asked
	 * for still loads; other values do nothing.
	 */
	void assertOrientation(IntConsumer loadAdWithOrientation) {
		// Cleared first so the expected list holds only the calls made here.
		ShadowLog.clear();
		loadAdWithOrientation.accept(0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		loadAdWithOrientation.accept(1);
		// The repeated 1 shows a load in the orientation already asked for still reaches the view.
		// The 2 adds no log line and leaves portrait in place, which gives the three expected
		// entries.
		loadAdWithOrientation.accept(1);
		loadAdWithOrientation.accept(2);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(List.of("loadAdWithOrientation(0)", "loadAdWithOrientation(1)",
				"loadAdWithOrientation(1)"), viewCalls());
	}

	/**
	 * The device's advertising id reaches Unity as advId; with ad tracking limited the id is
	 * cleared and nothing is sent, and a null id is not sent.
	 */
	void assertAdvertisingId(Runnable getIdThread, Supplier<String> advertisingId) {
		// No advertising id is in secure settings yet, so nothing reaches Unity.
		getIdThread.run();
		assertEquals(List.of(), unity());
		// Robolectric keeps Settings.Secure in memory, so writing these keys is how the test
		// supplies the id and the tracking limit.
		Settings.Secure.putString(activity.getContentResolver(), "advertising_id", "ad-id-7");
		getIdThread.run();
		assertEquals("Game.advId(ad-id-7)", unity().get(0));
		int logged = unity().size();
		// With tracking limited, the kept id becomes null and Unity's log keeps its length, so
		// this third call sent nothing.
		Settings.Secure.putInt(activity.getContentResolver(), "limit_ad_tracking", 1);
		getIdThread.run();
		assertNull(advertisingId.get());
		assertEquals(logged, unity().size());
	}
}
