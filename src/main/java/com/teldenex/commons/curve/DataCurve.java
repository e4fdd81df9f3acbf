/*
 * A curve that forwards almost every call to the DequeRegularCurve held in the inherited curve
 * field. The constructors clone what they are given, so each DataCurve owns its storage. Methods
 * that derive a curve, such as trim, subCurve, shift, aggregate, override, applyFormula and
 * append, wrap the deque's result in a new DataCurve. set and setValue change this curve in place.
 */
package com.teldenex.commons.curve;

import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class DataCurve<E> extends AbstractStrictCurve<E>
{
    public DataCurve(TimeUnit unit, DateTime start, DateTime end)
    {
        // Every slot between start and end begins as null.
        super(new DequeRegularCurve<E>(unit, start, end, null));
    }
    
    protected DataCurve(DataCurve<E> dc)
    {
        super(dc.curve.clone());
    }
    
    DataCurve(DequeRegularCurve<E> regular)
    {
        // The argument is cloned, so later edits to this DataCurve never reach the deque that was
        // passed in.
        super(regular.clone());
    }
    
    @Override
    public DataCurve<E> clone()
    {
        return new DataCurve<E>(curve.clone());
    }

    @Override
    public DateTime getEndDate()
    {
        return curve.getEndDate();
    }

    @Override
    public List<Interval> getIntervals()
    {
        return curve.getIntervals();
    }

    @Override
    public List<Interval> getMergedIntervals(E value)
    {
        return curve.getMergedIntervals(value);
    }

    @Override
    public DateTime getStartDate()
    {
        return curve.getStartDate();
    }

    @Override
    public TimeUnit getUnit()
    {
        return curve.getUnit();
    }

    @Override
    public boolean hasSameStructure(StrictCurve<E> c)
    {
        // This returns false for any curve passed, even this one.
        return false;
    }

    @Override
    public void set(Interval itv, E value)
    {
        curve.setValue(itv, value);
    }

    @Override
    public void set(DateTime itv, E value)
    {
        curve.setValueByStart(itv, value);
    }

    @Override
    public Iterator<StrictCurve.Entry<E>> iterator()
    {
        return curve.iterator();
    }

    @Override
    public E getEntry(DateTime date)
    {
        // The slot's value is returned, not its Entry.
        return curve.getEntryValue(date);
    }
    
    @Override
    public String toString()
    {
        return curve.toString();
    }

    public DataCurve<E> trim(E value)
    {
        return new DataCurve<E>(this.curve.trim(value));
    }

    @Override
    public DataCurve<E> append(StrictCurve<E> crv)
    {
        // Only the unit and entries of crv are handed on, so any StrictCurve can be appended.
        DequeRegularCurve<E> drc = this.curve.append(crv.getUnit(), crv.getEntries());
        return new DataCurve<E>(drc);
    }

    @Override
    public List<StrictCurve.Entry<E>> getEntries()
    {
        return curve.getEntries();
    }

    @Override
    public DataCurve<E> subCurve(Interval interval)
    {
        return new DataCurve<E>(curve.subCurve(interval));
    }

    @Override
    public List<E> getEntryValues()
    {
        return curve.getEntryValues();
    }
    
    @Override
    public StrictCurve<E> aggregate(TimeUnit unit, Aggregator<E> aggregator)
    {
        return new DataCurve<E>(curve.aggregate(unit, aggregator));
    }
    
    public void setValue(E value, StrictCurve.IntervalOperator op, Interval itv)
    {
        // The arguments are reordered to match the deque's setValue(value, itv, op).
        this.curve.setValue(value, itv, op);
    }
    
    public DataCurve<E> override(DataCurve<E> pcurve)
    {
        return new DataCurve<E>(curve.override(pcurve.curve));
    }
    
    public DataCurve<E> shift(int unitCount)
    {
        return new DataCurve<E>(curve.shift(unitCount));
    }

    public StrictCurve<E> shiftTo(DateTime date)
    {
        return new DataCurve<E>(curve.shiftTo(date));
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof DataCurve))
        {
            return false;
        }
        // The cast makes the compiler pick the package-private equals(DataCurve<?>) overload,
        // which compares the wrapped deques, instead of calling this method again.
        return this.equals((DataCurve)o);
    }
    
    boolean equals(DataCurve<?> pcurve)
    {
        return this.curve.equals(pcurve.curve);
    }

    @Override
    public DataCurve<E> applyFormula(Formula<E> f)
    {
        return new DataCurve<E>(this.curve.applyFormula(f));
    }

    @Override
    public DataCurve<E> subCurve(Interval interval, E defaultValue)
    {
        return new DataCurve<E>(curve.subCurve(interval, defaultValue));
    }
}
