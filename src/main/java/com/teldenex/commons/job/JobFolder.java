/*
 * Composite job that runs its sub-jobs in array order on the caller's thread and returns the
 * result of the one at jobIndex. Construction makes this folder the parent of each sub-job, so
 * task counts, cancellation checks and listeners flow up through it. process stops after the first
 * sub-job left in ERROR or ABORTING and copies that state, turning ABORTING into CANCELED.
 */
package com.teldenex.commons.job;

import java.util.ArrayList;
import java.util.List;

public class JobFolder<E> extends Job<E> {

	private final Job<?>[] jobs;
	private final int jobIndex;

	public JobFolder(String name, Job<?>... jobs) {
		
		// Picks the last sub-job's result; with no sub-jobs this is -1, which matches no index, so
		// the result stays null.
		this(name, jobs.length - 1, jobs);
	}

	public JobFolder(String name, int jobIndex, List<Job<?>> jobs) {

		this(name, jobIndex, jobs.toArray(new Job[0]));
	}

	public JobFolder(String name, int jobIndex, Job<?>... jobs) {
		
		super(name);
		
        this.jobIndex = jobIndex;
        this.jobs = jobs;

        for (Job<?> subJob : jobs) {
            subJob.setParent(this);
        }
    }

	public final Job<?>[] getSubJobs() {
		return jobs.clone();
	}

	@Override
	public final int getTaskCount() {
		
		int tot = 0;
		for (Job<?> job : jobs) {
			tot += job.getTaskCount();
		}
		return tot;
	}

	@Override
	public final E process() {

		try {
			setStatus(JobStatus.RUNNING);
			

			Object res = null;
			boolean go = true;
			
			int i = 0;
			for (i = 0; (i < jobs.length) && (go); i++) {

				Object result = jobs[i].execute();
				if (i == jobIndex) {
					res = result;
				}
				if ((jobs[i].getStatus() == JobStatus.ERROR) || (jobs[i].getStatus() == JobStatus.ABORTING)) {
					go = false;
				}
			}
			// The loop's final i++ runs even after go turns false, so stepping back points i at
			// the sub-job that ended the run; with no sub-jobs i becomes -1, but go stays true and
			// it is never indexed.
			i--;

			if (go) {
				setStatus(JobStatus.FINISHED);
				@SuppressWarnings("unchecked")
				E result = (E) res;

				return result;
				
			} else if (jobs[i].getStatus() == JobStatus.ERROR) {
				setStatus(JobStatus.ERROR);

			} else if (jobs[i].getStatus() == JobStatus.ABORTING) {
				setStatus(JobStatus.CANCELED);
			}
			
			
		} catch (Exception e) {
			// An exception thrown here, rather than inside a sub-job, marks the whole folder ERROR
			// and records the cause.
			setStatus(JobStatus.ERROR);
			setError(e);
		}
		return null;
	}


	public final E run() {
		return null;
	}

	@Override
	final String getCurrentTaskName() {

		// Recurses into the first RUNNING sub-job, so nested folders resolve to the innermost
		// running job's name; returns null when none is running.
		for (Job<?> subJob : getSubJobs()) {
			if (subJob.getStatus() == JobStatus.RUNNING) {
				return subJob.getCurrentTaskName();
			}
		}
		return null;
	}

	public int getJobIndex() {
		return jobIndex;
	}

	@Override
	List<SingleJob<?>> getSingleJobs() {

		List<SingleJob<?>> list = new ArrayList<SingleJob<?>>();
		for (Job<?> job : jobs) {
			list.addAll(job.getSingleJobs());
		}

		return list;
	}
}
