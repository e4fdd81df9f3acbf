/*
 * Five severity levels as plain constants, listed from NONE to FATAL.
 */
package com.teldenex.commons.enums;

public enum Level {
	NONE,
	INFO,
	WARNING,
	ERROR,
	FATAL
}
