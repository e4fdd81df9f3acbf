/*
 * Base for jobs arranged in a tree under JobFolder parents, where each finished task, each
 * recorded error and each cancellation query travels up the parent links. execute() writes a start
 * event to the root's log, runs the package-private pre-process hook, the subclass's process() and
 * the post-process hook, then logs the finish with status and result and stores the result.
 * Subclasses supply process(), run(), getTaskCount() and a flat list of single jobs, which
 * getCurrentJob indexes by tasksDone to find the job in progress. asyncExec hands the job to the
 * ThreadPool singleton with a priority; status and the cancel flag are volatile so other threads
 * see changes.
 */
package com.teldenex.commons.job;

import com.teldenex.commons.DataProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public abstract class Job<E> implements DataProvider<E>{

    public static final Logger logger = Logger.getLogger(Job.class);

    /**
     * Sentinel returned by getCurrentJob once tasksDone has run past the single-job list, so
     * callers of getCurrentJob never receive null.
     */
    private final static RunnableJob COMPLETED_JOB = new RunnableJob("Job completed") {
        @Override
		protected void proceed() throws Exception {
        }
    };

    /**
     * Number of completed tasks, and also the index into getSingleJobs() of the job now in
     * progress.
     */
    private int tasksDone;
    private E result;
    private volatile boolean canceled = false;
    private volatile JobStatus status;
    private String name;
    private Throwable exception;
    private JobFolder<?> parent;
    /**
     * TreeMap so log() prints entries in chronological order; only the root job's map receives
     * events from execute().
     */
    private final TreeMap<DateTime, String> events;
    private final Set<JobListener> listeners;
    private boolean logStreaming = false;

    public Job(String name) {
        this.tasksDone = 0;
        this.name = name;
        this.events = new TreeMap<DateTime, String>();
        this.listeners = new HashSet<JobListener>();
        setStatus(JobStatus.WAITING);
    }

    public int getTasksDone() {
        return tasksDone;
    }

    /**
     * Null unless FINISHED, so a job that ended in ERROR or is still running never exposes a
     * partial result.
     */
    public E getResult() {
        if (getStatus() != JobStatus.FINISHED) {
            return null;
        }
        return result;
    }

    /**
     * True if this job or any ancestor was canceled, so canceling a folder reaches every
     * descendant without touching them.
     */
    public boolean isCanceled() {
        if (canceled) {
            return canceled;
        }
        if (parent == null) {
            return false;
        }
        return parent.isCanceled();
    }

    public JobStatus getStatus() {
        return status;
    }

    public abstract int getTaskCount();

    /**
     * Each ancestor's count rises with the child's; a leaf finishing under a folder under a root
     * bumps all three counts by one.
     */
    final void taskDone() {
        this.tasksDone++;
        if (parent != null) {
            parent.taskDone();
        }
    }

    public String getName() {
        return name;
    }

    protected abstract E run() throws Exception;

    /**
     * The result is stored only after post-processing, so getResult() stays null while running; on
     * ERROR the exception is logged, but the possibly null result is still stored and returned.
     */
    public E execute() {
        E jobResult = null;
        getRoot().addEvent("Job '" + getName() + "' is starting...");
        jobPreProcess();
        jobResult = process();
        jobPostProcess();
        getRoot().addEvent("Job '" + getName() + "' has finished [" + getStatus() + "] --> " + jobResult);
        if (getStatus() == JobStatus.ERROR) {
            logger.error("Exception while executing job '" + getName() + "'...", getException());
        }
        this.result = jobResult;
        return jobResult;
    }

    void jobPreProcess() {

    }

    protected abstract E process();

    void jobPostProcess() {

    }

    public void asyncExec() {
        asyncExec(Thread.NORM_PRIORITY);
    }

    public void asyncExec(int priority) {
        ThreadPool.getInstance().execute(this, priority);
    }

    final void setStatus(JobStatus js) {
        this.status = js;
    }

    /**
     * Ancestors keep the throwable too, but their getException() only reports it once their own
     * status is ERROR, which this method does not set.
     */
    final void setError(Throwable t) {
        this.exception = t;
        if (this.getParentJob() != null) {
            this.getParentJob().setError(t);
        }
    }

    public Throwable getException() {
        if (status != JobStatus.ERROR) {
            return null;
        }
        return exception;
    }

    /**
     * Only marks the job; nothing here interrupts running work, which can see the change through
     * isCanceled().
     */
    public void cancel() {
        status = JobStatus.ABORTING;
        canceled = true;
    }

    public String getCurrentTask() {
        if (getStatus() != JobStatus.RUNNING) {
            return null;
        }
        return getCurrentJob().getName();
    }

    String getCurrentTaskName() {
        return name;
    }

    public JobFolder<?> getParentJob() {
        return parent;
    }

    final void setParent(JobFolder<?> jobFolder) {
        this.parent = jobFolder;
    }

    /**
     * Walks parent links to the topmost job; a job without a parent is its own root.
     */
    protected Job<?> getRoot() {
        Job<?> j = this;
        while (j.getParentJob() != null) {
            j = j.getParentJob();
        }
        return j;
    }

    /**
     * Keyed by timestamp; two events logged in the same millisecond share the entry, the later one
     * on a log line of its own.
     */
    private void addEvent(String event) {
        DateTime now = new DateTime();
        String previous = events.get(now);
        events.put(now, previous == null ? event : previous + "\n\t" + now + "\t" + event);
        if (logStreaming) {
            // The timestamp printed is taken again, so it can differ slightly from the map key.
            logger.info("* " + new DateTime() + "* : " + event);
        }
    }

    public String log() {
        StringBuilder sb = new StringBuilder("Job '" + getName() + "' log : ");
        for (Map.Entry<DateTime, String> entry : events.entrySet()) {
            sb.append("\n\t").append(entry.getKey()).append("\t").append(entry.getValue());
        }
        return sb.toString();
    }

    public E getData() {
        return getResult();
    }

    public void addListener(final JobListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(final JobListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Copies its own listeners and merges those of all ancestors; being a set, a listener
     * registered at two levels is notified once.
     */
    protected Set<JobListener> getAllListeners() {
        final Set<JobListener> set = new HashSet<JobListener>(listeners);
        if (getParentJob() != null) {
            set.addAll(getParentJob().getAllListeners());
        }
        return set;
    }

    protected void fireEvent(final JobEvent.JobEventType type, final JobEvent event) {
        for (final JobListener listener : getAllListeners()) {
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
                break;
            }
        }
    }
    
    public int getTaskDone() {
        return tasksDone;
    }

    /**
     * Leaf jobs in the order tasksDone advances through them.
     */
    abstract List<SingleJob<?>> getSingleJobs();

    SingleJob<?> getJobAt(int index) {
        return getSingleJobs().get(index);
    }

    /**
     * With 3 single jobs and tasksDone at 3, the size check returns the sentinel; the caught index
     * exceptions give the same sentinel if the list changes between the check and get.
     */
    SingleJob<?> getCurrentJob() {
        List<SingleJob<?>> jobs = getSingleJobs();
        if (tasksDone >= jobs.size()) {
            return COMPLETED_JOB;
        }
        try {
            return jobs.get(tasksDone);
        } catch (ArrayIndexOutOfBoundsException e) {
            return COMPLETED_JOB;
        } catch (IndexOutOfBoundsException e) {
            return COMPLETED_JOB;
        }
    }

    
    /**
     * See SingleJob.stop for when the current job refuses; false means no stop was requested.
     */
    public boolean stopCurrentJob(boolean resumable) {
        SingleJob<?> job = getCurrentJob();
        return job.stop(resumable);
    }

    public boolean isCurrentJobStoppable() {
        SingleJob<?> job = getCurrentJob();
        return job.isStoppable();
    }

    public boolean isCurrentJobResumable() {
        SingleJob<?> job = getCurrentJob();
        return job.isResumable();
    }

    public Job<E> getResumeJob() {
        return null;
    }

    public boolean isResumable() {
        return false;
    }
    
    /**
     * Delegates to every leaf job in the list.
     */
    public void clean() {
        for (final SingleJob<?> sj : getSingleJobs()) {
            sj.clean();
        }
    }

    protected void setName(final String newName) {
        this.name = newName;
    }

    public void setLogStreaming(boolean value) {
        logStreaming = value;
    }
}
