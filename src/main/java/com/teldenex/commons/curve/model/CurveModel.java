/*
 * Holds the curve profile a model is built on; equality and hashing depend on the profile alone,
 * so subclasses add their own fields on top.
 */
package com.teldenex.commons.curve.model;

import com.teldenex.commons.curve.profile.CurveProfile;

public class CurveModel {

	private final CurveProfile profile;

	protected CurveModel(CurveProfile profile) {
		this.profile = profile;
	}

	public CurveProfile getCurveProfile() {
		return profile;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CurveModel)) return false;
		return ((CurveModel) o).profile.equals(this.profile);
	}

	@Override
	public int hashCode() {
		return profile.hashCode();
	}

}
