package com.jalvania.entity;

/**
 * Whatever can hold a rank.
 */
public interface Rankable {
}
