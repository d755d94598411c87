/*
 * Pairs the event source with the rank held before the change and the rank held after it.
 */
package com.jalvania.events;

import com.jalvania.entity.Rank;

public class RTPlayerRankSetEventImp extends BaseEventImp implements RTPlayerRankSetEvent {
	private final Rank oldRank;
	private final Rank newRank;

	/**
	 * Both ranks are stored as given; nothing here checks that they differ.
	 */
	public RTPlayerRankSetEventImp(Object source, Rank oldRank, Rank newRank) {
		super(source);
		this.oldRank = oldRank;
		this.newRank = newRank;
	}

	@Override
	public Rank getOldRank() {
		return oldRank;
	}

	@Override
	public Rank getNewRank() {
		return newRank;
	}
}
