/*
 * Extends the descriptor view with start and end dates, intervals, max lookups by comparator,
 * indexed writes and index-range sub-curves. Values here have no unit bound on E.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.profile.CurveProfile;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public interface DataCurve<E> extends Curve<E>, Iterable<SimpleCurve.Entry<E>>, CurveDescriptor<E> {

    public DateTime getStartDate();

    public DateTime getEndDate();

    public List<Interval> getIntervals();

    @Override
    public CurveProfile getProfile();
    
    @Override
    public Map<Integer, E> getValues();

    /**
     * Returns the whole entry, and so its index and interval, where getMaxValue returns only the
     * value.
     */
    public SimpleCurve.Entry<E> getMaxEntry( Comparator<SimpleCurve.Entry<E>> comparator );

    public E getMaxValue( Comparator<E> comparator );

    @Override
    public E getValueAt( int i );

    public void setValueAt( int i, E v );

    public List<com.teldenex.commons.curve.Curve.Entry<E>> getEntriesList();

    public DataCurve<E> subCurve( int startingIndex, int endIndex );

    
    /**
     * Adds the index to the base entry, so a found entry can be read or written again through
     * getValueAt or setValueAt.
     */
    public interface Entry<E> extends com.teldenex.commons.curve.Curve.Entry<E> {

        public int getIndex();

    }
}
