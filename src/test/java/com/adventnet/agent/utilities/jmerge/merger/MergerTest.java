/*
 * Checks Merger and Extractor on fixture pairs under /merge and on small files written to a
 * temporary folder. Each merge parses an old and a new file, carries the old user regions into the
 * new one and compares the written text. Merger keeps console answers in the static yesToAll and
 * noToAll, so resetAnswers restores them after each test. Tests that swap System.in or System.out
 * put them back in a finally block.
 */
package com.adventnet.agent.utilities.jmerge.merger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.tools.ToolProvider;

public class MergerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String path(String name) throws Exception
	{
		return new File(MergerTest.class.getResource("/merge/" + name).toURI()).getPath();
	}

	static String read(String file) throws Exception
	{
		return new String(Files.readAllBytes(new File(file).toPath()), "UTF-8");
	}

	static String text(Extractor ext) throws Exception
	{
		StringWriter w = new StringWriter();
		ext.write(w);
		return w.toString();
	}

	static String merge(String oldFile, String newFile) throws Exception
	{
		Merger merger = new Merger(new Extractor(oldFile), new Extractor(newFile), false);
		merger.mergeUserCode();
		return text(merger.getResultExtractor());
	}

	static int count(String text, String part)
	{
		// A limit of -1 keeps trailing empty pieces, so a part at the very end still counts:
		// "abab" split on "b" gives three pieces, which is a count of 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@After
	public void resetAnswers()
	{
		// Restores yesToAll to true, which lets the merges in the other tests answer without
		// reading the console.
		Merger.yesToAll = true;
		Merger.noToAll = false;
	}

	@Test
	public void mergeCarriesUserRegions() throws Exception
	{
		String merged = merge(path("Old.java"), path("New.java"));
		// Besides matching the fixture, each count pins one piece, so user text that appears twice
		// or not at all fails here even if the fixture changes.
		assertEquals(read(path("Merged.java")), merged);
		assertEquals(1, count(merged, "package com.example.user;"));
		assertEquals(0, count(merged, "com.example.gen"));
		assertEquals(1, count(merged, "import java.io.File;"));
		assertEquals(1, count(merged, "/* User code starts here */, Cloneable /* User code ends here */"));
		assertEquals(1, count(merged, "System.out.println(\"built\");"));
		assertEquals(1, count(merged, "private File userFile"));
		assertTrue(merged.indexOf("private File userFile") < merged.indexOf("public void run()"));
		assertEquals(1, count(merged, "count += list.size();\n\t\t// User code ends here\n\t\treturn count;"));
		assertEquals(1, count(merged, "// AdventNet code starts here\n\t\tcount++;"));
		assertEquals(0, count(merged, "renamed away"));
		assertEquals(1, count(merged, "public void added()"));
		File out = tmp.newFile("Merged.java");
		// Writing the unmerged New.java to a file and reading it back checks that the file form of
		// write gives back the same text.
		new Extractor(path("New.java")).write(out.getPath());
		assertEquals(read(path("New.java")), read(out.getPath()));
	}

	@Test
	public void headerRegionAndFirstMemberRegionBothKeepTheirPlace() throws Exception
	{
		File out = new File(tmp.newFolder("p"), "PortEntry.java");
		Merger merger = new Merger(new Extractor(path("HeaderOld.java")), new Extractor(path("HeaderNew.java")), false);
		merger.mergeUserCode();
		merger.getResultExtractor().write(out.getPath());
		String merged = read(out.getPath());
		// The header region must stay between the class name and the opening brace, apart from the
		// region that holds the first member.
		assertTrue(merged.contains("/* User code starts here */ implements Cloneable /* User code ends here */\n {\n"));
		assertEquals(1, count(merged, "private long lastPolled;"));
		assertTrue(merged.indexOf("{") < merged.indexOf("lastPolled") && merged.indexOf("lastPolled") < merged.indexOf("portIndex"));
		// The system compiler returns 0 only when the merged file compiles, so this shows that
		// both regions left valid syntax.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", tmp.getRoot().getPath(), out.getPath()));
	}

	@Test
	public void filledPlaceholderBetweenMembersSurvivesMergingAgain() throws Exception
	{
		File once = tmp.newFile("Once.java");
		// Merging the once-merged file against the same new file must not double the filled
		// placeholder region.
		Files.write(once.toPath(), merge(path("PlaceholderOld.java"), path("PlaceholderNew.java")).getBytes("UTF-8"));
		String twice = merge(once.getPath(), path("PlaceholderNew.java"));
		assertEquals(1, count(read(once.getPath()), "private boolean verbose = true;"));
		assertEquals(1, count(twice, "private boolean verbose = true;"));
		assertEquals(2, count(twice, "// Your code can be added here"));
		assertTrue(twice.indexOf("verbose") < twice.indexOf("public void poll()"));
	}

	@Test
	public void regionsWithoutPlaceKeepTheirOrderAtClassEnd() throws Exception
	{
		String merged = merge(path("OrderOld.java"), path("OrderNew.java"));
		assertTrue(merged.indexOf("private int port;") < merged.indexOf("community"));
		assertTrue(merged.indexOf("community") < merged.indexOf("sentCount"));
		assertEquals(0, count(merged, "oldA"));
	}

	@Test
	public void bodyRegionsBackToBackAndFilledPlaceholderEachGetTheirOwnPlace() throws Exception
	{
		String merged = merge(path("BodyOld.java"), path("BodyNew.java"));
		// BodyNew with BodyOld's regions merged in must equal BodyOld, and merging that result
		// again must change nothing.
		assertEquals(read(path("BodyOld.java")), merged);
		File once = tmp.newFile("Handler.java");
		Files.write(once.toPath(), merged.getBytes("UTF-8"));
		assertEquals(merged, merge(once.getPath(), path("BodyNew.java")));
	}

	@Test
	public void unmergedFilesComeBackAsWritten() throws Exception
	{
		// Parsing and writing back without a merge must reproduce each file exactly, comments and
		// white space included.
		assertEquals(read(path("Old.java")), text(new Extractor(path("Old.java"))));
		assertEquals(read(path("Merged.java")), text(new Extractor(path("Merged.java"))));
	}

	@Test
	public void regionWithoutPlaceGoesBeforeClosingBraceWithWarning() throws Exception
	{
		File oldFile = tmp.newFile("A.java");
		File newFile = tmp.newFile("B.java");
		// The new body has one region for the old body's two: the first region fills it, and the
		// second goes before the closing brace under the warning line. Only the parameter name
		// differs, so the two bodies still match by signature.
		Files.write(oldFile.toPath(), ("class A\n{\n\tvoid f(java.util.Map<String, Integer> m)\n\t{\n"
			+ "\t\t/* User code starts here */\n\t\tone();\n\t\t/* User code ends here */\n"
			+ "\t\t/* User code starts here */\n\t\ttwo();\n\t\t/* User code ends here */\n\t}\n}\n").getBytes());
		Files.write(newFile.toPath(), ("class A\n{\n\tvoid f(java.util.Map<String, Integer> map)\n\t{\n"
			+ "\t\t/* User code starts here */\n\t\t/* User code ends here */\n\t\tgenerated();\n\t}\n}\n").getBytes());
		String merged = merge(oldFile.getPath(), newFile.getPath());
		assertEquals("class A\n{\n\tvoid f(java.util.Map<String, Integer> map)\n\t{\n"
			+ "\t\t/* User code starts here */\n\t\tone();\n\t\t/* User code ends here */\n\t\tgenerated();"
			+ "\n// WARNING : Check User Code\n/* User code starts here */\n\t\ttwo();\n\t\t/* User code ends here */\n\n\t}\n}\n", merged);
	}

	@Test
	public void beginTagWithoutEndTagInHeaderImportsOrPackageIsLeft() throws Exception
	{
		File oldFile = tmp.newFile("A.java");
		File newFile = tmp.newFile("B.java");
		// A start tag with no end tag in the class header or in the imports is dropped, leaving
		// the generated text unchanged.
		String generated = "import java.io.File;\n\nclass A\n{\n\tint x;\n}\n";
		Files.write(newFile.toPath(), generated.getBytes());
		Files.write(oldFile.toPath(), "class A /* User code starts here */ implements Cloneable\n{\n\tint x;\n}\n".getBytes());
		assertEquals(generated, merge(oldFile.getPath(), newFile.getPath()));
		Files.write(oldFile.toPath(), generated.replace("File;\n", "File;\n// User code starts here\nimport java.util.List;\n").getBytes());
		assertEquals(generated, merge(oldFile.getPath(), newFile.getPath()));

		// The old package region lacks its end tag, yet it still replaces the new package region,
		// whose end tag is kept once.
		Files.write(oldFile.toPath(), ("/* User code starts here */\npackage p.user;\n\n" + generated).getBytes());
		Files.write(newFile.toPath(), ("/* User code starts here */\npackage p.gen;\n/* User code ends here */\n\n" + generated).getBytes());
		String merged = merge(oldFile.getPath(), newFile.getPath());
		assertEquals(1, count(merged, "package p.user;"));
		assertEquals(1, count(merged, "/* User code ends here */"));
	}

	@Test
	public void packageQuestionIsAskedOnTheConsole() throws Exception
	{
		// With yesToAll off, the package question is asked. The answer 2 keeps the generated
		// package; then x and 7 are refused before 1 carries the user package and sets yesToAll.
		// That makes four prompts but only one invalid-input line.
		Merger.yesToAll = false;
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try
		{
			System.setOut(new PrintStream(printed));
			System.setIn(new ByteArrayInputStream("2\n".getBytes()));
			String kept = merge(path("Old.java"), path("New.java"));
			assertTrue(kept.contains("package com.example.gen;"));
			assertFalse(Merger.yesToAll);

			System.setIn(new ByteArrayInputStream("x\n7\n1\n".getBytes()));
			String carried = merge(path("Old.java"), path("New.java"));
			assertTrue(carried.contains("package com.example.user;"));
			assertTrue(Merger.yesToAll);
		}
		finally
		{
			System.setIn(in);
			System.setOut(out);
		}
		String console = printed.toString();
		assertEquals(2, count(console, "Do you want to update it in new file?"));
		assertEquals(4, count(console, "Press (0)YES (1)YES_TO_ALL (2)NO (3)NO_TO_ALL : "));
		assertEquals(1, count(console, "Not a valid input"));
	}
}
