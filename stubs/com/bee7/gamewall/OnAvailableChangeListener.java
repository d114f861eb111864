/*
 * Stand-in for Bee7's OnAvailableChangeListener (a game-wall ad service; no registry serves it).
 */
package com.bee7.gamewall;

public interface OnAvailableChangeListener {

	void onAvailableChange(boolean isAvailable);
}
