/*
 * Rounds a double to the nearest multiple of an integer precision.
 */
package com.teldenex.commons;

public class Maths {
	
	public static long round(double value, int precision) {
		return ((long) ((value + (precision / 2.)) / precision)) * precision;
	}

}
