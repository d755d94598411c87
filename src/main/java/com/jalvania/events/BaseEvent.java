/*
 * Common shape of the plug-in's events: each reports the object it came from.
 */
package com.jalvania.events;

public interface BaseEvent {
	Object getSource();
}
