// Stand-in for a Bukkit server with Vault: enables the plug-in that plugin.yml names and plays console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new ConcurrentHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Economy economy = new Economy();
	private final Logger logger = Logger.getAnonymousLogger();
	private final PrintStream out;
	private final CommandSender console;
	private final JavaPlugin plugin;
	private int lastEntityId;

	/** The arguments are the permission groups that Vault knows. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out, args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && line.equals("stop") == false; line = in.readLine()) {
			server.line(line);
		}
		server.plugin.onDisable();
		System.exit(0);
	}

	/**
	 * Unlike Bukkit, where Server is an interface and the server loads plug-ins itself, this
	 * constructor reads plugin.yml, registers the Vault services and enables the named plug-in
	 * directly.
	 */
	public Server(PrintStream out, String... groups) throws ReflectiveOperationException {
		this.out = out;
		console = message -> out.println("[console] " + message);
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, String>> listed = (Map<String, Map<String, String>>) description.get("commands");
		listed.forEach((name, properties) -> commands.put(name, new PluginCommand(properties.get("usage"))));
		servicesManager.register(Economy.class, economy);
		servicesManager.register(Permission.class, new Permission(groups));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	/** Plays one console line: join NAME [op], give NAME AMOUNT, quit NAME, NAME /COMMAND ARG..., /COMMAND ARG... */
	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].equals("join")) {
				// Entity ids count up from 1 and are never reused, so a player who rejoins gets a
				// new id, as in Bukkit.
				Player player = new Player(words[1], ++lastEntityId, words.length > 2 && words[2].equals("op"), out);
				players.put(player.getName(), player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("give")) {
				economy.depositPlayer(words[1], Double.parseDouble(words[2]));
			} else if (words[0].equals("quit")) {
				try {
					pluginManager.callEvent(new PlayerQuitEvent(players.get(words[1])));
				} finally {
					players.remove(words[1]);
				}
			} else if (words[0].startsWith("/")) {
				dispatch(console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			} else if (players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/")) {
				dispatch(players.get(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else {
				out.println("unknown line: " + line);
			}
		} catch (Exception ex) {
			Throwable cause = ex instanceof InvocationTargetException ? ex.getCause() : ex;
			out.println("error: " + cause);
		}
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (command.getExecutor().onCommand(sender, command, label, args) == false) {
			sender.sendMessage(command.getUsage().replace("<command>", label));
		}
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}
}
