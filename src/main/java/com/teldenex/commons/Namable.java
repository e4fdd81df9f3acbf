/*
 * Lets an implementing type report its name as a String.
 */
package com.teldenex.commons;

public interface Namable 
{
	public String getName();
}
