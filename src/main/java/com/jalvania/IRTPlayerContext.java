/*
 * Lets an object that keeps registered players accept a new RTPlayer; RTPlayerRepo implements it.
 */
package com.jalvania;

import com.jalvania.entity.RTPlayer;

public interface IRTPlayerContext {
	void addPlayer(RTPlayer player);
}
