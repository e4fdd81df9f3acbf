/*
 * Lets a listener extend this class and override only the callbacks it needs; every method here
 * ignores its event.
 */
package com.teldenex.commons.job;

/**
 * Do nothing implementation of JobListener.
 *
 */
public class JobListenerAdapter implements JobListener {

	@Override
	public void jobFinished(JobEvent jobEvent) {
		
	}

	@Override
	public void jobStopped(JobEvent jobEvent) {
		
	}

	@Override
	public void jobStarted(JobEvent jobEvent) {
		
	}

	@Override
	public void jobRenamed(JobEvent jobEvent) {
		
	}
}
