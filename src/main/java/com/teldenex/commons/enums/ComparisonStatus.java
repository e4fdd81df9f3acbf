/*
 * Three constants with no fields or behaviour: DIFFERENT, EQUIVALENT and NEW.
 */
package com.teldenex.commons.enums;

public enum ComparisonStatus {

	DIFFERENT,
	
	EQUIVALENT,
	
	NEW
	
}
