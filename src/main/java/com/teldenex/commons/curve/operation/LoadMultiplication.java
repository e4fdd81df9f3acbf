/*
 * Scales a load's volume by a fixed factor, ignoring the interval.
 */
package com.teldenex.commons.curve.operation;

import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Interval;

public class LoadMultiplication implements Operation<Load> {

	private final double value;

	public LoadMultiplication(double value) {
		this.value = value;
	}

	@Override
	public Load apply(Interval interval, Load load) {
		// The cast truncates toward zero, so volume 10 times 0.25 gives 2.
		return new Load((long) (load.getVolume() * value));
	}

}
