/*
 * Forward or backward scheduling, each carrying a localized label from Messages that is readable
 * only within this package.
 */
package com.teldenex.commons.enums;

public enum SchedulingDirection {
	FORWARD(Messages.SCHEDULINGDIRECTION_FORWARD),
	BACKWARD(Messages.SCHEDULINGDIRECTION_BACKWARD);
	
	private final String label;
	
	private SchedulingDirection(String label) {
		this.label = label;
	}
	
	String getLabel() {
		return this.label;
	}
}
