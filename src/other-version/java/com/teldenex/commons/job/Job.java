package com.teldenex.commons.job;

import com.teldenex.commons.DataProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

/**
 * Any treatment to execute.
 * <p>
 * This job could be executed in its current thread {@link Job#process()} or asynchronously using a 
 * {@link ThreadPool}.
 * <p>
 * During and after the execution, many information could be read:
 * <ul>
 * <li> its name {@link Job#getName()}
 * <li> its task count {@link Job#getTaskCount()}
 * <li> its status {@link Job#getStatus()}
 * <li> the task currently running {@link Job#getCurrentTask()}
 * <li> its result {@link Job#getResult()}
 * </ul>
 * 
 * <p>Own {@link JobListener} could be added to any job.</p>
 * 
 * <p>The result of the code executed in this unit is persistently available through {@link Job#getResult()}.</p>
 *<p>Sub-jobs could be defined inside this one.</p>
 * 
 * @param <E> the type of the result this job will create
 */
public abstract class Job<E> implements DataProvider<E> {
    public static final Logger logger = Logger.getLogger(Job.class);

    private E result;

    private volatile boolean canceled = false; 

    private volatile JobStatus status;
    private int tasksDone;
    private String name;
    private Throwable exception;
    private JobFolder<?> parent;
    /**
     * Keyed by creation time, so log() lists entries in time order. Two events with the same
     * timestamp keep only the later text.
     */
    private final TreeMap<DateTime, String> events;

    private final Set<JobListener> listeners;
    private boolean logStreaming = false;

    /**
     * @param name the name of this job (used for monitoring purpose)
     */
    public Job(String name) {

        this.tasksDone = 0;
        this.name = name;

        this.events = new TreeMap<DateTime, String>();
        this.listeners = new HashSet<JobListener>();

        // Every job starts out WAITING.
        setStatus(JobStatus.WAITING);
    }
    
    /**
     * Number of single tasks completed.
     * Note that real sub job count will be returned by getTaskCount() calling.
     * 
     * @return the number of tasks done so far.
     */
    public int getTasksDone() {
        return tasksDone;
    }

    /**
     * @return the current result of this job. 
     * <p>Result is null if the jon is not {@link JobStatus#FINISHED}.
     * @see #getStatus()
     */
    public E getResult() {

        // The stored result is hidden after an error or a cancel, even if a value was set.
        if (this.getStatus() != JobStatus.FINISHED) {
            return null;
        }
        return this.result;
    }

    /**
     *
     * @return true if this job has been canceled, false otherwise
     */
    public boolean isCanceled() {
        // it seems I called cancel on it...
    	if (this.canceled) {
    		return this.canceled;
    	}
        // or maybe my parent is canceled
        if (this.parent == null) {
            return false;
        }
        return this.parent.isCanceled();
    }

    public JobStatus getStatus() {
        return this.status;
    }

    /**
     * The number of (single) tasks this job is composed of.
     *
     * @return the number of single task contained
     */
    public abstract int getTaskCount();

    /**
     * Make progress of its job one step forward...
     * <p>This job done counter is updated as well as his parent's one.</p>
     */
    final void taskDone() {

    	// Every ancestor is incremented as well, so a folder's count equals the finished leaves
    	// beneath it. For example, after the third leaf of a folder, the folder reports 3.
    	this.tasksDone++;
        if (this.parent != null) {
            this.parent.taskDone();
        }
    }

    public String getName() {
        return this.name;
    }
    
    protected abstract E run() throws Exception;

    /**
     * Execute this job in a this thread.
     * 
     * @return the result of the job
     */
    public E execute() {
        E result = null;
        // Events always go to the root, so a whole job tree shares one log.
        this.getRoot().addEvent("Job '" + getName() + "' is starting...");
        this.jobPreProcess();
        // process() sets the status, so the status checked below reflects this run.
        result = this.process();
        this.jobPostProcess();
        this.getRoot().addEvent("Job '" + getName() + "' has finished [" + this.getStatus() + "] --> " + result);
        if (this.getStatus().equals(JobStatus.ERROR)) {
            Job.logger.error("Exception while executing job '" + this.getName() + "'...", this.getException());
        }
        // Stored only after process() returns. getResult() still returns null unless the status is
        // FINISHED.
        this.result = result;
        return result;
    }

    void jobPreProcess() {
    }

    protected abstract E process();

    void jobPostProcess() {
    }

    /**
     * Execute this job using any available thread.
     * <p>
     * To know this job execution status, see {@link #getStatus()}.
     */
    public void asyncExec() {
        // Runs with normal thread priority.
        asyncExec(Thread.NORM_PRIORITY);
    }

    /**
     * Execute this job.
     * <p>
     * To know this job execution status, see {@link #getStatus()}.
     * <p>
     * The priority is a number between {@link Thread#MIN_PRIORITY} and {@link Thread#MAX_PRIORITY}.<br />
     * Priorities are not warranty of job execution time consumption.
     * 
     * @param priority the priority of this job compared to other asynchronous jobs
     */
    public void asyncExec(int priority) {
        // Returns at once; the job runs later on a shared pool thread.
        ThreadPool.getInstance().execute(this, priority);
    }

    /**
     * Update job status.
     *
     * @param status the new status of this job
     */
    final void setStatus(JobStatus status) {
        this.status = status;
    }

    /**
     * The exception is kept even when the status is not ERROR, but getException() hides it in that
     * case.
     */
    final void setError(Throwable exception) {
        this.exception = exception;
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    public Throwable getException() {
        // The exception is visible only while the status is ERROR.
        if (this.status != JobStatus.ERROR) {
            return null;
        }
        return this.exception;
    }

    public void cancel() {
        // The status becomes ABORTING at once. The canceled flag stays true whatever status
        // process() sets afterwards.
        this.status = JobStatus.ABORTING;
        this.canceled = true;
    }

    /**
     * @return the current executing task of this job (or null in any other state)
     */
    public String getCurrentTask() {
        // Reports a name only while RUNNING. The task is the leaf at index tasksDone.
        if (this.getStatus() != JobStatus.RUNNING) {
            return null;
        }
        return this.getCurrentJob().getName();
    }

    /**
     * This method acts as getCurrentTask() but avoids building SingleJob while at runtime at 
     * continuously monitoring the current job. 
     * @return the name of the current single JOB
     */
    String getCurrentTaskName() {
        // Returns this job's own name; JobFolder overrides it to descend into its running child.
        return this.name;
    }

    /**
    * @return the folder this Job is in or null if it is a root Job
     */
    public JobFolder<?> getParentJob() {
        return this.parent;
    }

    /**
    * @param parent the folder this Job is in or null if it is a root Job.
     */
    final void setParent(JobFolder<?> parent) {
        this.parent = parent;
    }

    /**
     * Accessing to the base job.
     * @return the base job root
     */
    protected Job<?> getRoot() {
        // Walks the parent chain upward; a job without a parent is its own root.
        Job<?> j = this;
        while (j.getParentJob() != null) {
            j = j.getParentJob();
        }
        return j;
    }

    /**
     * Log event in the root job.
     * @param event Event to log
     */
    private void addEvent(String event) {

        // This is reached through getRoot(), so only the root's map and logStreaming flag matter.
        // Setting streaming on a child has no effect on these events. Two events in the same
        // millisecond share the entry, the later one on a log line of its own.
        DateTime now = new DateTime();
        String previous = this.events.get(now);
        this.events.put(now, previous == null ? event : previous + "\n\t" + now + "\t" + event);
        if (this.logStreaming) {
            logger.info("* " + new DateTime() + "* : " + event);
        }
    }

    /**
     * @return log of this Job
     */
    public String log() {
        // On a job that is not a root, the map stays empty and only the header is returned.
        StringBuilder sb = new StringBuilder("Job '" + this.getName() + "' log : ");
        Set<Map.Entry<DateTime, String>> set = this.events.entrySet();
        for (Map.Entry<DateTime, String> entry : set) {
            sb.append("\n\t").append(entry.getKey()).append("\t").append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Convenience ; this method is identical to getResult.
     * @see Job#getResult()
     */
    @Override
    public E getData() {
        return this.getResult();
    }

    /**
     * Adds a JobListener for this job.
     *
     * @param listener
     */
    public void addListener(JobListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Removes a JobListener from this Job.
     *
     * @param listener
     */
    public void removeListener(JobListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Accesses all listeners for this Job by fetching every listeners through the parent job tree.
     *
     * @return a set with all listeners for this Job
     */
    protected Set<JobListener> getAllListeners() {
        // Copies the set so the job's own listeners are not altered. A listener registered at
        // several levels is notified only once.
        Set<JobListener> set = new HashSet<JobListener>(this.listeners);
        if (this.getParentJob() != null) {
            set.addAll(this.getParentJob().getAllListeners());
        }
        return set;
    }

    /**
     * Reveals the job event to all listeners for this job.
     * @param type
     * @param event
     */
    protected void fireEvent(JobEvent.JobEventType type, JobEvent event) {
        // Runs on the caller's thread. An exception thrown by a listener propagates to the caller.
        for (JobListener listener : getAllListeners()) {
            switch (type) {
            case START:
                listener.jobStarted(event);
                break;
            case FINISH:
                listener.jobFinished(event);
                break;
            case STOP:
                listener.jobStopped(event);
                break;
            case RENAME:
                listener.jobRenamed(event);
            }
        }
    }

    /**
     * In many cases, tasks can be group sequentially.<br />
     * 
     * This method is computing the count of tasks that have been succesfully executed so far.
     * 
     * @return the count of tasks executed
     */
    public int getTaskDone() {
        // Returns the same counter as getTasksDone().
        return this.tasksDone;
    }

    abstract List<SingleJob<?>> getSingleJobs();

    SingleJob<?> getJobAt(int index) {
        return this.getSingleJobs().get(index);
    }

    SingleJob<?> getCurrentJob() {
        // Builds a fresh list of all leaves on every call.
        List<SingleJob<?>> jobs = this.getSingleJobs(); //slow !!
        // Once every leaf is done, the COMPLETED_JOB placeholder is returned, so callers never get
        // null. Any index failure maps to the same placeholder.
        if (this.tasksDone >= jobs.size()) {
            return COMPLETED_JOB;
        }
        try {
            return jobs.get(this.tasksDone);
        } catch (ArrayIndexOutOfBoundsException e) {
            return Job.COMPLETED_JOB;
        } catch (IndexOutOfBoundsException e) {
            return Job.COMPLETED_JOB;
        }

    }

    /**
     * Method to stop a long running job, like import, export,...
     *
     * @param resumable
     * @return false if stopping is not permitted for the current single job, true otherwise.
     */
    public boolean stopCurrentJob(boolean resumable) {
        // Applies to the leaf at index tasksDone. On the placeholder this returns false, because
        // that job is not stoppable.
        SingleJob<?> job = this.getCurrentJob();
        return job.stop(resumable);
    }

    public boolean isCurrentJobStoppable() {
        SingleJob<?> job = this.getCurrentJob();
        return job.isStoppable();
    }

    public boolean isCurrentJobResumable() {
        SingleJob<?> job = this.getCurrentJob();
        return job.isResumable();
    }

    /**
     * The base job offers no resume job; subclasses may override this.
     */
    public Job<E> getResumeJob() {
        return null;
    }

    public boolean isResumable() {
        return false;
    }

    /**
     * Method to clean intermediary resources creating during the lifecycle of the job.
     */
    public void clean() {
        // Delegates to every leaf; SingleJob.clean() does nothing by default.
        for (SingleJob<?> sj : this.getSingleJobs()) {
            sj.clean();
        }
    }

    protected void setName(String name) {
        this.name = name;
    }

    public void setLogStreaming(boolean value) {
        this.logStreaming = value;
    }

    /**
     * Placeholder created with the one-argument SingleJob constructor, so it is STANDARD and not
     * stoppable. It is never executed here.
     */
    private static final RunnableJob COMPLETED_JOB = new RunnableJob("Job completed") {
        protected void proceed() throws Exception {
            // do nothing
        }
    };
}
