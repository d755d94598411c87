/*
 * Handles a player-only command that builds a Rank from four positional arguments (name, cost,
 * permission group, timespan) and hands it to the ranking service's addRank. The outcome is
 * reported to the sender. The permission check comes first, then argument parsing, then the
 * service call. The value returned to Bukkit is true only when the rank was added.
 */
package com.jalvania;

import com.jalvania.entity.Rank;
import com.jalvania.services.IRankingService;
import com.jalvania.services.RankTransaction;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RankAddCommand implements CommandExecutor {
	private JalvaNia plugin;
	private IRankingService rankservice;

	public RankAddCommand(JalvaNia jalvaNia, IRankingService service) {
		plugin = jalvaNia;
		rankservice = service;
	}

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if (cs instanceof Player) {
			Player player = (Player) cs;
			// Without the permission, the method returns false without sending a message of its
			// own.
			if (!player.hasPermission("jalvania.admin.addrank"))
				return false;
			// A missing argument (index out of bounds) or a non-numeric cost or timespan
			// (NumberFormatException) lands in the catch below, which sends the usage hint; any
			// exception thrown from doAddRank ends up there too.
			try {
				String ranks_name = args[0];
				double ranks_cost = Double.valueOf(args[1]);
				String ranks_perm_group = args[2];
				double ranks_timespan = Double.valueOf(args[3]);
				boolean successfully_added_rank = doAddRank(player, ranks_name, ranks_cost, ranks_perm_group, ranks_timespan);
				if (successfully_added_rank == false)
					return false;
				return true;
			} catch (Exception ex) {
				cs.sendMessage(ChatColor.RED + "unable to add rank! please check comand usage.");
				return false;
			}
		} else {
			cs.sendMessage("You must be a player!");
			return false;
		}
	}

	/**
	 * The failure message appends the transaction's own getMessageToPlayer text, so the reason
	 * shown comes from the service.
	 */
	private boolean doAddRank(Player player, String rankName, double cost, String groupName, double timespan) {
		Rank aRankToAdd = new Rank(rankName, cost, groupName, timespan);
		RankTransaction result = rankservice.addRank(aRankToAdd);
		if (result.isSuccessful()) {
			player.sendMessage(ChatColor.GREEN + "successfully added rank!");
			return true;
		} else {
			player.sendMessage(ChatColor.RED + "unable add rank because " + result.getMessageToPlayer());
			return false;
		}
	}

}
