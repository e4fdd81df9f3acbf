package com.teldenex.commons.curve.smart;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.unit.volume.DetailedAllocation;

/**
 *	A factory class for DetailedAllocationCurve object
 *	 
 */
public abstract class DetailedAllocationCurveFactory {
	
	/**
	 * Create a new instance of detailedAllocationCurve
	 * @param profile
	 * @param value
	 * @return
	 */
	public static<E> DetailedAllocationCurve<E> createDetailedAllocationCurve(CurveProfile profile, DetailedAllocation<E> value){
		// Being abstract, the class cannot be instantiated and only offers this static method. The
		// profile and value go to SmartUnitCurve as given.
		SmartUnitCurve<DetailedAllocation<E>> suc = new SmartUnitCurve<DetailedAllocation<E>>(profile, value);
		return new DetailedAllocationCurveImpl<E>(suc);
	}
	
}
