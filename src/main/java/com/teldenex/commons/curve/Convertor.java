/*
 * Converts values one at a time between two types; the two constants convert between Long and
 * Integer.
 */
package com.teldenex.commons.curve;

public interface Convertor<E, F> {

    Convertor<Long, Integer> LONG_TO_INT = new Convertor<Long, Integer>() {

        @Override
        public Integer to(Long e) {
            // Narrowing conversion keeps the low 32 bits, so 4294967297L becomes 1.
            return e.intValue();
        }
    };

    Convertor<Integer, Long> INT_TO_LONG = new Convertor<Integer, Long>() {

        @Override
        public Long to(Integer e) {
            return e.longValue();
        }
    };

    F to(E e);
}
