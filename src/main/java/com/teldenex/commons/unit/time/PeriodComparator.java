/*
 * Orders Joda Periods by anchoring each one at a fixed reference instant and comparing the
 * resulting Durations. Month-based periods are therefore measured by the calendar at that date.
 */
package com.teldenex.commons.unit.time;

import java.util.Comparator;

import org.joda.time.Duration;
import org.joda.time.Period;
import org.joda.time.base.BaseDateTime;

/**
 * Compares periods by their duration from a reference date.
 */

public class PeriodComparator implements Comparator<Period> {
  private final BaseDateTime time;

  public PeriodComparator(final BaseDateTime ref) {
  	time = ref;
  }

  @Override
  public int compare(final Period p1, final Period p2) {
  	// From 1 February in a non-leap year, P1M spans 28 days and sorts before P30D; from 1 January
  	// it spans 31 days and sorts after.
  	final Duration diff1 = p1.toDurationFrom(time);
    final Duration diff2 = p2.toDurationFrom(time);
    return diff1.compareTo(diff2);
  }
}
