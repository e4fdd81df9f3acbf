/*
 * Declares three constants naming elements of a task capacity curve.
 */
package com.teldenex.commons.curve.element;

public enum TaskCapacityCurveElement {

	COEFFICIENTS, SCHEDULES, EXCEPTIONS, 
}
