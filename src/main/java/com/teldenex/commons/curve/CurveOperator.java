/*
 * Combines a curve value with a second operand to give a new value of the curve's type.
 */
package com.teldenex.commons.curve;

public interface CurveOperator<E, F> {

    CurveOperator<Long, Number> LONG_ADDITION = new CurveOperator<Long, Number>() {

        @Override
        public Long compute(Long value, Number nb) {
            // Adds in double, then the cast truncates toward zero: 5 + 2.7 gives 7.7 then 7, and 5
            // - 2.7 gives 2.3 then 2.
            return (long) (value + nb.doubleValue());
        }
    };

    E compute(E value, F nb);

}
