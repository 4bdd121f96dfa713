/*
 * Stand-in for the outside MIB API's entry point (not the real library): loads MIB files into
 * modules and looks up modules and nodes.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.ParseException;
import com.adventnet.snmp.snmp2.SnmpOID;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Hashtable;

public class MibOperations
{
	/** Loaded modules by name. */
	Hashtable modules = new Hashtable();
	/** What the loaded modules import: module name to the Vector of imported names. */
	Hashtable globalImports = new Hashtable();
	boolean loadFromCompiledMibs;

	/**
	 * This stub only stores the flag and never reads it, so loadMibModule always parses the MIB
	 * text. The library's MibOperations instead loads from the compiled .cmi and .cds files when
	 * the flag is set.
	 */
	void setLoadFromCompiledMibs(boolean loadFromCompiledMibs)
	{
		this.loadFromCompiledMibs = loadFromCompiledMibs;
	}

	/**
	 * Reads and loads the MIB module in the file.
	 */
	public MibModule loadMibModule(String filename) throws MibException, IOException
	{
		MibModule module = new MibModule(this);
		module.filename = filename;
		try
		{
			module.load(MIBParser.parse(new String(Files.readAllBytes(Paths.get(filename)), StandardCharsets.UTF_8)));
		}
		catch(ParseException e)
		{
			throw new MibException(filename + ": " + e.getMessage());
		}
		if(module.name == null)
			throw new MibException(filename + ": no DEFINITIONS header");
		modules.put(module.name, module);
		globalImports.putAll(module.imports);
		getAugInfo();
		return module;
	}

	/** True when both compiled files are of this stand-in's version. */
	boolean isVersionOk(DataInputStream inp, DataInputStream descInp) throws IOException
	{
		return MIBParser.VERSION.equals(inp.readUTF()) & MIBParser.VERSION.equals(descInp.readUTF());
	}

	/** Reads the initialisers of a compiled file: the name of the module it holds. */
	void readInitialisers(DataInputStream inp) throws IOException
	{
		inp.readUTF();
	}

	/** Gives each row that AUGMENTS another the index of the row it augments. */
	void getAugInfo()
	{
		for(Enumeration m = modules.elements(); m.hasMoreElements();)
			for(Enumeration e = ((MibModule)m.nextElement()).getDefinedNodes(); e.hasMoreElements();)
			{
				MibNode node = (MibNode)e.nextElement();
				MibNode base = (node.augments == null) ? null : getMibNode(node.augments);
				if(base != null && node.indexNames == null)
					node.indexNames = base.indexNames;
			}
	}

	/** The node defined under this label in a loaded module other than except, or null. */
	MibNode findNode(String label, MibModule except)
	{
		for(Enumeration e = modules.elements(); label != null && e.hasMoreElements();)
		{
			MibModule module = (MibModule)e.nextElement();
			if(module != except && module.nodeList.get(label) != null)
				return (MibNode)module.nodeList.get(label);
		}
		return null;
	}

	public MibNode getMibNode(String label)
	{
		return findNode(label, null);
	}

	/** The defined node at this OID, or null. */
	MibNode getMibNode(SnmpOID oid)
	{
		for(Enumeration m = modules.elements(); m.hasMoreElements();)
			for(Enumeration e = ((MibModule)m.nextElement()).getDefinedNodes(); e.hasMoreElements();)
			{
				MibNode node = (MibNode)e.nextElement();
				if(node.getNumberedOIDString().equals(oid.toString()))
					return node;
			}
		return null;
	}

	public MibModule getMibModule(String name)
	{
		return (MibModule)modules.get(name);
	}

	public Enumeration getMibModules()
	{
		return modules.elements();
	}

	public Enumeration getMibModuleNames()
	{
		return modules.keys();
	}

	int getModuleSize()
	{
		return modules.size();
	}

	/** Unloads the module; false when it was not loaded here. */
	boolean unloadMibModule(MibModule module)
	{
		if(module == null || modules.get(module.name) != module)
			return false;
		modules.remove(module.name);
		return true;
	}

	/** Unloads the module of that name through unloadMibModule(MibModule); null when none is loaded. */
	MibModule unloadMibModule(String name)
	{
		MibModule module = getMibModule(name);
		if(module != null)
			unloadMibModule(module);
		return module;
	}
}
