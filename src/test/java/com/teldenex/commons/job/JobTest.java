/*
 * Tests the job framework. A JobFolder runs its child jobs one after another, reports start and
 * finish events per child index, counts finished tasks, and stops at the first child that throws.
 * The tests also check that a MultiStepJob counts its steps as tasks, and that a RunnableJob can
 * run on another thread.
 */
package com.teldenex.commons.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class JobTest {

	/**
	 * Builds a job that records its name in trace when it runs and returns the name with "!", so
	 * tests can check both run order and results.
	 */
	static SingleJob<String> job(final String name, final List<String> trace) {
		return new SingleJob<String>(name) {
			@Override
			protected String run() {
				trace.add(name);
				return name + "!";
			}
		};
	}

	@Test
	public void folderRunsChildrenInOrderAndReports() {
		final List<String> trace = new ArrayList<String>();
		final List<String> events = new ArrayList<String>();
		JobFolder<String> folder = new JobFolder<String>("all", 0, job("a", trace), job("b", trace));
		folder.addListener(new JobListenerAdapter() {
			@Override
			public void jobStarted(JobEvent e) {
				events.add("start " + e.name + " " + e.index);
			}

			@Override
			public void jobFinished(JobEvent e) {
				events.add("finish " + e.name + " " + e.index);
			}
		});
		assertEquals(2, folder.getTaskCount());
		// The folder's result is "a!", the first child's result, although both children run, as
		// trace shows next.
		assertEquals("a!", folder.execute());
		assertEquals("[a, b]", trace.toString());
		assertEquals(JobStatus.FINISHED, folder.getStatus());
		assertEquals("a!", folder.getResult());
		assertEquals(2, folder.getTasksDone());
		// Each child gets a start and a finish event, tagged with its position in the folder, and
		// one child finishes before the next starts.
		assertEquals("[start a 0, finish a 0, start b 1, finish b 1]", events.toString());
	}

	@Test
	public void childErrorStopsTheFolder() {
		final List<String> trace = new ArrayList<String>();
		final IllegalStateException failure = new IllegalStateException("broken");
		SingleJob<String> bad = new SingleJob<String>("bad") {
			@Override
			protected String run() {
				throw failure;
			}
		};
		JobFolder<String> folder = new JobFolder<String>("all", bad, job("after", trace));
		// The failing first child makes execute return null, sets status ERROR and keeps the exact
		// exception. The second child never runs, so trace stays empty and no task counts as done.
		assertNull(folder.execute());
		assertEquals(JobStatus.ERROR, folder.getStatus());
		assertSame(failure, folder.getException());
		assertTrue(trace.isEmpty());
		assertEquals(0, folder.getTasksDone());
	}

	@Test
	public void stepsAndPoolExecution() throws Exception {
		MultiStepJob<Integer> steps = new MultiStepJob<Integer>("steps", 3) {
			@Override
			protected Integer run() {
				stepDone();
				stepDone();
				return 3;
			}
		};
		JobFolder<Integer> folder = new JobFolder<Integer>("folder", steps);
		// The folder's task count comes from the MultiStepJob's declared 3 steps, not from its
		// single child.
		assertEquals(3, folder.getTaskCount());
		assertEquals(Integer.valueOf(3), folder.execute());
		// run reports only two steps, yet tasksDone reaches 3 once the job has ended.
		assertEquals(3, folder.getTasksDone());
		final CountDownLatch done = new CountDownLatch(1);
		RunnableJob async = new RunnableJob("async") {
			@Override
			protected void proceed() {
				done.countDown();
			}
		};
		// The latch is released only from proceed, so the bounded wait shows that the asynchronous
		// run happened within 5 seconds.
		async.asyncExec();
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}
}
