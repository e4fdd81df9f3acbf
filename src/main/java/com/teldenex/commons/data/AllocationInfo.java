package com.teldenex.commons.data;

import com.teldenex.commons.HumanTime;

/**
 * Allocation properties that describe an allocation on a task resource
 */
public class AllocationInfo {

	/**
	 * Hold the current task quantity needed for achieving the task
	 */
	private long taskQuantity;

	/**
	 * Hold the resource quantity needed for the allocation
	 */
	private long resourceQuantity;

	/**
	 * Quality of the task (importance and or influence)
	 */
	private double taskQuality;

	/**
	 * Efficiency of the resource
	 */
	private double resourceEfficiency;

	/**
	 * Constructor
	 */
	public AllocationInfo() {
		// Defaults are zero quantities with neutral factors of 1.0 for quality and efficiency, so
		// a default instance scales nothing until its quantities are set.
		this(0, 0, 1.0, 1.0);
	}

	/**
	 * Constructor
	 * 
	 * @param taskQuantity
	 *            Task quantity
	 * @param resourceQuantity
	 *            Resource quantity
	 * @param taskQuality
	 *            Task Quality
	 * @param resourceEfficiency
	 *            Resource Efficiency
	 */
	public AllocationInfo(long taskQuantity, long resourceQuantity, double taskQuality, double resourceEfficiency) {
		this.taskQuantity = taskQuantity;
		this.resourceQuantity = resourceQuantity;
		this.taskQuality = taskQuality;
		this.resourceEfficiency = resourceEfficiency;
	}

	/**
	 * Getter On taskquantiy
	 * 
	 * @return long
	 */
	public long getTaskQuantity() {
		return taskQuantity;
	}

	/**
	 * Setter On the taskquantity
	 * 
	 * @param taskQuantity
	 *            Task quantity
	 */
	public void setTaskQuantity(long taskQuantity) {
		this.taskQuantity = taskQuantity;
	}

	/**
	 * Getter
	 * 
	 * @return long the resource quantity
	 */
	public long getResourceQuantity() {
		return resourceQuantity;
	}

	/**
	 * Setter on the resource quantity
	 * 
	 * @param resourceQuantity
	 *            Resource quantity
	 */
	public void setResourceQuantity(long resourceQuantity) {
		this.resourceQuantity = resourceQuantity;
	}

	/**
	 * Getter On the task quality
	 * 
	 * @return Task quality
	 */
	public double getTaskQuality() {
		return taskQuality;
	}

	/**
	 * Setter for the taskquality
	 * 
	 * @param taskQuality
	 *            the task quality to set
	 */
	public void setTaskQuality(double taskQuality) {
		this.taskQuality = taskQuality;
	}

	/**
	 * Getter for the resource efficiency
	 * 
	 * @return resource efficiency
	 */
	public double getResourceEfficiency() {
		return resourceEfficiency;
	}

	/**
	 * Setter for the resourceEfficiency
	 * 
	 * @param resourceEfficiency
	 *            the resourceEfficiency to set
	 */
	public void setResourceEfficiency(double resourceEfficiency) {
		this.resourceEfficiency = resourceEfficiency;
	}

	@Override
	public int hashCode() {
		return (int) ((resourceEfficiency * taskQuality / taskQuantity * resourceQuantity));
	}

	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false without reaching the cast.
		if (!(o instanceof AllocationInfo)) {
			return false;
		}

		AllocationInfo ai = (AllocationInfo) o;

		// Doubles are compared with ==, so quality and efficiency must match exactly. equals and
		// hashCode read all four mutable fields, so changing one through a setter while the object
		// sits in a hash set breaks lookups.
		if (this.resourceEfficiency == ai.resourceEfficiency && this.resourceQuantity == ai.resourceQuantity && this.taskQuality == ai.taskQuality && this.taskQuantity == ai.taskQuantity) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		// Both quantities are printed through HumanTime.exactly, so they are shown as time
		// amounts; quality and efficiency print as raw doubles.
		return new StringBuilder().append("AllocInfo {tsQt = ").append(HumanTime.exactly(taskQuantity)).append(" & rsQt = ").append(HumanTime.exactly(resourceQuantity)).append(" / tsQl = ").append(taskQuality)
				.append(" & rsEf = ").append(resourceEfficiency).append("}").toString();
	}
}
