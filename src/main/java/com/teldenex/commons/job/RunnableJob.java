/*
 * Single job without a real result: run calls proceed and returns true once proceed completes
 * without throwing.
 */
package com.teldenex.commons.job;

public abstract class RunnableJob extends SingleJob<Boolean> {

	public RunnableJob(String name) {
		super(name);
	}

	@Override
	protected final Boolean run() throws Exception {

		proceed();
		return true;
	}

	protected abstract void proceed() throws Exception;
}
