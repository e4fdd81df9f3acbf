/*
 * Lets a type report its related task as a string.
 */
package com.teldenex.commons.block;

public interface TaskRelated {

	String getTask();

}
