/*
 * Lookup, removal and listing of registered players by the id RTPlayerRepo keys them on.
 */
package com.ranktime.repo;

import com.jalvania.entity.RTPlayer;

import java.util.List;

public interface IRTPlayerRepo {
	RTPlayer getRTPlayerById(int id);

	void removeRTPlayer(RTPlayer player);

	List<RTPlayer> allPlayers();
}
