/*
 * Stand-in for the outside MIB API's SUPPORTS clause of an AGENT-CAPABILITIES (not the real library).
 */
package com.adventnet.snmp.mibs;

import java.util.Vector;

class AgentCapabilitiesModule
{
	String supports;
	String includes;
	Vector variations = new Vector();

	/** The included groups as written, e.g. "a, b". */
	String getIncludes()
	{
		return includes;
	}

	Vector getACVariations()
	{
		return variations;
	}
}
