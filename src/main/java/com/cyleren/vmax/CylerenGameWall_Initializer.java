/*
 * Keeps a device-local virtual-currency balance that grows each time the game wall grants a
 * reward. getCylerenGameWallObject must run first: it stores the application context and builds
 * the GameWall with two callbacks. The reward callback opens the currency preferences, makes sure
 * an AES key exists there, decrypts the current balance, adds the reward and writes it back
 * encrypted. The key, the encrypted balance and the fields currencyPreferences, secret_value and
 * existingCurrency are shared state, so encryptData and decryptData only work after
 * currencyPreferences has been set by a reward.
 */
package com.cyleren.vmax;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.bee7.gamewall.GameWall;
import com.bee7.gamewall.GameWallLogic;
import com.bee7.gamewall.OnAvailableChangeListener;
import com.bee7.sdk.common.Reward;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CylerenGameWall_Initializer {

	/**
	 * Every log call in the class checks this flag, so it has to be set before the calls it should
	 * cover.
	 */
	public boolean LOGS_ENABLED = false;

	private Context mContext = null;
  private static final String TAG = "cyleren";
	
	private long existingCurrency = 0;

	private SharedPreferences currencyPreferences;
	private String sharedPrefKey = "cyleren_incent";
	private String sharedParamCurrency = "cyleren_currency";


	/**
	 * Name of the preference entry that holds the Base64 AES key; secret_value caches the last key
	 * string read from it.
	 */
	private String secret_key = "key";
	private String secret_value = "value";
	
	private String bee7_api_key;
	private String bee7_vendor_id;
	GameWall gameWall;
	
	public  GameWall getCylerenGameWallObject(Activity activity) {

		if (LOGS_ENABLED) {
			Log.i(TAG, "getGameWallObject called");
		}

		if (activity == null) {
			if (LOGS_ENABLED) {
				Log.i(TAG, "activity is null");
			}
		}
		
		// mContext is kept in a field because the reward callback and the key helpers read
		// preferences through it later.
		mContext = activity.getApplicationContext();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// A missing entry yields an empty string, which is passed to GameWall unchanged.
		bee7_api_key = prefs.getString("bee7_api_key", "");
		bee7_vendor_id = prefs.getString("bee7_vendor_id", ""); 

			
		gameWall = new GameWall(activity, new OnAvailableChangeListener() {
			
			@Override
			public void onAvailableChange(boolean isAvailable) {
				if (LOGS_ENABLED) {
					Log.i(TAG, "onAvailableChange called ");
				}
				// The impression is reported on every availability change, whether isAvailable is
				// true or false.
				gameWall.onGameWallButtonImpression();
			}
		}, new GameWallLogic.RewardInterface() {
			
			@Override
			public void giveReward(Reward reward) {
				try {
					if (LOGS_ENABLED) {
						Log.d(TAG, "bee7 giveReward");
						Log.d(TAG, "Received reward: " + reward.toString());
					}
					if(LOGS_ENABLED){
						Log.d(TAG, "Process received reward: " + reward.getVirtualCurrencyAmount());
					}

					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						currencyPreferences = mContext.getSharedPreferences(sharedPrefKey, Context.MODE_MULTI_PROCESS);
					} else {
						currencyPreferences = mContext.getSharedPreferences(sharedPrefKey, Context.MODE_PRIVATE);
					}
					// Must run before decryptData or encryptData, which return 0 or write nothing
					// when no key is stored.
					generateSecretKey();
					// The balance is stored AES-encrypted; add the reward to it unless the sum overflows.
					if(currencyPreferences.contains(sharedParamCurrency)) {
						String encryptedCurrency = currencyPreferences.getString(sharedParamCurrency, "0");
						existingCurrency = decryptData(encryptedCurrency);

						if (reward != null) {
							if(existingCurrency < Long.MAX_VALUE) {
								// The sum must stay positive. For example, a balance of 5 plus a
								// reward of 10 stores 15, while a sum that wraps past
								// Long.MAX_VALUE to a negative value leaves the stored balance
								// unchanged.
								if(existingCurrency + reward.getVirtualCurrencyAmount() > 0 ) {
									existingCurrency = existingCurrency + reward.getVirtualCurrencyAmount();

									if (LOGS_ENABLED) {
										Log.i("TAG", "total currency  : " + existingCurrency);
									}
									if(LOGS_ENABLED){
										Log.d(TAG, "Process received reward existingCurrency12 : " + existingCurrency);
									}
									encryptData(existingCurrency);
								}
							}
						}
					} 
					else {
						if (reward != null) {
							if (LOGS_ENABLED) {
								Log.i(TAG, "reward.getVirtualCurrencyAmount  : " + reward.getVirtualCurrencyAmount());
							}

							// First reward: with no stored balance, the reward amount itself
							// becomes the balance.
							encryptData(reward.getVirtualCurrencyAmount());
						}
					}
				} catch (Exception e) {
					if (LOGS_ENABLED) {
						Log.e(TAG, "Exception :" + e.toString() + " message "+ e.getMessage());
					}
				}
			}
		}, bee7_api_key, bee7_vendor_id, true);
		return gameWall;
	}
	
	/**
	 * Reuses a stored key if one exists. Otherwise it generates a 128-bit key and commits it. If
	 * that fails, it returns an empty string and stores nothing.
	 */
	private String generateSecretKey(){
		if(currencyPreferences.contains(secret_key)) {
			secret_value = currencyPreferences.getString(secret_key, "");
			return secret_value;
		}
		String secret_key_value = "";
		try {
			SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
			KeyGenerator keyGen;
			keyGen = KeyGenerator.getInstance("AES");
			keyGen.init(128, secureRandom);
			SecretKey secretKey = new SecretKeySpec((keyGen.generateKey()).getEncoded(), "AES");
			secret_key_value = Base64.encodeToString(secretKey.getEncoded(), Base64.DEFAULT);
			currencyPreferences.edit().putString(secret_key, secret_key_value).commit();
		} catch (Exception e) {
			if (LOGS_ENABLED) {
				Log.e(TAG, "AES secret key spec error");
			}
			e.printStackTrace();
		}
		return secret_key_value;
	}
	
	/**
	 * Returns 0 when no key exists, when the plaintext is empty, or on any failure such as bad
	 * Base64, a wrong key or non-numeric text. A damaged balance therefore reads as zero, and the
	 * next reward overwrites it.
	 */
	public long decryptData(String encryptedCurrency){
		String decryptedString = "";
		try {
			if(!currencyPreferences.contains(secret_key)) {
				return 0;
			}
			secret_value = currencyPreferences.getString(secret_key, "");
			Cipher cipher = Cipher.getInstance("AES");
			byte[] encodedKey = Base64.decode(secret_value, Base64.DEFAULT);
			SecretKey originalKey = new SecretKeySpec(encodedKey, 0, encodedKey.length, "AES");
			cipher.init(Cipher.DECRYPT_MODE, originalKey);
			byte[] plainTextBytes = cipher.doFinal(Base64.decode(encryptedCurrency, Base64.DEFAULT));
			decryptedString = new String(plainTextBytes, "UTF-8");
			if(decryptedString.equals("")) {
				return 0;
			} else {
				return Long.parseLong(decryptedString);
			}
		} catch (Exception e) {
			if (LOGS_ENABLED) {
				Log.e(TAG, "AES decryption error");
			}
			return 0;
		}
	}
	
	/**
	 * Encrypts the decimal text of the amount and commits it synchronously; without a stored key
	 * it writes nothing.
	 */
	public void encryptData(long currency){
		String encryptedString = "";
		try {
			Cipher cipher = Cipher.getInstance("AES");
			if(currencyPreferences.contains(secret_key)) {
				secret_value = currencyPreferences.getString(secret_key, "");
				byte[] encodedKey = Base64.decode(secret_value, Base64.DEFAULT);
				SecretKey originalKey = new SecretKeySpec(encodedKey, 0, encodedKey.length, "AES");
				cipher.init(Cipher.ENCRYPT_MODE, originalKey);
				byte[] cipherText = cipher.doFinal(String.valueOf(currency).getBytes("UTF-8"));
				encryptedString = Base64.encodeToString(cipherText, Base64.DEFAULT);
				currencyPreferences.edit().putString(sharedParamCurrency, encryptedString).commit();
			}
		} catch (Exception e) {
			if (LOGS_ENABLED) {
				Log.i(TAG, "AES encryption error");
			}
		}
	}
	
	

}
