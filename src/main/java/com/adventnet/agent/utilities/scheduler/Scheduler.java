/*
 * Wraps a scheduled thread pool that start creates on its first call, with daemon threads named
 * after the scheduler. A task waits until its time, or runs at once when the time is null or past.
 * The thread bound can be changed before or after start.
 */
package com.adventnet.agent.utilities.scheduler;

import java.util.Date;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the tasks handed to it on its own worker threads, named after the scheduler, never more
 * than maxThreads at once.
 */
class Scheduler
{
	private final String name;
	private int maxThreads;
	private ScheduledThreadPoolExecutor pool;

	private Scheduler(String name, int maxThreads)
	{
		this.name = name;
		this.maxThreads = maxThreads;
	}

	/**
	 * Creates a scheduler that is idle until start is called.
	 */
	static Scheduler createScheduler(String name, int maxThreads)
	{
		return new Scheduler(name, maxThreads);
	}

	synchronized void start()
	{
		if(pool != null)
			return;
		final AtomicInteger count = new AtomicInteger();
		pool = new ScheduledThreadPoolExecutor(maxThreads, new ThreadFactory()
		{
			public Thread newThread(Runnable r)
			{
				// The counter is shared by all of this pool's threads, so they are named name-1,
				// name-2 and so on.
				Thread t = new Thread(r, name + "-" + count.incrementAndGet());
				t.setDaemon(true);
				return t;
			}
		});
		pool.setMaximumPoolSize(maxThreads);
	}

	/**
	 * Runs the task as soon as a thread is free, or not before the given time.
	 */
	synchronized void scheduleTask(Runnable task, Date time)
	{
		// The pool exists only after start, so start must come first; a time already past clamps
		// the delay to 0.
		long delay = (time == null) ? 0 : Math.max(0, time.getTime() - System.currentTimeMillis());
		pool.schedule(task, delay, TimeUnit.MILLISECONDS);
	}

	/**
	 * Resizes the pool, also while it runs: a thread past the new bound ends after its task.
	 */
	synchronized void setMaxThreads(int maxThreads)
	{
		this.maxThreads = maxThreads;
		if(pool == null)
			return;
		// The order matters because the core size may not exceed the maximum: shrinking lowers the
		// core first, and growing raises the maximum first.
		if(maxThreads < pool.getCorePoolSize())
		{
			pool.setCorePoolSize(maxThreads);
			pool.setMaximumPoolSize(maxThreads);
			// An idle thread past the bound could still be handed the next task before it ends, so
			// this waits until only busy threads are past it.
			while(pool.getPoolSize() > Math.max(maxThreads, pool.getActiveCount()))
				Thread.yield();
		}
		else
		{
			pool.setMaximumPoolSize(maxThreads);
			pool.setCorePoolSize(maxThreads);
		}
	}
}
