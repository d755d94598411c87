/*
 * Rank operations used by the commands: buying, adding and removing ranks, each answered with a
 * RankTransaction, plus a reset, queries and a refresh of players against a list of ranks.
 */
package com.jalvania.services;

import com.jalvania.entity.RTPlayer;
import com.jalvania.entity.Rank;
import com.jalvania.entity.Rankable;

import java.util.List;

public interface IRankingService {
	RankTransaction buyRank(Rankable player, Rank rankToPurchase);

	RankTransaction addRank(Rank aRank);

	RankTransaction removeRank(Rank aRank);

	void resetRanks();

	List<Rank> ranks();

	boolean isValidRank(String name);

	int getRankCount();

	boolean refreshRTPlayerRanks(List<RTPlayer> players, List<Rank> ranks);
}
