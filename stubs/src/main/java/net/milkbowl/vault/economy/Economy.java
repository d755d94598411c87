// Stand-in for Vault's Economy: balances by player name, in memory, starting at 0.
package net.milkbowl.vault.economy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Vault's Economy is an interface; here balances simply start at 0.
 */
public class Economy {
	private final Map<String, Double> balances = new ConcurrentHashMap<>();

	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}

	public EconomyResponse depositPlayer(String playerName, double amount) {
		balances.merge(playerName, amount, Double::sum);
		return new EconomyResponse(true);
	}

	public EconomyResponse withdrawPlayer(String playerName, double amount) {
		if (amount > getBalance(playerName)) {
			return new EconomyResponse(false);
		}
		return depositPlayer(playerName, -amount);
	}
}
