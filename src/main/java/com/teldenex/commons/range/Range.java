package com.teldenex.commons.range;

import com.teldenex.commons.check.Check;

/**
 * Span of values from one bound to the other, both bounds given as they are; an empty range has
 * no bounds. Built through RangeFactory.
 */
public class Range<T>
{
	private final T from;
	private final T to;
	private final boolean empty;

	Range(T from, T to, boolean empty)
	{
		this.from = from;
		this.to = to;
		this.empty = empty;
	}

	public T from() {return from;}

	public T to() {return to;}

	public boolean isEmpty() {return empty;}

	@Override
	public boolean equals(Object o)
	{
		if(!(o instanceof Range<?>))
		{
			return false;
		}
		Range<?> r = (Range<?>) o;
		return empty == r.empty && Check.equals(from, r.from) && Check.equals(to, r.to);
	}

	@Override
	public int hashCode()
	{
		return empty ? 0 : 31 * (from == null ? 0 : from.hashCode()) + (to == null ? 0 : to.hashCode());
	}
}
