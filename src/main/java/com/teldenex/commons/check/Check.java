/*
 * Static predicates for checking arguments: null and empty checks, array lengths, whether two
 * curves match, equality of doubles within a tolerance, null-safe equality that compares arrays
 * element by element, and whether intervals are contiguous. Each method returns a boolean or a
 * count and throws nothing of its own.
 */
package com.teldenex.commons.check;

import com.teldenex.commons.curve.StrictCurve;

import java.util.List;
import java.util.Objects;

import org.apache.commons.validator.GenericValidator;
import org.joda.time.Interval;

public class Check {
    public static boolean notNull(Object obj) {
        if (obj != null)
            return true;
        else
            return false;
    }

    /**
     * Returns true when tab has at least size elements, so size 0 always passes; a null tab throws
     * NullPointerException.
     */
    public static boolean isLengthAtLeast(Object[] tab, int size,
            String message) {
        if (tab.length >= size)
            return true;
        else
            return false;
    }

    public static boolean isLength(Object[] tab, int size) {
        if (tab.length == size)
            return true;
        else
            return false;
    }

    /**
     * Dates are compared with equals, but units are compared with !=, so they must be the same
     * reference.
     */
    public static boolean isCompatible(StrictCurve<?> c1, StrictCurve<?> c2) {
        if (! c1.getStartDate().equals(c2.getStartDate()))
            return false;
        if (! c1.getEndDate().equals(c2.getEndDate()))
            return false;
        if (c1.getUnit() != c2.getUnit())
            return false;

        return true;
    }

    public static boolean isInteger(String string) {
        return GenericValidator.isInt(string);
    }

    /**
     * Comparing with != means NaN never matches itself, so two arrays holding NaN are unequal,
     * while 0.0 and -0.0 match.
     */
    public static boolean arrayEquals(double[] o1, double o2[]) {
        if (o1.length != o2.length)
            return false;
        for (int i = 0; i < o1.length; i ++) {
            if (o1[i] != o2[i])
                return false;
        }
        return true;
    }

    /**
     * Double.equals treats NaN as equal to NaN and tells 0.0 from -0.0, which is the opposite of
     * the primitive overload; a null element matches only null.
     */
    public static boolean arrayEquals(Double[] o1, Double o2[]) {
        if (o1.length != o2.length)
            return false;
        for (int i = 0; i < o1.length; i ++) {
            if (! Objects.equals(o1[i], o2[i]))
                return false;
        }
        return true;
    }    
    
    /**
     * Compares the two values, which are equal when they differ by less than gap.
     */
    public static boolean equals(double d1, double d2, double gap) {
    	// The test is strict: with gap 0.5, the values 1.0 and 1.5 differ by exactly 0.5 and are
    	// not equal.
    	if (Math.abs(d1 - d2) < gap) {
    		return true;
    	}
    	return false;
    }

    /**
     * Default gap of 0.0001.
     */
    public static boolean equals(double d1, double d2) {
    	return equals(d1, d2, 1.0E-4);
    }
    
    /**
     * Two nulls are equal and one null is not. Arrays are then compared by content, and any other
     * value falls back to equals.
     */
    public static <E> boolean equals(E o1, E o2) {
        if (o1 == null) {
            if (o2 == null)
                return true;
            else
                return false;
        }
        if (o2 == null)
            return false;
        if (o1 instanceof double[]) {
            double[] a1 = (double[]) o1;
            // o2 must be the same array type as o1, or the cast throws ClassCastException.
            double[] a2 = (double[]) o2;
            return Check.arrayEquals(a1, a2);
        }
        if (o1 instanceof Double[]) {
            Double[] a1 = (Double[]) o1;
            Double[] a2 = (Double[]) o2;
            return Check.arrayEquals(a1, a2);
        }
        return o1.equals(o2);
    }

    public static int nullCount(Object...objects) {
        int nb = 0;
        for (Object o : objects) {
            if (o == null)
                nb ++;
        }
        return nb;
    }

    public static boolean isNullEmpty(String string) {
        if (string == null || string.length() == 0) return true;
        return false;
    }

    /**
     * Each interval's end must equal the next one's start; a list with zero or one element passes,
     * because the loop then never runs.
     */
    public static boolean areContiguous(List<Interval> list) {
        for (int i= 0; i < list.size() - 1; i ++)
            if (! list.get(i).getEnd().equals(list.get(i + 1).getStart()))
                return false;
        return true;
    }


    public static boolean isNegative(double value) {
        if (value < 0)
            return true;
        return false;
    }

    /**
     * True when exactly one argument is null.
     */
    public static boolean isOneNull(Object one, Object two) {
        if (one == null && two != null)
            return true;
        if (one != null && two == null)
            return true;
        return false;
    }
}
