/*
 * Immutable count wrapping a double, with the same arithmetic shape as the other number units.
 * Each operation returns a new Quantity, equality is exact, and ZERO serves as the start for sums.
 */
package com.teldenex.commons.unit.number;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.unit.Unit;

public class Quantity implements Unit<Quantity> {
  public static final Quantity ZERO = new Quantity(0.0);
  private final double value;

  public Quantity(double val) {
    value = val;
  }

  @Override
  public boolean isNull() {
    return value == 0.0;
  }

  @Override
  public Quantity minus(Quantity other) {
    return new Quantity(value - other.value);
  }

  @Override
  public Quantity plus(Quantity other) {
    return new Quantity(value + other.value);
  }

  @Override
  public int compareTo(Quantity other) {
    return Double.compare(value, other.value);
  }

  @Override
  public Quantity clone() {
    return new Quantity(value);
  }

  /**
   * @return The number held by this class.
   */
  public double getValue() {
    return value;
  }

  @Override
  public Quantity multiply(Quantity val) {
    return new Quantity(value * val.value);
  }

  @Override
  public String toString() {
    // The number is prefixed with Q, so 3.0 prints as Q3.0.
    return "Q" + value;
  }

  @Override
  public int hashCode() {
    // Truncates toward zero, so 4.9 and 4.1 share hash 4; the exact equality below keeps equal
    // values on equal hashes.
    return (int) value;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Quantity)) {
      return false;
    }

    // No tolerance is applied; use equals(Quantity, double) for values produced by arithmetic.
    return value == ((Quantity) o).value;
  }

  @Override
  public Quantity multiply(double ratio) {
    return new Quantity(value * ratio);
  }

  @Override
  public double divide(Quantity unit) {
    // A zero divisor gives infinity or NaN rather than an exception, so 6 divided by 0 gives
    // Infinity.
    return value / unit.value;
  }

  @Override
  public boolean equals(Quantity unit, double precision) {
    return ToolKit.equals(value, unit.value, precision);
  }
}
