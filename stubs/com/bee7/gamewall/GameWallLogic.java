/*
 * Stand-in for Bee7's GameWallLogic (a game-wall ad service; no registry serves it): only the
 * interface through which the wall pays rewards.
 */
package com.bee7.gamewall;

import com.bee7.sdk.common.Reward;

public class GameWallLogic {

	public interface RewardInterface {

		void giveReward(Reward reward);
	}
}
