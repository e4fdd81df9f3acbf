package com.teldenex.commons.enums;

/**
 * @enumeration DataType
 * 
 *              <p>
 *              Represents the type of a data
 */
public enum DataType {

	/**
	 * Reordering these constants changes their ordinal() and compareTo results.
	 */
	STRING, LONG, DOUBLE, DATE

}
