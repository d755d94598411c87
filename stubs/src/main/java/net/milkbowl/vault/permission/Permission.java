// Stand-in for Vault's Permission: knows a fixed set of groups; adding a player to one of them succeeds, to any other fails.
package net.milkbowl.vault.permission;

import java.util.Arrays;

import org.bukkit.entity.Player;

public class Permission {
	private final String[] groups;

	public Permission(String... groups) {
		this.groups = groups;
	}

	public String[] getGroups() {
		return groups.clone();
	}

	/**
	 * Changes nothing, only checks the list; Vault's Permission asks its provider.
	 */
	public boolean playerAddGroup(Player player, String group) {
		return Arrays.asList(groups).contains(group);
	}
}
