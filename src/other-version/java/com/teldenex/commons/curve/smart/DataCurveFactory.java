package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;

/**
 * Factory for {@link DataCurve} instances.
 */
public class DataCurveFactory extends SmartCurveFactory {

	/**
	 * Create a new DataCurve backed by a SmartCurve with the given CurveProfile.
	 * 
	 * @param profile
	 * @return
	 */
	public <E> DataCurve<E> createDataCurve(CurveProfile profile) {
		// Only the profile is given; the other two SmartCurve arguments are null.
		return new DataCurveImpl<E>(new SmartCurve<E>(null, profile, null));
	}

}
