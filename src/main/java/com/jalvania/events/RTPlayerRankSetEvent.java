/*
 * Event for a player's rank change, giving the rank before and the rank after.
 */
package com.jalvania.events;

import com.jalvania.entity.Rank;

public interface RTPlayerRankSetEvent extends BaseEvent {
	Rank getOldRank();

	Rank getNewRank();
}
