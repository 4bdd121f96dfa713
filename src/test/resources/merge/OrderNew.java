/*
 * Sender with port only; OrderOld.java follows port with two user regions separated by fields that
 * are absent here.
 */
package p;

public class Sender
{
	private int port;
}
