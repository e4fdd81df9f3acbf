/*
 * Declares five constants naming elements of a resource capacity curve.
 */
package com.teldenex.commons.curve.element;

public enum ResourceCapacityCurveElement {

	QUANTITY, COEFFICIENTS, SCHEDULES, EXCEPTIONS, VALIDATION, 
}
