/*
 * Generated Sample whose constructor sets a counter that run bumps, with empty user regions in the
 * constructor, getCount and newName, and a method added that has no counterpart in Old.java.
 */
package com.example.gen;

import java.util.Vector;

/**
 * Generated sample.
 */
public class Sample implements Runnable
{
	private int count;

	public Sample(int count)
	{
		this.count = count;
		// User code starts here
		// User code ends here
	}

	public void run()
	{
		// AdventNet code ends here
		// Your code can be added here
		// AdventNet code starts here
		count++;
	}

	public int getCount(Vector list, int[] extra)
	{
		// User code starts here
		// User code ends here
		return count;
	}

	public void newName()
	{
		// User code starts here
		// User code ends here
	}

	public void added()
	{
	}
}
