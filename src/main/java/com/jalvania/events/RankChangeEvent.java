/*
 * Event passed to every RankSourceListener when the rank set changes; RankRepo names itself as the
 * source.
 */
package com.jalvania.events;

import com.jalvania.entity.Rank;

import java.util.List;

/**
 * Carries all ranks as they stand after the change.
 */
public class RankChangeEvent extends BaseEventImp {
	private final List<Rank> ranks;

	public RankChangeEvent(Object source, List<Rank> ranks) {
		super(source);
		// The list is kept as given, not copied; RankRepo hands in a fresh copy for each change.
		this.ranks = ranks;
	}

	public List<Rank> getRanks() {
		return ranks;
	}
}
