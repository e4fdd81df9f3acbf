/*
 * Immutable amount of money wrapping a double. plus, minus and both multiply forms each return a
 * new Currency built from the raw values, and divide returns a bare ratio. ZERO is a shared
 * starting point for sums.
 */
package com.teldenex.commons.unit.number;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.unit.Unit;

/**
 * Represent an amount of money.
 */

public class Currency implements Unit<Currency> {

  public static final Currency ZERO = new Currency(0.0);
  private final double value;

  /**
   * Allocation constructor.
   * 
   * @param val
   *          The given value.
   */
  public Currency(double val) {
    value = val;
  }

  @Override
  public boolean isNull() {
    // Exact test, so -0.0 also counts as null (because -0.0 == 0 holds), but a leftover such as
    // 1E-17 from a subtraction does not.
    if (value == 0) {
      return true;
    }
    return false;
  }

  @Override
  public Currency minus(Currency other) {
    return new Currency(this.value - other.value);
  }

  @Override
  public Currency plus(Currency other) {
    return new Currency(this.value + other.value);
  }

  @Override
  public int compareTo(Currency other) {
    // Double.compare, unlike ==, orders -0.0 below 0.0 and puts NaN above every other value.
    return Double.compare(this.value, other.value);
  }

  @Override
  public Currency clone() {
    return new Currency(this.value);
  }

  @Override
  public Currency multiply(Currency val) {
    return new Currency(this.value * val.value);
  }

  /**
   * Returns the value
   * 
   * @return the value
   */
  public double getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Currency)) {
      return false;
    }

    // Exact == on the doubles: 0.1 + 0.2 and 0.3 do not match here, so compare computed amounts
    // with equals(Currency, double).
    if (((Currency)o).value == this.value) {
      return true;
    }

    return false;
  }

  @Override
  public int hashCode() {
    // Truncates toward zero, so 2.7 and 2.1 both hash to 2; values that are equal under == always
    // produce the same hash.
    return (int)value;
  }

  @Override
  public String toString() {
    // Appends the euro sign to the plain double text, so 12.5 prints as 12.5€.
    return String.valueOf(value) + "\u20ac";
  }

  @Override
  public Currency multiply(double ratio) {
    return new Currency(value * ratio);
  }

  @Override
  public double divide(Currency unit) {
    // Plain ratio of the two amounts, so 30 divided by 12 gives 2.5; a zero divisor yields
    // infinity or NaN instead of throwing.
    return this.value / unit.value;
  }

  @Override
  public boolean equals(Currency unit, double precision) {
    return ToolKit.equals(this.value, unit.value, precision);
  }
}
