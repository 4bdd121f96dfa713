/*
 * Checks ProcessScheduler with Probe tasks that count their runs and the most running at once. A
 * named process repeats on the interval, and a later add under the same name replaces it. It stops
 * when removed or when its scheduler is removed. setMaxThreads bounds how many processes run
 * together, also when it is raised while they run.
 */
package com.adventnet.agent.utilities.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ProcessSchedulerTest
{
	/** Counts its runs, and how many of its kind run at once. */
	static class Probe implements Runnable
	{
		final AtomicInteger runs = new AtomicInteger();
		final AtomicInteger running;
		final AtomicInteger most;
		final long sleep;

		Probe(AtomicInteger running, AtomicInteger most, long sleep)
		{
			this.running = running;
			this.most = most;
			this.sleep = sleep;
		}

		public void run()
		{
			int now = running.incrementAndGet();
			// Keeps the peak of the shared running count, so a value of 2 shows that two probes
			// overlapped.
			most.accumulateAndGet(now, Math::max);
			try
			{
				Thread.sleep(sleep);
			}
			catch(InterruptedException e)
			{
			}
			running.decrementAndGet();
			runs.incrementAndGet();
		}
	}

	static void waitFor(AtomicInteger value, int atLeast) throws InterruptedException
	{
		// Polls every 10 ms for up to 200 rounds, about two seconds, and returns quietly; the
		// caller's assertion reports a timeout.
		for(int i = 0; i < 200 && value.get() < atLeast; i++)
			Thread.sleep(10);
	}

	@Test
	public void processRunsOnIntervalUntilRemoved() throws Exception
	{
		ProcessScheduler ps = ProcessScheduler.getProcessScheduler("interval");
		ps.setProcessInterval(20);
		Probe first = new Probe(new AtomicInteger(), new AtomicInteger(), 0);
		Probe second = new Probe(new AtomicInteger(), new AtomicInteger(), 0);
		ps.addProcess("p", first);
		waitFor(first.runs, 3);
		assertTrue(first.runs.get() >= 3);

		ps.addProcess("p", second);
		// The pause lets any run of the replaced probe that is already under way finish before its
		// count is taken.
		Thread.sleep(60);
		int firstRuns = first.runs.get();
		waitFor(second.runs, 3);
		assertTrue(second.runs.get() >= 3);
		assertEquals(firstRuns, first.runs.get());

		ps.removeProcess("p");
		Thread.sleep(60);
		int secondRuns = second.runs.get();
		Thread.sleep(100);
		assertEquals(secondRuns, second.runs.get());

		Probe third = new Probe(new AtomicInteger(), new AtomicInteger(), 0);
		ps.addProcess("q", third);
		waitFor(third.runs, 1);
		ProcessScheduler.removeScheduler("interval");
		Thread.sleep(60);
		int thirdRuns = third.runs.get();
		Thread.sleep(100);
		assertEquals(thirdRuns, third.runs.get());
	}

	@Test
	public void maxThreadsBoundsParallelRuns() throws Exception
	{
		ProcessScheduler ps = ProcessScheduler.getProcessScheduler("threads");
		ps.setMaxThreads(1);
		ps.setProcessInterval(200);
		AtomicInteger running = new AtomicInteger();
		AtomicInteger most = new AtomicInteger();
		Probe a = new Probe(running, most, 60);
		Probe b = new Probe(running, most, 60);
		ps.addProcess("a", a);
		ps.addProcess("b", b);
		// Each run sleeps 60 ms and the interval is 200 ms, so with one thread the probes must
		// take turns and the peak stays 1.
		waitFor(b.runs, 2);
		waitFor(a.runs, 2);
		assertEquals(1, most.get());

		ps.setMaxThreads(2);
		waitFor(most, 2);
		assertEquals(2, most.get());
		ProcessScheduler.removeScheduler("threads");
	}
}
