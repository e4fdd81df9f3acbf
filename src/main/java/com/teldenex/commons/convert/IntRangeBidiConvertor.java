/*
 * Integer ranges use the same "from->to" text form, e.g. "3->7", and the empty string stands for
 * the empty range.
 */
package com.teldenex.commons.convert;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;

public class IntRangeBidiConvertor implements BidiConvertor<Range<Integer>, String> {
    public Range<Integer> backTo(String value) {
        if (value.length() == 0) {
            return new RangeFactory().createEmptyRange(Integer.class);
        }

        // Splitting on "->" keeps a leading minus sign, so "-2->5" gives "-2" and "5".
        String[] array = value.split("->");
        Assert.length(array, 2, "Conversion exception");

        // Integer.parseInt rejects parts such as "3.0" with NumberFormatException.
        return new RangeFactory().createRange(INT_STRING.backTo(array[0]), INT_STRING.backTo(array[1]));
    }

    public String to(Range<Integer> range) {
        if (range.isEmpty()) {
            return "";
        } else {
            return INT_STRING.to(range.from()) + "->" + INT_STRING.to(range.to());
        }
    }

}
