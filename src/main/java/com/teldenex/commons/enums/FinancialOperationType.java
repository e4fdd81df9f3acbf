package com.teldenex.commons.enums;

/**
 * @enumeration FinancialOperationType
 * 
 *              <p>
 *              Specifies the different types of operation for financial
 *              monitoring
 */
public enum FinancialOperationType {

	/**
	 * Elementary reference to natural cost elements relevant for a financial
	 * view.
	 */
	COST,

	/**
	 * Elementary reference to natural income elements relevant for a financial
	 * view.
	 */
	INCOME,

	/**
	 * Dynamic balance derived from income and cost elements.
	 */
	BALANCE
}
