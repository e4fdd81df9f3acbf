package com.teldenex.commons.xml.schema;

/**
 * Properties of object insertion within a containing collection.
 * 
 */
public enum ObjectUnicity  {
	/**
	 * Reordering these constants changes their ordinal() and compareTo() results.
	 */
	IGNORE,
	
	REPLACE;
}
