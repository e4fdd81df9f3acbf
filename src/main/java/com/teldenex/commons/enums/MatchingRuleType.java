/*
 * The four kinds of matching rule: include, exclude, impose and demand.
 */
package com.teldenex.commons.enums;

public enum MatchingRuleType {
	INCLUDE, EXCLUDE, IMPOSE, DEMAND 
}
