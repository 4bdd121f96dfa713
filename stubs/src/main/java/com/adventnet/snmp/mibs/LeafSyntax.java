/*
 * Stand-in for the outside MIB API's syntax of a leaf node (not the real library): the type name as
 * written, its ASN.1 tag (a textual convention gives its base type's tag) and the syntax text.
 */
package com.adventnet.snmp.mibs;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class LeafSyntax
{
	/** Tags of the base types and of the standard textual conventions that modules import. */
	static final Hashtable TAGS = new Hashtable();
	static
	{
		StringTokenizer tok = new StringTokenizer("INTEGER 2 Integer32 2 BITS 3 OCTET_STRING 4 OBJECT_IDENTIFIER 6 "
			+ "IpAddress 64 NetworkAddress 64 Counter 65 Counter32 65 Gauge 66 Gauge32 66 Unsigned32 66 "
			+ "TimeTicks 67 Opaque 68 Counter64 70 UInteger32 71 DisplayString 4 PhysAddress 4 MacAddress 4 "
			+ "TruthValue 2 RowStatus 2 DateAndTime 4 TimeStamp 67 StorageType 2 TestAndIncr 2 AutonomousType 6 "
			+ "RowPointer 6 VariablePointer 6 InstancePointer 6 TimeInterval 2 TDomain 6 TAddress 4 "
			+ "SnmpAdminString 4");
		while(tok.hasMoreTokens())
			TAGS.put(tok.nextToken().replace('_', ' '), Byte.valueOf(tok.nextToken()));
	}

	private String name;
	private String text;
	private byte type;
	private boolean enumerated;

	/**
	 * The syntax written as text; base is the syntax a textual convention stands for, or null.
	 */
	LeafSyntax(String text, LeafSyntax base)
	{
		this.text = text;
		if(text.startsWith("OCTET STRING") || text.startsWith("OBJECT IDENTIFIER"))
			name = text.substring(0, text.startsWith("OCTET") ? 12 : 17);
		else
			name = new StringTokenizer(text, " ({").nextToken();
		Byte tag = (Byte)TAGS.get(name);
		type = (tag != null) ? tag.byteValue() : (base != null) ? base.type : 0;
		enumerated = text.indexOf('{') >= 0 || name.equals("TruthValue") || name.equals("RowStatus")
			|| name.equals("StorageType") || (base != null && base.enumerated);
	}

	public byte getType()
	{
		return type;
	}

	public String getName()
	{
		return name;
	}

	String getDescription()
	{
		return text;
	}

	boolean isEnumerated()
	{
		return enumerated;
	}

	public String toString()
	{
		return text;
	}
}
