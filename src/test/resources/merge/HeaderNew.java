/*
 * PortEntry extending Thread, with no user region in the header or body.
 */
package p;

public class PortEntry extends Thread
{
	private int portIndex;
}
