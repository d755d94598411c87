/*
 * Registers online Bukkit players as RTPlayers. A player whose entity id is not found in the
 * player repository gets a default RTPlayer from the factory, is added to the context and gets the
 * TimeManager attached as a listener. As a RankSourceListener, it reruns registration for every
 * online player whenever ranks change. It also shows a player their own rank, group, time left and
 * balance, and removes players from the repository.
 */
package com.jalvania.services;

import com.ranktime.repo.IRTPlayerRepo;
import com.jalvania.IRTPlayerContext;
import com.jalvania.JalvaNia;
import com.jalvania.entity.RTPlayer;
import com.jalvania.entity.RTPlayerFactory;
import com.jalvania.events.RankChangeEvent;
import com.jalvania.events.RankSourceListener;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class RTPlayerService implements IRTPlayerService, RankSourceListener {
	private IRTPlayerRepo playerRepo;
	private JalvaNia plugin;
	private RTPlayerFactory playerFactory;
	private IRTPlayerContext context;
	private TimeManager tm;

	public RTPlayerService(JalvaNia plugin, IRTPlayerContext context, IRTPlayerRepo playerRepo, RTPlayerFactory playerFactory, TimeManager tm) {
		this.playerRepo = playerRepo;
		this.plugin = plugin;
		this.context = context;
		this.playerFactory = playerFactory;
		this.tm = tm;
	}

	@Override
	public boolean isBukkitPlayerARegisteredRTPlayer(Player player) {
		// Registration is keyed by the Bukkit entity id, not by player name.
		if (playerRepo.getRTPlayerById(player.getEntityId()) != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void showOwnStatusToPlayer(RTPlayer aPlayer) {
		String current_rank_name = aPlayer.getRank().getName();
		String current_permission_group = aPlayer.getRank().getGroupName();
		String current_time_left = String.valueOf(aPlayer.getTimeLeft()) + " seconds";
		aPlayer.sendMessage(ChatColor.YELLOW + "Rank: " + current_rank_name);
		aPlayer.sendMessage(ChatColor.YELLOW + "Permission-Group: " + current_permission_group);
		aPlayer.sendMessage(ChatColor.YELLOW + "Timeleft: " + current_time_left);
		// The balance is fetched from the economy through Account at the moment of display.
		aPlayer.sendMessage(ChatColor.YELLOW + "Account Balance: " + aPlayer.getAccount().getBalance());
		aPlayer.sendMessage(ChatColor.YELLOW + "-----------");
	}

	@Override
	public void unregisterPlayerFromJalvaNia(RTPlayer aPlayer) {
		playerRepo.removeRTPlayer(aPlayer);
	}

	@Override
	public void onRankChange(RankChangeEvent evt) {
		// Already-registered players are skipped inside registerPlayerOnJalvaNia, so this only
		// picks up online players not yet found in the repository.
		for (Player player : plugin.getServer().getOnlinePlayers()) {
			registerPlayerOnJalvaNia(player);
		}
	}

	@Override
	public void registerPlayerOnJalvaNia(Player player) {
		if (isBukkitPlayerARegisteredRTPlayer(player) == false) {
			RTPlayer rtplayer = playerFactory.createNewDefaultRTPlayer(player);
			context.addPlayer(rtplayer);
			player.sendMessage(ChatColor.GREEN + "You are now a registered with JalvaNia!");
			// The TimeManager is attached last, so it only receives rank, expiry and quit events
			// fired after this point.
			rtplayer.addRTPlayerListener(tm);
		}
	}

}
