/*
 * Stores the source given at construction and returns it unchanged; the other event classes extend
 * it.
 */
package com.jalvania.events;

public class BaseEventImp implements BaseEvent {
	private final Object source;

	public BaseEventImp(Object source) {
		this.source = source;
	}

	@Override
	public Object getSource() {
		return source;
	}
}
