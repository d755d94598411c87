/*
 * Callbacks for a player's rank being set, its timespan running out and the player quitting.
 */
package com.jalvania.events;

public interface RTPlayerListener {
	void onRankSet(RTPlayerRankSetEvent evt);

	void onTimespanExpire(BaseEvent evt);

	void onPlayerQuit(RTPlayerQuitEvent evt);
}
