package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.profile.CurveProfile;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * SmartCurve data holder.
 *
 * @param <E> value entry type
 */
public interface DataCurve<E> extends Curve<E>, Iterable<SimpleCurve.Entry<E>>, CurveDescriptor<E> {

    DateTime getStartDate();

    DateTime getEndDate();

    List<Interval> getIntervals();


    @Override
    CurveProfile getProfile();

    @Override
    Map<Integer, E> getValues();

    SimpleCurve.Entry<E> getMaxEntry(Comparator<SimpleCurve.Entry<E>> comparator);

    E getMaxValue(Comparator<E> comparator);


    @Override
    E getValueAt(int index);


    /**
     * Writes in place; the curve keeps its profile.
     */
    void setValueAt(int index, E value);

    /**
     * @return Entries of this curve.
     */
    List<Curve.Entry<E>> getEntriesList();


    /*
        Defines an entry of the curve.
    */
    interface Entry<E> extends Curve.Entry<E> {

        /**
         * @return the index of the entry in the list of items
         */
        int getIndex();
    }

    /**
     * New curve over an index range of this one's profile.
     */
    DataCurve<E> subCurve(int startingIndex, int endIndex);

    /**
     * Only entries whose value is not null, in curve order.
     */
    List<SimpleCurve.Entry<E>> getNotNullEntries();
}
