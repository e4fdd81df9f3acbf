/*
 * Declares the operations of a curve of Currency amounts. Most members return a CurrencyCurve:
 * slicing by period or index range, re-profiling by aggregation or conversion, addition and
 * subtraction with another curve, cumulation and merging. add(Interval, Currency) and
 * applyOperation(Operation) return void instead of a curve.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.CurveOperator;
import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.curve.operation.Operation;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.Unit;
import com.teldenex.commons.unit.number.Currency;

import org.joda.time.Interval;

/**
 * A {@link CurrencyCurve} curve is a curve which has {@link Currency} amounts as values.
 */
public interface CurrencyCurve extends UnitCurve<Currency>, SimpleCurve<Currency> {

    public CurrencyCurve subCurve( Interval period );

    /**
     * Same slicing by period, but with a caller-supplied SmartAggregator rather than the curve's
     * own one.
     */
    public CurrencyCurve subCurve( Interval period, SmartAggregator<Currency> aggregator );

    public CurrencyCurve subCurve( int startingIndex, int endIndex );

    public CurrencyCurve aggregate( CurveProfile profile );

    public CurrencyCurve add( CurrencyCurve other );
    
    public CurrencyCurve substract( CurrencyCurve other );
    
    public CurrencyCurve decumulate();
    
    public CurrencyCurve cumulate();
    
    /**
     * Combines this curve with a descriptor whose values may be of another unit F, using an
     * operator typed for Currency and F.
     */
    public <F extends Unit<F>> CurrencyCurve applyOperation( CurveDescriptor<F> curve, CurveOperator<Currency, F> op );

    /**
     * Addition that also takes the CurveProfile for the operation, unlike the single-argument add.
     */
    public CurrencyCurve add( CurrencyCurve other, CurveProfile profile );

    public CurrencyCurve convert( CurveProfile profile );

    public void add( Interval period, Currency amount );
    
    public void applyOperation(Operation<Currency> op);
    
    public CurrencyCurve merge();
    
    public CurrencyCurve merge(CurveProfile profile);

}
