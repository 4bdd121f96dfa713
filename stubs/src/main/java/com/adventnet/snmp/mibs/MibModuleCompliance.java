/*
 * Stand-in for the outside MIB API's MODULE clause of a MODULE-COMPLIANCE (not the real library).
 * The per-object vectors run parallel to object; an access of 777 means no MIN-ACCESS was written.
 */
package com.adventnet.snmp.mibs;

import java.util.Vector;

class MibModuleCompliance
{
	String module;
	String mandatoryGroups;
	Vector group = new Vector();
	Vector groupDescription = new Vector();
	Vector object = new Vector();
	Vector objectSyntax = new Vector();
	Vector objectWriteSyntax = new Vector();
	Vector objectAccess = new Vector();
	Vector objectDescription = new Vector();

	Vector getObjectSyntax()
	{
		return objectSyntax;
	}

	Vector getObjectWriteSyntax()
	{
		return objectWriteSyntax;
	}
}
