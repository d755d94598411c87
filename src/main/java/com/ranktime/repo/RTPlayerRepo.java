/*
 * Keeps registered players in memory and plays two roles: the repository the commands read and the
 * context through which players are added.
 */
package com.ranktime.repo;

import com.jalvania.IRTPlayerContext;
import com.jalvania.entity.RTPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered players in memory, keyed by RTPlayer.getId(), the entity id of the online player.
 */
public class RTPlayerRepo implements IRTPlayerRepo, IRTPlayerContext {
	/**
	 * Keeps insertion order, so allPlayers lists players in the order they were added.
	 */
	private final Map<Integer, RTPlayer> players = new LinkedHashMap<>();

	@Override
	public void addPlayer(RTPlayer player) {
		// A player with an id already present replaces the earlier entry.
		players.put(player.getId(), player);
	}

	@Override
	public RTPlayer getRTPlayerById(int id) {
		return players.get(id);
	}

	@Override
	public void removeRTPlayer(RTPlayer player) {
		players.remove(player.getId());
	}

	@Override
	public List<RTPlayer> allPlayers() {
		// Returns a copy, so callers may loop over it while players are added or removed.
		return new ArrayList<>(players.values());
	}
}
