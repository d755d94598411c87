/*
 * Holds ranks in memory; after each change it builds one RankChangeEvent with a snapshot of all
 * ranks and passes it to every listener.
 */
package com.ranktime.repo;

import com.jalvania.entity.Rank;
import com.jalvania.events.RankChangeEvent;
import com.jalvania.events.RankSourceListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ranks in memory, keyed by name ignoring case. Every change tells the RankSourceListeners, in
 * the order they were added.
 */
public class RankRepo implements IRankRepo {
	private final Map<String, Rank> ranks = new LinkedHashMap<>();
	private final List<RankSourceListener> listeners = new ArrayList<>();

	public void addRankSourceListener(RankSourceListener listener) {
		listeners.add(listener);
	}

	@Override
	public Rank getRankByName(String name) {
		// Lower-cases the query, so VIP, vip and Vip find the same rank; a null name throws
		// NullPointerException and an unknown name gives null.
		return ranks.get(name.toLowerCase());
	}

	@Override
	public Rank getDefaultRank() {
		// Same lookup as any name, so a rank added as default or DEFAULT also counts; null while
		// none exists.
		return getRankByName("Default");
	}

	@Override
	public void addRank(Rank aRank) {
		// A rank whose name matches an existing one in any case replaces it but keeps the old
		// place in the order, and listeners are told even then.
		ranks.put(aRank.getName().toLowerCase(), aRank);
		fireRankChangeEvent();
	}

	@Override
	public void removeRank(Rank aRank) {
		// Listeners are told even when no rank had that name.
		ranks.remove(aRank.getName().toLowerCase());
		fireRankChangeEvent();
	}

	@Override
	public List<Rank> allRanks() {
		return new ArrayList<>(ranks.values());
	}

	@Override
	public void clear() {
		// Clearing also removes Default; listeners then receive an empty list.
		ranks.clear();
		fireRankChangeEvent();
	}

	private void fireRankChangeEvent() {
		// One snapshot is made per change and every listener gets the same event; a listener that
		// throws stops the ones after it from being told.
		RankChangeEvent evt = new RankChangeEvent(this, allRanks());
		for (RankSourceListener listener : listeners) {
			listener.onRankChange(evt);
		}
	}
}
