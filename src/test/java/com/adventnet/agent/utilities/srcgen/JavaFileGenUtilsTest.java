/*
 * Checks the code generator helpers of JavaFileGenUtils: comment headers and trailers, string
 * editing, file ordering and logging. It also checks lookups on MIB modules that
 * BasicAgentMibOperations loads from the /mibs test resources. Most checks call a static helper
 * with small literal input and compare the exact text it returns, including its null and empty
 * cases.
 */
package com.adventnet.agent.utilities.srcgen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.snmp.mibs.BasicAgentMibOperations;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaFileGenUtilsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String mib(String name) throws Exception
	{
		return new File(JavaFileGenUtilsTest.class.getResource("/mibs/" + name).toURI()).getPath();
	}

	@Test
	public void headersAndTrailers()
	{
		StringBuffer b = new StringBuffer();
		// The true flag gives the header a leading $Id line and a Docs line ending in Yes. With
		// false and a See Also name, the header starts with a blank line instead.
		JavaFileGenUtils.createFileHeader(b, "foo.c", "Does foo", true);
		assertTrue(b.toString().startsWith("/* $Id:$ */\n/****"));
		assertTrue(b.toString().contains(" *  File\t: foo.c.\n *\n *  Purpose\t: Does foo\n"));
		assertTrue(b.toString().endsWith(" *  Docs\t: Yes. \n ***************************************************************************/\n\n"));
		b = new StringBuffer();
		JavaFileGenUtils.createFileHeader(b, "foo.h", "Declares foo", false, "foo.c");
		assertTrue(b.toString().startsWith("\n/****"));
		assertTrue(b.toString().contains(" *  See Also\t: foo.c.\n"));
		b = new StringBuffer();
		JavaFileGenUtils.addTrailer(b, "foo.c");
		assertTrue(b.toString().contains(" *\t\t\t\t\t\t End of foo.c\n"));
		b = new StringBuffer();
		JavaFileGenUtils.licenseHeader(b);
		assertTrue(b.toString().startsWith("/*\n * Copyright") && b.toString().endsWith(" */\n"));
		b = new StringBuffer();
		JavaFileGenUtils.addCPlusPlusOpen(b);
		JavaFileGenUtils.addCPlusPlusClose(b);
		// Open and close are appended back to back, so the expected text is the extern "C" opening
		// guard followed directly by its closing one.
		assertEquals("#ifdef  __cplusplus\nextern \"C\" {\n#endif /* #ifdef  __cplusplus */\n\n#ifdef  __cplusplus\n}\n#endif /* #ifdef  __cplusplus */\n", b.toString());
		String cfg = JavaFileGenUtils.addFileHeader("agent.conf", "Settings", "me", "today", "extra line");
		assertTrue(cfg.contains("#\tFileName\t:\tagent.conf\n") && cfg.contains("#\textra line\n"));
		// An empty extra line must not add a line holding only # and a tab.
		assertFalse(JavaFileGenUtils.addFileHeader("a", "b", "c", "d", "").contains("#\t\n"));
	}

	@Test
	public void stringHelpers()
	{
		// Special characters are removed, runs of white space become one space with the ends
		// trimmed, and null gives an empty string.
		assertEquals("ifIndex", JavaFileGenUtils.removeSpecialCharacters("if-Index"));
		assertEquals("a b c", JavaFileGenUtils.ensureSingleSpace("  a \t\tb\n c "));
		assertEquals("", JavaFileGenUtils.ensureSingleSpace(null));
		// The result is turned from / to the platform separator before comparing, so the check
		// holds whichever separator the helper produces.
		assertEquals("a" + File.separator + "b", JavaFileGenUtils.rectifyFileSeparator("a\\b").replace('/', File.separatorChar));
		// At the end of the text the part's trailing space may be missing: removing "-y " from "x
		// -y" still leaves "x ".
		assertEquals("x z", JavaFileGenUtils.removeText("x -y z", "-y "));
		assertEquals("x ", JavaFileGenUtils.removeText("x -y", "-y "));
		// addText appends only when the text is not already present, so adding " -y" to "x -y"
		// changes nothing.
		assertEquals("x -y", JavaFileGenUtils.addText("x", " -y"));
		assertEquals("x -y", JavaFileGenUtils.addText("x -y", " -y"));
		// The last flag turns on case sensitivity. With false, both "Beautiful" occurrences match
		// "beautiful"; with true, none do. A null text gives null.
		assertEquals("ugly world. ugly World", JavaFileGenUtils.replace("Beautiful world. Beautiful World", "beautiful", "ugly", false));
		assertEquals("Beautiful world", JavaFileGenUtils.replace("Beautiful world", "beautiful", "ugly", true));
		assertNull(JavaFileGenUtils.replace(null, "a", "b", true));
		assertEquals("a%%%b", JavaFileGenUtils.replaceSingle("a%b", '%', 3));
		// The text is cut into pieces of the given length joined by the separator, with the last
		// piece shorter: 7 characters in pieces of 3 give abc|def|g.
		assertEquals("abc|def|g", JavaFileGenUtils.truncateString("abcdefg", 3, "|"));
		// No line may exceed the width 4. "aa bb cc" breaks into three lines at the spaces, which
		// are dropped, while a ',' break character stays at the end of its line.
		assertEquals("aa\nbb\ncc", JavaFileGenUtils.wrapWord("aa bb cc", 4, "\n"));
		assertEquals("a,b,\nc,d", JavaFileGenUtils.wrapWord("a,b,c,d", 4, "\n", ','));
		// Surrounding spaces are trimmed and only whole numbers count; blank and null give false.
		assertTrue(JavaFileGenUtils.isNumeric(" 42 "));
		assertFalse(JavaFileGenUtils.isNumeric("12.5"));
		assertFalse(JavaFileGenUtils.isNumeric(" "));
		assertFalse(JavaFileGenUtils.isNumeric(null));
	}

	@Test
	public void fileHelpers() throws Exception
	{
		File a = write("b.c", "12345");
		File b = write("a.c", "1");
		File c = write("c.c", "123");
		Vector files = new Vector();
		files.addElement(a);
		files.addElement(b);
		files.addElement(c);
		// The files b.c, a.c and c.c hold 5, 1 and 3 bytes. By name they order a.c, b.c, c.c, and
		// by size a.c, c.c, b.c, each reversed for DECREASING. A null vector gives an empty
		// result.
		assertEquals("[" + b + ", " + a + ", " + c + "]", JavaFileGenUtils.orderFiles(files, JavaFileGenUtils.INCREASING, JavaFileGenUtils.BY_NAME).toString());
		assertEquals("[" + c + ", " + a + ", " + b + "]", JavaFileGenUtils.orderFiles(files, JavaFileGenUtils.DECREASING, JavaFileGenUtils.BY_NAME).toString());
		assertEquals("[" + b + ", " + c + ", " + a + "]", JavaFileGenUtils.orderFiles(files, JavaFileGenUtils.INCREASING, JavaFileGenUtils.BY_SIZE).toString());
		assertEquals("[" + a + ", " + c + ", " + b + "]", JavaFileGenUtils.orderFiles(files, JavaFileGenUtils.DECREASING, JavaFileGenUtils.BY_SIZE).toString());
		assertEquals(0, JavaFileGenUtils.orderFiles(null, JavaFileGenUtils.INCREASING, JavaFileGenUtils.BY_SIZE).size());
		assertTrue(JavaFileGenUtils.checkForFileExistence(a.getPath()));
		assertFalse(JavaFileGenUtils.checkForFileExistence(a.getPath() + ".none"));

		String sep = File.separator;
		Vector names = new Vector();
		names.addElement("agent" + sep + "Sub" + sep + "FooBar.C");
		names.addElement("agent" + sep + "Makefile");
		// The file name part is lowered while the directories keep their case, and Makefile is
		// left as it is.
		assertEquals("[agent" + sep + "Sub" + sep + "foobar.c, agent" + sep + "Makefile]", JavaFileGenUtils.fixFileNamesInVector(names).toString());

		File log = new File(tmp.getRoot(), "codegen.err");
		// Both calls must land in the log, so handleException appends rather than overwrites,
		// writing the message and the exception text.
		JavaFileGenUtils.handleException(new Exception("boom"), "it failed", log);
		JavaFileGenUtils.handleException(new Exception("boom"), "again", log);
		String logged = new String(Files.readAllBytes(log.toPath()));
		assertTrue(logged.contains("it failed\n") && logged.contains("again\n"));
		assertTrue(logged.contains("java.lang.Exception: boom"));

		String macro = JavaFileGenUtils.getMIB2MacroForLinux();
		assertTrue(macro.equals("KERNEL_2_2") || macro.equals("KERNEL_2_0"));
		assertFalse(new File("uname.sh").exists());
	}

	private File write(String name, String text) throws Exception
	{
		File f = new File(tmp.getRoot(), name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	@Test
	public void moduleVectorHashGroupsStubFilesByModule() throws Exception
	{
		BasicAgentMibOperations ops = new BasicAgentMibOperations();
		MibModule module = ops.loadMibModule(mib("EXAMPLE-MIB"));
		String sep = File.separator;
		new File(tmp.getRoot(), "agent" + sep + "stubs" + sep + "example-mib").mkdirs();
		new File(tmp.getRoot(), "agent" + sep + "stubs" + sep + "other").mkdirs();
		String dir = "agent" + sep + "stubs" + sep;
		Vector stubs = new Vector();
		stubs.addElement(dir + "example-mib" + sep + "box.c");
		stubs.addElement(dir + "example-mib" + sep + "box.h");
		stubs.addElement(dir + "example-mib" + sep + "Makefile");
		stubs.addElement(dir + "example-mib" + sep + "config.h");
		stubs.addElement(dir + "other" + sep + "x.c");
		Hashtable hash = JavaFileGenUtils.getModuleVectorHash(tmp.getRoot().getPath(), ops, stubs);
		assertEquals(1, hash.size());
		// Makefile, config.h and the file in the other directory are left out, so only box.c and
		// box.h are grouped under the module; a null stub vector gives null.
		assertEquals("[" + dir + "example-mib" + sep + "box.c, " + dir + "example-mib" + sep + "box.h]", hash.get(module).toString());
		assertNull(JavaFileGenUtils.getModuleVectorHash(tmp.getRoot().getPath(), ops, null));
	}

	@Test
	public void mibHelpersOnLoadedModules() throws Exception
	{
		BasicAgentMibOperations ops = new BasicAgentMibOperations();
		MibModule example = ops.loadMibModule(mib("EXAMPLE-MIB"));
		MibModule ext = ops.loadMibModule(mib("EXAMPLE-EXT-MIB"));

		// The C type names carry a trailing space or *, and exampleObjects gives null.
		assertEquals("U_CHAR *", JavaFileGenUtils.getDataTypeString(ops.getMibNode("boxName")));
		assertEquals("INT32 ", JavaFileGenUtils.getDataTypeString(ops.getMibNode("boxLevel")));
		assertEquals("U_INT32 ", JavaFileGenUtils.getDataTypeString(ops.getMibNode("boxPackets")));
		assertNull(JavaFileGenUtils.getDataTypeString(ops.getMibNode("exampleObjects")));
		// Codes outside those asserted here, such as 77, fall back to RONLY.
		assertEquals("RCREATE", JavaFileGenUtils.getAccessType(0xAABC));
		assertEquals("RWRITE", JavaFileGenUtils.getAccessType(0xAAAB));
		assertEquals("ACCESSFORNOTIFY", JavaFileGenUtils.getAccessType(1));
		assertEquals("RONLY", JavaFileGenUtils.getAccessType(77));

		MibNode entry = ops.getMibNode("portEntry");
		// The row status column comes back as the very same MibNode object, hence the == check; an
		// entry without one gives null.
		assertTrue(JavaFileGenUtils.isChildListContainRowStatus(entry.getChildList()) == ops.getMibNode("portStatus"));
		assertNull(JavaFileGenUtils.isChildListContainRowStatus(ops.getMibNode("extEntry").getChildList()));

		// boxState is linked to boxDown only; a node in no notification gives an empty vector, and
		// a null module gives null.
		Vector traps = JavaFileGenUtils.isNotificationAssociatedWithNode(ops.getMibNode("boxState"), example);
		assertEquals("[boxDown]", traps.toString());
		assertEquals(0, JavaFileGenUtils.isNotificationAssociatedWithNode(ops.getMibNode("portSpeed"), example).size());
		assertNull(JavaFileGenUtils.isNotificationAssociatedWithNode(ops.getMibNode("boxState"), null));

		Vector nodes = new Vector();
		nodes.addElement(ops.getMibNode("boxPackets"));
		nodes.addElement(ops.getMibNode("boxName"));
		nodes.addElement(ops.getMibNode("boxLevel"));
		nodes.addElement(ops.getMibNode("boxState"));
		JavaFileGenUtils.sortVector(nodes);
		assertEquals("[boxName, boxState, boxPackets, boxLevel]", nodes.toString());

		Hashtable storage = new Hashtable();
		// Keys are the module name, #, and the node label. portEntry finds the value stored for
		// portTable, so an entry uses its table's key; a node with no key gives -1.
		storage.put("EXAMPLE-MIB#boxName", Integer.valueOf(JavaFileGenUtils.TEXT_FILE));
		storage.put("EXAMPLE-MIB#portTable", Integer.valueOf(JavaFileGenUtils.DATABASE));
		assertEquals(JavaFileGenUtils.TEXT_FILE, JavaFileGenUtils.getStorageType(storage, ops.getMibNode("boxName")));
		assertEquals(JavaFileGenUtils.DATABASE, JavaFileGenUtils.getStorageType(storage, entry));
		assertEquals(-1, JavaFileGenUtils.getStorageType(storage, ops.getMibNode("boxState")));

		assertTrue(JavaFileGenUtils.isNodeContainsScalar(ops.getMibNode("exampleObjects")));
		assertFalse(JavaFileGenUtils.isNodeContainsScalar(entry));
		assertFalse(JavaFileGenUtils.isNodeContainsScalar(ops.getMibNode("exampleTraps")));

		MibNode extEntry = ops.getMibNode("extEntry");
		Vector required = new Vector();
		required.addElement("extSlot");
		// Index names not in the required vector, here portIndex, come back as external. When none
		// remain, the result is null rather than an empty vector.
		Vector external = JavaFileGenUtils.getExtrnIndex(required, new Vector(java.util.Arrays.asList("portIndex", "extSlot")), ext, ops);
		assertEquals("[portIndex]", external.toString());
		assertNull(JavaFileGenUtils.getExtrnIndex(required, new Vector(Collections.singletonList("extSlot")), ext, ops));

		Vector unique = new Vector(java.util.Arrays.asList("portIndex", "extSlot", "portIndex"));
		// At position 2 portIndex appears for the second time and gets the suffix 1; at position 0
		// it keeps its plain name.
		assertEquals("portIndex1", JavaFileGenUtils.getUniqueExtrnIndexColumnVarName(ops.getMibNode("portIndex"), unique, 2));
		assertEquals("portIndex", JavaFileGenUtils.getUniqueExtrnIndexColumnVarName(ops.getMibNode("portIndex"), unique, 0));

		// EXAMPLE-EXT-MIB refers only to EXAMPLE-MIB, and EXAMPLE-MIB refers to no module.
		// getMibName gives the module that defines the node, not the one passed in.
		Enumeration referred = JavaFileGenUtils.getModulesReferred(ops, ext);
		assertEquals("EXAMPLE-MIB", referred.nextElement());
		assertFalse(referred.hasMoreElements());
		assertFalse(JavaFileGenUtils.getModulesReferred(ops, example).hasMoreElements());
		assertEquals("EXAMPLE-MIB", JavaFileGenUtils.getMibName(ops, ext, ops.getMibNode("portIndex")));
		assertEquals("EXAMPLE-EXT-MIB", JavaFileGenUtils.getMibName(ops, ext, ops.getMibNode("extSlot")));

		assertTrue(JavaFileGenUtils.getMibNodeIgnoreCase(" EXTSLOT ", ops) == ops.getMibNode("extSlot"));
		assertNull(JavaFileGenUtils.getMibNodeIgnoreCase("extslot", example));
		assertTrue(JavaFileGenUtils.getMibModuleIgnoreCase(ops, "example-ext-mib") == ext);
		assertNull(JavaFileGenUtils.getMibModuleIgnoreCase(ops, "none"));
	}

	@Test
	public void dateAndTime() throws Exception
	{
		// Eleven bytes: the year in two bytes, high byte first, then month, day, hour, minutes,
		// seconds and tenths, then the sign and the hours and minutes from UTC, as the expected
		// string shows.
		byte[] date = {0x07, (byte)0xE9, 12, 25, 10, 30, 15, 5, '+', 5, 30};
		assertEquals("2025-12-25,10:30:15.5,+5:30", JavaFileGenUtils.dateString(date));
		try
		{
			// Ten bytes matches neither the eight-byte form nor the eleven-byte form, so this
			// message is expected.
			JavaFileGenUtils.dateString(new byte[10]);
			fail();
		}
		catch(Exception e)
		{
			assertEquals("Not a valid array", e.getMessage());
		}
		try
		{
			JavaFileGenUtils.dateString(new byte[] {0x07, (byte)0xE9, 12, 25, 10, 30, 15, 5, 'x', 5, 30});
			fail();
		}
		catch(Exception e)
		{
			assertEquals("Unknown sign", e.getMessage());
		}
		// The default value gives the same bytes as hex pairs; the eight-byte form has no offset,
		// and the eleven-byte one carries a minus sign.
		assertEquals("2025-12-25,10:30:15.5", JavaFileGenUtils.getStringDefValForDateAndTime("07E90C190A1E0F05"));
		assertEquals("2025-12-25,10:30:15.5,-5:30", JavaFileGenUtils.getStringDefValForDateAndTime("07E90C190A1E0F052D051E"));
		assertNull(JavaFileGenUtils.getStringDefValForDateAndTime(" "));
		assertNull(JavaFileGenUtils.getStringDefValForDateAndTime(null));
	}

	@Test
	public void sortSortsInPlace()
	{
		int[] values = {5, -1, 3};
		// The same array object comes back sorted in place, and null gives null.
		assertTrue(JavaFileGenUtils.sort(values) == values);
		assertArrayEquals(new int[] {-1, 3, 5}, values);
		assertNull(JavaFileGenUtils.sort(null));
	}
}
