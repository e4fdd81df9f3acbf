/*
 * Base for the curve wrappers: each instance delegates indexing, emptiness and size to the one
 * DequeRegularCurve given at construction, and all subclasses share one static CurveProcessor for
 * arithmetic between curves.
 */
package com.teldenex.commons.curve;

abstract class AbstractStrictCurve<E> implements StrictCurve<E> {

    protected final DequeRegularCurve<E> curve;

    protected static final CurveProcessor processor = new CurveProcessor();

    protected AbstractStrictCurve(DequeRegularCurve<E> drc) {
        curve = drc;
    }

    @Override
    public abstract AbstractStrictCurve<E> clone();

    @Override
    public StrictCurve.Entry<E> get(int index) {
        return curve.get(index);
    }

    @Override
    public boolean isEmpty() {
        return curve.isEmpty();
    }

    @Override
    public int size() {
        return curve.size();
    }
}
