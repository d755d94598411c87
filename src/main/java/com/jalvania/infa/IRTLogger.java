/*
 * Writes a message to the server console in a given chat colour.
 */
package com.jalvania.infa;

import org.bukkit.ChatColor;

public interface IRTLogger {
	void logToConsole(String msg, ChatColor color);
}
