/*
 * Passes the launching intent, and each later one from onNewIntent, to the UnityBridgeIncent
 * singleton along with gameWall and this activity. On every resume it starts the app's own launch
 * intent in a new task and finishes this activity.
 */
package com.cyleren.vmax;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.bee7.gamewall.GameWall;

public class Bee7GameWallActivity extends Activity
{

	public boolean LOGS_ENABLED = false;

	GameWall gameWall;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		UnityBridgeIncent.getInstance().newIntent(this.getIntent(),gameWall,Bee7GameWallActivity.this);
	}
	@Override
	protected void onResume() {
		super.onResume();

		try {
			Log.i("unity", "onResume of Bee7GameWallActivity");
		    PackageManager pm = getPackageManager();
		    // getLaunchIntentForPackage returns null when the package has no launcher activity;
		    // addFlags then throws and the catch below handles it.
		    Intent intent = pm.getLaunchIntentForPackage(getPackageName());
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    startActivity(intent);
		    finish();
		} catch (Exception e) {

			if (LOGS_ENABLED) {
				Log.e("cyleren", "Failed to open app", e);
				e.printStackTrace();
			}
		}

	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		UnityBridgeIncent.getInstance().newIntent(intent,gameWall,Bee7GameWallActivity.this);
	}
}
