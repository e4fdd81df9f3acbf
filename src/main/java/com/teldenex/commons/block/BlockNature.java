/*
 * Enumerates four block kinds: allocation, validation, rest and achievement.
 */
package com.teldenex.commons.block;

public enum BlockNature {
	ALLOCATION, VALIDATION, REST, ACHIEVEMENT
}
