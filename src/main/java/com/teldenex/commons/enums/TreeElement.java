/*
 * Three plain constants naming tree element kinds: LEAVES, NODES and ALL.
 */
package com.teldenex.commons.enums;

public enum TreeElement {
	
	LEAVES,
	
	NODES,
	
	ALL
	
}
