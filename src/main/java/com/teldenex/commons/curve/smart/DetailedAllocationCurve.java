/*
 * Declares a curve whose values are DetailedAllocation objects of element type E. Slicing,
 * aggregation, conversion, addition and merging each return a new DetailedAllocationCurve.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.volume.DetailedAllocation;

import org.joda.time.Interval;

/**
 * A curve for detailedAllocationList
 * @see DetailedAllocation
 *
 */
public interface DetailedAllocationCurve<E> extends UnitCurve<DetailedAllocation<E>>, SimpleCurve<DetailedAllocation<E>>{
	
	public DetailedAllocationCurve<E> subCurve( Interval period );

    public DetailedAllocationCurve<E> subCurve( Interval period, SmartAggregator<DetailedAllocation<E>> aggregator );

    public DetailedAllocationCurve<E> aggregate( CurveProfile profile );
    
    /**
     * Maps elements from E to F with the convertor and takes the DetailedAllocation of F to pass
     * to the result as its null value.
     */
    public <F> DetailedAllocationCurve<F> convert(Convertor<E, F> convertor, DetailedAllocation<F> nullValue);
    
    public DetailedAllocationCurve<E> add( DetailedAllocationCurve<E> other );
    
    public DetailedAllocationCurve<E> convert( CurveProfile profile );

    public DetailedAllocationCurve<E> merge();

    public DetailedAllocationCurve<E> merge(CurveProfile profile);
}
