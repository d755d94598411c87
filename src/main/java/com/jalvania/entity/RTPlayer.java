/*
 * Holds a server player's name together with their Rank, Account and Vault Permission handle. It
 * notifies registered RTPlayerListener objects when the rank is set, when the countdown hits zero
 * and when the player quits. Only the name is stored, and the Bukkit player is looked up again on
 * each getId, setRank and sendMessage call, so those calls need the player online. A new rank is
 * stored only after Vault accepts the group assignment.
 */
package com.jalvania.entity;

import com.jalvania.events.BaseEventImp;
import com.jalvania.events.RTPlayerListener;
import com.jalvania.events.RTPlayerQuitEventImp;
import com.jalvania.events.RTPlayerRankSetEventImp;

import java.util.HashSet;
import java.util.Set;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class RTPlayer implements Rankable {
	private String player;
	private Rank rank;
	private Account account;
	 /**
	  * Remaining seconds of the current rank's timespan, written by setTimeleft; package-private.
	  */
	 double timeLeft = 0;
	private Permission perm;
	private final Set<RTPlayerListener> listeners = new HashSet<RTPlayerListener>();

	/**
	 * Throws IllegalArgumentException when the Bukkit player, rank or account is null; perm is not
	 * checked.
	 */
	public RTPlayer(Player aPlayer, Rank aRank, Account anAccount, Permission perm) {
		if (aPlayer != null) {
			this.player = aPlayer.getName();
		}
		this.rank = aRank;
		this.account = anAccount;
		this.perm = perm;
		if (this.isValid() == false) {
			throw new IllegalArgumentException();
		}
	}

	public int getId() {
		return Bukkit.getServer().getPlayer(player).getEntityId();
	}

	public Rank getRank() {
		return rank;
	}

	/**
	 * A rank failing isValid, or a group add that Vault refuses, leaves the stored rank unchanged
	 * and returns false. Listeners are notified before the field is reassigned, so getRank()
	 * inside onRankSet still returns the old rank.
	 */
	public boolean setRank(Rank theRankToSet) {
		if (theRankToSet.isValid() == false) {
			this.sendMessage("Could not set. Rank was not valid!");
			return false;
		}
		Player bukPlayer = Bukkit.getServer().getPlayer(player);
		boolean isSuccess = perm.playerAddGroup(bukPlayer, theRankToSet.getGroupName());
		if (isSuccess) {
			fireRTPlayerRankSetEvent(this.getRank(), theRankToSet);
			rank = theRankToSet;
			return true;
		} else {
			this.sendMessage("unable to set rank!");
			return false;
		}
	}

	/**
	 * Only an exact zero fires the expiry event, and it fires before the field is written, so
	 * listeners still see the previous timeLeft.
	 */
	public boolean setTimeleft(int time_seconds) {
		if (time_seconds == 0) {
			fireTimeSpanExpiredEvent();
		}
		timeLeft = time_seconds;
		return true;
	}

	public Account getAccount() {
		return this.account;
	}

	private boolean isValid() {
		if (player == null || rank == null || account == null) {
			return false;
		} else {
			return true;
		}
	}

	public double getTimeLeft() {
		return timeLeft;
	}

	public String getName() {
		if (player == null) {
			throw new NullPointerException();
		} else {
			return player;
		}
	}

	public void sendMessage(String message) {
		Bukkit.getServer().getPlayer(player).sendMessage(message);
		
	}

	public void quit() {
		fireRTPlayerQuitEvent();
	}

	/**
	 * Listeners sit in a HashSet, so adding the same listener twice registers it once and
	 * notification order is unspecified.
	 */
	public synchronized void addRTPlayerListener(RTPlayerListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeRTPlayerListener(RTPlayerListener listener) {
		listeners.remove(listener);
	}

	private void fireRTPlayerRankSetEvent(Rank theOlderRank, Rank theNewRank) {
		for (RTPlayerListener item : listeners) {
			item.onRankSet(new RTPlayerRankSetEventImp(this, theOlderRank, theNewRank));
		}
	}

	private void fireTimeSpanExpiredEvent() {
		for (RTPlayerListener item : listeners) {
			item.onTimespanExpire(new BaseEventImp(this));
		}
	}

	private void fireRTPlayerQuitEvent() {
		for (RTPlayerListener item : listeners) {
			item.onPlayerQuit(new RTPlayerQuitEventImp(this));
		}
	}
}
