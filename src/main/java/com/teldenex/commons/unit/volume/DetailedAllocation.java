/*
 * Keeps a total Allocation together with a map that splits volume by key, and does unit arithmetic
 * on both. The public constructors take a private copy of the map, getDetails hands out a copy,
 * and each arithmetic method builds its result in a fresh instance through the private add and
 * remove helpers. addAllocation is the only public method that changes an instance after
 * construction, updating the total and the key's entry together. The nested aggregator rescales a
 * value when the interval it covers is resized.
 */
package com.teldenex.commons.unit.volume;

import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.curve.aggregator.SmartAggregator;
import com.teldenex.commons.unit.Unit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.Interval;

public class DetailedAllocation<E> implements Unit<DetailedAllocation<E>>
{
	/**
	 * Scales a value to a new interval in proportion to the two interval lengths.
	 */
	public static class DetailedAllocationAggregator<E> implements SmartAggregator<DetailedAllocation<E>>
	{
		@Override
		public DetailedAllocation<E> transform(final Interval interval,
				final DetailedAllocation<E> value,
				final Interval newInterval)
		{
			// Ratio of new to old length: moving a total of 48000 from a 24-hour interval to a
			// 6-hour one gives 0.25 and a total of 12000; the casts truncate toward zero, unlike
			// multiply, which rounds up.
			final double ratio = (double) newInterval.toDurationMillis() / (double) interval.toDurationMillis();
			final Allocation alloc = new Allocation((long) (value.allocation.getVolume() * ratio));
			final Map<E, Allocation> map = new HashMap<E, Allocation>();

			for (final Map.Entry<E, Allocation> entry : value.allocations.entrySet())
			{
				map.put(entry.getKey(), new Allocation((long) (ratio * entry.getValue().getVolume())));
			}

			return new DetailedAllocation<E>(alloc, map);
		}

		@Override
		public DetailedAllocation<E> override(final Interval interval,
				final DetailedAllocation<E> value,
				final Interval newInterval,
				final DetailedAllocation<E> newValue)
		{
			// Merging two values over intervals is not supported by this aggregator.
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Total volume, stored apart from the per-key map and never recomputed from it; the public
	 * two-argument constructor accepts any total with any map.
	 */
	private Allocation allocation;
	private final Map<E, Allocation> allocations;

	public DetailedAllocation()
	{
		allocation = new Allocation(0);
		allocations = new HashMap<E, Allocation>();
	}

	public DetailedAllocation(final Allocation alloc, final Map<E, Allocation> allocs)
	{
		allocation = alloc;
		// Copies the map so later changes made by the caller do not reach this instance.
		allocations = new HashMap<E, Allocation>(allocs);
	}

	private DetailedAllocation(final Allocation alloc)
	{
		allocation = alloc;
		allocations = new HashMap<E, Allocation>();
	}

	public Map<E, Allocation> getDetails()
	{
		return new HashMap<E, Allocation>(allocations);
	}

	@Override
	public boolean isNull()
	{
		return allocation.isNull();
	}

	@Override
	public DetailedAllocation<E> plus(final DetailedAllocation<E> detailedAllocation)
	{
		final Allocation a = allocation.plus(detailedAllocation.allocation);
		final Map<E, Allocation> map = new HashMap<E, Allocation>();
		// The result gets its own copy of the empty map, which add then fills.
		final DetailedAllocation<E> da = new DetailedAllocation<E>(a, map);

		for (final Map.Entry<E, Allocation> entry : allocations.entrySet())
		{
			da.add(entry.getKey(), entry.getValue());
		}

		// Keys present in both operands end up summed, because add merges into an existing entry.
		for (final Map.Entry<E, Allocation> entry : detailedAllocation.allocations.entrySet())
		{
			da.add(entry.getKey(), entry.getValue());
		}

		return da;
	}

	@Override
	public DetailedAllocation<E> multiply(final double ratio)
	{
		final Allocation a = allocation.multiply(ratio);
		final Map<E, Allocation> map = new HashMap<E, Allocation>();
		final DetailedAllocation<E> da = new DetailedAllocation<E>(a, map);

		for (final Map.Entry<E, Allocation> entry : allocations.entrySet())
		{
			// Each per-key allocation is scaled the same way as the total, rounding up.
			da.add(entry.getKey(), entry.getValue().multiply(ratio));
		}

		return da;
	}

	@Override
	public DetailedAllocation<E> minus(final DetailedAllocation<E> detailedAllocation)
	{
		final Allocation a = allocation.minus(detailedAllocation.allocation);
		final Map<E, Allocation> map = new HashMap<E, Allocation>();
		final DetailedAllocation<E> da = new DetailedAllocation<E>(a, map);

		for (final Map.Entry<E, Allocation> entry : allocations.entrySet())
		{
			da.add(entry.getKey(), entry.getValue());
		}

		for (final Map.Entry<E, Allocation> entry : detailedAllocation.allocations.entrySet())
		{
			// remove subtracts only for keys this instance already has and leaves the map
			// untouched for any other key.
			da.remove(entry.getKey(), entry.getValue());
		}

		return da;
	}

	public void addAllocation(final E object, final Allocation alloc)
	{
		// Adds to the total first and then to the key's entry, so both reflect the same
		// allocation.
		allocation = allocation.plus(alloc);
		add(object, alloc);
	}

	private void add(final E e, final Allocation a)
	{
		if (allocations.containsKey(e))
		{
			allocations.put(e, allocations.get(e).plus(a));
		}
		else
		{
			// A new key stores a clone of the given allocation.
			allocations.put(e, a.clone());
		}
	}

	private void remove(final E e, final Allocation a)
	{
		if (allocations.containsKey(e))
		{
			allocations.put(e, allocations.get(e).minus(a));
		}
	}

	@Override
	public int compareTo(final DetailedAllocation<E> o)
	{
		// Orders by total volume only; the per-key split plays no part.
		return allocation.compareTo(o.allocation);
	}

	public <F> DetailedAllocation<F> convert(final Convertor<E, F> convertor)
	{
		// The total is carried over unchanged; only the keys are mapped.
		final DetailedAllocation<F> da = new DetailedAllocation<F>(allocation.clone());

		for (final Map.Entry<E, Allocation> entry : allocations.entrySet())
		{
			// Keys that the convertor maps to the same value are merged by add, so entries a=2 and
			// b=3 both mapped to x give x=5.
			da.add(convertor.to(entry.getKey()), entry.getValue());
		}

		return da;
	}

	@Override
	public DetailedAllocation<E> clone()
	{
		return new DetailedAllocation<E>(allocation.clone(), new HashMap<E, Allocation>(allocations));
	}

	public long getVolume()
	{
		return getAllocation().getVolume();
	}

	public long getValidatedVolume()
	{
		return getAllocation().getValidatedVolume();
	}

	@Override
	public String toString()
	{
		// Produces text such as "Total is T [ k1 : v1, k2 : v2 ]", or "Total is T [ ]" with no
		// keys; the comma flag puts separators between entries only.
		final StringBuilder builder = new StringBuilder("Total is ").append(allocation).append(" [");
		boolean comma = false;

		for (final Map.Entry<E, Allocation> alloc : allocations.entrySet())
		{
			if (comma)
			{
				builder.append(",");
			}
			else
			{
				comma = true;
			}
			builder.append(" ").append(alloc.getKey()).append(" : ").append(alloc.getValue());
		}
		builder.append(" ]");

		return builder.toString();
	}

	public Allocation getAllocation(final E key)
	{
		// Returns null for a key with no entry.
		return allocations.get(key);
	}

	public Allocation getAllocation()
	{
		return allocation;
	}

	@Override
	public DetailedAllocation<E> multiply(final DetailedAllocation<E> value)
	{
		throw new UnsupportedOperationException("Multiplying detailled allocation by detailled allocation is no sense");
	}

	@Override
	public int hashCode()
	{
		return allocation.hashCode() * allocations.size();
	}

	@Override
	public boolean equals(final Object o)
	{
		if (!(o instanceof DetailedAllocation<?>))
		{
			return false;
		}
		final DetailedAllocation<?> da = (DetailedAllocation<?>) o;
		// Both the totals and the per-key maps must match; map equality compares entries with
		// Allocation.equals, so validated volumes count too.
		if (!da.allocation.equals(allocation))
		{
			return false;
		}

		if (!da.allocations.equals(allocations))
		{
			return false;
		}

		return true;
	}

	@Override
	public double divide(final DetailedAllocation<E> unit)
	{
		// A ratio is returned only when the totals and every key of this instance give exactly the
		// same one: totals 10 and 5 give 2, key a with 4 and 2 passes, key b with 6 and 2 gives 3
		// and the result is NaN.
		final double ratio = allocation.divide(unit.allocation);

		for (final Map.Entry<E, Allocation> entry : allocations.entrySet())
		{
			// A key missing from the divisor also yields NaN.
			if (!unit.allocations.containsKey(entry.getKey()))
			{
				return Double.NaN;
			}
			final double vratio = entry.getValue().divide(unit.allocations.get(entry.getKey()));
			if (ratio != vratio)
			{
				return Double.NaN;
			}
		}

		return ratio;
	}

	@Override
	public boolean equals(final DetailedAllocation<E> unit, final double precision)
	{
		// Walks the keys of this instance; each must exist in unit and match within the precision.
		for (final Map.Entry<E, Allocation> entry : allocations.entrySet())
		{
			if (!unit.allocations.containsKey(entry.getKey()))
			{
				return false;
			}

			if (!entry.getValue().equals(unit.allocations.get(entry.getKey()), precision))
			{
				return false;
			}
		}

		return true;
	}
}
