/*
 * Extends a curve model with a list of selected components, where an empty list selects every
 * component.
 */
package com.teldenex.commons.curve.model;

import com.teldenex.commons.curve.profile.CurveProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ComponentCurveModel<E> extends CurveModel {

	private final List<E> components;

	public ComponentCurveModel(CurveProfile profile, @SuppressWarnings("unchecked") E... components) {
		this(profile, Arrays.asList(components));
	}

	public ComponentCurveModel(CurveProfile profile, Collection<E> components) {
		super(profile);
		// The input is copied, but getComponents returns this internal list, so callers can still
		// change it.
		this.components = new ArrayList<E>(components);
	}

	public ComponentCurveModel(CurveProfile profile) {
		this(profile, new ArrayList<E>(0));
	}

	public List<E> getComponents() {
		return components;
	}

	public boolean isAll() {
		return components.isEmpty();
	}

	/**
	 * <b>Interpretation</b>.
	 * <ul>
	 * <li>if components is empty : isAll</li>
	 * <li>if contains component</li>
	 * </ul>
	 * @param component
	 * @return
	 */
	public boolean is(E component) {
		// An empty list matches any argument, including null.
		if (isAll()) return true;
		return components.contains(component);
	}

	@Override
	public int hashCode() {
		// An empty component list makes the hash 0 whatever the profile.
		return super.hashCode() * components.size();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ComponentCurveModel)) return false;
		// List equality depends on order, so the same components in another order are unequal.
		if (super.equals(o) && ((ComponentCurveModel) o).components.equals(this.components)) return true;
		return false;
	}

}
