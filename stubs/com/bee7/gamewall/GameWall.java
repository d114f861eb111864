/*
 * Stand-in for Bee7's GameWall (a game-wall ad service; no registry serves it). It shows no wall:
 * it logs how it was built and each button impression under the tag GameWall, tells its
 * availability listener once, on the main looper, that the wall is available, and pays a Reward for
 * an intent whose data carries the query parameter amount.
 */
package com.bee7.gamewall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bee7.sdk.common.Reward;

public class GameWall {

	private static final String TAG = "GameWall";

	private final OnAvailableChangeListener onAvailableChangeListener;
	private final GameWallLogic.RewardInterface rewardInterface;

	public GameWall(Activity activity, OnAvailableChangeListener onAvailableChangeListener,
			GameWallLogic.RewardInterface rewardInterface, String apiKey, String vendorId,
			boolean enabled) {
		this.onAvailableChangeListener = onAvailableChangeListener;
		this.rewardInterface = rewardInterface;
		Log.i(TAG, "GameWall(" + apiKey + ", " + vendorId + ", " + enabled + ")");
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				GameWall.this.onAvailableChangeListener.onAvailableChange(true);
			}
		});
	}

	public void onGameWallButtonImpression() {
		Log.i(TAG, "onGameWallButtonImpression()");
	}

	public void onNewIntent(Intent intent) {
		Uri data = intent.getData();
		String amount = data == null ? null : data.getQueryParameter("amount");
		if (amount != null)
			rewardInterface.giveReward(new Reward(Long.parseLong(amount)));
	}
}
