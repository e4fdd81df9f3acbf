/*
 * Category tag that a SingleJob copies into every JobEvent it creates; STANDARD by default.
 */
package com.teldenex.commons.job;

public enum JobType {

	STANDARD, OMNIPLANNER_PROCESS
}
