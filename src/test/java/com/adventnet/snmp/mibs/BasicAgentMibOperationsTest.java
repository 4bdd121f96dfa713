/*
 * Exercises BasicAgentMibOperations against two MIB files on the test classpath, EXAMPLE-MIB and
 * EXAMPLE-V1-MIB. Before every test, load() reloads both into a fresh instance. Each loaded
 * MibNode gets a BasicAgentMibNode wrapper that can be looked up by node or by OID, and the tests
 * check that these wrappers follow loads, unloads, additions and deletions. getNodeFileString
 * writes a node and its subtree back as SMIv2 text with compliance 1 or as SMIv1 text with
 * compliance 0, and imports, module names and syntax lookups must stay consistent after edits. The
 * expected strings spell out the exact tab layout, so any whitespace change in the writer breaks
 * them.
 */
package com.adventnet.snmp.mibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.snmp.snmp2.SnmpOID;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class BasicAgentMibOperationsTest
{
	private BasicAgentMibOperations ops;
	private MibModule example;
	private MibModule v1;

	/**
	 * Turns a classpath resource under /mibs into a plain file path for loadMibModule; going
	 * through toURI decodes escapes such as %20 that URL.getPath would leave in.
	 */
	static String mib(String name) throws Exception
	{
		return new File(BasicAgentMibOperationsTest.class.getResource("/mibs/" + name).toURI()).getPath();
	}

	@Before
	public void load() throws Exception
	{
		ops = new BasicAgentMibOperations();
		example = ops.loadMibModule(mib("EXAMPLE-MIB"));
		// EXAMPLE-V1-MIB is loaded after EXAMPLE-MIB; linkCount, under 1.3.6.1.4.1.8888, comes
		// from it, and unloadRemovesWrappers unloads this module alone.
		v1 = ops.loadMibModule(mib("EXAMPLE-V1-MIB"));
	}

	/**
	 * Looks the node up by label across all loaded modules, then returns its wrapper.
	 */
	private BasicAgentMibNode wrapper(String label)
	{
		return ops.getBasicAgentMibNode(ops.getMibNode(label));
	}

	@Test
	public void loadWrapsEveryNode() throws Exception
	{
		int count = 0;
		// count is bumped by the loop update after each element, so it ends at the number of
		// defined nodes, 19 in EXAMPLE-MIB.
		for(Enumeration e = example.getDefinedNodes(); e.hasMoreElements(); count++)
		{
			MibNode node = (MibNode)e.nextElement();
			BasicAgentMibNode w = ops.getBasicAgentMibNode(node);
			assertNotNull(node.getLabel(), w);
			assertTrue(ops.getDefinedNodesFor(example).contains(w));
		}
		assertEquals(19, count);
		// The OID lookup accepts the OID with or without a leading dot; an OID that matches no
		// loaded wrapper (enterprises.7) gives null.
		assertEquals("boxName", ops.getBasicAgentMibNode(new SnmpOID(".1.3.6.1.4.1.9999.1.1")).getMibNode().getLabel());
		assertEquals("linkCount", ops.getBasicAgentMibNode(new SnmpOID("1.3.6.1.4.1.8888.1")).getMibNode().getLabel());
		assertNull(ops.getBasicAgentMibNode(new SnmpOID("1.3.6.1.4.1.7")));
		// Wrappers mirror the tree: parent links wrapper to wrapper, and a column's tableDataNode
		// is the table's wrapper, not the entry's.
		assertTrue(wrapper("portEntry").parent == wrapper("portTable"));
		assertTrue(wrapper("portSpeed").tableDataNode == wrapper("portTable"));
		ops.setRunTime(false);
		assertFalse(ops.getRunTime());
	}

	@Test
	public void unloadRemovesWrappers() throws Exception
	{
		// Kept before unloading so the lookup below asks about this same node object.
		MibNode linkCount = ops.getMibNode("linkCount");
		// Unloading returns the removed module itself; a second unload of the same name gives
		// null.
		assertTrue(ops.unloadMibModule("EXAMPLE-V1-MIB") == v1);
		assertNull(ops.getBasicAgentMibNode(linkCount));
		assertNull(ops.getDefinedNodesFor(v1));
		assertNull(ops.getMibModule("EXAMPLE-V1-MIB"));
		assertNull(ops.unloadMibModule("EXAMPLE-V1-MIB"));
		assertNotNull(wrapper("boxName"));
		MibNode boxName = ops.getMibNode("boxName");
		// Drops the remaining EXAMPLE-MIB wrappers and leaves no module loaded.
		ops.unloadAllMibModules();
		assertNull(ops.getBasicAgentMibNode(boxName));
		assertFalse(ops.getMibModules().hasMoreElements());
	}

	@Test
	public void addToModuleAddsNodeAndWrapper() throws Exception
	{
		// Makes sure a mibs folder exists in the working directory, where the assertions below
		// check that no ADVENTNET-ADDNODE-MIB file or .cmi is left behind.
		new File("mibs").mkdirs();
		String text = "boxTemp OBJECT-TYPE\n\tSYNTAX Integer32\n\tMAX-ACCESS read-only\n\tSTATUS current\n"
			+ "\tDESCRIPTION \"Temperature.\"\n\t::= { exampleObjects 6 }\n";
		String imports = ops.getImportString(example);
		// The new object is child 6 of exampleObjects (1.3.6.1.4.1.9999.1), so its OID ends in
		// .1.6; the module keeps its name and its IMPORTS text.
		BasicAgentMibNode added = ops.addToModule(example, text, "boxTemp", wrapper("exampleObjects"));
		assertEquals("boxTemp", added.getMibNode().getLabel());
		assertTrue(added.parent == wrapper("exampleObjects"));
		assertTrue(ops.getDefinedNodesFor(example).contains(added));
		assertEquals("1.3.6.1.4.1.9999.1.6", added.getMibNode().getNumberedOIDString());
		assertEquals("EXAMPLE-MIB", example.getName());
		assertEquals(imports, ops.getImportString(example));
		assertTrue(ops.getNodeFileString(added, 1).contains("\tboxTemp\tOBJECT-TYPE"));
		assertFalse(new File("mibs/ADVENTNET-ADDNODE-MIB.cmi").exists());
		// The text defines boxHumidity but the label asked for is noSuchNode, so null comes back
		// and nothing is added.
		assertNull(ops.addToModule(example, text.replace("boxTemp", "boxHumidity"), "noSuchNode", wrapper("exampleObjects")));
		assertFalse(new File("mibs/ADVENTNET-ADDNODE-MIB").exists());
	}

	@Test
	public void deleteNodeRemovesSubtree()
	{
		MibNode column = ops.getMibNode("portSpeed");
		// Deleting the table removes its entry and columns from the module together with their
		// wrappers, while siblings such as boxName stay.
		assertTrue(ops.deleteNode(wrapper("portTable"), example));
		assertNull(ops.getBasicAgentMibNode(column));
		assertNull(example.getMibNodeByName("portEntry"));
		assertTrue(ops.getDefinedNodesFor(example).contains(wrapper("boxName")));
		// Deleting through a module that does not hold the node reports false.
		assertFalse(ops.deleteNode(wrapper("boxName"), new MibModule(ops)));
	}

	@Test
	public void smiV2TextOfTableAndMacros()
	{
		// In SMIv2 a table's text also holds its entry, the SEQUENCE type built from the columns
		// in order, and each column.
		String table = ops.getNodeFileString(wrapper("portTable"), 1);
		assertTrue(table.contains("\tportTable\tOBJECT-TYPE\n\t\tSYNTAX\t\tSEQUENCE  OF  PortEntry\n\t\tMAX-ACCESS\tnot-accessible"));
		assertTrue(table.contains("\tportEntry\tOBJECT-TYPE\n\t\tSYNTAX\t\tPortEntry"));
		assertTrue(table.contains("\t\tINDEX\t\t{  portIndex  }\n\t\t::=  { portTable 1 }"));
		assertTrue(table.contains("\tPortEntry  ::=  SEQUENCE {\n\t\tportIndex  Integer32,\n\t\tportSpeed  Integer32,\n\t\tportStatus  RowStatus\n\t\t}"));
		assertTrue(table.contains("\tportStatus\tOBJECT-TYPE"));
		assertTrue(table.contains("MAX-ACCESS\t\tread-create"));
		// A column alone gives empty text, since it is written only as part of its table.
		assertEquals("", ops.getNodeFileString(wrapper("portSpeed"), 1));

		assertTrue(text("example", 1).contains("\texample\tMODULE-IDENTITY\n\t\tLAST-UPDATED\t\"202601010000Z\""));
		assertTrue(text("example", 1).contains("REVISION\t\t\"202601010000Z\"\n\t\tDESCRIPTION\t\t\"First version.\""));
		assertTrue(text("boxDown", 1).contains("\tboxDown\tNOTIFICATION-TYPE\n\t\tOBJECTS\t\t\t{ boxName, boxState }"));
		assertTrue(text("boxGroup", 1).contains("\tboxGroup\tOBJECT-GROUP"));
		assertTrue(text("boxNotifications", 1).contains("NOTIFICATIONS\t{ boxDown }"));
		assertTrue(text("boxCompliance", 1).contains("MANDATORY-GROUPS\t{ boxGroup }\n\t\t\tGROUP\tboxNotifications"));
		assertTrue(text("boxCompliance", 1).contains("OBJECT\tboxName\n\t\t\t\tSYNTAX\t\t\tDisplayString (SIZE (0..16))\n\t\t\t\tMIN-ACCESS\t\tread-only"));
		assertTrue(text("boxAgent", 1).contains("INCLUDES\t{ boxGroup, boxNotifications }"));
		assertTrue(text("boxAgent", 1).contains("VARIATION\tportStatus\n\t\t\t\tSYNTAX\t\t\t\tRowStatus { active(1), createAndGo(4), destroy(6) }\n\t\t\t\tCREATION-REQUIRES\t{ portSpeed }"));
		assertTrue(text("exampleIdentity", 1).contains("\texampleIdentity\tOBJECT-IDENTITY\n\t\tSTATUS\t\t\tcurrent"));
		// A plain OBJECT IDENTIFIER has no clauses; the exact string shows the blank line that
		// ends each definition.
		assertEquals("\texampleObjects\tOBJECT IDENTIFIER\n\t\t::=  {  example  1  }\n\n", text("exampleObjects", 1));
	}

	/**
	 * compliance 1 asks for SMIv2 text and 0 for SMIv1, as the tests use it.
	 */
	private String text(String label, int compliance)
	{
		return ops.getNodeFileString(wrapper(label), compliance);
	}

	@Test
	public void syntaxAndStatusRulesPerVersion()
	{
		assertTrue(text("boxState", 1).contains("SYNTAX\t\t\tINTEGER { up(1), down(2) }"));
		assertTrue(text("portTable", 1).contains("SYNTAX\t\t\tInteger32 (1..64)"));
		assertTrue(text("boxPackets", 1).contains("SYNTAX\t\t\tCounter32"));
		// linkCount comes from the v1 module but is still written in SMIv2 form: Counter32,
		// MAX-ACCESS and STATUS current.
		assertTrue(text("linkCount", 1).contains("SYNTAX\t\t\tCounter32\n\t\tMAX-ACCESS\t\tread-only\n\t\tSTATUS\t\t\tcurrent"));
		// In SMIv1, Counter32 becomes Counter, MAX-ACCESS becomes ACCESS and current becomes
		// mandatory.
		assertTrue(text("boxPackets", 0).contains("SYNTAX\t\t\tCounter\n\t\tACCESS\t\t\tread-only\n\t\tSTATUS\t\t\tmandatory"));
		String table = ops.getNodeFileString(wrapper("portTable"), 0);
		// SMIv1 has no read-create, so the RowStatus column is written read-write.
		assertTrue(table.contains("ACCESS\t\t\tread-write"));
		assertFalse(table.contains("read-create"));
		// SMIv1 has no MODULE-IDENTITY or group macros, so the identity becomes a plain OBJECT
		// IDENTIFIER and the other clauses are written as comments.
		assertTrue(text("example", 0).contains("\texample\tOBJECT IDENTIFIER\n\t\t::=  {  enterprises  9999  }\n-- MODULE-IDENTITY"));
		assertTrue(text("boxGroup", 0).contains("-- OBJECTS"));
	}

	@Test
	public void smiV1WritesNotificationAsTrapOnly()
	{
		// Written for SMIv1, a NOTIFICATION-TYPE becomes a TRAP-TYPE: ENTERPRISE is the parent
		// (exampleTraps), OBJECTS becomes VARIABLES, STATUS is commented out and the OID shrinks
		// to its last number, 1.
		String trap = text("boxDown", 0);
		assertEquals("\tboxDown\tTRAP-TYPE\n\t\tENTERPRISE\texampleTraps\n\t\tVARIABLES\t { boxName, boxState }"
			+ "\n\t\t--STATUS\tcurrent\n\t\tDESCRIPTION\t\"The box went down.\"\n\t\t::=  1\n\n", trap);
		assertTrue(text("linkDown", 0).contains("\tlinkDown\tTRAP-TYPE\n\t\tENTERPRISE\texampleV1"));
	}

	@Test
	public void commentsAreWrittenBackUnlessDiscarded() throws Exception
	{
		String text = text("boxName", 1);
		// Comments before a definition, at the end of its first line and after a clause are
		// written back in place.
		assertTrue(text.startsWith("\n-- the name of the box\n\tboxName\tOBJECT-TYPE\t-- shown to users"));
		assertTrue(text.contains("MAX-ACCESS\t\tread-write\n-- settable"));
		// A separate instance is needed because discardComments has to be set before the module is
		// parsed.
		BasicAgentMibOperations quiet = new BasicAgentMibOperations();
		quiet.discardComments = true;
		quiet.loadMibModule(mib("EXAMPLE-MIB"));
		String plain = quiet.getNodeFileString(quiet.getBasicAgentMibNode(quiet.getMibNode("boxName")), 1);
		assertFalse(plain.contains("--"));
	}

	@Test
	public void moduleEditsAndLookups()
	{
		// Of the two appended lines, only Foo FROM FOO-MIB ends up in the list, since Bar names
		// the module itself; the list ends with a semicolon.
		ops.appendToImports(example, "Foo FROM FOO-MIB\nBar FROM EXAMPLE-MIB");
		String imports = ops.getImportString(example);
		assertTrue(imports.startsWith("IMPORTS"));
		assertTrue(imports.endsWith("FROM SNMPv2-CONF\nFoo FROM FOO-MIB;"));

		assertEquals("EXAMPLE-MIB", ops.getModuleForSyntaxName("Level"));
		assertEquals("SNMPv2-TC", ops.getModuleForSyntaxName("RowStatus"));
		// Spaces around the name are ignored; a name that no loaded module defines gives null.
		assertEquals("RFC1213-MIB", ops.getModuleForSyntaxName(" DisplayString "));
		assertNull(ops.getModuleForSyntaxName("NoSuchType"));
		assertEquals("-- Example module for the tests", ops.getPreModuleComments(example));
		assertTrue(ops.getNodeListOf(example).get("boxName") == ops.getMibNode("boxName"));
		// The module's first root is the enterprises node; it counts as imported, while boxName
		// does not.
		MibNode enterprises = ((MibNode)example.getRootNodes().elementAt(0));
		assertTrue(ops.isImportedNode(enterprises, example));
		assertFalse(ops.isImportedNode(ops.getMibNode("boxName"), example));

		// Renaming rekeys the module and updates the module name of its own nodes; imported nodes
		// such as enterprises keep theirs.
		ops.setModuleName(example, "RENAMED-MIB");
		assertTrue(ops.getMibModule("RENAMED-MIB") == example);
		assertNull(ops.getMibModule("EXAMPLE-MIB"));
		assertEquals("RENAMED-MIB", ops.getMibNode("boxName").getModuleName());
		assertEquals("SNMPv2-SMI", enterprises.getModuleName());
		ops.setModuleFileName(example, "renamed.mib");
		assertEquals("renamed.mib", example.filename);

		// With width 8 the break falls after "aaa bbb ", which is 8 characters, then comes the
		// separator and "ccc"; empty input stays empty.
		assertEquals("aaa bbb \nccc", ops.wordWrap("aaa bbb ccc", 8, "\n", ' '));
		assertEquals("", ops.wordWrap("", 8, "\n", ' '));
	}
}
