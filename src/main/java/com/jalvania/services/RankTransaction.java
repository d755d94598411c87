/*
 * Result returned by the ranking service: a success flag the commands use to choose green or red,
 * and the message they show the player.
 */
package com.jalvania.services;

/**
 * The outcome of a ranking call. The code is 0 on success; refusals carry 1001 to 1005.
 */
public class RankTransaction {
	private final boolean successful;
	private final String messageToPlayer;
	private final int code;

	public RankTransaction(boolean successful, String messageToPlayer, int code) {
		this.successful = successful;
		this.messageToPlayer = messageToPlayer;
		this.code = code;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public String getMessageToPlayer() {
		return messageToPlayer;
	}
}
