/*
 * Player-side operations: registering a joining Bukkit player, unregistering one, showing a player
 * their status, and checking registration.
 */
package com.jalvania.services;

import com.jalvania.entity.RTPlayer;

import org.bukkit.entity.Player;

public interface IRTPlayerService {
	boolean isBukkitPlayerARegisteredRTPlayer(Player player);

	void showOwnStatusToPlayer(RTPlayer aPlayer);

	void unregisterPlayerFromJalvaNia(RTPlayer aPlayer);

	void registerPlayerOnJalvaNia(Player player);
}
