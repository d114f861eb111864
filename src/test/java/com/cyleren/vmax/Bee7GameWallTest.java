/*
 * Checks the game-wall path from outside. Bee7GameWallActivity hands its launch intent and later
 * intents to the incent ad view, then starts the package's launcher activity and finishes.
 * CylerenGameWall_Initializer builds a GameWall from default preferences, and that wall's rewards
 * land in the encrypted stored balance. Results are read only from the GameWall and CylerenAdView
 * log tags and from that stored preference.
 */
package com.cyleren.vmax;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.bee7.gamewall.GameWall;
import com.cyleren.vmax.example.UnityExample;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.cyleren.vmax.UnityBridgeIncentTest.reward;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Bee7GameWallTest extends HostTest {

	/** The game-wall balance as stored: AES under the key in "key", both Base64. */
	private long storedBalance() throws Exception {
		// The balance lives in the private preferences file the reward path writes. It is kept as
		// decimal text, encrypted under a Base64 key stored beside it, so renaming either key or
		// changing the encoding breaks this reader.
		SharedPreferences preferences = activity.getSharedPreferences("cyleren_incent", Context.MODE_PRIVATE);
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE,
				new SecretKeySpec(Base64.decode(preferences.getString("key", ""), Base64.DEFAULT), "AES"));
		return Long.parseLong(new String(cipher.doFinal(Base64.decode(
				preferences.getString("cyleren_currency", ""), Base64.DEFAULT)), StandardCharsets.UTF_8));
	}

	@Test
	public void wallActivityHandsItsIntentsOnAndReopensTheLauncher() throws Exception {
		// Registered first so the package has a launcher for the wall activity to start; the
		// assertion on the started intent expects this class.
		UnityExample.GameActivity.registerAsLauncher();
		// Setting both zone id and ux type builds the singleton's ad view, so the intents have a
		// view to reach. Its constructor line is entry 0 of viewCalls, and the launch intent and
		// the new intent follow at 1 and 2.
		UnityBridgeIncent.getInstance().setZoneId("zone-9");
		UnityBridgeIncent.getInstance().setUxType(1);
		ActivityController<Bee7GameWallActivity> controller =
				Robolectric.buildActivity(Bee7GameWallActivity.class, reward(5)).setup();
		controller.newIntent(reward(6));
		List<String> calls = viewCalls();
		assertTrue(calls.get(1).startsWith("onNewIntent(Intent { act=android.intent.action.VIEW"));
		assertTrue(calls.get(2).startsWith("onNewIntent(Intent { act=android.intent.action.VIEW"));

		Intent launch = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(UnityExample.GameActivity.class.getName(), launch.getComponent().getClassName());
		// Masking with the flag checks only that FLAG_ACTIVITY_NEW_TASK is present, whatever other
		// flags are set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void gameWallIsBuiltFromPreferencesRecordsImpressionsAndCreditsRewards() throws Exception {
		// The initializer reads its api key and vendor id from these default preferences, as the
		// logged constructor line shows.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("bee7_api_key", "api-1")
				.putString("bee7_vendor_id", "vendor-1").commit();
		GameWall wall = new CylerenGameWall_Initializer().getCylerenGameWallObject(activity);
		assertEquals(List.of("GameWall(api-1, vendor-1, true)"), logs("GameWall"));
		// No impression is logged yet, because the wall posts its availability callback to the
		// main looper. Only idling that looper runs the listener, which then records the button
		// impression.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("GameWall(api-1, vendor-1, true)", "onGameWallButtonImpression()"), logs("GameWall"));
		wall.onNewIntent(reward(20));
		// A reward of 20 on an empty balance stores 20.
		assertEquals(20, storedBalance());
	}

	@Test
	public void rewardsAreSummedAndOneThatWouldOverflowIsLeftOut() throws Exception {
		GameWall wall = new CylerenGameWall_Initializer().getCylerenGameWallObject(activity);
		wall.onNewIntent(reward(20));
		wall.onNewIntent(reward(30));
		// 20 + 30 = 50, and adding Long.MAX_VALUE to 50 would overflow a long, so that reward is
		// left out and the balance stays 50.
		wall.onNewIntent(reward(Long.MAX_VALUE));
		assertEquals(50, storedBalance());
	}
}
