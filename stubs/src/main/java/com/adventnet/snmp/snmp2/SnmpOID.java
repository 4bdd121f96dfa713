/*
 * Stand-in for the outside SNMP API's object identifier (not the real library): a dotted OID.
 */
package com.adventnet.snmp.snmp2;

public class SnmpOID
{
	private final String oid;

	/**
	 * Takes a dotted numeric OID such as "1.3.6.1.4.1" (a leading dot is allowed).
	 */
	public SnmpOID(String oid)
	{
		this.oid = oid.startsWith(".") ? oid.substring(1) : oid;
	}

	public String toString()
	{
		return oid;
	}
}
