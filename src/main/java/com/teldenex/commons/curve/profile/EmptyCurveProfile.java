/*
 * Profile with no intervals: index lookups return -1, dates and intervals return null, list
 * queries return new empty lists, and subProfile returns the same instance.
 */
package com.teldenex.commons.curve.profile;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

class EmptyCurveProfile implements CurveProfile {

    @Override
    public DateTime getEndDate() {
        return null;
    }

    @Override
    public int getIndexOf(final Interval i) {
        return -1;
    }

    @Override
    public int getIndexOfStart(final BaseDateTime date) { return -1;  }

    @Override
    public int getIndexOfEnd(final BaseDateTime date) {
        return -1;
    }

    @Override
    public Interval getInterval() { return null; }

    @Override
    public Interval getIntervalAt(final int index) {
        return null;
    }

    @Override
    public List<Integer> getIntervalIndexRange(final Interval itv) {
        // A new list is returned on each call, so callers that modify it do not affect other
        // callers.
        return new ArrayList<Integer>(0);
    }

    @Override
    public List<Interval> getIntervals() {
        return new ArrayList<Interval>();
    }

    @Override
    public DateTime getStartDate() {
        return null;
    }

    @Override
    public int size() { return 0; }

    @Override
    public CurveProfile subProfile(final Interval itv) {
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        // Equal to any CurveProfile of size 0, whatever its class, so equality here depends only
        // on size. The constant hash code of 0 matches that rule for every empty instance.
        if (!(o instanceof CurveProfile)) {
            return false;
        }
        if (((CurveProfile) o).size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean isEmpty() { return true; }

    @Override
    public boolean isDelimiter(final BaseDateTime date) {
        return false;
    }

    @Override
    public boolean isContinuousAt(final Interval i) {
        // With no intervals there is nothing to split, so every interval counts as continuous.
        return true;
    }

}
