// Stand-in for Bukkit's JavaPlugin: named by plugin.yml, with its config.yml in plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private final String name = (String) new Yaml().<Map<String, Object>>load(getClass().getResourceAsStream("/plugin.yml")).get("name");
	private final File configFile = new File(new File("plugins", name), "config.yml");
	private FileConfiguration config;

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return getServer().getLogger();
	}

	public PluginCommand getCommand(String command) {
		return getServer().getPluginCommand(command);
	}

	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
			// A jar without config.yml gives a NullPointerException here, Bukkit an
			// IllegalArgumentException.
			configFile.getParentFile().mkdirs();
			Files.copy(defaults, configFile.toPath());
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			// A missing file throws here, while Bukkit yields an empty config with the jar's
			// defaults.
			try (InputStream in = Files.newInputStream(configFile.toPath())) {
				config = new FileConfiguration(new Yaml().load(in));
			} catch (IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
		return config;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
