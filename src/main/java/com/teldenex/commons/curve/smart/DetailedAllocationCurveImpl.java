/*
 * A curve whose points are per-key breakdowns of Allocation values, layered on a SmartUnitCurve.
 * The aggregator resizes a breakdown by handing each key's Allocation to AllocationCurveImpl's
 * aggregator on its own. The Instanciator lets the base class wrap a SmartUnitCurve as this same
 * type. convert maps every stored point through a Convertor into a new curve on the same profile.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.DetailedAllocation;

import java.util.Map;
import java.util.TreeMap;

import org.joda.time.Interval;

public class DetailedAllocationCurveImpl<E> extends AbstractUnitCurve<DetailedAllocation<E>, DetailedAllocationCurve<E>, DetailedAllocationCurveImpl<E>> implements DetailedAllocationCurve<E> {

	DetailedAllocationCurveImpl(final SmartUnitCurve<DetailedAllocation<E>> dc) {
		super(dc, new SmartAggregator<DetailedAllocation<E>>() {

			@Override
			public DetailedAllocation<E> override(Interval interval, DetailedAllocation<E> value, Interval otherInterval, DetailedAllocation<E> otherValue) {
				// Merging two overlapping breakdowns is not supported, so any call to override
				// throws UnsupportedOperationException.
				throw new UnsupportedOperationException();
			}

			@Override
			public DetailedAllocation<E> transform(Interval interval, DetailedAllocation<E> value, Interval newInterval) {
				// The result gets exactly the keys of value, each Allocation rescaled from
				// interval to newInterval on its own; an empty breakdown gives an empty one.
				DetailedAllocation<E> alloc = new DetailedAllocation<E>();

				for (Map.Entry<E, Allocation> entry : value.getDetails().entrySet()) {
					alloc.addAllocation(entry.getKey(), AllocationCurveImpl.AGGREGATOR.transform(interval, entry.getValue(), newInterval));
				}
				return alloc;
			}

		}, new DetailedAllocation<E>(), new Instanciator<DetailedAllocationCurveImpl<E>, DetailedAllocation<E>>() {

			@Override
			public DetailedAllocationCurveImpl<E> create(SmartUnitCurve<DetailedAllocation<E>> curve) {
				return new DetailedAllocationCurveImpl<E>(curve);
			}

			@Override
			public boolean isInstanceOf(Object o) {
				return o instanceof DetailedAllocationCurveImpl;
			}
		});
	}

	@Override
	public <F> DetailedAllocationCurveImpl<F> convert(Convertor<E, F> convertor, DetailedAllocation<F> nullValue) {
		// Points are keyed by index, and each one is converted under the same key; the TreeMap
		// keeps the keys in ascending order.
		Map<Integer, DetailedAllocation<E>> emap = unitCurve.getValues();
		TreeMap<Integer, DetailedAllocation<F>> fmap = new TreeMap<Integer, DetailedAllocation<F>>();

		for (Map.Entry<Integer, DetailedAllocation<E>> entry : emap.entrySet()) {
			fmap.put(entry.getKey(), entry.getValue().convert(convertor));
		}

		// The caller's nullValue becomes the new curve's null value; the old one is not converted.
		SmartUnitCurve<DetailedAllocation<F>> suc = new SmartUnitCurve<DetailedAllocation<F>>(unitCurve.getProfile(), fmap, nullValue);

		return new DetailedAllocationCurveImpl<F>(suc);
	}

}
