/*
 * Text form of a double range is "from->to", e.g. "1.5->2.0", and the empty string stands for the
 * empty range in both directions.
 */
package com.teldenex.commons.convert;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;

public class DoubleRangeBidiConvertor implements BidiConvertor<Range<Double>, String> {
	public Range<Double> backTo(String value) {
		if (value.length() == 0) {
			return new RangeFactory().createEmptyRange(Double.class);
		}

		String[] array = value.split("->");
		// Exactly two parts are required, so "1.5" and "1->2->3" throw IllegalArgumentException.
		// Because split drops a trailing empty part, "1.5->" fails too.
		Assert.length(array, 2, "Conversion exception");

		return new RangeFactory().createRange(DOUBLE_STRING.backTo(array[0]), DOUBLE_STRING.backTo(array[1]));
	}

	public String to(Range<Double> range) {
		if (range.isEmpty()) {
			return "";
		} else {
			return DOUBLE_STRING.to(range.from()) + "->" + DOUBLE_STRING.to(range.to());
		}
	}

}
