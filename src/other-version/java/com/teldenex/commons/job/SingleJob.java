/*
 * Leaf job representing one task. process runs run() on the current thread and sets RUNNING, then
 * FINISHED or ERROR. It fires START, then STOP or FINISH, to listeners gathered up the parent
 * chain. After success, taskDone advances this job's counter and every ancestor's. stop only sets
 * a flag on a RUNNING stoppable job, so it has effect only where run checks isStopped.
 */
package com.teldenex.commons.job;

import java.util.Arrays;
import java.util.List;

public abstract class SingleJob<E> extends Job<E> {
	
	private JobType jobType;
	private boolean stoppable;
	private volatile boolean stopped;
	private boolean resumable = false;

	public SingleJob(String name) {

		this(name, JobType.STANDARD, false);
	}

	public SingleJob(String name, JobType type, boolean stoppable) {
		super(name);

		this.jobType = type;
		this.stoppable = stoppable;
		this.stopped = false;
	}

	@Override
	public final int getTaskCount() {
		// A leaf always counts as exactly one task toward its folders' totals.
		return 1;
	}

	@Override
	public final E process() {

		E result = null;
		try {
			setStatus(JobStatus.RUNNING);
			fireEvent(JobEvent.JobEventType.START, createJobEvent());

			result = run();

			// FINISHED is set even when stopped, so the result stays readable through getResult;
			// only the fired event differs.
			setStatus(JobStatus.FINISHED);
			if (this.stopped) {
				fireEvent(JobEvent.JobEventType.STOP, createJobEvent());
			} else {
				fireEvent(JobEvent.JobEventType.FINISH, createJobEvent());
			}

			taskDone();
			
		} catch (Exception e) {
			// On exception, neither FINISH nor STOP fires and taskDone is skipped, so ancestor
			// counters do not advance.
			setStatus(JobStatus.ERROR);
			setError(e);
		}
		return result;
	}

	protected JobEvent createJobEvent() {
		// Index is the root's completed count; for example, the third leaf of a folder sees 2 when
		// it starts if the first two succeeded.
		return new JobEvent(getName(), getRoot().getTaskDone(), getJobType());
	}

	private JobType getJobType() {
		return jobType;
	}


	@Override
	protected E run() throws Exception {
		return null;
	}

	@Override
	List<SingleJob<?>> getSingleJobs() {
		return Arrays.asList(new SingleJob<?>[] { this });
	}

	/**
	 * Method to stop the job.
	 * @param isresumable
	 * @return true if the job has been stopped
	 */
	boolean stop(boolean isresumable) {
		// Non-stoppable jobs refuse every stop request, and isResumable then reports false too.
		if (!stoppable) {
			return false;
		}

		if (getStatus() == JobStatus.RUNNING) {
			this.stopped = true;
			this.resumable = isresumable;
			return true;
		}
		return false;
	}

	protected boolean isStopped() {
		return this.stopped;
	}

	protected boolean isStoppable() {
		return this.stoppable;
	}

	public boolean isResumable() {
		if (!this.stoppable) {
			return false;
		}
		return this.resumable;
	}

	@Override
	public void clean() {
	}

	@Override
	protected void setName(String name) {
		super.setName(name);
		// Renaming notifies listeners through the same parent chain as the start and finish
		// events.
		fireEvent(JobEvent.JobEventType.RENAME, createJobEvent());
	}

}
