/*
 * Handles /buyrank NAME for a player: checks that the sender is a player, gave exactly one
 * argument, is registered and named a known rank, then asks the ranking service to buy that rank
 * and shows its message in green on success or red on refusal.
 */
package com.jalvania;

import com.jalvania.entity.RTPlayer;
import com.jalvania.services.IRankingService;
import com.jalvania.services.RankTransaction;
import com.ranktime.repo.IRTPlayerRepo;
import com.ranktime.repo.IRankRepo;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RankBuyCommand implements CommandExecutor {
	private IRankingService rankservice;
	private IRTPlayerRepo playerRepo;
	private IRankRepo rankRepo;

	public RankBuyCommand(IRankingService service, IRTPlayerRepo players, IRankRepo ranks) {
		rankservice = service;
		playerRepo = players;
		rankRepo = ranks;
	}

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		// Returning false makes Bukkit also send the command's usage line after this message.
		if (cs instanceof Player == false) {
			cs.sendMessage("You must be a player!");
			return false;
		}
		// A wrong argument count sends only the usage line.
		if (args.length != 1)
			return false;
		RTPlayer rtplayer = playerRepo.getRTPlayerById(((Player) cs).getEntityId());
		if (rtplayer == null) {
			cs.sendMessage(ChatColor.RED + "You are not registered with JalvaNia!");
			return false;
		}
		// Checked before getRankByName, so buyRank is never handed a rank looked up from an
		// unknown name.
		if (rankservice.isValidRank(args[0]) == false) {
			cs.sendMessage(ChatColor.RED + "unable to buy rank because no such rank exists!");
			return false;
		}
		RankTransaction result = rankservice.buyRank(rtplayer, rankRepo.getRankByName(args[0]));
		if (result.isSuccessful()) {
			cs.sendMessage(ChatColor.GREEN + result.getMessageToPlayer());
			return true;
		} else {
			cs.sendMessage(ChatColor.RED + result.getMessageToPlayer());
			// A refused purchase returns false, so the usage line follows the red reason.
			return false;
		}
	}
}
