// Stand-in for Bukkit's static access to the running server.
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Replaces any server; Bukkit's setServer refuses a second.
	 */
	public static void setServer(Server aServer) {
		server = aServer;
	}
}
