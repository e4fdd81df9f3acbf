/*
 * Immutable data passed to JobListener callbacks: the job name, the root's completed-task count
 * and its JobType.
 */
package com.teldenex.commons.job;

public class JobEvent {

	public final String name;
	public final int index;
	public final JobType type;

	enum JobEventType {
		START, FINISH, STOP, RENAME
	}

	JobEvent(String name, int index, JobType type) {
		this.name = name;
		this.index = index;
		this.type = type;
	}
}
