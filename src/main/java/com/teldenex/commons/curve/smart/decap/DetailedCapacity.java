/*
 * Holds a current capacity, the initial capacity it started from, and the set of CapacityImpact
 * entries applied to it. Impacts live in a HashSet, so an impact equal to one already held is not
 * added twice, and removal matches on type, id and impact value together.
 */
package com.teldenex.commons.curve.smart.decap;

import com.teldenex.commons.HumanTime;

import java.util.HashSet;
import java.util.Set;

public class DetailedCapacity {
	private long capacity;
	private long initialCapacity;
	private final Set<CapacityImpact> impacts;
	
	public DetailedCapacity() {
		this.capacity = 0l;
		this.initialCapacity = 0l;
		this.impacts = new HashSet<CapacityImpact>();
	}
	
	public long getCapacity() {
		return this.capacity;
	}
	
	public void setCapacity(long capacity) {
		this.capacity = capacity;
	}
	
	public long getInitialCapacity() {
		return this.initialCapacity;
	}
	
	public void setInitialCapacity(long initialCapacity) {
		this.initialCapacity = initialCapacity;
	}
	
	public void addImpact(CapacityImpact impact) {
		this.impacts.add(impact);
	}
	
	public void removeImpact(CapacityImpact impact) {
		this.impacts.remove(impact);
	}
	
	public int hashCode() {
		// Product of both capacities and the impact count, truncated to int; it is zero whenever
		// any of the three is zero.
		return (int)(this.capacity * this.initialCapacity * this.impacts.size());
	}
	
	public boolean equals(Object o) {
		if(!(o instanceof DetailedCapacity)) {
			return false;
		}
		
		DetailedCapacity dc = (DetailedCapacity)o;
		
		if(dc.capacity == this.capacity && dc.initialCapacity == this.initialCapacity
				&& dc.impacts.equals(this.impacts)) {
			return true;
		} else {
			return false;
		}
	}
	
	public String toString() {
		// Both capacities are formatted through HumanTime.exactly, then the impact set is
		// appended.
		return HumanTime.exactly(this.capacity) + " / " + HumanTime.exactly(this.initialCapacity) + " : " + this.impacts;
	}
}
