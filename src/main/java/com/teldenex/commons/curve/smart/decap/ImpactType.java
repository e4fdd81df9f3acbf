/*
 * Kinds of capacity impact; only manual unavailability is defined.
 */
package com.teldenex.commons.curve.smart.decap;

public enum ImpactType {
	MANUAL_UNAVAILABILITY
}
