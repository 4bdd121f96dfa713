/*
 * Stand-in for the outside MIB API's VARIATION clause of an AGENT-CAPABILITIES (not the real library).
 */
package com.adventnet.snmp.mibs;

import java.util.Vector;

class ACVariation
{
	String name;
	LeafSyntax syntax;
	LeafSyntax writeSyntax;
	int access = -1;
	Vector creationObjects;
	String defVal;
	String description;

	String getName()
	{
		return name;
	}

	LeafSyntax getSyntax()
	{
		return syntax;
	}

	LeafSyntax getWriteSyntax()
	{
		return writeSyntax;
	}

	int getAccess()
	{
		return access;
	}

	Vector getCreationObjects()
	{
		return creationObjects;
	}

	String getDefVal()
	{
		return defVal;
	}

	String getDescription()
	{
		return description;
	}
}
