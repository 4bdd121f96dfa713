/*
 * Stand-in for the outside MIB API's parser exception (not the real library): thrown when MIB text
 * can't be read.
 */
package com.adventnet.snmp.mibs.mibparser;

public class ParseException extends Exception
{
	public ParseException(String message)
	{
		super(message);
	}
}
