/*
 * Handles /rankstatus: finds the sending player's RTPlayer by entity id and has the player service
 * show that player's own status.
 */
package com.jalvania;

import com.jalvania.entity.RTPlayer;
import com.jalvania.services.IRTPlayerService;
import com.ranktime.repo.IRTPlayerRepo;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RankStatusCommand implements CommandExecutor {
	private IRTPlayerService playerservice;
	private IRTPlayerRepo playerRepo;

	public RankStatusCommand(IRTPlayerService service, IRTPlayerRepo players) {
		playerservice = service;
		playerRepo = players;
	}

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if (cs instanceof Player == false) {
			cs.sendMessage("You must be a player!");
			return false;
		}
		// A player who joined while no Default rank existed is not found here until a later rank
		// change registers them, as the tests show.
		RTPlayer rtplayer = playerRepo.getRTPlayerById(((Player) cs).getEntityId());
		if (rtplayer == null) {
			cs.sendMessage(ChatColor.RED + "You are not registered with JalvaNia!");
			return false;
		}
		// Any arguments are ignored.
		playerservice.showOwnStatusToPlayer(rtplayer);
		return true;
	}
}
