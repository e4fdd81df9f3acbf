/*
 * Holds a curve of Long volumes by wrapping a regular curve held in the inherited `curve` field.
 * Date, entry, interval and unit queries, iteration and text output are passed straight to that
 * curve. Both setters write into the same curve, so later reads and totals see those changes. The
 * total and the maximum come from the inherited `processor`, while the positive-interval count is
 * worked out here by walking the entries.
 */
package com.teldenex.commons.curve;

import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

abstract class AbstractVolumeCurve extends AbstractStrictCurve<Long> {

    protected AbstractVolumeCurve(DequeRegularCurve<Long> drcurve) {
        super(drcurve);
    }

    public long getTotal() {
        return processor.sum(curve);
    }

    public StrictCurve.Entry<Long> getMaxValue() {
        return processor.getMaxValue(curve);
    }

    /**
     * Counts only strictly positive entries; zero and negative values are skipped, and a null
     * value throws NullPointerException on unboxing.
     */
    public int getNotNullIntervalCount() {
        int count = 0;
        for (StrictCurve.Entry<Long> entry : curve) {
            // Example: entry values 3, 0 and -2 give a count of 1.
            if (entry.getValue() > 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public DateTime getEndDate() {
        return curve.getEndDate();
    }

    @Override
    public List<StrictCurve.Entry<Long>> getEntries() {
        return curve.getEntries();
    }

    @Override
    public Long getEntry(DateTime date) {
        return curve.getEntryValue(date);
    }

    @Override
    public List<Long> getEntryValues() {
        return curve.getEntryValues();
    }

    @Override
    public List<Interval> getIntervals() {
        return curve.getIntervals();
    }

    @Override
    public List<Interval> getMergedIntervals(Long value) {
        return curve.getMergedIntervals(value);
    }

    @Override
    public DateTime getStartDate() {
        return curve.getStartDate();
    }

    @Override
    public TimeUnit getUnit() {
        return curve.getUnit();
    }

    /**
     * Compares only unit, start and end date. Two curves with the same bounds match even when
     * every value differs.
     */
    @Override
    public boolean hasSameStructure(StrictCurve<Long> pcurve) {
        // A null pcurve throws NullPointerException here, before any date is compared.
        if (!pcurve.getUnit().equals(getUnit())) {
            return false;
        }
        // Joda's DateTime.equals also compares chronology and time zone, so the same instant in
        // two zones counts as a different start.
        if (!getStartDate().equals(pcurve.getStartDate())) {
            return false;
        }
        if (!getEndDate().equals(pcurve.getEndDate())) {
            return false;
        }
        return true;
    }

    @Override
    public void set(Interval itv, Long value) {
        curve.setValue(itv, value);
    }

    @Override
    public void set(DateTime itv, Long value) {
        // The DateTime picks the entry whose interval starts at that date, not an interval that
        // contains it.
        curve.setValueByStart(itv, value);
    }

    @Override
    public String toString() {
        return curve.toString();
    }

    @Override
    public Iterator<StrictCurve.Entry<Long>> iterator() {
        return curve.iterator();
    }

}
