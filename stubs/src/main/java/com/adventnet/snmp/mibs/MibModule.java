/*
 * Stand-in for the outside MIB API's module (not the real library): one loaded MIB module, its
 * IMPORTS, its definitions by label, its textual conventions and the roots of its OID tree.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.ParseException;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MibModule
{
	/** The SMI roots that modules hang their nodes under, with their OIDs. */
	static final Hashtable ROOTS = new Hashtable();
	static
	{
		StringTokenizer tok = new StringTokenizer("ccitt 0 iso 1 joint-iso-ccitt 2 org 1.3 dod 1.3.6 "
			+ "internet 1.3.6.1 directory 1.3.6.1.1 mgmt 1.3.6.1.2 mib-2 1.3.6.1.2.1 transmission 1.3.6.1.2.1.10 "
			+ "experimental 1.3.6.1.3 private 1.3.6.1.4 enterprises 1.3.6.1.4.1 security 1.3.6.1.5 "
			+ "snmpV2 1.3.6.1.6 snmpDomains 1.3.6.1.6.1 snmpProxys 1.3.6.1.6.2 snmpModules 1.3.6.1.6.3");
		while(tok.hasMoreTokens())
			ROOTS.put(tok.nextToken(), tok.nextToken());
	}

	String name;
	String filename;
	String importsString;
	String preModuleComments;
	Hashtable imports = new Hashtable();
	Hashtable nodeList = new Hashtable();
	Hashtable tcList = new Hashtable();
	DataInputStream inp;
	DataInputStream descInp;
	MibOperations mibOps;
	private Vector defined = new Vector();
	private Vector roots = new Vector();
	private Hashtable importedNodes = new Hashtable();
	/** The parent of the roots, above the OID tree; it is not one of the module's nodes. */
	private MibNode top = new MibNode("", "0", "");

	MibModule(MibOperations mibOps)
	{
		this.mibOps = mibOps;
	}

	/**
	 * Adds the parsed module's definitions, hanging each node under its parent where the parent
	 * is defined here, imported or an SMI root; other nodes stay without a parent.
	 */
	void load(MIBParser parsed)
	{
		if(parsed.moduleName != null)
			name = parsed.moduleName;
		importsString = parsed.importsString;
		preModuleComments = parsed.preModuleComments;
		imports.putAll(parsed.imports);
		Vector added = new Vector();
		for(int i = 0; i < parsed.definitions.size(); i++)
		{
			MIBParser.Definition d = (MIBParser.Definition)parsed.definitions.elementAt(i);
			if(d.macro.equals("TEXTUAL-CONVENTION") || d.macro.equals("TYPE"))
			{
				String text = ((MIBParser.Clause)d.clauses.lastElement()).value;
				if(!text.startsWith("SEQUENCE"))
					tcList.put(d.name, syntaxFor(text));
				continue;
			}
			MibNode node = new MibNode(this, d);
			nodeList.put(node.label, node);
			defined.addElement(node);
			added.addElement(node);
		}
		for(int i = 0; i < added.size(); i++)
		{
			MibNode node = (MibNode)added.elementAt(i);
			MibNode parent = (MibNode)nodeList.get(node.parentLabel);
			if(parent == null)
				parent = importedNode(node.parentLabel, mibOps.findNode(node.parentLabel, this));
			if(parent != null)
				parent.addChild(node);
		}
		for(int i = 0; i < added.size(); i++)
		{
			Vector index = ((MibNode)added.elementAt(i)).indexNames;
			for(int j = 0; index != null && j < index.size(); j++)
			{
				MibNode node = (MibNode)nodeList.get(index.elementAt(j));
				if(node == null)
					node = mibOps.findNode((String)index.elementAt(j), this);
				if(node != null)
					node.index = true;
			}
		}
	}

	/**
	 * The node standing for a parent defined elsewhere: in another loaded module (source) or among
	 * the SMI roots. Null when it is neither.
	 */
	private MibNode importedNode(String label, MibNode source)
	{
		MibNode node = (MibNode)importedNodes.get(label);
		if(node != null || label == null)
			return node;
		if(source != null)
			node = new MibNode(label, source.getNumberedOIDString(), source.moduleName);
		else if(ROOTS.get(label) != null)
			node = new MibNode(label, (String)ROOTS.get(label), "SNMPv2-SMI");
		else
			return null;
		importedNodes.put(label, node);
		node.parent = top;
		roots.addElement(node);
		return node;
	}

	/**
	 * The syntax for text as written, a textual convention taking its base type from this module
	 * or from a loaded one.
	 */
	LeafSyntax syntaxFor(String text)
	{
		String type = new StringTokenizer(text, " ({").nextToken();
		LeafSyntax base = (LeafSyntax)tcList.get(type);
		for(Enumeration e = mibOps.getMibModules(); base == null && e.hasMoreElements();)
			base = (LeafSyntax)((MibModule)e.nextElement()).tcList.get(type);
		return new LeafSyntax(text, base);
	}

	/**
	 * Reads the module text of a compiled file from inp, after its version and initialisers.
	 */
	void readFile() throws IOException, ParseException
	{
		byte[] text = new byte[inp.readInt()];
		inp.readFully(text);
		load(MIBParser.parse(new String(text, StandardCharsets.UTF_8)));
	}

	/**
	 * Hangs the nodes still without a parent under the parent that the other module defines.
	 */
	void performResolution(MibModule other)
	{
		for(int i = 0; i < defined.size(); i++)
		{
			MibNode node = (MibNode)defined.elementAt(i);
			if(node.parent == null && node.parentLabel != null && other.nodeList.get(node.parentLabel) != null)
				importedNode(node.parentLabel, (MibNode)other.nodeList.get(node.parentLabel)).addChild(node);
		}
	}

	String getName()
	{
		return name;
	}

	public String toString()
	{
		return name;
	}

	Vector getRootNodes()
	{
		return roots;
	}

	/** The root of the module's tree, or null when it has several. */
	MibNode getRootNode()
	{
		return (roots.size() == 1) ? (MibNode)roots.elementAt(0) : null;
	}

	MibNode getMibNodeByName(String label)
	{
		return (MibNode)nodeList.get(label);
	}

	public Hashtable getImports()
	{
		return imports;
	}

	/** The nodes defined here, in the order of the file, without those deleted from the node list. */
	public Enumeration getDefinedNodes()
	{
		Vector v = new Vector();
		for(int i = 0; i < defined.size(); i++)
		{
			MibNode node = (MibNode)defined.elementAt(i);
			if(nodeList.get(node.label) == node)
				v.addElement(node);
		}
		return v.elements();
	}

	/** The NOTIFICATION-TYPE and TRAP-TYPE nodes defined here. */
	public Enumeration getDefinedNotifications()
	{
		Vector v = new Vector();
		for(Enumeration e = getDefinedNodes(); e.hasMoreElements();)
		{
			MibNode node = (MibNode)e.nextElement();
			if("NOTIFICATION-TYPE".equals(node.macroType))
				v.addElement(node);
		}
		return v.elements();
	}
}
