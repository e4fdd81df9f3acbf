/*
 * Lazily created, process-wide executor that runs jobs asynchronously on a cached thread pool.
 * execute stores the requested priority in the shared thread factory and then submits the job. The
 * factory applies the stored value only when the pool builds a new thread, so a reused idle thread
 * keeps its earlier priority. Each submitted task just calls job.execute, which records status and
 * result on the job itself.
 */
package com.teldenex.commons.job;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.log4j.Logger;

class ThreadPool {

    private static final Logger logger = Logger.getLogger(ThreadPool.class);
    private static ThreadPool singleton;
    private final ExecutorService executor;
    private final JobThreadFactory threadFactory;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    static synchronized ThreadPool getInstance() {
        if (ThreadPool.singleton == null) {
            ThreadPool.singleton = new ThreadPool();
        }
        return ThreadPool.singleton;
    }

    private ThreadPool() {

        this.threadFactory = new JobThreadFactory();
        this.executor = Executors.newCachedThreadPool(this.threadFactory);
    }

    void execute(final Job<?> job, int priority) {

        // Priority is factory state, not per-task, so it matters only if this submission causes a
        // new thread to be created.
        this.threadFactory.setPriority(priority);
        this.executor.execute(new Runnable() {
            public void run() {
                job.execute();
            }
        });
        logger.info("Adding process " + job.getClass() + " [" + priority + "]");
    }

    private static class JobThreadFactory implements ThreadFactory {

        private int priority = Thread.NORM_PRIORITY;

        private void setPriority(int p) {
            this.priority = p;
        }

        public Thread newThread(final Runnable r) {
            // The wrapper thread only delegates to the runnable supplied by the pool.
            Thread thread = new Thread() {
                public void run() {
                    r.run();
                }
            };
            thread.setPriority(this.priority);
            return thread;
        }
    }
}
