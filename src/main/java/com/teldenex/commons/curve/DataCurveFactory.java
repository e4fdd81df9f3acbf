/*
 * Builds DataCurves by constructing a DequeRegularCurve from the arguments and wrapping it. The
 * last overload lays the values end to end, each filling one subUnit period from startDate until
 * count durationUnits have passed, and joins the pieces with append.
 */
package com.teldenex.commons.curve;

import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class DataCurveFactory
{
    public <E> DataCurve<E> createDataCurve(TimeUnit unit, DateTime date, E... values)
    {
        return new DataCurve<E>(new DequeRegularCurve<E>(unit, date, values));
    }

    public <E> DataCurve<E> createDataCurve(TimeUnit unit, DateTime date, TimeUnit periodUnit,
            E... periodValues)
    {
        return new DataCurve<E>(new DequeRegularCurve<E>(unit, date, periodUnit, periodValues));
    }
    
    public <E> DataCurve<E> createDataCurve(TimeUnit unit, DateTime date, DateTime endDate, E defaultValue)
    {
        return new DataCurve<E>(new DequeRegularCurve<E>(unit, date, endDate, defaultValue));
    }

    public <E> DataCurve<E> createDataCurve(DateTime startDate, TimeUnit durationUnit,
            TimeUnit subUnit, E... values)
    {
        return createDataCurve(startDate, durationUnit, 1, subUnit, values);
    }

    public <E> DataCurve<E> createDataCurve(DateTime startDate, TimeUnit durationUnit, int count,
            TimeUnit subUnit, E... values)
    {
        // Slots use the common sub-unit of both units, and units without one throw
        // IllegalArgumentException.
        TimeUnit unit = TimeUnit.getCommonSubUnit(durationUnit, subUnit);

        if (unit == null)
        {
            throw new IllegalArgumentException("Uncompatible units");
        }

        DateTime subStart = startDate;
        DateTime endDate = durationUnit.increment(count, startDate);

        DataCurve<E> curve = null;

        for (E value : values)
        {
            // A value whose period would start at or after endDate is skipped. For example, with
            // three values and an end that falls inside the second period, the second value is cut
            // at endDate and the third is dropped. With no values at all, null is returned.
            if (subStart.isBefore(endDate))
            {
                DateTime subEnd = subUnit.increment(subStart);
                DataCurve<E> subCurve = createDataCurve(unit, subStart, subEnd, value);

                if (subEnd.isAfter(endDate))
                {
                    subCurve = subCurve.subCurve(new Interval(subStart, endDate));
                }

                if (curve == null)
                {
                    curve = subCurve;
                } else
                {
                    curve = curve.append(subCurve);
                }

                subStart = subEnd;
            }
        }

        return curve;
    }
}
