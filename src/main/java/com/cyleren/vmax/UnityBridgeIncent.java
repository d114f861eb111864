/*
 * Connects a Unity game to an ad view and an incentive currency service, and relays their events
 * back to Unity. getInstance returns one shared instance, which keeps UnityPlayer.currentActivity.
 * Most methods post a Runnable to that activity's UI thread, and the Runnable acts on the static
 * adView. The view is built only after both setZoneId and setUxType have run, in either order.
 * Callers must keep that order: posted calls that check for null skip a missing view, but the
 * setters from setRefresh on use adView directly. View and currency events reach Unity through
 * UnitySendMessage to the object named by setCallbackHandlerName, and are dropped while that name
 * is null.
 */
package com.cyleren.vmax;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bee7.gamewall.GameWall;
import com.unity3d.player.UnityPlayer;
import com.cyleren.android.ads.api.ViewMandatoryListener;
import com.cyleren.android.ads.api.CylerenAdView;
import com.cyleren.android.ads.common.RefreshHandler;
import com.cyleren.android.ads.common.CylerenAdListener;
import com.cyleren.android.ads.mediation.partners.IncentAds;
import com.cyleren.android.ads.mediation.partners.CylerenCustomIncentListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

public class UnityBridgeIncent {

	private String CYLEREN_ANDROID_UNITY_PLUGIN_VSERION_CODE = "1.0.6";
	/**
	 * Position codes for setPosition. Values 1 to 9 run row by row from top left to bottom right,
	 * and any other value gives bottom center.
	 */
	final int TOP_LEFT = 1;
	final int TOP_CENTER = 2;
	final int TOP_RIGHT = 3;
	final int CENTER_LEFT = 4;
	final int CENTER = 5;
	final int CENTER_RIGHT = 6;
	final int BOTTOM_LEFT = 7;
	final int BOTTOM_CENTER = 8;
	final int BOTTOM_RIGHT = 9;
	/**
	 * Set when setZoneId or setUxType builds adView. onNewIntent and the else branches of those
	 * two setters test this flag, not adView itself, to decide whether a view exists.
	 */
	static boolean objCreated = false;
	/**
	 * Static and set by the constructor. Every UI-thread post and every view constructor goes
	 * through this activity.
	 */
	static Activity activity;
	/**
	 * Kept so that whichever of setZoneId and setUxType runs second can build the view with both
	 * values.
	 */
	static String mZoneId = null;
	int position;
	/**
	 * -1 means no ux type has been given yet, and blocks view creation in setZoneId.
	 */
	static int mUxType = -1;
	int seconds;
	FrameLayout frame;
	FrameLayout.LayoutParams layoutParams;
	/**
	 * Static and shared. Listener callbacks replace it with the view they receive, so later calls
	 * act on that object.
	 */
	static CylerenAdView adView;
	CylerenAdListener mAdListener;
	String adState;
	RefreshHandler refreshHandler;
	RefreshHandler.ReFreshListener reFreshListener;
	/**
	 * Makes sure setPosition adds the view to the activity's content only once.
	 */
	boolean viewAdded = false;
	LinearLayout layout;
	/**
	 * Both flags start false and only gate the optional Log and Toast calls. Some Log calls in
	 * this class run whatever the flag says.
	 */
	boolean log_Enabled = false;
	boolean toast_enabled = false;
	boolean isLimitAdTrackingEnabled;
	String mAdvertisingId;
	IncentAds incentAds;
	/**
	 * Holds the single object that getInstance returns, and the constructor also assigns it.
	 */
	static UnityBridgeIncent instance;
	private CylerenCustomIncentListener cylerenCustomIncentListener;
	/**
	 * Static. onNewIntent stores the last intent here when no Unity activity was captured.
	 */
	static Intent intent = null;
	/**
	 * The activity passed to newIntent. onNewIntent uses it to get the game wall when activity is
	 * null.
	 */
	Activity bee7Activity;

	/**
	 * Private, so instances come only from getInstance. Captures Unity's current activity into the
	 * static field, which every later UI post depends on.
	 */
	private UnityBridgeIncent() {
		activity = UnityPlayer.currentActivity;
		instance = this;
		
		
		if (log_Enabled)
			Log.i("unity", "Empty constructor called");

	}
	
	/**
	 * Records the given activity first, because onNewIntent's game-wall branch needs it, and then
	 * dispatches the intent.
	 */
	public void newIntent(Intent intent,GameWall gameWall,Activity activity)
	{
		bee7Activity=activity;
		onNewIntent(intent);
	}

	/**
	 * Creates the instance on the first call, and both returns give the same object. The
	 * constructor reads UnityPlayer.currentActivity, so a first call made before Unity has an
	 * activity leaves activity null.
	 */
	public static UnityBridgeIncent getInstance() {
		if (instance == null) {
			instance = new UnityBridgeIncent();
		return instance;
		}
		return instance;
	}

	/**
	 * Passes back presses to the view on the UI thread, and does nothing if no view exists yet.
	 */
	public void onBackPressed() {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(adView != null)
					adView.onBackPressed();
				
			}
		});
		
	}

	/**
	 * Name of the Unity object that receives UnitySendMessage calls. It is static so the static
	 * callback methods at the end can use it, and null means events are not sent.
	 */
	static String callbackHandlerName;

	/**
	 * Asks the view to load on the UI thread. The call is skipped if setZoneId and setUxType have
	 * not yet built it.
	 */
	public void loadAd() {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null) {

					adView.loadAd();
				}

			}
		});

	}

	/**
	 * Passes the incent flag to the view on the UI thread. Nothing happens before the view exists.
	 */
	public void setIncentAd(final boolean isIncent) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null) {

					adView.setIncentAd(isIncent);
				}

			}
		});
	}

	// setZone Id
	public void setZoneId(final String zoneId) {
		// The zone is stored at once on the caller's thread, before the post. A setUxType Runnable
		// that runs later can then find it and build the view.
		mZoneId = zoneId;
		if (log_Enabled) {
			Log.i("unity", "setZoneId " + zoneId);
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Example: setZoneId("z") and then setUxType(2). Here mUxType may still be -1 and
				// objCreated false, so this does nothing, and setUxType's Runnable builds the view
				// with "z". A later setZoneId("y") finds objCreated true and updates the existing
				// view instead.
				if (mUxType != -1 && adView == null) {
					if (log_Enabled)
						Log.i("unity", "setZoneId for create vservadview object ");
					adView = new CylerenAdView(activity, mZoneId, mUxType);
					objCreated = true;
				}

				else if (objCreated){
					if (log_Enabled)
						Log.i("Log", "setZoneId in objCreated is not null");
					adView.setZoneId(zoneId);
				}

			}
		});

	}

	// setUxType
	public void setUxType(final int uxType) {
		// The type is stored before posting, as in setZoneId, so whichever setter comes second
		// finds both values.
		mUxType = uxType;
		if (log_Enabled) {
			Log.i("unity", "setUxType " + uxType);

		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// This is the mirror of setZoneId. The view is built here only if the zone is
				// known and no view exists; otherwise an existing view gets the new type.
				if (mZoneId != null && adView == null) {

					if (log_Enabled)
						Log.i("unity", "setUxType for create vservadview object ");
					adView = new CylerenAdView(activity, mZoneId, mUxType);
					objCreated = true;
				}

				else if (objCreated)
					adView.setUxType(uxType);

			}
		});

	}

	// set position
	public void setPosition(final int position) {
		// The field keeps the last requested code, but the Runnable switches on the parameter it
		// captured.
		this.position = position;
		if (log_Enabled)
			Log.i("Log", "banner ad position is : " + position);

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null) {

					// The first positioned call adds the view to the activity's content with
					// wrap-content params. Later calls change the gravity on that same params
					// object.
					if (!viewAdded) {
						layoutParams = new FrameLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						activity.addContentView(adView, layoutParams);
						viewAdded = true;
					}

					// Example: code 6 gives CENTER | RIGHT, so the view is centered vertically at
					// the right edge. Codes 0 or 10 fall to the default, bottom center. When
					// CENTER is combined with an edge, the other axis stays centered, so TOP |
					// CENTER is top center.
					switch (position) {

					case TOP_LEFT:
						layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
						break;

					case TOP_CENTER:
						layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
						break;

					case TOP_RIGHT:
						layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
						break;

					case CENTER_LEFT:
						layoutParams.gravity = Gravity.CENTER | Gravity.LEFT;
						break;

					case CENTER:
						layoutParams.gravity = Gravity.CENTER;
						break;

					case CENTER_RIGHT:
						layoutParams.gravity = Gravity.CENTER | Gravity.RIGHT;
						break;

					case BOTTOM_LEFT:
						layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
						break;

					case BOTTOM_CENTER:
						layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
						break;

					case BOTTOM_RIGHT:
						layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
						break;

					default:
						layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
						break;
					}

					// Setting the params again makes the view lay out with the new gravity.
					// Without this, changing the gravity field alone would not move a view that is
					// already added.
					adView.setLayoutParams(layoutParams);

				}
			}
		});

	}

	// SHOW
	public void showAd() {
		// Shows the loaded ad on the UI thread, and skips if the view is missing.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null) {

					adView.showAd();
				}

			}
		});

	}

	// CANCEL
	public void cancelAd() {
		// Cancels the ad on the UI thread, with the same null guard.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null) {

					adView.cancelAd();
				}

			}
		});

	}

	// LOAD_WITH_ORIENTATION: 0 = landscape, 1 = portrait
	public void loadAdWithOrientation(final int adOrientation) {
		// Only 0 (landscape) and 1 (portrait) do anything; other values and a missing view are
		// ignored. A call from another thread, such as Unity's, is posted to the UI thread first,
		// so the null check runs there, after the view that setZoneId or setUxType posted.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					loadAdWithOrientation(adOrientation);
				}
			});
			return;
		}
		int current;
		// On the UI thread now, the method reads the activity's requested orientation. It changes
		// that orientation only when it differs from the target, and always after the view's load
		// call.
		if (adView != null) {
			current = activity.getRequestedOrientation();

			if (adOrientation == 0) {
				if (current != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {

					// The method is already on the UI thread here, so runOnUiThread runs this
					// Runnable at once rather than queuing it. Example: a request of 0 while the
					// activity asked for portrait loads landscape and then requests
					// SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							adView.loadAdWithOrientation(adOrientation);
							activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

						}
					});
				} else {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							adView.loadAdWithOrientation(adOrientation);

						}
					});
				}
			} else if (adOrientation == 1) {

				// The test is against SCREEN_ORIENTATION_PORTRAIT exactly. Any other current
				// request, such as a sensor portrait one, is replaced with fixed portrait after
				// the load.
				if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							adView.loadAdWithOrientation(adOrientation);

							activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							
						}
					});

				} else {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							adView.loadAdWithOrientation(adOrientation);

						}
					});
				}
			}
		}
	}

	// CACHE_AD
	public void cacheAdWithOrientation(final int adOrientation) {

		// Caches for the given orientation but, unlike loadAdWithOrientation, never changes the
		// activity's orientation.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null) {

					adView.cacheAdWithOrientation(adOrientation);
				}

			}
		});

	}

	/**
	 * Caches without an orientation, skipping if there is no view.
	 */
	public void cacheAd() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null) {

					adView.cacheAd();
				}

			}
		});
	}

	// advertisingId
	public void getIdThread() {

		// Reflection code...
		try {

			// Each Play services class is reached by reflection, so this class builds and runs
			// without that library. When a class or member is missing, the catch blocks end the
			// method quietly. The method runs on the calling thread and posts nothing, and
			// AdvertisingIdClient.getAdvertisingIdInfo blocks and fails on the main thread. A
			// background caller is needed.
			Class<?> googlePlayServicesUtilClass = Class
					.forName("com.google.android.gms.common.GooglePlayServicesUtil");

			Class[] paramContext = new Class[1];
			paramContext[0] = Context.class;

			Method isGooglePlayServicesAvailableMethod = googlePlayServicesUtilClass
					.getMethod("isGooglePlayServicesAvailable", paramContext);

			Object returnValue = isGooglePlayServicesAvailableMethod.invoke(
					null, activity);

			int isGooglePlayServicesAvailableMethodReturnValue = ((Number) returnValue)
					.intValue();
			Class<?> connectionResultClass = Class
					.forName("com.google.android.gms.common.ConnectionResult");
			Field field = connectionResultClass.getField("SUCCESS");
			Object value = field.get(null);
			int connectionResultSuccessReturnValue = ((Number) value)
					.intValue();

			if (log_Enabled) {
				Log.i("google", "connectionResultSuccessReturnValue:"
						+ connectionResultSuccessReturnValue);
				Log.i("google",
						"isGooglePlayServicesAvailableMethodReturnValue:"
								+ isGooglePlayServicesAvailableMethodReturnValue);
			}

			// The availability code is compared with ConnectionResult.SUCCESS, which is also read
			// by reflection. Any other status leaves mAdvertisingId as it was.
			if (isGooglePlayServicesAvailableMethodReturnValue == connectionResultSuccessReturnValue) {

				Class<?> advertisingIdClientClass = Class
						.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");

				Method getAdvertisingIdInfoMethod = advertisingIdClientClass
						.getMethod("getAdvertisingIdInfo", paramContext);

				Object adInfo = getAdvertisingIdInfoMethod.invoke(null,
						activity);

				Class[] noparams = new Class[0];

				Class<?> infoClass = adInfo.getClass();

				Method isLimitAdTrackingEnabledMethod = infoClass.getMethod(
						"isLimitAdTrackingEnabled", noparams);
				Object objectLAT = isLimitAdTrackingEnabledMethod
						.invoke(adInfo);
				// The method returns a Boolean object, and this unboxes it.
				boolean isLAT = (Boolean) objectLAT;
				if (log_Enabled)
					Log.i("google", "LAT is ====> " + isLAT);

				isLimitAdTrackingEnabled = isLAT;

				// The ID is read and sent to Unity only when limit-ad-tracking is off. When it is
				// on, the stored ID is cleared and Unity is not told.
				if (!isLimitAdTrackingEnabled) {

					Method getIdMethod = infoClass.getMethod("getId",
							noparams);
					Object objectId = getIdMethod.invoke(adInfo);
					String advID = (String) objectId;
					Log.i("google", "ADVID is ====> " + advID);
					mAdvertisingId = advID;
					// Unity gets the "advId" message only when both the ID and the handler name
					// are non-null.
					if (mAdvertisingId != null && callbackHandlerName != null) {
						UnityPlayer.UnitySendMessage(callbackHandlerName,
								"advId", mAdvertisingId);
						Log.v("Unity", "Device Advertisement Id: "
								+ mAdvertisingId);
					}
					
				} else {
					mAdvertisingId = null;
					if (log_Enabled)
						Log.i("google", "Cant get ADVID");
				}

			} else {
				if (log_Enabled)
					Log.i("google", "Cant get ADVID");
			}

		} catch (ClassNotFoundException | NoSuchMethodException
				| IllegalAccessException | IllegalArgumentException
				| InvocationTargetException | NoSuchFieldException e1) {
		} catch (Exception e) {
		}

	}

	// AD LISTENER
	public void setAdListener() {

		// adView is not checked here, so the view must already exist when this Runnable runs.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Each callback keeps the view it receives in the static adView. It then sends
				// Unity a message named after the event with an empty string argument, showing a
				// Toast when toast_enabled is set.
				adView.setAdListener(new CylerenAdListener() {
					// Stores the state string, tells Unity, and returns the current shared view to
					// the caller.
					public CylerenAdView didFailedToLoadAd(String adstate) {
						adState = adstate;
						if (callbackHandlerName != null) {
							UnityPlayer.UnitySendMessage(callbackHandlerName,
									"didFailedToLoadAd", "");

							if (toast_enabled) {
								Toast.makeText(activity, "didFailedToLoadAd",
										Toast.LENGTH_SHORT).show();
							}
						}

						return adView;

					}

					@Override
					public void adViewDidCacheAd(CylerenAdView paramAdView) {
						super.adViewDidCacheAd(paramAdView);
						adView = paramAdView;
						if (callbackHandlerName != null) {

							if (toast_enabled) {
								Toast.makeText(activity, "adViewDidCacheAd",
										Toast.LENGTH_SHORT).show();
							}
							UnityPlayer.UnitySendMessage(callbackHandlerName,
									"adViewDidCacheAd", "");
						}

					}

					@Override
					public void adViewDidLoadAd(CylerenAdView adView) {
						super.adViewDidLoadAd(adView);
						UnityBridgeIncent.adView = adView;
						if (callbackHandlerName != null) {
							if (toast_enabled) {
								Toast.makeText(activity, "adViewDidLoadAd",
										Toast.LENGTH_SHORT).show();
							}
							UnityPlayer.UnitySendMessage(callbackHandlerName,
									"adViewDidLoadAd", "");
						}
					}

					// Handles cache failures the same way as load failures, under its own message
					// name.
					public CylerenAdView didFailedToCacheAd(String adstate) {

						adState = adstate;
						if (callbackHandlerName != null) {

							if (toast_enabled) {
								Toast.makeText(activity,
										"didFailedToCacheAd",
										Toast.LENGTH_SHORT).show();
							}
							UnityPlayer.UnitySendMessage(callbackHandlerName,
									"didFailedToCacheAd", "");

						}

						return adView;

					}

					@Override
					public void didInteractWithAd(CylerenAdView adView) {
						super.didInteractWithAd(adView);
						UnityBridgeIncent.adView = adView;
						if (callbackHandlerName != null) {

							if (toast_enabled) {
								Toast.makeText(activity, "didInteractWithAd",
										Toast.LENGTH_SHORT).show();
							}
							UnityPlayer.UnitySendMessage(callbackHandlerName,
									"didInteractWithAd", "");
						}
					}

					@Override
					public void willDismissOverlay(CylerenAdView adView) {
						super.willDismissOverlay(adView);
						UnityBridgeIncent.adView = adView;
						if (callbackHandlerName != null) {

							if (toast_enabled) {
								Toast.makeText(activity, "willDismissOverlay",
										Toast.LENGTH_SHORT).show();
							}
							UnityPlayer.UnitySendMessage(callbackHandlerName,
									"willDismissOverlay", "");
						}
					}

					@Override
					public void willLeaveApp(CylerenAdView adView) {
						super.willLeaveApp(adView);
						UnityBridgeIncent.adView = adView;
						if (callbackHandlerName != null) {

							if (toast_enabled) {
								Toast.makeText(activity, "willLeaveApp",
										Toast.LENGTH_SHORT).show();
							}
							UnityPlayer.UnitySendMessage(callbackHandlerName,
									"willLeaveApp", "");
						}
					}

					@Override
					public void willPresentOverlay(CylerenAdView adView) {
						super.willPresentOverlay(adView);
						UnityBridgeIncent.adView = adView;
						if (callbackHandlerName != null) {

							if (toast_enabled) {
								Toast.makeText(activity, "willPresentOverlay",
										Toast.LENGTH_SHORT).show();
							}
							UnityPlayer.UnitySendMessage(callbackHandlerName,
									"willPresentOverlay", "");
						}
					}

				});

			}
		});

	}

	// VIEW MANDATORY LISTENER
	public void setViewMandatoryListener() {

		// The view is not checked here. The view must exist first.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Only connection failures are passed to Unity, as "onConnectionFailure" with an
				// empty argument.
				adView.setViewMandatoryListener(new ViewMandatoryListener() {

					public void onConnectionFailure() {
						if (callbackHandlerName != null) {
							UnityPlayer.UnitySendMessage(callbackHandlerName,
									"onConnectionFailure", "");
						}

					}

				});

			}
		});
	}

	// set auto refresh
	public void setRefresh(final boolean refresh) {

		// This setter and the setters below through setLoginId use adView without a null check.
		// They rely on the view already having been built by setZoneId and setUxType.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setRefresh(refresh);

			}
		});
	}

	// setrefreshrate
	public void setRefreshRate(final int refreshRate) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setRefreshRate(refreshRate);

			}
		});
	}

	public void setAge(final String age) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setAge(age);

			}
		});
	}

	public void setCity(final String city) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setCity(city);
			}
		});
	}

	public void setCountry(final String country) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setCountry(country);
			}
		});
	}

	public void setDOB(final Date dob) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setDOB(dob);
			}
		});
	}

	public void setEmail(final String email) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setEmail(email);
			}
		});
	}

	public void setGender(final String gender) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setGender(gender);
			}
		});
	}

	/**
	 * Pauses the view's lifecycle and its auto refresh together. resumeRefresh undoes both in the
	 * same order.
	 */
	public void pauseRefresh() {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (log_Enabled)
					Log.i("cyleren", "pause refresh called");
				adView.onPause();
				adView.pauseRefresh();
			}
		});
	}

	public void resumeRefresh() {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (log_Enabled)
					Log.i("cyleren", "pause refresh called");

				adView.onResume();
				adView.resumeRefresh();
			}
		});
	}

	public void stopRefresh() {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				adView.stopRefresh();
			}
		});
	}

	public void setTestDevices(final String testDeviceAvdIds) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Splits on commas with no trimming, so "a, b" gives "a" and " b" as the device
				// IDs.
				String arr[] = testDeviceAvdIds.split(",");
				adView.setTestDevices(arr);
			}
		});
	}

	/**
	 * Assigned at once, not posted. Events delivered after this call go to the new Unity object.
	 */
	public void setCallbackHandlerName(String pCallbackHandlerName) {

		callbackHandlerName = pCallbackHandlerName;
	}

	/**
	 * The parameter hides the field of the same name, and the field is not written.
	 */
	public void setTimeOut(final int seconds) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				adView.setTimeOut(seconds);
			}
		});
	}

	public void setBlockAd(final boolean isBlocking) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setBlockAd(isBlocking);
			}
		});
	}

	public void setShowAdsSessionCount(final int showAdsAfterSession) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setShowAdsSessionCount(showAdsAfterSession);
			}
		});
	}

	public void setDisplayOffline(final boolean pDispOffline) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				adView.setDisplayOffline(pDispOffline);
			}
		});
	}

	public void setLanguageOfArticle(final String loa) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setLanguageOfArticle(loa);
			}
		});

	}

	public void setSection(final String section) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setSection(section);
			}
		});
	}

	public void setUserDidIAP(final boolean userDidIAP) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setUserDidIAP(userDidIAP);
			}
		});
	}

	public void setUserDidIncent(final boolean userDidIncent) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setUserDidIncent(userDidIncent);
			}
		});
	}

	public void setLoginId(final String loginId) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setLoginId(loginId);
			}
		});
	}

	public void getTotalVirtualCurrency() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// IncentAds is fetched on every call with the current listener. Calling
				// initializeCylerenCustomIncentListener first matters: both post to the UI thread in
				// call order, so the listener then exists by the time this runs.
				incentAds = IncentAds.getInstance(activity,
						cylerenCustomIncentListener);
				if (log_Enabled)
					Log.i("Unity",
							"getTotalVirtualCurrency called in UnityBridgeIncent");
				incentAds.getTotalVirtualCurrency();
			}
		});
	}
	/**
	 * The text is parsed as a long. Example: "250" awards 250, while "2.5" or "12a" throws
	 * NumberFormatException. The catch then shows an "Invalid Number" dialog. Any other exception
	 * from getInstance or the award shows the same dialog.
	 */
	public void awardVirtualCurrency(final String currency) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					incentAds = IncentAds.getInstance(activity,
							cylerenCustomIncentListener);
					incentAds
							.awardVirtualCurrency(Long.parseLong(currency));

				} catch (Exception e) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setTitle("Invalid Number");
					builder.setMessage("Please enter only number.");
					builder.setCancelable(true);
					builder.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});

	}

	/**
	 * Parses the amount and shows errors the same way awardVirtualCurrency does, but records
	 * spending instead.
	 */
	public void setSpendVirtualCurrency(final String currency) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					incentAds = IncentAds.getInstance(activity,
							cylerenCustomIncentListener);
					incentAds
							.setSpendVirtualCurrency(Long.parseLong(currency));
				} catch (Exception e) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setTitle("Invalid Number");
					builder.setMessage("Please enter only number.");
					builder.setCancelable(true);
					builder.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});

	}

	/**
	 * Builds the listener that getTotalVirtualCurrency and the two currency-change methods pass to
	 * IncentAds.getInstance. It must be posted before them to be in place when they run.
	 */
	public void initializeCylerenCustomIncentListener() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.i("cyleren",
						"developer initializeCylerenCustomIncentListener :: ");
				cylerenCustomIncentListener = new CylerenCustomIncentListener() {

					// Sends the new balance to Unity as a decimal string, for example 1500 becomes
					// "1500".
					public void onUpdateVirtualCurrency(long vc) {
						if (callbackHandlerName != null) {
							UnityPlayer.UnitySendMessage(
									callbackHandlerName,
									"onUpdateVirtualCurrency",
									String.valueOf(vc));
						}

					}

					// Passes the service's error text to Unity unchanged.
					public void onUpdateFailedVirtualCurrency(
							String errormsg) {
						if (callbackHandlerName != null) {
							UnityPlayer
									.UnitySendMessage(
											callbackHandlerName,
											"onUpdateFailedVirtualCurrency",
											errormsg);

						}  

					}

				};
			}
		});

	}

	/**
	 * Forwards the intent on one of two paths. With a captured Unity activity, it goes to the
	 * view, and only if objCreated is set. Without one, the intent is stored and given to the game
	 * wall built from bee7Activity.
	 */
	private void onNewIntent(final Intent intent) {
		if (log_Enabled)
			Log.i("unity", "inside onNewIntent");
	
				if (activity != null) {
					
					if (log_Enabled)
						Log.i("unity" , "inside if of onNewIntent");
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (log_Enabled)
								Log.i("unity", "onNewIntent called");

							if (objCreated) {

								if (log_Enabled)
									Log.i("unity", "onNewIntent objCreated is true");
								adView.onNewIntent(intent);
							} else {

								if (log_Enabled)
									Log.i("unity",
											"onNewIntent objCreated is false");
							}

						}
					});

				} else {
					// The static field is assigned through the instance, so the stored intent is
					// shared across the class.
					this.intent = intent;
					CylerenGameWall_Initializer gameWallObj=new CylerenGameWall_Initializer();
					GameWall mGameWall = gameWallObj.getCylerenGameWallObject(bee7Activity);	
					mGameWall.onNewIntent(intent);
				}

	}

	/**
	 * Pauses the view on the UI thread, with no null check.
	 */
	protected void onPause() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				Log.i("Log", "onNewIntent called in UnityBridgeIncent");
				adView.onPause();
			}
		});
	}

	/**
	 * Resumes the view on the UI thread, with no null check.
	 */
	protected void onResume() {
		if (log_Enabled)
			Log.i("unity", "onResume called");

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				adView.onResume();
			}
		});
	}

	/**
	 * Static, so it needs no instance, only the handler name. Any exception from UnitySendMessage
	 * is swallowed.
	 */
	public static void setOrientation(String orientation) {
		try {
			if (callbackHandlerName != null) {
				UnityPlayer.UnitySendMessage(callbackHandlerName,
						"setOrientation", orientation);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Tells the view about a configuration change, and skips if the view is missing.
	 */
	public void onConfigurationChanged() {
		if(log_Enabled)
			Log.i("cyleren", "onConfigurationChanged called");
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null) {
					adView.onConfigurationChanged();
				}

			}
		});
	}

	/**
	 * Passes the reward string to Unity as "onAdColonyV4VCReward", and prints any exception
	 * instead of throwing it.
	 */
	public static void setOnAdColonyV4VCReward(String reward) {

		try {
			if (callbackHandlerName != null) {
				UnityPlayer.UnitySendMessage(callbackHandlerName,
						"onAdColonyV4VCReward", reward);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The message sent is "getVungleVideoWatchedPercent", which is not this method's name. Unity's
	 * handler must match that string.
	 */
	public static void setVungleVideoWatchedPercent(String percent) {
		try {
			if (callbackHandlerName != null) {
				UnityPlayer.UnitySendMessage(callbackHandlerName,
						"getVungleVideoWatchedPercent", percent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the reward string to Unity as "didCompleteRewardedVideo", and does nothing while no
	 * handler name is set.
	 */
	public static void didCompleteRewardedVideo(String reward) {
		try {
			if (callbackHandlerName != null) {
				UnityPlayer.UnitySendMessage(callbackHandlerName,
						"didCompleteRewardedVideo", reward);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
