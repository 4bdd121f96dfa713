/*
 * Keeps one instance per name in a static table, creating it on first request, with a null name
 * mapped to a default. Adding a process stores it by handle and, on the first add, starts a
 * background loop that on each pass hands every stored Runnable to a Scheduler shared by all
 * instances, then sleeps for the interval. The shared Scheduler is created lazily under the class
 * lock. Removing a named instance sets its flag and drops its table so the loop exits.
 */
package com.adventnet.agent.utilities.scheduler;

import com.adventnet.agent.logging.Log;
import com.adventnet.agent.logging.LogFactory;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This is the class which lets you periodically process a particular set of
 * tasks. It also can restrict the no. of threads it can use to process all the 
 * tasks assigned to it.
 */


public class ProcessScheduler
{
	
	/**
	 * Static, so one pool serves every named instance; its name and thread limit come from
	 * whichever instance first adds a process.
	 */
	private static Scheduler threadScheduler = null;
	private int maxThreads = 2;
	private long processinterval = 5000L;
	private Hashtable runnables;
	private boolean firstTime = true;
	private static Hashtable mhScheduler = new Hashtable();
	private Log log;
	private String msSchedularName;
	private boolean shutdown = false;

	private ProcessScheduler(String pMSSchedularName)
	{
		runnables = new Hashtable();
		msSchedularName = pMSSchedularName;
		try
		{
			log = LogFactory.getInstance("Process-Scheduler");
		}
		catch(InstantiationException ie)
		{
			ie.printStackTrace();
		}
	}
	
	public static synchronized ProcessScheduler getProcessScheduler(String msSchedularName)
	{
		if(msSchedularName == null)
			msSchedularName = "DEFAULTSCHEDULAR";

		ProcessScheduler pl = (ProcessScheduler)mhScheduler.get(msSchedularName);
		if(pl != null)
		{
			return pl;
		}

		ProcessScheduler newPl = new ProcessScheduler(msSchedularName);
		mhScheduler.put(msSchedularName,newPl);
		return newPl;
	}

	public static void removeScheduler(String msSchedularName)
	{
		ProcessScheduler pl = (ProcessScheduler)mhScheduler.remove(msSchedularName);
		if(pl != null)
			pl.shutdown();
	}

	private class SchedulingThread implements Runnable
	{
		public void run()
		{
			while(!shutdown)
			{
				Runnable obj = null;
				
				// Reads the field once into a local so a concurrent shutdown nulling it cannot
				// break this pass.
				Hashtable table = runnables;
				if(table == null)
				{
					break;
				}
				Enumeration e = table.elements();

				while(e.hasMoreElements())
				{
					obj = (Runnable)e.nextElement();
					log.debug("Firing the run() of " + obj);
					threadScheduler.scheduleTask(obj,null);
				}
				try
				{
					// With the default 5000 ms, each task is submitted again about 5 s after the
					// previous pass ends.
					Thread.sleep(processinterval);
				}
				catch(InterruptedException ie)
				{
				}
			}
		}
	}

	public long getProcessInterval()
	{
		return processinterval;
	}

	public void setProcessInterval(long processinterval)
	{
		this.processinterval = processinterval;
	}

	public int getMaxThreads()
	{
		return maxThreads;
	}

	public void setMaxThreads(int maxThreads)
	{
		this.maxThreads = maxThreads;
		// Before the first addProcess the pool does not exist, so the limit is only stored and
		// applied at creation.
		if(threadScheduler != null)
			threadScheduler.setMaxThreads(maxThreads);
	}

	public synchronized void addProcess(String handle,Runnable process)
	{
		synchronized(ProcessScheduler.class)
		{
			if(threadScheduler == null)
			{
				log.info("Creating a new schedular for " + handle);
				threadScheduler = Scheduler.createScheduler(msSchedularName,maxThreads);
				threadScheduler.start();
				log.info("Started Process Scheduler");
			}
		}
		if(process != null)
		{
			log.debug("Adding the runnable for " + handle);
			runnables.put(handle,process);
		}
		// Only the first call starts the loop; later handles are picked up on its next pass.
		if(firstTime == true)
		{
			synchronized(this)
			{
				Runnable schedulingThread = new SchedulingThread();
				new Thread(schedulingThread).start();
				firstTime = false;
			}
		}
	}

	public void removeProcess(String handle)
	{
		runnables.remove(handle);
	}

	private void shutdown()
	{
		shutdown = true;
		// A null table makes the loop break even if it passes the flag check first.
		runnables = null;
	}
}
