/*
 * Lists every rank the ranking service reports to a player, one yellow line each with cost,
 * permission group and timespan in seconds, then a line with the rank count.
 */
package com.jalvania;

import com.jalvania.entity.Rank;
import com.jalvania.services.IRankingService;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RankListCommand implements CommandExecutor {
	private IRankingService rankservice;

	public RankListCommand(IRankingService service) {
		rankservice = service;
	}

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		// The console is refused even though the listing needs no player.
		if (cs instanceof Player == false) {
			cs.sendMessage("You must be a player!");
			return false;
		}
		for (Rank rank : rankservice.ranks()) {
			// Doubles print with a decimal point, so cost 100 shows as 100.0 and timespan 5 as
			// 5.0.
			cs.sendMessage(ChatColor.YELLOW + rank.getName() + ": cost " + rank.getCost() + ", permission group " + rank.getGroupName() + ", timespan " + rank.getTimespan() + " seconds");
		}
		cs.sendMessage(ChatColor.YELLOW + "rank count: " + rankservice.getRankCount());
		return true;
	}
}
