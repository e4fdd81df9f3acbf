package com.teldenex.commons.data;

import com.teldenex.commons.check.Check;

/**
 * Container dedicated to the storage of financial data elements : real values,
 * expected values
 * 
 */
public class FinancialRecord {

	/** TEV associated * */
	private final Long totalExpectedValue;

	/** Expected value associated */
	private final Long periodExpectedValue;

	/** Real value associated */
	private final Long periodRealValue;

	/**
	 * Constructor of the class
	 * 
	 * @param totalExpectedValue
	 *            Total expected value
	 * @param periodExpectedValue
	 *            Expected value related to the record
	 * @param periodRealValue
	 *            Real value related to the record
	 */
	public FinancialRecord(Long totalExpectedValue, Long periodExpectedValue, Long periodRealValue) {
		// The fields are final and set only here, so a record never changes after construction;
		// any of the three may be null.
		this.totalExpectedValue = totalExpectedValue;
		this.periodExpectedValue = periodExpectedValue;
		this.periodRealValue = periodRealValue;
	}

	/**
	 * @return the totalExpectedValue
	 */
	public Long getTotalExpectedValue() {
		return totalExpectedValue;
	}

	/**
	 * @return the expectedValue
	 */
	public Long getPeriodExpectedValue() {
		return periodExpectedValue;
	}

	/**
	 * @return the realValue
	 */
	public Long getPeriodRealValue() {
		return periodRealValue;
	}

	@Override
	public int hashCode() {
		// A null value counts as 1, so it leaves the product unchanged. The product is computed in
		// long and then cut to int. Example: 2, null, 5 gives 10.
		return (int) (1L * (totalExpectedValue == null ? 1 : totalExpectedValue) * (periodExpectedValue == null ? 1 : periodExpectedValue) * (periodRealValue == null ? 1 : periodRealValue));
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FinancialRecord)) {
			return false;
		}

		FinancialRecord fr = (FinancialRecord) o;

		// All three values must match for equality.
		if (Check.equals(periodExpectedValue, fr.periodExpectedValue) && Check.equals(periodRealValue, fr.periodRealValue) && Check.equals(totalExpectedValue, fr.totalExpectedValue)) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return new StringBuilder().append("FinRec {").append("TEV : ").append(totalExpectedValue).append(", PEV : ").append(periodExpectedValue)
				.append(", PRV : ").append(periodRealValue).append("}").toString();
	}
}
