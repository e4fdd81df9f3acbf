/*
 * Single job whose run() reports several steps: getTaskCount() returns the given size, and each
 * stepDone() advances this job's and its ancestors' counts.
 */
package com.teldenex.commons.job;

public abstract class MultiStepJob<E> extends SingleJob<E>{

    private final int size;
    private String currentProcess;

    public MultiStepJob(final String name, int size) {
        super(name);
        this.size = size;
    }

    @Override
    public final int getTaskCount() {
        return size;
    }

    @Override
    final String getCurrentTaskName() {
        return currentProcess;
    }

    public void setCurrentProcess(String processName) {
        currentProcess = processName;
    }

    /**
     * Call once per completed step; process() adds one more count when run() returns.
     */
    protected void stepDone() {
        super.taskDone();
    }

}
