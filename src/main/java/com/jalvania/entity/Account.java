/*
 * Wraps a Vault Economy for one RTPlayer and looks up balances and moves money by the owner's
 * name. setOwnerOfAccount must be called before getBalance, deposit or withdraw, since each of
 * them reads the owner's name.
 */
package com.jalvania.entity;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

public class Account {
	private RTPlayer player;
	private Economy econ;

	public Account(Economy econ) {
		this.econ = econ;
	}

	public void setOwnerOfAccount(RTPlayer aPlayer) {
		this.player = aPlayer;
	}

	public double getBalance() {
		return econ.getBalance(player.getName());
	}

	/**
	 * Reports a refused transaction through the response's success flag instead of an exception.
	 */
	public boolean deposit(double amount) {
		EconomyResponse response = econ.depositPlayer(player.getName(), amount);
		return response.transactionSuccess();
	}

	public boolean withdraw(double amount) {
		EconomyResponse response = econ.withdrawPlayer(player.getName(), amount);
		return response.transactionSuccess();
	}
}
