/*
 * Quit event that hands back the RTPlayer who left.
 */
package com.jalvania.events;

import com.jalvania.entity.RTPlayer;

public interface RTPlayerQuitEvent extends BaseEvent {
	RTPlayer getPlayer();
}
