/*
 * Arithmetic over regular curves of Long or Double values: pointwise sums, scaling, sign
 * splitting, absolute value, maxima, running totals and their inverse. Most methods clone their
 * input and change the clone's entries through setValue, which works because the entries a curve
 * iterates are its own live slots. add(curve, Interval, long) instead changes the passed curve in
 * place. Binary operations either widen to the union of both date ranges with zero fill, or pair
 * entries by position, so callers pass curves that share a unit and line up. The logger only
 * reports a failed interval lookup in addInterval.
 */
package com.teldenex.commons.curve;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.check.Assert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

class CurveProcessor
{
    public static final Logger logger = Logger.getLogger(CurveProcessor.class);
    
    DequeRegularCurve<Double> addDoubleCurves(DequeRegularCurve<Double>... curves)
    {
        // The first curve is cloned as the accumulator, so none of the inputs is changed and the
        // result keeps the first curve's range.
        Assert.lengthAtLeast(curves, 1, "At least 1 curve need to be present");
        DequeRegularCurve<Double> res = null;
        for (DequeRegularCurve<Double> curve : curves)
        {
            if (res != null)
            {
                for (StrictCurve.Entry<Double> entry : curve)
                {
                    // Later curves are matched to the accumulator's slots by interval, not by
                    // position.
                    StrictCurve.Entry<Double> e = res.getEntry(entry.getInterval());
                    e.setValue(e.getValue() + entry.getValue());
                }
            } 
            else
            {
                res = curve.clone();
            }
        }
        
        return res;
    }
    
    
    DequeRegularCurve<Long> getPositivePart(DequeRegularCurve<Long> curve)
    {
        Assert.notNull(curve);
        
        // Values below zero become 0 and the rest are kept, e.g. [5, -3, 0] gives [5, 0, 0].
        DequeRegularCurve<Long> res = curve.clone();
        for (StrictCurve.Entry<Long> entry : res)
        {
            if (entry.getValue() < 0)
            {
                entry.setValue(0L);
            }
        }
        
        return res;
    }
    
    DequeRegularCurve<Long> getNegativePart(DequeRegularCurve<Long> curve)
    {
        Assert.notNull(curve);
        
        // This mirrors getPositivePart: [5, -3, 0] gives [0, -3, 0], so the positive and negative
        // parts add back up to the input.
        DequeRegularCurve<Long> res = curve.clone();
        for (StrictCurve.Entry<Long> entry : res)
        {
            if (entry.getValue() > 0)
            {
                entry.setValue(0L);
            }
        }
        
        return res;
    }

    DequeRegularCurve<Long> abs(DequeRegularCurve<Long> curve)
    {
        Assert.notNull(curve);
        
        DequeRegularCurve<Long> res = curve.clone();

        for (StrictCurve.Entry<Long> entry : res)
        {
            entry.setValue(Math.abs(entry.getValue()));
        }
        
        return res;
    }


    DequeRegularCurve<Double> multiplyDoubleCurve(DequeRegularCurve<Double> deque, double value)
    {
        DequeRegularCurve<Double> res = deque.clone();
        for (StrictCurve.Entry<Double> entry : res)
        {
            entry.setValue(entry.getValue() * value);
        }
        
        return res;
    }

    DequeRegularCurve<Long> multiply(DequeRegularCurve<Long> deque, double value)
    {
        DequeRegularCurve<Long> res = deque.clone(); 
        for (StrictCurve.Entry<Long> entry : res)
        {
            // The cast truncates toward zero, e.g. 7 × 0.5 = 3.5 becomes 3 and -7 × 0.5 = -3.5
            // becomes -3.
            entry.setValue((long)(entry.getValue()  * value));
        }
        return res;
    }
    
    <F extends Number> DequeRegularCurve<Long> multiply(DequeRegularCurve<Long> deque, StrictCurve<F> curve)
    {
        DequeRegularCurve<Long> clone = deque.clone();
        
        List<? extends Number> numbers = curve.getEntryValues();
        // Factors come from curve by position, and its dates are ignored. A curve with fewer
        // values than the deque makes numbers.get throw IndexOutOfBoundsException, and extra
        // values are never read.
        int index = 0;
        
        for (StrictCurve.Entry<Long> entry : clone)
        {
            double value = entry.getValue() * numbers.get(index++).doubleValue();
            // The product is truncated toward zero, as in the scalar multiply.
            entry.setValue((long)value);
        }
        
        return clone;
    }


    /**
     * Multiplies each entry of the given deque by the entry at the same position in the given curve.
     * @param curve value. Must not contain null entries.
     * @throws NullPointerException if curve is null
     */
    <F extends Number> DequeRegularCurve<Double> multiplyDoubleCurve(DequeRegularCurve<Double> deque, StrictCurve<F> curve)
    {
        DequeRegularCurve<Double> clone = deque.clone();
        
        // Values are paired by position, as in the Long version, but the product is kept without a
        // cast.
        List<? extends Number> numbers = curve.getEntryValues();
        int index = 0;
        
        for (StrictCurve.Entry<Double> entry : clone)
        {
            double value = entry.getValue() * numbers.get(index++).doubleValue();
            entry.setValue(value);
        }
        
        return clone;
    }

    DequeRegularCurve<Double> add(DequeRegularCurve<Double> curve, double value)
    {
        DequeRegularCurve<Double> res = curve.clone();
        for (StrictCurve.Entry<Double> entry : res)
        {
            entry.setValue(entry.getValue() + value);
        }
        return res;
    }

    StrictCurve.Entry<Long> getMaxValue(DequeRegularCurve<Long> curve)
    {
        // An empty curve yields null rather than an entry.
        if (curve.isEmpty())
            return null;
        
        StrictCurve.Entry<Long> max = null;
        for (StrictCurve.Entry<Long> entry : curve)
        {
            if (max != null)
            {
                // The strict comparison keeps the earliest of equal maxima, e.g. [4, 9, 9] returns
                // the second entry. The entry returned is one of curve's own, so setting its value
                // changes curve.
                if (entry.getValue() > max.getValue())
                {
                    max = entry;
                }
            } 
            else
            {
                max = entry;
            }
        }
        
        return max;
    }

    void add(DequeRegularCurve<Long> curve, Interval i, long value)
    {
        // Only the entries inside i are changed, directly in the passed curve, and nothing is
        // returned.
        for (StrictCurve.Entry<Long> entry : curve.getEntries(i))
        {
            entry.setValue(entry.getValue() + value);
        }
    }

    long sum(DequeRegularCurve<Long> curve)
    {
        long tot = 0;
        for (Long value : curve.getEntryValues())
        {
            // Long addition wraps silently if the total overflows.
            tot += value;
        }
        return tot;
    }

    
    DequeRegularCurve<Long> add(DequeRegularCurve<Long> c1, DequeRegularCurve<Long> c2)
    {
        // When one side is null or empty, the other argument itself is returned and not a copy, so
        // later edits to the result also change that argument.
        if (c1 == null || c1.isEmpty())
        {
            return c2;
        }
        
        if (c2 == null || c2.isEmpty())
        {
            return c1;
        }
        
        DateTime start = ToolKit.min(c1.getStartDate(), c2.getStartDate());
        DateTime end = ToolKit.max(c1.getEndDate(), c2.getEndDate());

        // The result runs from the earlier start to the later end in c1's unit, filled with zeros,
        // so slots covered by neither curve stay 0. For example, daily c1 [1, 2] from day 1 and c2
        // [10, 20] from day 2 give [1, 12, 20].
        DequeRegularCurve<Long> curve = new DequeRegularCurve<Long>(c1.getUnit(), start, end, 0L);
        
        for (StrictCurve.Entry<Long> entry : c1)
        {
            // Values are summed at matching start dates, which places each curve at its own
            // position on the result's grid.
            curve.setValueByStart(entry.getStart(), curve.getEntryValue(entry.getStart()) + entry.getValue());
        }
        
        for (StrictCurve.Entry<Long> entry : c2)
        {
            curve.setValueByStart(entry.getStart(), curve.getEntryValue(entry.getStart()) + entry.getValue());
        }
        
        return curve;
    }

    DequeRegularCurve<Long> addInterval(DequeRegularCurve<Long> curve, Interval i, long value)
    {
        Assert.notNull(i);
        
        // For an empty curve, a fresh curve is returned that spans exactly i with every slot set
        // to value.
        if (curve.isEmpty())
            return new DequeRegularCurve<Long>(curve.getUnit(), i.getStart(), i.getEnd(), value);

        DequeRegularCurve<Long> resCurve = null;

        // Only an i that lies inside the curve keeps the curve's own range; one that touches or
        // reaches past an end takes the widening branch.
        if (curve.getInterval().contains(i))
        {
            resCurve = curve.clone();
        }
        else
        {
            DateTime start = ToolKit.min(curve.getStartDate(), i.getStart());
            DateTime end = ToolKit.max(curve.getEndDate(), i.getEnd());
            
            resCurve = new DequeRegularCurve<Long>(curve.getUnit(), start, end, 0L);
            
            // Summing the zero-filled union curve with curve gives a copy of curve's values,
            // widened to cover i.
            resCurve = add(curve, resCurve);
        }
        
        try
        {
            // If getEntries rejects i, the error is logged and resCurve is returned without value
            // added.
            List<StrictCurve.Entry<Long>> entries = resCurve.getEntries(i);
            for (StrictCurve.Entry<Long> entry : entries)
            {
                entry.setValue(entry.getValue() + value);
            }
        }
        catch(IllegalArgumentException e)
        {
            logger.error(new StringBuilder("Unable to retrieve interval entrie [")
            .append(i).append("] on [").append(resCurve).append("]").toString(), e);
        }
        
        return resCurve;
    }

    
    DequeRegularCurve<Long> addCurve(DequeRegularCurve<Long> curve1, VolumeCurve curve2)
    {
        // Units are compared with !=, that is, by identity.
        if (curve1.getUnit() != curve2.getUnit())
        {
            throw new IllegalArgumentException("Uncompatible curves");
        }
        
        // A clone is returned only when both curves are empty.
        if (curve1.isEmpty() && curve2.isEmpty())
        {
            return curve1.clone();
        }
        
        Interval interval = new Interval(
                ToolKit.min(curve1.getStartDate(), curve2.getStartDate()),
                ToolKit.max(curve1.getEndDate(), curve2.getEndDate()));
        
        // Both curves are padded with 0 to the union interval. The loop below then pairs their
        // entries by position, relying on the two padded curves having the same slots.
        DequeRegularCurve<Long> result = curve1.subCurve(interval, 0L);
        
        Iterator<StrictCurve.Entry<Long>> thisIterator = result.iterator();
        Iterator<StrictCurve.Entry<Long>> curveIterator = curve2.subCurve(interval, 0L).iterator();
        
        while (thisIterator.hasNext())
        {
            StrictCurve.Entry<Long> thisEntry = thisIterator.next();
            StrictCurve.Entry<Long> curveEntry = curveIterator.next();
            
            thisEntry.setValue(thisEntry.getValue() + curveEntry.getValue());
        }
        
        return result;
    }

    /**
     * This works like addCurve but subtracts the second curve's values, e.g. [5, 5] minus [2, 7]
     * over the same range gives [3, -2].
     */
    DequeRegularCurve<Long> substractCurve(DequeRegularCurve<Long> curve1, VolumeCurve curve2)
    {
        if (curve1.getUnit() != curve2.getUnit())
        {
            throw new IllegalArgumentException("Uncompatible curves");
        }
        
        if (curve1.isEmpty() && curve2.isEmpty())
        {
            return curve1.clone();
        }
        
        Interval interval = new Interval(
                ToolKit.min(curve1.getStartDate(), curve2.getStartDate()),
                ToolKit.max(curve1.getEndDate(), curve2.getEndDate()));
        
        DequeRegularCurve<Long> result = curve1.subCurve(interval, 0L);
        
        Iterator<StrictCurve.Entry<Long>> thisIterator = result.iterator();
        Iterator<StrictCurve.Entry<Long>> curveIterator = curve2.subCurve(interval, 0L).iterator();
        
        while (thisIterator.hasNext())
        {
            StrictCurve.Entry<Long> thisEntry = thisIterator.next();
            StrictCurve.Entry<Long> curveEntry = curveIterator.next();
            
            thisEntry.setValue(thisEntry.getValue() - curveEntry.getValue());
        }
        
        return result;
    }

    DequeRegularCurve<Long> cumulate(DequeRegularCurve<Long> curve)
    {
        // An empty curve gives an empty curve of the same unit, with no start date to anchor
        // values to.
        if (curve.isEmpty())
            return new DequeRegularCurve<Long>(curve.getUnit());
        
        List<Long> list = new ArrayList<Long>(curve.size());
        long total = 0;
        for (long value : curve.getEntryValues())
        {
            // The running total turns [3, -1, 4] into [3, 2, 6]. The result keeps the input's unit
            // and start date but is built on a new list.
            total += value;
            list.add(total);
        }
        
        return new DequeRegularCurve<Long>(curve.getUnit(), curve.getStartDate(), list);
    }


    DequeRegularCurve<Long> decumulate(DequeRegularCurve<Long> curve)
    {
        List<Long> list = new ArrayList<Long>(curve.size());
        List<Long> values = curve.getEntryValues();
        // The loop walks backwards and inserts each difference at the front, so [3, 2, 6] becomes
        // [3, -1, 4], which undoes cumulate. The first value is kept as it is.
        for (int i = values.size() - 1 ; i >=0 ; i--)
        {
            if (i == 0)
            {
                list.add(0, values.get(0));
            } else
            {
                list.add(0, values.get(i) - values.get(i-1));
            }
        }
        
        return new DequeRegularCurve<Long>(curve.getUnit(), curve.getStartDate(), list);
    }
}
