/*
 * Creates data curves over a profile with null as the empty value, and a DetailedCapacity curve
 * filled slot by slot from its arguments.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.decap.DetailedCapacity;

public class DataCurveFactory extends SmartCurveFactory {
    @SuppressWarnings("unchecked")
    public <E> DataCurve<E> createDataCurve(CurveProfile profile) {
        // The (E) null cast makes the null value typed, so the three-argument SmartCurve
        // constructor can be chosen.
        return new DataCurveImpl<E>(new SmartCurve<E>(null, profile, (E) null));
    }

    /**
     * The i-th argument is written at index i, starting from 0, through setValueAt.
     */
    public static DetailedCapacityCurve createDetailedCapacityCurve(CurveProfile profile, DetailedCapacity... entries) {
        DetailedCapacityCurve dcc = new DetailedCapacityCurveImpl(new SmartCurve<DetailedCapacity>(null, profile, (DetailedCapacity) null));
        int index = 0;
        for (DetailedCapacity dc : entries) {
            dcc.setValueAt(index++, dc);
        }
        return dcc;
    }
}
