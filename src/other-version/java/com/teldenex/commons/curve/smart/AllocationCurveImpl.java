/*
 * Concrete Allocation curve that gives the base class its Instanciator, its proportional
 * aggregator and Allocation.ZERO as its null value, and adds in-place per-slot addition.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.unit.volume.Allocation;

import org.joda.time.Interval;

public class AllocationCurveImpl extends AbstractUnitCurve<Allocation, AllocationCurve, AllocationCurveImpl> implements AllocationCurve {

    /**
     * Wraps SmartUnitCurve results as AllocationCurveImpl, and the equals type test accepts only
     * AllocationCurveImpl.
     */
    private static final Instanciator<AllocationCurveImpl, Allocation> INSTANCIATOR = new Instanciator<AllocationCurveImpl, Allocation>() {
        @Override
        public AllocationCurveImpl create(SmartUnitCurve<Allocation> curve) {
            return new AllocationCurveImpl(curve);
        }

        @Override
        public boolean isInstanceOf(Object o) {
            return o instanceof AllocationCurveImpl;
        }
    };

    /**
     * Splits a volume in proportion to time. The multiplication comes before the division, and
     * integer division truncates: 100 over 3 hours moved to 1 hour gives 3600000*100/10800000 =
     * 33. A zero-length source interval divides by zero and throws ArithmeticException.
     */
    static final SmartAggregator<Allocation> AGGREGATOR = new SmartAggregator<Allocation>() {

        @Override
        public Allocation transform(Interval interval, Allocation value, Interval newInterval) {
            long qtt = (newInterval.toDurationMillis() * value.getVolume()) / interval.toDurationMillis();
            return new Allocation(qtt);
        }

        // Any call throws UnsupportedOperationException.
        @Override
        public Allocation override(Interval interval, Allocation value, Interval newInterval, Allocation newValue) {
            throw new UnsupportedOperationException();
        }
    };

    AllocationCurveImpl(SmartUnitCurve<Allocation> dc) {
        super(dc, AGGREGATOR, Allocation.ZERO, INSTANCIATOR);
    }

    /**
     * Reads the slot, builds a new Allocation with the summed volume and writes it back.
     */
    @Override
    public void plus(int index, long quantity) {
        Allocation load = curve.getValueAt(index);
        load = new Allocation(load.getVolume() + quantity);
        curve.setValueAt(index, load);
    }

    /**
     * Same read-add-write on one slot, with the sum computed by Allocation.plus.
     */
    @Override
    public void plus(int index, Allocation allocation) {
        Allocation load = curve.getValueAt(index);
        load = load.plus(allocation);
        curve.setValueAt(index, load);
    }
}
