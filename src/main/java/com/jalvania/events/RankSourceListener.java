/*
 * Implemented by whatever must react when the set of ranks changes; the plug-in registers the
 * ranking and player services.
 */
package com.jalvania.events;

public interface RankSourceListener {
	void onRankChange(RankChangeEvent evt);
}
