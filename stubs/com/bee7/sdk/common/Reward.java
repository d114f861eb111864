/*
 * Stand-in for Bee7's Reward (a game-wall ad service; no registry serves it): the virtual currency
 * a game-wall offer pays.
 */
package com.bee7.sdk.common;

public class Reward {

	private final long virtualCurrencyAmount;

	public Reward(long virtualCurrencyAmount) {
		this.virtualCurrencyAmount = virtualCurrencyAmount;
	}

	public long getVirtualCurrencyAmount() {
		return virtualCurrencyAmount;
	}
}
