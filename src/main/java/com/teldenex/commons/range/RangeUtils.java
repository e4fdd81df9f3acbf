package com.teldenex.commons.range;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers on ranges of indexes, whose bounds are both included.
 */
public class RangeUtils
{
	private RangeUtils()
	{
	}

	/**
	 * @return the indexes from..to in ascending order; none for an empty range
	 */
	public static List<Integer> getList(Range<Integer> range)
	{
		List<Integer> list = new ArrayList<Integer>();
		if(!range.isEmpty())
		{
			for(int i = range.from(); i <= range.to(); i++)
			{
				list.add(i);
			}
		}
		return list;
	}

	public static boolean isIncludedIn(Range<Integer> range, int index)
	{
		return !range.isEmpty() && range.from() <= index && index <= range.to();
	}

	/**
	 * A shared bound counts as an overlap.
	 */
	public static boolean isOverlap(Range<Integer> r1, Range<Integer> r2)
	{
		return !r1.isEmpty() && !r2.isEmpty() && r2.from() <= r1.to() && r2.to() >= r1.from();
	}
}
