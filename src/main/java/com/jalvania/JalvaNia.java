/*
 * Plug-in entry point: on enable it wires the in-memory rank and player stores, the Vault economy
 * and permission providers and the services, registers the six rank commands, and forwards join
 * and quit events to the player service. One RankRepo is shared by the factory, the time manager
 * and both services. Every rank change is pushed first to the ranking service, then to the player
 * service. Bukkit players are matched to their RTPlayer by entity id.
 */
package com.jalvania;

import com.jalvania.entity.RTPlayer;
import com.jalvania.entity.RTPlayerFactory;
import com.jalvania.infa.IRTLogger;
import com.jalvania.infa.RTLogger;
import com.jalvania.services.RTPlayerService;
import com.jalvania.services.RankingService;
import com.jalvania.services.TimeManager;
import com.ranktime.repo.RTPlayerRepo;
import com.ranktime.repo.RankRepo;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class JalvaNia extends JavaPlugin implements Listener {
	/**
	 * Public and static, set in onEnable; it is null before then.
	 */
	public static IRTLogger logger;
	private RTPlayerRepo playerRepo;
	private RTPlayerService playerService;

	@Override
	public void onEnable() {
		saveDefaultConfig();
		logger = new RTLogger(this, getLogger());
		// getRegistration gives null when no provider of that service is registered, so enabling
		// stops with a NullPointerException unless Vault and its economy and permission providers
		// are loaded first.
		Economy economy = getServer().getServicesManager().getRegistration(Economy.class).getProvider();
		Permission permission = getServer().getServicesManager().getRegistration(Permission.class).getProvider();
		// Every object built below that needs ranks gets this same repository, so a rank added
		// through one command is seen by all of them.
		RankRepo rankRepo = new RankRepo();
		playerRepo = new RTPlayerRepo();
		TimeManager timeManager = new TimeManager(rankRepo);
		RTPlayerFactory playerFactory = new RTPlayerFactory(rankRepo, economy, permission);
		RankingService rankingService = new RankingService(rankRepo, permission, playerRepo);
		// playerRepo is passed twice; RTPlayerRepo is both an IRTPlayerRepo and an
		// IRTPlayerContext.
		playerService = new RTPlayerService(this, playerRepo, playerRepo, playerFactory, timeManager);
		// RankRepo calls listeners in the order added, so on each rank change the ranking service
		// is told before the player service.
		rankRepo.addRankSourceListener(rankingService);
		rankRepo.addRankSourceListener(playerService);
		// getCommand gives null for a name not declared in plugin.yml, and setExecutor would then
		// throw, so each label here must be declared there.
		getCommand("addrank").setExecutor(new RankAddCommand(this, rankingService));
		getCommand("buyrank").setExecutor(new RankBuyCommand(rankingService, playerRepo, rankRepo));
		getCommand("removerank").setExecutor(new RankRemoveCommand(rankingService, rankRepo));
		getCommand("rankstatus").setExecutor(new RankStatusCommand(playerService, playerRepo));
		getCommand("ranks").setExecutor(new RankListCommand(rankingService));
		getCommand("resetranks").setExecutor(new RankResetCommand(rankingService));
		// onPlayerJoin and onPlayerQuit are called only after this registration.
		getServer().getPluginManager().registerEvents(this, this);
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		playerService.registerPlayerOnJalvaNia(event.getPlayer());
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		// Null means the player never got registered, for example by joining while no Default rank
		// existed.
		RTPlayer rtplayer = playerRepo.getRTPlayerById(event.getPlayer().getEntityId());
		if (rtplayer != null) {
			// quit runs before the service drops the player from the repository.
			rtplayer.quit();
			playerService.unregisterPlayerFromJalvaNia(rtplayer);
		}
	}
}
