/*
 * Immutable record of three optional money amounts: a total expected value, and an expected and a
 * real value for a period. Any of them may be null; equals compares all three through
 * Check.equals, and isEmpty treats null and zero alike.
 */
package com.teldenex.commons.data;

import com.teldenex.commons.check.Check;

public class FinancialRecord {
	private final Long totalExpectedValue;
	private final Long periodExpectedValue;
	private final Long periodRealValue;
	
	public FinancialRecord() {
		this(null, null, null);
	}
	
	public FinancialRecord(Long totalExpectedValue, Long periodExpectedValue, Long periodRealValue) {
		this.totalExpectedValue = totalExpectedValue;
		this.periodExpectedValue = periodExpectedValue;
		this.periodRealValue = periodRealValue;
	}
	
	public Long getTotalExpectedValue() {
		return this.totalExpectedValue;
	}
	
	public Long getPeriodExpectedValue() {
		return this.periodExpectedValue;
	}
	
	public Long getPeriodRealValue() {
		return this.periodRealValue;
	}
	
	public int hashCode() {
		// Null fields count as 1 so the product can still be formed; e.g. values 2, null and 5
		// give 10.
		return (int)(1l * (this.totalExpectedValue == null ? 1l : this.totalExpectedValue) * (this.periodExpectedValue == null ? 1l : this.periodExpectedValue) * (this.periodRealValue == null ? 1l : this.periodRealValue));
	}
	
	public boolean equals(Object o) {
		if(!(o instanceof FinancialRecord)) {
			return false;
		}
		
		FinancialRecord fr = (FinancialRecord)o;
		
		if(Check.equals(this.periodExpectedValue, fr.periodExpectedValue) &&
				Check.equals(this.periodRealValue, fr.periodRealValue) &&
				Check.equals(this.totalExpectedValue, fr.totalExpectedValue)) {
			return true;
		} else {
			return false;
		}
	}
	
	public String toString() {
		return "FinRec {TEV : " + this.totalExpectedValue + ", PEV : " + this.periodExpectedValue + ", PRV : " + this.periodRealValue + "}";
	}
	
	public boolean isEmpty() {
		// True only when every value is null or zero; e.g. (0, null, 0) counts as empty.
		if(isNull(this.periodExpectedValue) && isNull(this.periodRealValue) && isNull(this.totalExpectedValue)) {
			return true;
		} else {
			return false;
		}
	}

	
	private boolean isNull(Long value) {
		if(value == null) {
			return true;
		}
		
		// The value is unboxed here, and zero is treated the same as a missing amount.
		if(value == 0l) {
			return true;
		}
		
		return false;
	}
}
