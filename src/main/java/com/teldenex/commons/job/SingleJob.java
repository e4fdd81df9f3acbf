/*
 * Leaf job that wraps its own run() in process(), setting status and notifying listeners of this
 * job and its ancestors; it lists only itself as its single job. Stopping only sets a flag that
 * run() can read through isStopped(): a stopped run still ends FINISHED but fires STOP instead of
 * FINISH.
 */
package com.teldenex.commons.job;

import java.util.Arrays;
import java.util.List;

public abstract class SingleJob<E> extends Job<E> {

    private JobType jobType;

    private boolean stoppable;
    private volatile boolean stopped;
    private boolean resumable = false;

    public SingleJob(final String name) {
        this(name, JobType.STANDARD, false);
    }

    public SingleJob(final String name, final JobType type, final boolean stoppable) {
        super(name);
        this.jobType = type;
        this.stoppable = stoppable;
        this.stopped = false;
    }

    @Override
    public int getTaskCount() {
        return 1;
    }

    /**
     * Any exception from run() or a START listener sets ERROR and records it up the parent chain,
     * and taskDone() is then skipped, so progress counts only successful runs.
     */
    @SuppressWarnings("unused")
    @Override
	public final E process() {
        E result = null;
        try {
            setStatus(JobStatus.RUNNING);
            fireEvent(JobEvent.JobEventType.START, createJobEvent());
            result = run();
            setStatus(JobStatus.FINISHED);
            if (stopped) {
                fireEvent(JobEvent.JobEventType.STOP, createJobEvent());
            } else {
                fireEvent(JobEvent.JobEventType.FINISH, createJobEvent());
            }
            taskDone();
        } catch (final Exception e) {
            setStatus(JobStatus.ERROR);
            setError(e);
        }
        return result;
    }

    protected JobEvent createJobEvent() {
        // Progress reported is the root's completed-task count, not this job's own.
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
        return Arrays.asList(this);
    }

    /**
     * Succeeds only on a stoppable job that is RUNNING; the resumable choice is kept for
     * isResumable().
     */
    boolean stop(final boolean isresumable) {
        if (!stoppable) {
            return false;
        }
        if (this.getStatus() == JobStatus.RUNNING) {
            this.stopped = true;
            resumable = isresumable;
            return true;
        }
        return false;
    }

    protected boolean isStopped() {
        return stopped;
    }

    protected boolean isStoppable() {
        return stoppable;
    }

    @Override
    public boolean isResumable() {
        if (!stoppable) {
            return false;
        }
        return resumable;
    }

    @Override
    public void clean() {

    }

    /**
     * Listeners of this job and its ancestors receive RENAME carrying the new name.
     */
    @Override
    protected void setName(String newName) {
        super.setName(newName);
        fireEvent(JobEvent.JobEventType.RENAME, createJobEvent());
    }

}
