/*
 * Handles /removerank NAME for a player holding jalvania.admin.removerank: checks that the name is
 * a known rank, asks the ranking service to remove it and shows the service's message in green or
 * red.
 */
package com.jalvania;

import com.jalvania.services.IRankingService;
import com.jalvania.services.RankTransaction;
import com.ranktime.repo.IRankRepo;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RankRemoveCommand implements CommandExecutor {
	private IRankingService rankservice;
	private IRankRepo rankRepo;

	public RankRemoveCommand(IRankingService service, IRankRepo ranks) {
		rankservice = service;
		rankRepo = ranks;
	}

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if (cs instanceof Player == false) {
			cs.sendMessage("You must be a player!");
			return false;
		}
		// Lacking the permission and a wrong argument count are treated alike: no message of its
		// own, only the usage line Bukkit sends on false.
		if (((Player) cs).hasPermission("jalvania.admin.removerank") == false || args.length != 1)
			return false;
		if (rankservice.isValidRank(args[0]) == false) {
			cs.sendMessage(ChatColor.RED + "unable to remove rank because no such rank exists!");
			return false;
		}
		// The service may still refuse, as the tests show for the Default rank itself and for any
		// removal while Default is missing.
		RankTransaction result = rankservice.removeRank(rankRepo.getRankByName(args[0]));
		if (result.isSuccessful()) {
			cs.sendMessage(ChatColor.GREEN + result.getMessageToPlayer());
			return true;
		} else {
			cs.sendMessage(ChatColor.RED + result.getMessageToPlayer());
			return false;
		}
	}
}
