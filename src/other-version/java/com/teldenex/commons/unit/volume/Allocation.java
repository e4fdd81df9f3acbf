/*
 * Holds a single long volume, treated as milliseconds by both the Duration constructor and the
 * time-style text. The field is final, so plus, minus and multiply always return new instances
 * rather than changing the receiver. Equality, hashing and ordering all use only the volume, and
 * multiplying two allocations is refused.
 */
package com.teldenex.commons.unit.volume;

import com.teldenex.commons.HumanTime;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.unit.Unit;

import org.joda.time.Duration;

public class Allocation implements Unit<Allocation> {
  
  /**
   * Shared zero value, which is shareable because volume never changes.
   */
  public static final Allocation ZERO = new Allocation(0);

  /**
   * Builds one allocation per value in the same order; no values gives an empty array.
   */
  public static Allocation[] createAllocations(final long... values) {
    final Allocation[] array = new Allocation[values.length];
    for(int i=0;i<array.length;i++) {
      array[i] = new Allocation(values[i]);
    }
    return array;
  }

  private final long volume;
  
  public Allocation() {
    this.volume = 0;
  }

  public Allocation(final long volume) {
    this.volume = volume;
  }

  public Allocation(final Duration duration) {
    // A null duration gives a zero volume instead of failing.
    this(duration == null ? 0 : duration.getMillis());
  }

  protected Allocation(final Allocation alloc) {
    this(alloc.volume);
  }

  public long getVolume() {
    return volume;
  }
  
  @Override
  public Allocation plus(final Allocation unit) {
    return new Allocation(volume + unit.volume);
  }

  @Override
  public Allocation minus(final Allocation unit) {
    return new Allocation(volume - unit.volume);
  }

  @Override
  public boolean isNull() {
    if(volume == 0) {
      return true;
    }
    return false;
  }

  @Override
  public int compareTo(final Allocation alloc) {
    return Long.compare(volume, alloc.volume);
  }
  
  @Override
  public Allocation clone() {
    return new Allocation(volume);
  }
  
  @Override
  public String toString() {
    // Prints the volume as an exact time span via HumanTime.
    return HumanTime.exactly(volume);
  }
  
  @Override
  public boolean equals(final Object obj) {
    if(!(obj instanceof Allocation)) {
      return false;
    }
    if(((Allocation) obj).volume == volume) {
      return true;
    }
    return false;
  }

  @Override
  public Allocation multiply(final Allocation allocation) {
    throw new UnsupportedOperationException("Multiplying allocation by allocation is no sense");
  }

  @Override
  public int hashCode() {
    // Truncates the volume to its low 32 bits; equal volumes still give equal hashes, which
    // matches equals.
    return (int) volume;
  }

  @Override
  public Allocation multiply(final double value) {
    // Rounds up toward positive infinity: 10 times 0.25 gives 2.5, so 3; -10 times 0.25 gives
    // -2.5, so -2.
    return new Allocation((long) Math.ceil(volume * value));
  }

  @Override
  public double divide(final Allocation unit) {
    // Double division: 3 over 2 gives 1.5; a zero divisor follows IEEE rules and gives Infinity or
    // NaN.
    return volume / (double) unit.volume;
  }

  @Override
  public boolean equals(final Allocation value, final double precision) {
    // The tolerance comparison is left entirely to ToolKit.equals.
    return ToolKit.equals(volume, value.volume, precision);
  }
}
