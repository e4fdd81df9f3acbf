/*
 * Describes one named impact on a capacity: its kind, an identifier and a fractional impact value,
 * all three of which are compared in equals.
 */
package com.teldenex.commons.curve.smart.decap;

public class CapacityImpact {
	private final ImpactType type;
	private final String id;
	private double impact;
	
	public CapacityImpact(ImpactType type, String id) {
		this.type = type;
		this.id = id;
	}
	
	public CapacityImpact(ImpactType type, String id, double impact) {
		this(type, id);
		this.impact = impact;
	}
	
	public ImpactType getType() {
		return type;
	}
	
	public String getId() {
		return this.id;
	}
	
	public double getImpact() {
		return impact;
	}
	
	public void setImpact(double impact) {
		this.impact = impact;
	}
	
	public int hashCode() {
		// Product of the type ordinal, the id hash and the impact, truncated to int, so equal
		// objects always produce equal values.
		return (int)(this.type.ordinal() * this.id.hashCode() * this.impact);
	}
	
	public boolean equals(Object o) {
		if(!(o instanceof CapacityImpact)) {
			return false;
		}
		
		CapacityImpact ci = (CapacityImpact)o;
		
		if(ci.type.equals(this.type) && ci.id.equals(this.id) && ci.impact == this.impact) {
			return true;
		} else {
			return false;
		}
	}
	
	public String toString() {
		// Impact is shown as a percentage, e.g. 0.25 prints as 25.0%.
		return "'" + this.id + "' [" + this.type + "] impact : " + (this.impact * 100d) + "%";
	}
}
