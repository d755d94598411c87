/*
 * Keeps the rank catalogue in the rank repository and applies it to players. Adding a rank
 * requires it to be valid and its group to exist in Vault. Buying a rank withdraws the cost and
 * then sets the rank, refunding on failure. Removing a rank first moves its holders to the default
 * rank. Results come back as RankTransaction objects carrying a success flag, a player message and
 * a numeric code that is 0 on success. As a RankSourceListener, it announces rank changes to all
 * registered players and tries to give the default rank to any player left without one.
 */
package com.jalvania.services;

import com.ranktime.repo.IRTPlayerRepo;
import com.ranktime.repo.IRankRepo;
import com.jalvania.JalvaNia;
import com.jalvania.entity.Account;
import com.jalvania.entity.RTPlayer;
import com.jalvania.entity.Rank;
import com.jalvania.entity.Rankable;
import com.jalvania.events.RankChangeEvent;
import com.jalvania.events.RankSourceListener;

import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;

public class RankingService implements IRankingService, RankSourceListener {
	private IRankRepo rankRepo;
	private Permission perm;
	private IRTPlayerRepo playerRepo;

	public RankingService(IRankRepo aRankRepository, Permission perm, IRTPlayerRepo playerrepo) {
		this.rankRepo = aRankRepository;
		this.perm = perm;
		this.playerRepo = playerrepo;
	}

	@Override
	public RankTransaction buyRank(Rankable player, Rank rankToPurchase) {
		if (rankRepo.getRankByName(rankToPurchase.getName()) != null && this.doesPlayerHaveSufficientFundsToPurchaseRank((RTPlayer) player, rankToPurchase)) {
			Account players_account = ((RTPlayer) player).getAccount();
			// The cost is withdrawn before the rank is set on the player, and given back
			// if it can't be set.
			boolean response = players_account.withdraw(rankToPurchase.getCost());
			// If the withdrawal is refused, the && short-circuits and setRank is never attempted.
			if (response == true && ((RTPlayer) player).setRank(rankToPurchase)) {
				return new RankTransaction(true, "successfully purchased rank!", 0);
			} else {
				// Money goes back only when the withdrawal succeeded, so a refused withdrawal is
				// never followed by a deposit.
				if (response == true) {
					players_account.deposit(rankToPurchase.getCost());
				}
				return new RankTransaction(false, "there was a problem purchasing this rank", 1005);
			}
		} else if (rankRepo.getRankByName(rankToPurchase.getName()) == null) {
			return new RankTransaction(false, "no such rank exists ", 1003);
		} else if (this.doesPlayerHaveSufficientFundsToPurchaseRank((RTPlayer) player, rankToPurchase) == false) {
			return new RankTransaction(false, "insufficient funds ", 1002);
		} else {
			return new RankTransaction(false, "unable to purchase rank", 1005);
		}
	}

	private boolean doesPlayerHaveSufficientFundsToPurchaseRank(RTPlayer player, Rank rank) {
		// A balance equal to the cost is enough, e.g. balance 100 against cost 100 passes.
		if (player.getAccount().getBalance() >= rank.getCost()) {
			return true;
		} else {
			return false;
		}
	}

	public void resetRanks() {
		rankRepo.clear();
	}

	public List<Rank> ranks() {
		return rankRepo.allRanks();
	}

	@Override
	public RankTransaction addRank(Rank aRank) {
		// The null test comes first so isValid is never called on null; the else-if chain below
		// then names the first condition that failed.
		if (aRank != null && aRank.isValid() && isGroupNameValidForRank(aRank)) {
			rankRepo.addRank(aRank);
			return new RankTransaction(true, "successfully added rank!", 0);
		} else if (aRank == null) {
			return new RankTransaction(false, "rank does not exist!", 1005);
		} else if (aRank.isValid() == false) {
			return new RankTransaction(false, "rank is invalid!", 1001);
		} else if (isGroupNameValidForRank(aRank) == false) {
			return new RankTransaction(false, "group name is invalid! (group names are case sensitive)", 1005);
		} else {
			return new RankTransaction(false, "unable to add rank!", 1005);
		}

	}

	private boolean isGroupNameValidForRank(Rank aRank) {
		// List.contains compares exactly, so group names are case-sensitive, as the failure
		// message says.
		List<String> groups = Arrays.asList(perm.getGroups());
		if (groups.contains(aRank.getGroupName())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public RankTransaction removeRank(Rank aRank) {
		// The "Default" test ignores case, so "default" or "DEFAULT" are protected too. Holders
		// are reassigned before the rank is deleted. If no rank named "Default" exists, nothing is
		// moved and nothing is removed.
		if (hasRankBeenAdded(aRank) && !aRank.getName().equalsIgnoreCase("Default")) {
			boolean result = changeToDefaultRankForPlayersWhoHaveRank(aRank);
			if (result) {
				rankRepo.removeRank(aRank);
				return new RankTransaction(true, "successfully removed rank!", 0);
			} else {
				return new RankTransaction(false, "unable to remove ranks until \"Default\" rank is configured!", 1005);
			}
		} else if (!this.hasRankBeenAdded(aRank)) {
			return new RankTransaction(false, "failed to remove rank! that rank does not exist", 1003);
		} else if (aRank.getName().equalsIgnoreCase("Default")) {
			return new RankTransaction(false, "failed to remove rank! cannot remove Default rank", 1005);
		} else {
			return new RankTransaction(false, "failed to remove rank!", 1005);
		}
	}

	/**
	 * Existence is checked by the name "Default", but players are moved to whatever
	 * rankRepo.getDefaultRank() returns. The method returns true whether or not each individual
	 * reassignment succeeded, so the removal goes ahead.
	 */
	private boolean changeToDefaultRankForPlayersWhoHaveRank(Rank aRank) {
		if (rankRepo.getRankByName("Default") != null) {
			for (RTPlayer player : playerRepo.allPlayers()) {
				// Rank names are compared ignoring case, so a player holding "VIP" is moved when
				// "vip" is removed.
				if (!aRank.getName().equalsIgnoreCase("Default") && player.getRank().getName().equalsIgnoreCase(aRank.getName())) {
					attemptToAssignPlayerToDefaultRank(player);
					player.sendMessage(ChatColor.RED + "OP has removed your current rank.");
				}
			}
			return true;
		} else {
			return false;
		}
	}

	private boolean hasRankBeenAdded(Rank aRank) {
		if (rankRepo.getRankByName(aRank.getName()) != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isValidRank(String name) {
		if (rankRepo.getRankByName(name) != null)
			return true;
		else
			return false;
	}

	public int getRankCount() {
		return rankRepo.allRanks().size();
	}

	@Override
	public void onRankChange(RankChangeEvent evt) {
		List<RTPlayer> allRTPlayers = playerRepo.allPlayers();
		JalvaNia.logger.logToConsole("player count: " + allRTPlayers.size(), ChatColor.YELLOW);
		for (RTPlayer player : allRTPlayers) {
			player.sendMessage(ChatColor.YELLOW + "OP has changed ranks!");
		}
		// players left without a rank get the default one
		List<Rank> ranks = evt.getRanks();
		refreshRTPlayerRanks(allRTPlayers, ranks);
	}

	@Override
	public boolean refreshRTPlayerRanks(List<RTPlayer> players, List<Rank> ranks) {
		// Every player gets the refresh message, but only a player whose rank is null is
		// reassigned; the method returns false in every case.
		for (RTPlayer player : players) {
			player.sendMessage(ChatColor.YELLOW + "Refreshing ranks...");
			if (player.getRank() == null)
				attemptToAssignPlayerToDefaultRank(player);
		}
		return false;

	}

	/**
	 * Returns false both when no default rank is configured (after the attempt message, with no
	 * further notice) and when setRank refuses it. A successful setRank fires onRankSet, which
	 * lets the TimeManager stop this player's countdown.
	 */
	private boolean attemptToAssignPlayerToDefaultRank(RTPlayer player) {
		player.sendMessage(ChatColor.YELLOW + "Attempting to assign you the default rank...");
		Rank default_rank = rankRepo.getDefaultRank();
		if (default_rank != null) {
			boolean isSuccessfulDefaultRank = player.setRank(default_rank);
			if (isSuccessfulDefaultRank) {
				player.sendMessage(ChatColor.GREEN + "Successfully assigned you default rank.");
				return true;
			} else {
				player.sendMessage(ChatColor.RED + "Failed to assign you default rank.");
				return false;
			}
		} else {
			return false;
		}

	}

}
