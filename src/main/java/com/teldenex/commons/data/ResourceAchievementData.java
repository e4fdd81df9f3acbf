/*
 * Pairs an achieved quantity with an initial quantity and a status text, plus an optional
 * timestamp, and implements the addition and subtraction of the Unit interface. plus and minus
 * combine the quantities field by field and keep the status only when both sides share it.
 * Equality, hashing, ordering and isNull look only at the quantities and the status, never at the
 * timestamp; multiply, divide and the precision equals throw UnsupportedOperationException.
 */
package com.teldenex.commons.data;

import com.teldenex.commons.HumanTime;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.unit.Unit;

import java.util.Date;

public class ResourceAchievementData implements Unit<ResourceAchievementData> {
	private long quantity = 0l;
	/**
	 * Starts as an empty string rather than null, so hashCode and equals can call methods on it
	 * after the no-arg constructor.
	 */
	private String status = "";
	private long initialQuantity = 0l;
	private Date timeStamp;
	
	public ResourceAchievementData() { }
	
	public int hashCode() {
		// Leaves out the timestamp, as equals does, so records that differ only in time hash
		// alike.
		return (int)(this.quantity * this.initialQuantity * this.status.hashCode());
	}
	
	public boolean equals(Object o) {
		if(!(o instanceof ResourceAchievementData)) {
			return false;
		}
		
		ResourceAchievementData d = (ResourceAchievementData)o;
		
		if(d.quantity == this.quantity && d.initialQuantity == this.initialQuantity && d.status.equals(this.status)) {
			return true;
		} else {
			return false;
		}
	}
	
	public ResourceAchievementData(long quantity, long initialQuantity, String status) {
		this.quantity = quantity;
		this.initialQuantity = initialQuantity;
		this.status = status;
	}
	
	public ResourceAchievementData(long quantity, long initialQuantity, String status, Date timestamp) {
		this(quantity, initialQuantity, status);
		this.timeStamp = timestamp;
	}
	
	public long getQuantity() {
		return this.quantity;
	}
	
	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}
	
	public String getStatus() {
		return this.status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public long getInitialQuantity() {
		return this.initialQuantity;
	}
	
	public void setInitialQuantity(long initialQuantity) {
		this.initialQuantity = initialQuantity;
	}
	
	public String toString() {
		return HumanTime.exactly(this.quantity) + " / " + HumanTime.exactly(this.initialQuantity) + " : " + this.status;
	}

	/**
	 * For Unit interface.
	 */
	public boolean isNull() {
		// Status is ignored here: quantities of 0 and 0 count as null whatever the status says.
		if(this.quantity == 0l && this.initialQuantity == 0l) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * For Unit interface.
	 */
	@Override
	public ResourceAchievementData minus(ResourceAchievementData unit) {
		ResourceAchievementData d = new ResourceAchievementData();
		d.setQuantity(this.quantity - unit.quantity);
		d.setInitialQuantity(this.initialQuantity - unit.initialQuantity);
		// Status survives only when both sides match; e.g. 'done' minus 'late' yields an empty
		// status, and the timestamp is never carried over.
		d.setStatus(Check.equals(this.status, unit.status) ? this.status : "");
		return d;
	}
	
	/**
	 * For Unit interface.
	 */
	@Override
	public ResourceAchievementData multiply(ResourceAchievementData value) {
		throw new UnsupportedOperationException("Not supported");
	}
	
	/**
	 * For Unit interface.
	 */
	@Override
	public ResourceAchievementData plus(ResourceAchievementData unit) {
		ResourceAchievementData d = new ResourceAchievementData();
		d.setQuantity(this.quantity + unit.quantity);
		d.setInitialQuantity(this.initialQuantity + unit.initialQuantity);
		d.setStatus(Check.equals(this.status, unit.status) ? this.status : "");
		return d;
	}

	/**
	 * For Unit interface.
	 */
	@Override
	public int compareTo(ResourceAchievementData o) {
		// Orders by quantity alone, using the difference cast to int; e.g. 5 compared with 8 gives
		// -3.
		return (int)(this.quantity - o.quantity);
	}
	
	/**
	 * For Unit interface.
	 */
	@Override
	public ResourceAchievementData clone() {		
		// The copy has no timestamp, since only the three compared fields are passed on.
		return new ResourceAchievementData(this.quantity, this.initialQuantity, this.status);
	}

	@Override
	public ResourceAchievementData multiply(double ratio) {
		throw new UnsupportedOperationException();
	}

	@Override
	public double divide(ResourceAchievementData value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean equals(ResourceAchievementData unit, double precision) {
		throw new UnsupportedOperationException();
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}
}
