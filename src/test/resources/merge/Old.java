// User code starts here
package com.example.user;
// User code ends here

import java.util.Vector;
// User code starts here
import java.io.File;
// User code ends here

/**
 * Generated sample.
 */
public class Sample implements Runnable /* User code starts here */, Cloneable /* User code ends here */
{
	/**
	 * Besides this field, user regions carry the package line, the File import, Cloneable in the
	 * class header, constructor output and the userFile field.
	 */
	private int count;

	public Sample(int count)
	{
		this.count = count;
		// User code starts here
		System.out.println("built");
		// User code ends here
	}

	// User code starts here
	private File userFile = new File("user.txt");
	// User code ends here

	public void run()
	{
		// AdventNet code ends here
		// Your code can be added here
		// AdventNet code starts here
		count++;
	}

	// AdventNet code ends here
	// Your code can be added here
	// AdventNet code starts here

	public int getCount(Vector list, int[] extra)
	{
		// User code starts here
		count += list.size();
		// User code ends here
		return count;
	}

	/**
	 * oldName exists only here; New.java has newName in its place with an empty region, so no
	 * method there matches this printout.
	 */
	public void oldName()
	{
		// User code starts here
		System.out.println("renamed away");
		// User code ends here
	}
}
