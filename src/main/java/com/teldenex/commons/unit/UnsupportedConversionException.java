/*
 * Signals that an amount cannot be converted between two time units; the two-argument form puts
 * both units, rendered by their toString, into the message.
 */
package com.teldenex.commons.unit;

import com.teldenex.commons.exception.TacticalException;
import com.teldenex.commons.unit.time.TimeUnit;

public class UnsupportedConversionException extends TacticalException {
	
	public UnsupportedConversionException () {
		super("Impossible to convert");
	}
	
	public UnsupportedConversionException (TimeUnit from, TimeUnit to) {
		super("Impossible to convert from " + from + " to " + to);
	}

}
