/*
 * Sender whose two user regions each follow a field (port, then oldA); neither oldA nor oldB
 * appears in OrderNew.java.
 */
package p;

public class Sender
{
	private int port;

	// User code starts here
	private String community = "public";
	// User code ends here

	private int oldA;

	// User code starts here
	private int sentCount;
	// User code ends here

	private int oldB;
}
