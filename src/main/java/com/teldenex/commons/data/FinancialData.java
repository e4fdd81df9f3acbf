package com.teldenex.commons.data;

/**
 * Contains several financial data derived from a FinancialRecord
 *
 */
public class FinancialData {

	/**
	 * TEV (cumulated) : Value of the data from the begining of the project to
	 * the current index
	 */
	Long cumulatedExpectedValue;

	/**
	 * Real amount (cumulated) : Allows to know the real value of data from the
	 * begining of the project to the current index
	 */
	Long cumulatedRealValue;

	/**
	 * EV : Value of the data previously associated with the current date
	 */
	Long earnedValue;

	/**
	 * Expected percentage (period) : percentage associated to the period
	 */
	Double periodExpectedPercentage;

	/**
	 * Expected percentage (cumulated) : percentage cumulated to the current
	 * date
	 */
	Double cumulatedPeriodExpectedPercentage;

	/**
	 * Real value difference variation between the cumulated real value and the
	 * period real value
	 */
	Long realValueDifference;

	/**
	 * Real value divergence between the cumulated real value and the period
	 * real value
	 */
	Double realValueDivergence;

	/**
	 * Expected value difference cumulated expected value and the earned value
	 */
	Long expectedValueDifference;

	/**
	 * Expected value divergence cumulated expected value and the earned value
	 */
	Double expectedValueDivergence;

	/**
	 * @return the cumulatedExpectedValue
	 */
	public Long getCumulatedExpectedValue() {
		// Every field in this class is a boxed Long or Double that stays null until its setter is
		// called. Any getter can therefore return null, and unboxing that into a primitive throws
		// NullPointerException. Fields have package access, so classes in this package can also
		// set them directly.
		return cumulatedExpectedValue;
	}

	/**
	 * @param cumulatedExpectedValue
	 *            the cumulatedExpectedValue to set
	 */
	public void setCumulatedExpectedValue(Long cumulatedExpectedValue) {
		this.cumulatedExpectedValue = cumulatedExpectedValue;
	}

	/**
	 * @return the cumulatedRealValue
	 */
	public Long getCumulatedRealValue() {
		return cumulatedRealValue;
	}

	/**
	 * @param cumulatedRealValue
	 *            the cumulatedRealValue to set
	 */
	public void setCumulatedRealValue(Long cumulatedRealValue) {
		this.cumulatedRealValue = cumulatedRealValue;
	}

	/**
	 * @return the earnedValue
	 */
	public Long getEarnedValue() {
		return earnedValue;
	}

	/**
	 * @param earnedValue
	 *            the earnedValue to set
	 */
	public void setEarnedValue(Long earnedValue) {
		this.earnedValue = earnedValue;
	}

	/**
	 * @return the periodExpectedPercentage %
	 */
	public Double getPeriodExpectedPercentage() {
		// Percentages are stored as given, and no range is enforced on them.
		return periodExpectedPercentage;
	}

	/**
	 * @param periodExpectedPercentage
	 *            Value for the period expected percentage
	 */
	public void setPeriodExpectedPercentage(Double periodExpectedPercentage) {
		this.periodExpectedPercentage = periodExpectedPercentage;
	}

	/**
	 * @return Expected value for the cumulated pourcentage
	 */
	public Double getCumulatedPeriodExpectedPercentage() {
		return cumulatedPeriodExpectedPercentage;
	}

	/**
	 * @param cumulatedPeriodExpectedPercentage
	 *            Setter on the cumulated expected percentage
	 */
	public void setCumulatedPeriodExpectedPercentage(Double cumulatedPeriodExpectedPercentage) {
		this.cumulatedPeriodExpectedPercentage = cumulatedPeriodExpectedPercentage;
	}

	/**
	 * @return Value of the difference observed during the last period under
	 *         analyse between real value and expected value
	 */
	public Long getRealValueDifference() {
		// The difference and the divergence are separate fields. Nothing here derives one from the
		// other or from the cumulated values. They agree only if the caller sets them together.
		return realValueDifference;
	}

	/**
	 * @param realValueDifference
	 *            Setter or the real value difference value
	 */
	public void setRealValueDifference(Long realValueDifference) {
		this.realValueDifference = realValueDifference;
	}

	/**
	 * @return Variation of the real value
	 */
	public Double getRealValueDivergence() {
		// Divergences are Double while differences are Long, so a divergence can hold a fraction
		// that a difference cannot.
		return realValueDivergence;
	}

	/**
	 * @param realValueDivergence
	 *            Setter on the real value divergence
	 */
	public void setRealValueDivergence(Double realValueDivergence) {
		this.realValueDivergence = realValueDivergence;
	}

	/**
	 * The Expected value difference between EV and TEV
	 * 
	 * @return Expected Value difference
	 */
	public Long getExpectedValueDifference() {
		// This value is not recomputed from cumulatedExpectedValue or earnedValue, so it goes
		// stale if only those are updated.
		return expectedValueDifference;
	}

	/**
	 * Setter
	 * 
	 * @param expectedValueDifference
	 *            New value for the expected value difference
	 */
	public void setExpectedValueDifference(Long expectedValueDifference) {
		this.expectedValueDifference = expectedValueDifference;
	}

	/**
	 * @return divergence on EV per period expressed as %
	 */
	public Double getExpectedValueDivergence() {
		return expectedValueDivergence;
	}

	/**
	 * Setter
	 * 
	 * @param expectedValueDivergence
	 *            divergence on EV expressed as %
	 */
	public void setExpectedValueDivergence(Double expectedValueDivergence) {
		this.expectedValueDivergence = expectedValueDivergence;
	}
}
