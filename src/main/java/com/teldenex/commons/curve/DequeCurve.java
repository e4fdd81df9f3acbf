/*
 * Holds a curve as a list of entries, plus a map from each entry's start date to its position in
 * the list. The first entry's start and the last entry's end are kept as the curve's bounds.
 */
package com.teldenex.commons.curve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

class DequeCurve<E> implements Cloneable, Iterable<StrictCurve.Entry<E>>
{
    protected List<StrictCurve.Entry<E>> list;
    protected Map<DateTime, Integer>     dateIndices;
    protected DateTime               startDate;
    protected DateTime               endDate;

    /**
     * This leaves every field null, so size, isEmpty and iterator throw NullPointerException until
     * list is set.
     */
    DequeCurve()
    {
    }
    
    DequeCurve(List<StrictCurve.Entry<E>> entries)
    {
        // The list is copied, so later changes to the passed list do not affect this curve. An
        // empty list makes get(0) throw IndexOutOfBoundsException.
        this.list = new ArrayList<StrictCurve.Entry<E>>(entries);
        this.startDate = entries.get(0).getStart();
        this.endDate = entries.get(entries.size() - 1).getEnd();

        int index = 0;
        this.dateIndices = new HashMap<DateTime, Integer>();
        for (StrictCurve.Entry<E> entry : entries)
        {
            // If two entries share a start date, the map keeps the later index.
            this.dateIndices.put(entry.getStart(), index++);
        }
    }

    @Override
    public String toString()
    {
        String desc = new StringBuilder("Curve : ").append(this.size())
                .append(" element(s)").toString();
        for (StrictCurve.Entry<E> entry : this)
        {
            desc = new StringBuilder(desc).append("\n\t").append(entry).toString();
        }
        return new StringBuilder(desc).append("\n").toString();
    }

    int size()
    {
        return this.list.size();
    }

    boolean isEmpty()
    {
        return this.list.isEmpty();
    }

    @Override
    public Iterator<StrictCurve.Entry<E>> iterator()
    {
        return this.list.iterator();
    }
}
