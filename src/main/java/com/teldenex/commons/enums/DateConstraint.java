package com.teldenex.commons.enums;

/**
 * @enumeration DateConstraint
 * 
 *              <p>
 *              Used to define imposed dates
 */
public enum DateConstraint {

	/**
	 * The key given here is the only value getDicId returns for this constant.
	 */
	NOT_START_BEFORE("S3095"),

	NOT_END_AFTER("S3096");

	private DateConstraint(String dicId) {
		this.dicId = dicId;
	}

	private final String dicId;

	public String getDicId() {
		return this.dicId;
	}
}
