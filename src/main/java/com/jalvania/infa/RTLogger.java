/*
 * Writes debug messages to a java.util.logging Logger, prefixed with an ANSI color escape picked
 * from a Bukkit ChatColor. Messages are written only when the plugin config's "debug" flag is
 * true. That flag is read on every call, not cached.
 */
package com.jalvania.infa;

import com.jalvania.JalvaNia;

import java.util.logging.Logger;

import org.bukkit.ChatColor;

public class RTLogger implements IRTLogger {
	private final Logger log;
	private final JalvaNia plugin;
	private static final String ANSI_RESET = "\u001B[0m";
	private static final String ANSI_BLACK = "\u001B[30m";
	private static final String ANSI_RED = "\u001B[31m";
	private static final String ANSI_GREEN = "\u001B[32m";
	private static final String ANSI_YELLOW = "\u001B[33m";
	private static final String ANSI_BLUE = "\u001B[34m";
	private static final String ANSI_PURPLE = "\u001B[35m";
	private static final String ANSI_CYAN = "\u001B[36m";
	private static final String ANSI_WHITE = "\u001B[37m";

	public RTLogger(JalvaNia plugin, Logger logger) {
		this.log = logger;
		this.plugin = plugin;
	}

	@Override
	public void logToConsole(String msg, ChatColor color) {
		if (plugin.getConfig().getBoolean("debug")) {
			log.info(getColorCode(color) + msg);
			// The reset code is logged as its own record so the color does not carry into later
			// console lines.
			log.info(ANSI_RESET);
		}
	}

	/**
	 * Only RED and YELLOW map to their own codes; every other ChatColor, GREEN included, falls
	 * back to purple.
	 */
	private String getColorCode(ChatColor chatColor) {
		switch (chatColor) {
		case RED:
			return ANSI_RED;
		case YELLOW:
			return ANSI_YELLOW;
		default:
			return ANSI_PURPLE;
		}
	}
}
