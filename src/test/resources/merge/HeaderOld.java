/*
 * PortEntry with a user region inside the class header adding Cloneable, and another one holding a
 * field before portIndex.
 */
package p;

public class PortEntry extends Thread /* User code starts here */ implements Cloneable /* User code ends here */
{
	// User code starts here
	private long lastPolled;
	// User code ends here

	private int portIndex;
}
