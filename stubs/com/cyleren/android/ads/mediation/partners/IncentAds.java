/*
 * Working replacement for the Cyleren ad SDK's IncentAds (an ad service; no registry serves it): a
 * virtual currency ledger. The balance is kept as CylerenGameWall_Initializer writes it, in the
 * preferences cyleren_incent: entry cyleren_currency holds the decimal balance AES-encrypted and
 * Base64-encoded, under the Base64 AES key in entry "key". So game-wall rewards count.
 */
package com.cyleren.android.ads.mediation.partners;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class IncentAds {

	private static final String CURRENCY = "cyleren_currency";
	private static final String KEY = "key";

	private static IncentAds instance;

	private SharedPreferences preferences;
	private CylerenCustomIncentListener listener;

	/**
	 * One ledger for the app; each call takes the newest listener.
	 */
	public static IncentAds getInstance(Context context, CylerenCustomIncentListener listener) {
		if (instance == null)
			instance = new IncentAds();
		instance.preferences = context.getApplicationContext()
				.getSharedPreferences("cyleren_incent", Context.MODE_PRIVATE);
		instance.listener = listener;
		return instance;
	}

	public void getTotalVirtualCurrency() {
		update(0);
	}

	public void awardVirtualCurrency(long amount) {
		update(amount);
	}

	public void setSpendVirtualCurrency(long amount) {
		update(-amount);
	}

	/**
	 * Adds change to the balance and reports the new balance; a balance that would go below zero
	 * fails with a reason and is left as it was.
	 */
	private void update(long change) {
		try {
			long balance = balance();
			if (balance + change < 0) {
				listener.onUpdateFailedVirtualCurrency("Insufficient balance: " + balance);
				return;
			}
			balance += change;
			if (change != 0)
				preferences.edit().putString(CURRENCY, Base64.encodeToString(
						cipher(Cipher.ENCRYPT_MODE).doFinal(String.valueOf(balance)
								.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT)).commit();
			listener.onUpdateVirtualCurrency(balance);
		} catch (GeneralSecurityException e) {
			listener.onUpdateFailedVirtualCurrency(e.toString());
		}
	}

	private long balance() throws GeneralSecurityException {
		String encrypted = preferences.getString(CURRENCY, null);
		if (encrypted == null)
			return 0;
		return Long.parseLong(new String(cipher(Cipher.DECRYPT_MODE).doFinal(
				Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8));
	}

	private Cipher cipher(int mode) throws GeneralSecurityException {
		String key = preferences.getString(KEY, null);
		if (key == null) {
			KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
			keyGenerator.init(128);
			key = Base64.encodeToString(keyGenerator.generateKey().getEncoded(), Base64.DEFAULT);
			preferences.edit().putString(KEY, key).commit();
		}
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(mode, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"));
		return cipher;
	}
}
