/*
 * Minimal read view of a curve: its profile, its values keyed by index, emptiness, lookup by
 * index, and iteration over indexed entries.
 */
package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;

import java.util.Map;

public interface CurveDescriptor<E> extends Iterable<SimpleCurve.Entry<E>>{

	public abstract CurveProfile getProfile();
	
	public abstract Map<Integer, E> getValues();

	public abstract boolean isEmpty();

	public abstract E getValueAt(int i);

}
