/*
 * Minimal sized curve contract whose entries pair an Interval with a value that can be replaced.
 */
package com.teldenex.commons.curve;

import org.joda.time.Interval;

public interface Curve<E> {

    boolean isEmpty();

    int size();

    public interface Entry<E> {
        Interval getInterval();

        E getValue();

        void setValue(E value);
    }

}
