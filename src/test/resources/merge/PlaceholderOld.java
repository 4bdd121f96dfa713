/*
 * Poller whose placeholder between port and poll holds the verbose field.
 */
package p;

public class Poller
{
	private int port;

	// AdventNet code ends here
	// Your code can be added here
	private boolean verbose = true;
	// AdventNet code starts here

	public void poll()
	{
	}
}
