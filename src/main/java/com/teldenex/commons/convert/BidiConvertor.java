/*
 * Two-way conversion in which to, inherited from Convertor, goes one way and backTo reverses it.
 * The constants give shared conversions between numbers, durations, dates and their text.
 * Durations and dates are written as their millisecond count through LONG_STRING, so they share
 * its empty-string handling.
 */
package com.teldenex.commons.convert;

import com.teldenex.commons.curve.Convertor;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.base.BaseDateTime;

public interface BidiConvertor<E, F> extends Convertor<E, F> {
    E backTo(F value);

    public static BidiConvertor<Long, Integer> LONG_INT = new BidiConvertor<Long, Integer>() {
        public Long backTo(Integer e) {
            return Convertor.INT_TO_LONG.to(e);
        }

        public Integer to(Long e) {
            return Convertor.LONG_TO_INT.to(e);
        }
    };

    /**
     * Maps null to "" and "" back to null, so an absent value survives a round trip; 42 becomes
     * "42" and converts back to 42.
     */
    public static BidiConvertor<Long, String> LONG_STRING = new BidiConvertor<Long, String>() {
        public Long backTo(String e) {
            if (e.isEmpty()) {
                return null;
            }
            return Long.parseLong(e);
        }

        public String to(Long e) {
            if (e == null) {
                return "";
            }
            return "" + e;
        }
    };

    /**
     * Has no empty-string mapping: to(null) yields the text "null", and backTo("") throws
     * NumberFormatException.
     */
    public static BidiConvertor<Integer, String> INT_STRING = new BidiConvertor<Integer, String>() {

        public Integer backTo(String e) {
            return Integer.parseInt(e);
        }

        public String to(Integer e) {
            return "" + e;
        }
    };

    public static BidiConvertor<Double, String> DOUBLE_STRING = new BidiConvertor<Double, String>() {

        public Double backTo(String e) {
            return Double.parseDouble(e);
        }

        public String to(Double e) {
            return "" + e;
        }
    };

    BidiConvertor<String, String> STRING = new BidiConvertor<String, String>() {
        public String backTo(String e) {
            return e;
        }

        public String to(String e) {
            return e;
        }
    };

    BidiConvertor<Duration, String> DURATION_STRING = new BidiConvertor<Duration, String>() {
        public Duration backTo(String e) {
            return new Duration(LONG_STRING.backTo(e));
        }

        public String to(Duration e) {
            return LONG_STRING.to(e.getMillis());
        }
    };

    /**
     * backTo always builds a DateTime from the millisecond count, whatever BaseDateTime subtype
     * was written.
     */
    BidiConvertor<BaseDateTime, String> BASEDATETIME_STRING = new BidiConvertor<BaseDateTime, String>() {
        public BaseDateTime backTo(String e) {
            return new DateTime(LONG_STRING.backTo(e));
        }

        public String to(BaseDateTime e) {
            return LONG_STRING.to(e.getMillis());
        }
    };
}
