/*
 * Holds a single long volume that toString treats as milliseconds and prints as whole days plus
 * fractional hours. The field is final, so arithmetic always returns new instances. Equality,
 * hashing and ordering use only the volume, and multiplying two loads is refused.
 */
package com.teldenex.commons.unit.volume;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.unit.Unit;

import org.joda.time.Duration;

public class Load implements Unit<Load> {
  
  public static final Load ZERO = new Load(0);

  private final long volume;

  public Load() {
    this.volume = 0;
  }

  public Load(final long volume) {
    this.volume = volume;
  }

  public Load(final double span, final double amount) {
    // The product is truncated toward zero: 1.5 times 3 gives 4.5, so 4.
    this((long) (span * amount));
  }
  
  public Load(final Duration duration) {
    // The volume is the duration's length in milliseconds.
    this(duration.getMillis());
  }

  protected Load(final Load load) {
    this(load.volume);
  }

  public long getVolume() {
    return volume;
  }
  
  @Override
  public Load plus(final Load unit) {
    return new Load(volume + unit.volume);
  }

  @Override
  public Load minus(final Load unit) {
    return new Load(volume - unit.volume);
  }

  @Override
  public boolean isNull() {
    if(volume == 0) {
      return true;
    }
    return false;
  }

  @Override
  public int compareTo(final Load load) {
    return Long.compare(volume, load.volume);
  }
  
  @Override
  public Load clone() {
    return new Load(volume);
  }
  
  @Override
  public String toString() {
    // day is a long, so days are whole; hour is a double, so hours keep fractions: 93,600,000
    // gives "1d 2.0h".
    final long day = 24*3600*1000;
    final double hour = 3600*1000;
    final StringBuilder b = new StringBuilder();
    b.append(volume / day);
    b.append("d ");
    b.append((volume % day) / hour);
    b.append("h");
    return b.toString();
  }
  
  @Override
  public boolean equals(final Object obj) {
    if(!(obj instanceof Load)) {
      return false;
    }
    if(((Load) obj).volume == volume) {
      return true;
    }
    return false;
  }

  @Override
  public Load multiply(final Load load) {
    throw new UnsupportedOperationException("Multiplying load by load is no sense");
  }

  @Override
  public int hashCode() {
    // Truncates the volume to 32 bits; equal volumes still hash alike, which matches equals.
    return (int) volume;
  }

  @Override
  public Load multiply(final double ratio) {
    // Rounds up toward positive infinity: 0.5 times 5 gives 2.5, so 3.
    return new Load((long) Math.ceil(ratio * volume));
  }

  @Override
  public double divide(final Load unit) {
    // Double division, so 3 over 2 gives 1.5 rather than a truncated 1.
    return volume / (double) unit.volume;
  }

  @Override
  public boolean equals(final Load value, final double precision) {
    return ToolKit.equals(volume, value.volume, precision);
  }
}
