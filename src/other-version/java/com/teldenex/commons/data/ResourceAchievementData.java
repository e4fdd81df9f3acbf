package com.teldenex.commons.data;

import com.teldenex.commons.HumanTime;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.unit.Unit;

/**
 * Allows to store data concerning the resource progression or regression
 * completion
 * 
 */
public class ResourceAchievementData implements Unit<ResourceAchievementData> {

	/**
	 * Quantity associated to the resource data
	 */
	private long quantity = 0;

	/**
	 * Status associated to the resource expected data
	 */
	private String status = "";

	/**
	 * Initial quantity for the data
	 */
	private long initialQuantity = 0;

	/**
	 * Default empty constructor
	 */
	public ResourceAchievementData() {
	}

	@Override
	public int hashCode() {
		// Any zero quantity makes the hash 0. Equal objects still share a hash, since equals
		// compares the same three fields.
		return (int) (quantity * initialQuantity * status.hashCode());
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ResourceAchievementData)) {
			return false;
		}

		ResourceAchievementData d = (ResourceAchievementData) o;

		if (d.quantity == quantity && d.initialQuantity == initialQuantity && d.status.equals(status)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Full constructor
	 * 
	 * @param qtt
	 *            Quantity of the data
	 * @param iq
	 *            Initial quantity for data
	 * @param s
	 *            Status associated to the data
	 */
	public ResourceAchievementData(long qtt, long iq, String s) {
		quantity = qtt;
		initialQuantity = iq;
		status = s;
	}

	/**
	 * @return Quantity
	 */
	public long getQuantity() {
		return quantity;
	}

	/**
	 * @param quantity
	 *            the quantity to set
	 */
	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the initialQuantity
	 */
	public long getInitialQuantity() {
		return initialQuantity;
	}

	/**
	 * @param initialQuantity
	 *            the initialQuantity to set
	 */
	public void setInitialQuantity(long initialQuantity) {
		this.initialQuantity = initialQuantity;
	}

	@Override
	public String toString() {
		return new StringBuilder().append(HumanTime.exactly(quantity)).append(" / ").append(HumanTime.exactly(initialQuantity)).append(" : ").append(status).toString();
	}

	@Override
	public boolean isNull() {
		// Status is ignored here: an instance counts as null whenever both quantities are zero,
		// whatever its status.
		if (quantity == 0 && initialQuantity == 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public ResourceAchievementData minus(ResourceAchievementData unit) {
		// Quantities are subtracted field by field. The status is kept only when both sides share
		// it; otherwise it becomes empty. Example: (10, 20, "A") minus (4, 5, "A") gives (6, 15,
		// "A"), and with "B" on the right it gives (6, 15, "").
		ResourceAchievementData d = new ResourceAchievementData();
		d.setQuantity(quantity - unit.quantity);
		d.setInitialQuantity(initialQuantity - unit.initialQuantity);
		d.setStatus(Check.equals(status, unit.status) ? status : "");
		return d;
	}

	@Override
	public ResourceAchievementData multiply(ResourceAchievementData value) {
		throw new UnsupportedOperationException("Not supported");
	}

	@Override
	public ResourceAchievementData plus(ResourceAchievementData unit) {
		// Same status rule as minus. Neither operand is modified; a new instance is returned.
		ResourceAchievementData d = new ResourceAchievementData();
		d.setQuantity(quantity + unit.quantity);
		d.setInitialQuantity(initialQuantity + unit.initialQuantity);
		d.setStatus(Check.equals(status, unit.status) ? status : "");
		return d;
	}

	@Override
	public int compareTo(ResourceAchievementData o) {
		return (int) (this.quantity - o.quantity);
	}

	@Override
	public ResourceAchievementData clone() {
		// The status string is shared, which is harmless because strings are immutable.
		return new ResourceAchievementData(quantity, initialQuantity, status);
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
}
