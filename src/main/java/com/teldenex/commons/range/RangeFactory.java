package com.teldenex.commons.range;

/**
 * Builds ranges; bounds are stored as given, without swap or check.
 */
public class RangeFactory
{
	public static <T> Range<T> createRange(T from, T to)
	{
		return new Range<T>(from, to, false);
	}

	public static <T> Range<T> createEmptyRange(Class<T> klass)
	{
		return new Range<T>(null, null, true);
	}

	/**
	 * Inclusive range of indexes; (n, n-1) holds no index.
	 */
	public Range<Integer> createSimpleRange(int from, int to)
	{
		return createRange(from, to);
	}
}
