/*
 * Lets a type report its related requirement as a string.
 */
package com.teldenex.commons.block;

public interface RequirementRelated {

	String getRequirement();

}
