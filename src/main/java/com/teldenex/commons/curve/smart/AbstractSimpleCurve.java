/*
 * Wraps a SmartCurve and forwards each query to it, so subclasses share one set of reads: size and
 * emptiness, the profile's dates and intervals, entries by index, and iteration. The wrapped curve
 * sits in the protected field curve, which subclasses read and write directly.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Interval;

abstract class AbstractSimpleCurve<E> {
    protected final SmartCurve<E> curve;

    AbstractSimpleCurve(final SmartCurve<E> dc) {
        this.curve = dc;
    }

    public boolean isEmpty() {
        return this.curve.isEmpty();
    }

    public int size() {
        return this.curve.size();
    }

    public DateTime getEndDate() {
        return this.curve.getProfile().getEndDate();
    }

    public List<Interval> getIntervals() {
        return this.curve.getProfile().getIntervals();
    }

    public DateTime getStartDate() {
        return this.curve.getProfile().getStartDate();
    }

    public CurveProfile getProfile() {
        return this.curve.getProfile();
    }

    /**
     * Builds a new TreeMap from the curve's values, so keys come back in ascending index order and
     * adding or removing keys leaves the curve untouched.
     */
    public Map<Integer, E> getValues() {
        return new TreeMap<Integer, E>(this.curve.values());
    }

    public Iterator<SimpleCurve.Entry<E>> iterator() {
        return this.curve.iterator();
    }

    @Override
    public String toString() {
        return this.curve.toString();
    }

    public SimpleCurve.Entry<E> getEntryAt(final int index) {
        return this.curve.getEntryAt(index);
    }

}
