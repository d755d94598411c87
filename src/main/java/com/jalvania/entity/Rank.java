/*
 * Immutable description of a rank: its name, its purchase cost, the permission group it grants and
 * how long it lasts.
 */
package com.jalvania.entity;

public class Rank {
	private final String name;
	private final double cost;
	private final String groupName;
	private final double timespan;

	public Rank(String name, double cost, String groupName, double timespan) {
		this.name = name;
		this.cost = cost;
		this.groupName = groupName;
		this.timespan = timespan;
	}

	public String getName() {
		return name;
	}

	public double getCost() {
		return cost;
	}

	public String getGroupName() {
		return groupName;
	}

	/**
	 * The time the rank lasts, in seconds.
	 */
	public double getTimespan() {
		return timespan;
	}

	/**
	 * Null or empty name or group fails, as does a negative cost or timespan; zero is allowed, so
	 * cost 0 with timespan 0 passes while cost -5 fails.
	 */
	public boolean isValid() {
		if (name == null || name.isEmpty() || groupName == null || groupName.isEmpty() || cost < 0 || timespan < 0) {
			return false;
		} else {
			return true;
		}
	}
}
