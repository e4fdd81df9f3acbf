package com.teldenex.commons.enums;

/** Represents the three states of an toggle element */
public enum ThreeState {

	/** None of the elements are selected */
	NONE,
	
	/** Partially element here */
	PARTIAL,
	
	/** Total */
	TOTAL;

}
