/*
 * Holds a one-row test query for each database kind; Oracle's selects from DUAL.
 */
package com.teldenex.commons.db;

public enum RDBMS {

	ORACLE("SELECT 1 FROM DUAL"),

	SQL_SERVER("SELECT 1");

	private final String pingQuery;

	private RDBMS(String pingQuery) {
		this.pingQuery = pingQuery;
	}

	public String getPingQuery() {
		return pingQuery;
	}

}
