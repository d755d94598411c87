/*
 * Handles /resetranks for a player holding jalvania.admin.resetranks by asking the ranking service
 * to reset all ranks.
 */
package com.jalvania;

import com.jalvania.services.IRankingService;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RankResetCommand implements CommandExecutor {
	private IRankingService rankservice;

	public RankResetCommand(IRankingService service) {
		rankservice = service;
	}

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if (cs instanceof Player == false) {
			cs.sendMessage("You must be a player!");
			return false;
		}
		// Without the permission, only the usage line is sent.
		if (((Player) cs).hasPermission("jalvania.admin.resetranks") == false)
			return false;
		// resetRanks returns nothing, so success is reported whenever this line is reached; the
		// tests then see zero ranks, Default included.
		rankservice.resetRanks();
		cs.sendMessage(ChatColor.GREEN + "successfully reset ranks!");
		return true;
	}
}
