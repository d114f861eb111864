/*
 * Lets Unity drive a CylerenAdView and hear its events. The constructor takes Unity's current
 * activity and posts creation of the view to the UI thread. Most public methods post their own
 * work there too, so they run after that creation in the order called, and several of them use
 * adView without a null check because of that order. Ad events go back as
 * UnityPlayer.UnitySendMessage calls to the game object named by the static callbackHandlerName,
 * which the static methods at the end share. getIdThread reads the advertising id through
 * reflection, so Google Play services only has to be present at run time.
 */
package com.cyleren.vmax;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;
import com.cyleren.android.ads.api.ViewMandatoryListener;
import com.cyleren.android.ads.api.CylerenAdView;
import com.cyleren.android.ads.common.RefreshHandler;
import com.cyleren.android.ads.common.CylerenAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

public class UnityBridge {

	private String CYLEREN_ANDROID_UNITY_PLUGIN_VSERION_CODE = "1.0.6";
	/**
	 * Set by the constructor's posted runnable; the listener callbacks from setAdListener
	 * overwrite it with the view each event reports, so later calls act on that view.
	 */
	CylerenAdView adView;
	/**
	 * Last code given to setPosition, matching the constants below; the posted layout work uses
	 * the parameter, not this field.
	 */
	int position;

	/**
	 * Filled by getIdThread; set to null when the device limits ad tracking.
	 */
	String mAdvertisingId;
	boolean isLimitAdTrackingEnabled;

	LinearLayout layout;
	FrameLayout frame;
	/**
	 * Created once, when setPosition first adds adView to the content; later calls change gravity
	 * on this same object and apply it again.
	 */
	FrameLayout.LayoutParams layoutParams;
	/**
	 * Keeps setPosition from adding adView to the activity a second time, which would throw
	 * because a view can have only one parent.
	 */
	boolean viewAdded = false;
	Activity activity;

	boolean log_Enabled = false;
	boolean toast_enabled = false;

	String zoneId;
	int mUxType;

	/**
	 * Position codes for setPosition as a three by three grid read row by row: 1 is top left, 5 is
	 * center, 9 is bottom right; any other code falls to bottom center.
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
	 * Static, so one name serves every instance and the static senders; while it is null every
	 * event message is dropped.
	 */
	static String callbackHandlerName;
	/**
	 * Last state string reported by a load or cache failure callback.
	 */
	String adState;
	int seconds;

	RefreshHandler refreshHandler;
	/**
	 * UnityPlayer.currentActivity must be set when this runs, since every later method posts to
	 * that activity.
	 */
	public UnityBridge(final String zoneId, final int mUxType) {
		activity = com.unity3d.player.UnityPlayer.currentActivity;
		this.zoneId = zoneId;
		this.mUxType = mUxType;

		if (log_Enabled) {

			Log.i("Log", "Zone id " + zoneId);
			Log.i("Log", "M Ux type " + mUxType);
		}

		// adView is created asynchronously, so it stays null until this runnable runs. The
		// methods below read it on the UI thread, after this runnable.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView = new CylerenAdView(activity, zoneId, mUxType);
			}
		});
	}

	RefreshHandler.ReFreshListener reFreshListener;

	/**
	 * Forwards the back press to the view on the UI thread and does nothing if the view does not
	 * exist yet.
	 */
	public void onBackPressed() {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (adView != null)
					adView.onBackPressed();
			}
		});

	}

	public void loadAd() {
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (adView != null)
					adView.loadAd();

			}
		});

	}

	/**
	 * Updates the view only; the zoneId and mUxType fields keep their constructor values.
	 */
	public void setZoneId(final String zoneId) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (adView != null)
					adView.setZoneId(zoneId);

			}
		});

	}

	public void setUxType(final int uxType) {
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null)
					adView.setUxType(uxType);
					
			}
		});
	}

	// Positions of the ad inside the activity
	public void setPosition(final int position) {


		// Recorded on the caller's thread before posting; the posted work reads the final
		// parameter instead.
		this.position = position;

		if(log_Enabled){
			Log.i("Log", "banner ad position is : " + position);
		}
	

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null) {

					// The first call adds the view at wrap-content size, then the switch sets
					// gravity; for example position 3 gives TOP | RIGHT and position 0 falls to
					// the default BOTTOM | CENTER.
					if (!viewAdded) {
						layoutParams = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.WRAP_CONTENT,
								FrameLayout.LayoutParams.WRAP_CONTENT);
						activity.addContentView(adView, layoutParams);
						viewAdded = true;
					}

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
						layoutParams.gravity = Gravity.LEFT | Gravity.CENTER;
						break;
					case CENTER:
						layoutParams.gravity = Gravity.CENTER;
						break;
					case CENTER_RIGHT:
						layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER;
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
					// Setting the params again makes the view request a new layout; changing
					// gravity on the existing object would not by itself trigger one.
					adView.setLayoutParams(layoutParams);
				}
			}
		});

	}

	public void showAd() {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null)
					adView.showAd();

			}
		});

	}

	public void cancelAd() {
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null)
					adView.cancelAd();

			}
		});
	}

	/**
	 * A call from another thread, such as Unity's, is posted to the UI thread first, so the null
	 * check and the current orientation are read there, after the view the constructor posted.
	 */
	public void loadAdWithOrientation(final int adOrientation) {
		
		// Off the main thread, including on a thread with no looper where myLooper is null, the
		// call reposts itself to the UI thread and returns; that second pass runs the body below.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					loadAdWithOrientation(adOrientation);
				}
			});
			return;
		}
		if (adView != null) {
			// Read so that an orientation is requested only when it differs from the current one,
			// avoiding a needless configuration change.
			final int current = activity.getRequestedOrientation();

			// 0 requests a landscape ad, 1 a portrait ad
			if (adOrientation == 0) {
				// This code is already on the UI thread, so Activity.runOnUiThread runs these
				// runnables at once rather than queuing them. For example, adOrientation 0 while
				// the activity requests portrait loads a landscape ad and then asks for
				// SENSOR_LANDSCAPE; if it already requests that, only the load runs.
				if (current != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							adView.loadAdWithOrientation(adOrientation);
							activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
						};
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
				// The portrait branch mirrors the landscape one using SCREEN_ORIENTATION_PORTRAIT;
				// values other than 0 and 1 do nothing.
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

	/**
	 * Passes the orientation code to the view's cache call unchanged; unlike loadAdWithOrientation
	 * it never changes the activity's requested orientation.
	 */
	public void cacheAdWithOrientation(final int adOrientation) {
		

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null)
					adView.cacheAdWithOrientation(adOrientation);

			}
		});

	}

	public void cacheAd() {
		

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null)
					adView.cacheAd();

			}
		});

	}

	

	/**
	 * Runs on the calling thread, and AdvertisingIdClient.getAdvertisingIdInfo blocks and throws
	 * if called on the main thread, so this belongs on a worker thread. Every exception, including
	 * one thrown inside a reflected call, is caught and ignored, so a device without Play services
	 * simply yields no id.
	 */
	public void getIdThread() {
		
		try {
			Class<?> googlePlayServicesUtil = Class
					.forName("com.google.android.gms.common.GooglePlayServicesUtil");

			// One parameter list shared by both reflected methods that take a Context.
			Class[] paramContext = new Class[1];
			paramContext[0] = Context.class;

			Method isGooglePlayServicesAvailableMethod = googlePlayServicesUtil
					.getMethod("isGooglePlayServicesAvailable", paramContext);

			// The method is static, so the receiver is null; the boxed int result is unboxed
			// through Number.
			Object isGooglePlayServicesAvailableMethodObj = isGooglePlayServicesAvailableMethod
					.invoke(null, activity);
			int isGooglePlayServicesAvailableMethodReturnValue = ((Number) isGooglePlayServicesAvailableMethodObj)
					.intValue();

			Class<?> connectionResultClass = Class
					.forName("com.google.android.gms.common.ConnectionResult");

			// SUCCESS is read reflectively too, so the comparison below uses the library's own
			// constant.
			Field connectionResultSuccessfield = connectionResultClass
					.getField("SUCCESS");

			Object connectionResultSuccessobject = connectionResultSuccessfield
					.get(null);

			int connectionResultSuccessReturnValue = ((Number) connectionResultSuccessobject)
					.intValue();
			if (log_Enabled) {
				Log.i("google",
						"connectionResultSuccessReturnValue:"
								+ connectionResultSuccessReturnValue);
				Log.i("google",
						"isGooglePlayServicesAvailableMethodReturnValue:"
								+ isGooglePlayServicesAvailableMethodReturnValue);
			}

			if (isGooglePlayServicesAvailableMethodReturnValue == connectionResultSuccessReturnValue) {
				Class<?> advertisingIdClient = Class
						.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
				Method getAdvertisingIdInfo = advertisingIdClient.getMethod(
						"getAdvertisingIdInfo", paramContext);
				// Also static; the methods of the returned info object are then looked up on its
				// runtime class.
				Object adInfo = getAdvertisingIdInfo.invoke(null, activity);

				Class[] noparams = new Class[0];
				Class<?> infoCls = adInfo.getClass();
				Method isLimitAdTracking = infoCls.getMethod(
						"isLimitAdTrackingEnabled", noparams);
				Object objectLAT = isLimitAdTracking.invoke(adInfo);
				boolean isLAT = ((Boolean) objectLAT).booleanValue();
				if (log_Enabled) {
					Log.i("google", "LAT is ====> " + isLAT);
				}

				isLimitAdTrackingEnabled = isLAT;

				// The id is read and sent to Unity as "advId" only when tracking is not limited,
				// the id is non-null and a handler name is set; with tracking limited the stored
				// id is cleared and nothing is sent.
				if (!isLimitAdTrackingEnabled) {
					Method getId = infoCls.getMethod("getId", noparams);
					Object objectId = getId.invoke(adInfo);
					String advID = (String) objectId;
					Log.i("google", "ADVID is ====> " + advID);
					mAdvertisingId = advID;
					if (mAdvertisingId != null && callbackHandlerName != null) {
						UnityPlayer.UnitySendMessage(callbackHandlerName,
								"advId", mAdvertisingId);
						Log.v("Unity",
								"Device Advertisement Id: " + mAdvertisingId);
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

		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (IllegalArgumentException e) {
		} catch (InvocationTargetException e) {
		} catch (NoSuchFieldException e) {
		} catch (Exception e) {
		}
	}
	/**
	 * The view must already exist, since adView is used without a null check. Each callback
	 * forwards its event to Unity under a method name equal to the event name with an empty
	 * message, and shows a toast only when toast_enabled is set and a handler name exists.
	 */
	public  void setAdListener() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setAdListener(new CylerenAdListener() {

					// Failure callbacks record the reported state in adState and return the
					// current adView, while the other callbacks store the view they receive.
					public CylerenAdView didFailedToLoadAd(String state) {
						adState = state;
						if(callbackHandlerName!=null){
							UnityPlayer.UnitySendMessage(callbackHandlerName,
							"didFailedToLoadAd","");
							if(toast_enabled)
								Toast.makeText(activity, "didFailedToLoadAd", Toast.LENGTH_SHORT).show();
						}
						return adView;
					}

					@Override
					public void adViewDidCacheAd(CylerenAdView view) {
						super.adViewDidCacheAd(view);
						adView = view;
						if(callbackHandlerName!=null){
							if(toast_enabled)
								Toast.makeText(activity, "adViewDidCacheAd", Toast.LENGTH_SHORT).show();
						UnityPlayer.UnitySendMessage(callbackHandlerName,
								"adViewDidCacheAd","");
						}
					}

					@Override
					public void adViewDidLoadAd(CylerenAdView view) {
						super.adViewDidLoadAd(view);
						adView = view;
						
						if(callbackHandlerName!=null){
							if(toast_enabled)
								Toast.makeText(activity, "adViewDidLoadAd", Toast.LENGTH_SHORT).show();
						UnityPlayer.UnitySendMessage(callbackHandlerName,
								"adViewDidLoadAd","");
						}
					}

					public CylerenAdView didFailedToCacheAd(String state) {
						adState = state;
						if(callbackHandlerName!=null){
							if(toast_enabled)
								Toast.makeText(activity, "didFailedToCacheAd", Toast.LENGTH_SHORT).show();
						UnityPlayer.UnitySendMessage(callbackHandlerName,
								"didFailedToCacheAd","");
						}
						return adView;
					}

					@Override
					public void didInteractWithAd(CylerenAdView view) {
						super.didInteractWithAd(view);
						adView = view;

						if(callbackHandlerName!=null){
							if(toast_enabled)
								Toast.makeText(activity, "didInteractWithAd", Toast.LENGTH_SHORT).show();
						
						UnityPlayer.UnitySendMessage(callbackHandlerName,
								"didInteractWithAd","");
						}
					}

					@Override
					public void willDismissOverlay(CylerenAdView view) {
						super.willDismissOverlay(view);
						adView = view;

						if(callbackHandlerName!=null){
							if(toast_enabled)
								Toast.makeText(activity, "willDismissOverlay", Toast.LENGTH_SHORT).show();
						
						UnityPlayer.UnitySendMessage(callbackHandlerName,
								"willDismissOverlay","");
						}
					}

					@Override
					public void willLeaveApp(CylerenAdView view) {
						super.willLeaveApp(view);
						adView = view;
						if(callbackHandlerName!=null){ 
							if(toast_enabled)
								Toast.makeText(activity, "willLeaveApp", Toast.LENGTH_SHORT).show();
						UnityPlayer.UnitySendMessage(callbackHandlerName,
								"willLeaveApp","");
						}
					}

					@Override
					public void willPresentOverlay(CylerenAdView view) {
						super.willPresentOverlay(view);
						adView = view;

						if(callbackHandlerName!=null){
							if(toast_enabled)
								Toast.makeText(activity, "willPresentOverlay", Toast.LENGTH_SHORT).show();
						
						UnityPlayer.UnitySendMessage(callbackHandlerName,
								"willPresentOverlay","");
						}
					}
				});
			}
		});
	}

	/**
	 * Only onConnectionFailure is forwarded, as an empty-message call to the same Unity handler.
	 */
	public  void setViewMandatoryListener() {
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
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

	/**
	 * This and the setters after it dereference adView directly, relying on the constructor's
	 * runnable having already run on the UI thread.
	 */
	public  void setRefresh(final boolean refresh) {
		
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setRefresh(refresh);

			}
		});
	}

	public  void setRefreshRate(final int refreshRate) {

		
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adView.setRefreshRate(refreshRate);

					}
				});
	}

	public  void setAge(final String age) {
		
	
		
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adView.setAge(age);

					}
				});

	}

	public  void setCity(final String city) {
		
		
		
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adView.setCity(city);

					}
				});

	}

	public  void setCountry(final String country) {
		
		
		
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adView.setCountry(country);

					}
				});

	}

	public  void setDOB(final Date dob) {
		
		
		
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adView.setDOB(dob);

					}
				});

	}

	

	public  void setEmail(final String email) {
		
		
		
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adView.setEmail(email);

					}
				});

	}

	public  void setGender(final String gender) {
		
		
		
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adView.setGender(gender);

					}
				});

	}

	/**
	 * Pauses the view's lifecycle as well as its refresh; resumeRefresh resumes both in the same
	 * order.
	 */
	public  void pauseRefresh() {
	
		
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

	public  void resumeRefresh() {
		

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

	public  void stopRefresh() {
		
		
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.stopRefresh();

			}
		});

	}

	/**
	 * The ids arrive as one comma-separated string: "a,b" becomes two ids, spaces around them are
	 * kept, and split drops trailing empty entries such as the one in "a,b,".
	 */
	public  void setTestDevices(final String testDeviceAvdIds) {
		

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String[] arr = testDeviceAvdIds.split(",");
				adView.setTestDevices(arr);

			}
		});

	}

	/**
	 * Not posted to the UI thread; the static field changes at once, and any event fired before
	 * this call was already dropped.
	 */
	public void setCallbackHandlerName(String pCallbackHandlerName) {
		callbackHandlerName = pCallbackHandlerName;
	}

	
/**
 * The seconds parameter shadows the field of the same name, which this call leaves unchanged.
 */
public void setTimeOut(final int seconds){
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setTimeOut(seconds);

			}
		});
	}

	
	public  void setBlockAd(final boolean isBlocking) {
	
		
		
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setBlockAd(isBlocking);
			}
		});
		
	}

	
	public  void setShowAdsSessionCount(final int showAdsAfterSession) {

		
		
	
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setShowAdsSessionCount(showAdsAfterSession);
			}
		});
	}

	
	public  void setDisplayOffline(final boolean pDispOffline) {
		
			
		
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setDisplayOffline(pDispOffline);
			}
		});
		
	}

	
	public  void setLanguageOfArticle(final String loa) {
	
			
		
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setLanguageOfArticle(loa);
			}
		});
		
	}

	
	public  void setSection(final String section) {
	
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setSection(section);
			}
		});
		
	}

	
	public  void setUserDidIAP(final boolean userDidIAP) {
		
		
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setUserDidIAP(userDidIAP);
			}
		});
		
	}

	
	public  void setUserDidIncent(final boolean userDidIncent) {
		
			
	
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setUserDidIncent(userDidIncent);
			}
		});
		
	}

	/**
	 * Sets the login id of the current user on the ad view.
	 * 
	 * @param loginId
	 */
	public  void setLoginId(final String loginId) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setLoginId(loginId);
			}
		});	
	}

	
	/**
	 * Both Flurry helpers post to the UI thread and pass the bridge's activity as the session
	 * context.
	 */
	private void doOnEndSessionForFlurry() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				FlurryAgent.onEndSession(activity);

			}
		});
	}

	private  void doOnStartSessionForFlurry(final String appId) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				FlurryAgent.onStartSession(activity, appId);
			}
		});
	}
	
	/**
	 * Passes a configuration change from Unity on to the view, on the UI thread.
	 */
	public  void onConfigurationChanged() {
	

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (log_Enabled)
					Log.i("cyleren", "onConfigurationChanged called of UnityBridge");
				adView.onConfigurationChanged();
			}
		});

	}
	
	/**
	 * These static senders work without an instance and drop the message when no handler name is
	 * set; exceptions are swallowed, and only the three methods below print them.
	 */
	public static void setOrientation(String orientationInfo){
	  try {
	    if (callbackHandlerName != null) {
	      UnityPlayer.UnitySendMessage(callbackHandlerName,
	          "setOrientation", orientationInfo);
	    }
	   
	  } catch (Exception e) {
   
	  }
	}
	
	public static void setVungleVideoWatchedPercent(String percent){
	  try {
	    if (callbackHandlerName != null) {
	      // The Unity-side method is named getVungleVideoWatchedPercent, so the receiving script
	      // must use that name rather than this method's.
	      UnityPlayer.UnitySendMessage(callbackHandlerName,
	          "getVungleVideoWatchedPercent", percent);
	    }
	   
	  } catch (Exception e) {
	    e.printStackTrace();
	  }
	}
	
	public static void setOnAdColonyV4VCReward(String rewardInfo){

	  try {
	    if (callbackHandlerName != null) {
	      UnityPlayer.UnitySendMessage(callbackHandlerName,
	          "onAdColonyV4VCReward", rewardInfo);
	    }
	  } catch (Exception e) {
	    e.printStackTrace();
	  }
	}
	
	/**
	 * Passes the reward description through unchanged as the message text.
	 */
	public static void didCompleteRewardedVideo(String rewardInfo){
	  try {
	    if (callbackHandlerName != null) {
	      UnityPlayer.UnitySendMessage(callbackHandlerName,
	          "didCompleteRewardedVideo", rewardInfo);
	    }
	    
	  } catch (Exception e) {
	    e.printStackTrace();
	  }
	}

}
