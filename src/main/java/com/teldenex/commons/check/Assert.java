/*
 * Static guards that test an argument and throw instead of returning a result, so callers can
 * validate input in one line. Null checks throw NullPointerException and every other failed check
 * throws IllegalArgumentException. Several guards only turn a false answer from Check into that
 * exception.
 */
package com.teldenex.commons.check;

import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.unit.time.TimeUnit;

import java.io.File;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

public class Assert {
    public static void notNull(Object object) {
        if (object == null) {
            throw new NullPointerException("Object can not be null");
        }
    }

    /**
     * Each argument is checked in order, and the first null stops the loop. A null array itself
     * also ends in a NullPointerException when the loop reads it.
     */
    public static void notNull(Object... objects) {
        for (Object object : objects) {
            notNull(object);
        }
    }

    /**
     * The message is built as errorMessage plus " can not be null", so pass a name: notNull(x,
     * "start date") throws "start date can not be null".
     */
    public static void notNull(Object object, String errorMessage) {
        if (object == null) {
            throw new NullPointerException(errorMessage + " can not be null");
        }
    }

    public static void lengthAtLeast(Object[] tab, int size, String exceptionMessage) {
        notNull(tab);
        if (!Check.isLengthAtLeast(tab, size, exceptionMessage)) {
            throw new IllegalArgumentException(exceptionMessage);
        }
    }

    public static void length(Object[] tab, int size, String exceptionMessage) {
        notNull(tab);
        if (!Check.isLength(tab, size)) {
            throw new IllegalArgumentException(exceptionMessage);
        }
    }

    /**
     * Requires an exact match, so with size 2, arrays of length 1 and length 3 both throw.
     */
    public static void length(double[] tab, int size, String exceptionMessage) {
        notNull(tab);
        if (!(tab.length == size)) {
            throw new IllegalArgumentException(exceptionMessage);
        }
    }

    /**
     * A null collection throws NullPointerException from isEmpty rather than the
     * IllegalArgumentException carrying msg.
     */
    public static void notEmpty(final Collection<?> collection, final String msg) {
        if (collection.isEmpty()) {
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * A null object always fails here, since Class.isInstance returns false for null, so this also
     * rejects nulls with an IllegalArgumentException.
     */
    public static void isInstanceof(Object object, Class<?> cls) {
        if (!cls.isInstance(object)) {
            throw new IllegalArgumentException("Object " + object + " is not an instanceof " + cls.getName());
        }
    }

    public static void exists(File file) {
        if (!file.exists()) {
            throw new IllegalArgumentException("File '" + file.getAbsolutePath() + "' does not exists");
        }
    }

    /**
     * The comparison is strict, so equal values throw too: isGreaterThan(3, 3) fails while
     * isGreaterThan(3.1, 3) passes.
     */
    public static void isGreaterThan(double val1, double val2) {
        if (val1 <= val2) {
            throw new IllegalArgumentException("Value lesser than " + val2 + " are not allowed");
        }
    }

    /**
     * allowMin and allowMax make each bound inclusive when true and exclusive when false, and the
     * lower bound is checked first. For example, isInRange(0, false, 0, true, 1) throws because 0
     * <= 0, while isInRange(1, false, 0, true, 1) passes because 1 equals the inclusive max.
     */
    public static void isInRange(double val, boolean allowMin, double min, boolean allowMax, double max) {
        if (allowMin) {
            if (val < min) {
                throw new IllegalArgumentException("Value lesser than " + min + " are not allowed");
            }
        } else {
            if (val <= min) {
                throw new IllegalArgumentException("Value lesser than/equals to " + min + " are not allowed");
            }
        }
        if (allowMax) {
            if (val > max) {
                throw new IllegalArgumentException("Value greater than " + max + " are not allowed");
            }
        } else {
            if (val >= max) {
                throw new IllegalArgumentException("Value greater than/equals to " + max + " are not allowed");
            }
        }
    }

    public static void isAfter(BaseDateTime date1, BaseDateTime date2, String errorMessage) {
        if (!date1.isAfter(date2)) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void isCompatible(StrictCurve<?> crv1, StrictCurve<?> crv2) {
        if (!Check.isCompatible(crv1, crv2)) {
            throw new IllegalArgumentException("Curves are not compatible");
        }
    }

    /**
     * Each curve is compared with main only, not with the others, and the first incompatible one
     * throws. An empty curves array passes.
     */
    public static void isCompatibleWithCurves(StrictCurve<?> main, StrictCurve<?>... curves) {
        for (StrictCurve<?> crv : curves) {
            isCompatible(main, crv);
        }
    }

    public static void isPeriodDelimiter(DateTime date, TimeUnit level) {
        if (!level.isPeriodDelimiter(date)) {
            throw new IllegalArgumentException("Date '" + date + "' is not a valid " + level);
        }
    }

    public static void areContiguous(List<Interval> intervals) {
        if (!Check.areContiguous(intervals)) {
            throw new IllegalArgumentException("Intervals are not contiguous");
        }
    }

    public static void notNegative(double val) {
        if (Check.isNegative(val)) {
            throw new IllegalArgumentException("No negative value allowed");
        }
    }
}
