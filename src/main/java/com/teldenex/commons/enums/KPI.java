package com.teldenex.commons.enums;

/**
 * Represents the KPI used for the project scheduling optimization problem.
 * 
 */
public enum KPI {

	/**
	 * Project scheduling end date
	 */
	SCHEDULING_END_DATE,

	/**
	 * Percentage of the success of the scheduling
	 */
	SUCCESS_RATIO,

	/**
	 * Ideal end date (tends to 0)
	 */
	IDEAL_END_DATE,

	/**
	 * Difference between the theorical end date (ie. if no competition
	 * existing) and the actual end date
	 */
	GAP_THEORY_REALITY,

	/**
	 * Cash flow for planning
	 */
	CASH_FLOW;

}
