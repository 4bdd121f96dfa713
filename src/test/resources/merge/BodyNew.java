/*
 * Same handler as BodyOld.java, but the placeholder and both user regions inside handle are empty.
 */
package p;

public class Handler
{
	public void handle(int v)
	{
		// AdventNet code ends here
		// Your code can be added here
		// AdventNet code starts here
		// User code starts here
		// User code ends here
		// User code starts here
		// User code ends here
		done();
	}
}
