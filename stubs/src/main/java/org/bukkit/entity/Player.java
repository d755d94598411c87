// Stand-in for Bukkit's Player: an online player whose messages print on the console.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final int entityId;
	private final boolean op;
	private final PrintStream out;

	public Player(String name, int entityId, boolean op, PrintStream out) {
		this.name = name;
		this.entityId = entityId;
		this.op = op;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public int getEntityId() {
		return entityId;
	}

	// An op has every permission, other players none.
	public boolean hasPermission(String permission) {
		// Bukkit instead consults permission defaults and attachments.
		return op;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}
}
