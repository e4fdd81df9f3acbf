/*
 * Callbacks for job start, finish, stop and rename, each receiving the JobEvent created at that
 * moment.
 */
package com.teldenex.commons.job;

public interface JobListener {

	void jobFinished(JobEvent jobEvent);

	void jobStopped(JobEvent jobEvent);

	void jobStarted(JobEvent jobEvent);

	void jobRenamed(JobEvent jobEvent);
}
