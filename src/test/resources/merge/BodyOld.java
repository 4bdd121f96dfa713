/*
 * Handler whose handle method holds check in its placeholder and log and count in two consecutive
 * user regions.
 */
package p;

public class Handler
{
	public void handle(int v)
	{
		// AdventNet code ends here
		// Your code can be added here
		check(v);
		// AdventNet code starts here
		// User code starts here
		log(v);
		// User code ends here
		// User code starts here
		count(v);
		// User code ends here
		done();
	}
}
