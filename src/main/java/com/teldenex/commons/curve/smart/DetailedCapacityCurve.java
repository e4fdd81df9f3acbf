/*
 * Data curve contract whose values are DetailedCapacity objects.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.smart.decap.DetailedCapacity;

public interface DetailedCapacityCurve extends DataCurve<DetailedCapacity> {
}
