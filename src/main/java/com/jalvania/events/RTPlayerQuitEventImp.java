/*
 * Quit event whose source is the quitting RTPlayer itself.
 */
package com.jalvania.events;

import com.jalvania.entity.RTPlayer;

public class RTPlayerQuitEventImp extends BaseEventImp implements RTPlayerQuitEvent {
	public RTPlayerQuitEventImp(RTPlayer player) {
		super(player);
	}

	@Override
	public RTPlayer getPlayer() {
		// The cast always succeeds, because the only constructor takes an RTPlayer as the source.
		return (RTPlayer) getSource();
	}
}
