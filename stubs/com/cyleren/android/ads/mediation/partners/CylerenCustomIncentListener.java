/*
 * Stand-in for the Cyleren ad SDK's CylerenCustomIncentListener (an ad service; no registry serves
 * it): how IncentAds reports the virtual currency balance.
 */
package com.cyleren.android.ads.mediation.partners;

public interface CylerenCustomIncentListener {

	void onUpdateVirtualCurrency(long vc);

	void onUpdateFailedVirtualCurrency(String errormsg);
}
