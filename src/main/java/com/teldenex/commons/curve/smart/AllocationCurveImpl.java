/*
 * Binds AbstractUnitCurve to Allocation values: its instanciator wraps results as
 * AllocationCurveImpl, Allocation.ZERO is the null value, and its aggregator splits volumes by
 * duration.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.unit.volume.Allocation;

import org.joda.time.Interval;

public class AllocationCurveImpl extends
        AbstractUnitCurve<Allocation, AllocationCurve, AllocationCurveImpl> implements AllocationCurve {
    private static final Instanciator<AllocationCurveImpl, Allocation> INSTANCIATOR = new Instanciator<AllocationCurveImpl, Allocation>() {
        public AllocationCurveImpl create(SmartUnitCurve<Allocation> curve) {
            return new AllocationCurveImpl(curve);
        }

        public boolean isInstanceOf(Object o) {
            return o instanceof AllocationCurveImpl;
        }
    };
    /**
     * transform keeps the share of the volume proportional to the new interval's length,
     * multiplying before the long division: 100 over 4h cut to 1h gives 3600000*100/14400000 = 25,
     * with remainders truncated; a zero-length source interval throws ArithmeticException.
     * override always throws UnsupportedOperationException.
     */
    final static SmartAggregator<Allocation> AGGREGATOR = new SmartAggregator<Allocation>() {
        public Allocation transform(Interval interval, Allocation value, Interval newInterval) {
            long qtt = (newInterval.toDurationMillis() * value.getVolume()) / interval.toDurationMillis();
            return new Allocation(qtt);
        }

        public Allocation override(Interval interval, Allocation value, Interval newInterval, Allocation newValue) {
            throw new UnsupportedOperationException();
        }
    };

    AllocationCurveImpl(final SmartUnitCurve<Allocation> dc) {
        super(dc, AGGREGATOR, Allocation.ZERO, INSTANCIATOR);

    }

    /**
     * Stores a new Allocation instead of changing the old object, e.g. volume 10 plus 5 puts
     * Allocation(15) in the slot.
     */
    public void plus(final int index, final long quantity) {
        Allocation allocation = this.curve.getValueAt(index);
        allocation = new Allocation(allocation.getVolume() + quantity);
        this.curve.setValueAt(index, allocation);
    }

}
