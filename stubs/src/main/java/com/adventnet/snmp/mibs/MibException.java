/*
 * Stand-in for the outside MIB API's exception (not the real library): a MIB that can't be loaded.
 */
package com.adventnet.snmp.mibs;

public class MibException extends Exception
{
	public MibException(String message)
	{
		super(message);
	}
}
