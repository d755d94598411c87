/*
 * Builds the RTPlayer for a newly joined Bukkit player, starting at the repository's default rank,
 * with a fresh Account on the Vault economy and the permission provider.
 */
package com.jalvania.entity;

import com.ranktime.repo.IRankRepo;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;

public class RTPlayerFactory {
	private final IRankRepo rankRepo;
	private final Economy econ;
	private final Permission perm;

	public RTPlayerFactory(IRankRepo rankRepo, Economy econ, Permission perm) {
		this.rankRepo = rankRepo;
		this.econ = econ;
		this.perm = perm;
	}

	/**
	 * Throws IllegalArgumentException while no "Default" rank exists.
	 */
	public RTPlayer createNewDefaultRTPlayer(Player player) {
		// The account and the player refer to each other, so the account is made first and given
		// its owner only once the player exists.
		Account account = new Account(econ);
		RTPlayer rtplayer = new RTPlayer(player, rankRepo.getDefaultRank(), account, perm);
		account.setOwnerOfAccount(rtplayer);
		return rtplayer;
	}
}
