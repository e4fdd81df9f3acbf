/*
 * Lets a type report its related resource as a string.
 */
package com.teldenex.commons.block;

public interface ResourceRelated {

	String getResource();

}
