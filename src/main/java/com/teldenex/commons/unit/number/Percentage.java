/*
 * Immutable ratio held as a double, where 1.0 is the identity factor. Arithmetic returns new
 * instances, and equals(Object) treats two values as equal when they differ by less than 1E-5.
 */
package com.teldenex.commons.unit.number;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.unit.Unit;

public class Percentage implements Unit<Percentage> {
  /**
   * Multiplying by this leaves a value unchanged, so P0.25% times NEUTRAL stays P0.25%.
   */
  public static final Percentage NEUTRAL = new Percentage(1.0);
  
  private final double value;
  
  public Percentage(double val) {
    value = val;
  }
  
  @Override
  public boolean isNull() {
    // Only an exact zero counts; 1E-9 is not null here even though equals would match it with
    // zero.
    return value == 0.0;
  }
  
  @Override
  public Percentage minus(Percentage other) {
    return new Percentage(value - other.value);
  }
  
  @Override
  public Percentage plus(Percentage other) {
    return new Percentage(value + other.value);
  }
  
  @Override
  public int compareTo(Percentage other) {
    return Double.compare(value, other.value);
  }
  
  @Override
  public Percentage clone() {
    return new Percentage(value);
  }
  
  @Override
  public Percentage multiply(final Percentage val) {
    return new Percentage(value * val.value);
  }
  
  public double getValue() {
    return value;
  }

  @Override
  public int hashCode() {
    // equals accepts values within 1E-5 on either side of any bound, so only a constant hash
    // agrees with it.
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Percentage)) {
      return false;
    }

    // Strict bound: 0.5 and 0.500009 are equal, while 0.5 and 0.50002 are not.
    return Math.abs(value - ((Percentage) o).value) < 1E-5;
  }

  @Override
  public String toString() {
    // Prints the stored number as it is, so NEUTRAL shows as P1.0% rather than P100%.
    return "P" + value + "%";
  }

  @Override
  public Percentage multiply(double ratio) {
    return new Percentage(value * ratio);
  }

  @Override
  public double divide(Percentage unit) {
    return value/unit.value;
  }

@Override
public boolean equals(Percentage unit, double precision) {
	return ToolKit.equals(value, unit.value, precision);
}
}
