/*
 * Storage of ranks by name, with a default rank, a full listing and clearing.
 */
package com.ranktime.repo;

import com.jalvania.entity.Rank;

import java.util.List;

public interface IRankRepo {
	Rank getRankByName(String name);

	Rank getDefaultRank();

	void addRank(Rank aRank);

	void removeRank(Rank aRank);

	List<Rank> allRanks();

	void clear();
}
