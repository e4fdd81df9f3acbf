package com.teldenex.commons.unit;

/**
 * Kind of quantity a unit value measures.
 */
public enum UnitType {
	ALLOCATION, // Resource allocation
	DURATION, // Time duration
	COUNT, // Chronometer
	LOAD; // A work load, not related to a concrete allocation.
}
