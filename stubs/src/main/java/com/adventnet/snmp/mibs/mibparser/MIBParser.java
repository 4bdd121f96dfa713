/*
 * Stand-in for the outside MIB API's parser (not the real library). It reads SMIv1 and SMIv2 module
 * text with a small tokenizer and clause reader, and "compiles" a MIB file into FILE.cmi and
 * FILE.cds, a simple format of this stand-in's own: a version string in both, then in the .cmi the
 * module name and the module text, which MibModule.readFile reads back.
 */
package com.adventnet.snmp.mibs.mibparser;

import com.adventnet.snmp.mibs.MibOperations;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

public class MIBParser
{
	/** Written first in both compiled files. */
	public static final String VERSION = "STAND-IN-CMI-1";

	static final Set MACROS = new HashSet(Arrays.asList(new String[] {"OBJECT-TYPE", "MODULE-IDENTITY",
		"OBJECT-IDENTITY", "NOTIFICATION-TYPE", "TRAP-TYPE", "OBJECT-GROUP", "NOTIFICATION-GROUP",
		"MODULE-COMPLIANCE", "AGENT-CAPABILITIES"}));
	static final Set KEYWORDS = new HashSet(Arrays.asList(new String[] {"SYNTAX", "WRITE-SYNTAX", "UNITS",
		"MAX-ACCESS", "ACCESS", "MIN-ACCESS", "STATUS", "DESCRIPTION", "REFERENCE", "INDEX", "AUGMENTS",
		"DEFVAL", "OBJECTS", "NOTIFICATIONS", "LAST-UPDATED", "ORGANIZATION", "CONTACT-INFO", "REVISION",
		"ENTERPRISE", "VARIABLES", "DISPLAY-HINT", "PRODUCT-RELEASE", "MODULE", "MANDATORY-GROUPS", "GROUP",
		"OBJECT", "SUPPORTS", "INCLUDES", "VARIATION", "CREATION-REQUIRES"}));

	/** One definition: its name, macro (or "OBJECT IDENTIFIER", "TEXTUAL-CONVENTION", "TYPE"), clauses. */
	public static class Definition
	{
		public String name;
		public String macro;
		public String comment;
		public String macroComment;
		public Vector clauses = new Vector();
	}

	/** One clause: its keyword ("::=" for the value), its text as written and the comment after it. */
	public static class Clause
	{
		public String key;
		public String value;
		public String comment;
	}

	public String moduleName;
	public String importsString;
	public String preModuleComments;
	public Hashtable imports = new Hashtable();
	public Vector definitions = new Vector();

	private static class Tok
	{
		String s;
		int pos, end;
		boolean comment;
	}

	private String text;
	private Vector tokens = new Vector();
	private int p;
	private Vector pending = new Vector();

	/**
	 * Reads the MIB file, checks that it parses and writes FILE.cmi and FILE.cds beside it.
	 */
	public static void parseMibModule(String file, Object a, Object b, Object c, MibOperations ops) throws ParseException
	{
		try
		{
			String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
			MIBParser parsed = parse(text);
			DataOutputStream cmi = new DataOutputStream(new FileOutputStream(file + ".cmi"));
			cmi.writeUTF(VERSION);
			cmi.writeUTF(parsed.moduleName == null ? "" : parsed.moduleName);
			byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
			cmi.writeInt(bytes.length);
			cmi.write(bytes);
			cmi.close();
			DataOutputStream cds = new DataOutputStream(new FileOutputStream(file + ".cds"));
			cds.writeUTF(VERSION);
			cds.close();
		}
		catch(IOException e)
		{
			throw new ParseException(file + ": " + e);
		}
	}

	/**
	 * Reads one module's text; the "NAME DEFINITIONS ::= BEGIN" header and END are optional.
	 */
	public static MIBParser parse(String text) throws ParseException
	{
		MIBParser parser = new MIBParser();
		parser.text = text;
		parser.tokenize();
		parser.readModule();
		return parser;
	}

	private void tokenize()
	{
		int i = 0, n = text.length();
		while(i < n)
		{
			char c = text.charAt(i);
			if(Character.isWhitespace(c))
			{
				i++;
				continue;
			}
			Tok t = new Tok();
			t.pos = i;
			if(text.startsWith("--", i))
			{
				int j = i + 2;
				while(j < n && text.charAt(j) != '\n' && !text.startsWith("--", j))
					j++;
				i = text.startsWith("--", j) ? j + 2 : j;
				t.comment = true;
			}
			else if(c == '"' || c == '\'')
			{
				int j = text.indexOf(c, i + 1);
				i = (j < 0) ? n : j + 1;
				if(c == '\'' && i < n && Character.isLetter(text.charAt(i)))
					i++;
			}
			else if(text.startsWith("::=", i))
				i += 3;
			else if(text.startsWith("..", i))
				i += 2;
			else if(Character.isLetterOrDigit(c) || c == '-' || c == '_')
			{
				i++;
				while(i < n && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_'
					|| (text.charAt(i) == '-' && !text.startsWith("--", i))))
					i++;
			}
			else
				i++;
			t.end = i;
			t.s = text.substring(t.pos, i).trim();
			tokens.addElement(t);
		}
	}

	private int line(Tok t)
	{
		int count = 1;
		for(int i = 0; i < t.pos; i++)
			if(text.charAt(i) == '\n')
				count++;
		return count;
	}

	/** The next token that is not a comment, comments before it going to pending. */
	private Tok peek()
	{
		while(p < tokens.size() && ((Tok)tokens.elementAt(p)).comment)
			pending.addElement(tokens.elementAt(p++));
		return p < tokens.size() ? (Tok)tokens.elementAt(p) : null;
	}

	private Tok peekAfter()
	{
		peek();
		for(int i = p + 1; i < tokens.size(); i++)
			if(!((Tok)tokens.elementAt(i)).comment)
				return (Tok)tokens.elementAt(i);
		return null;
	}

	private boolean peekIs(String s)
	{
		Tok t = peek();
		return t != null && t.s.equals(s);
	}

	private Tok next() throws ParseException
	{
		Tok t = peek();
		if(t == null)
			throw new ParseException("unexpected end of MIB text");
		p++;
		return t;
	}

	private void expect(String s) throws ParseException
	{
		Tok t = next();
		if(!t.s.equals(s))
			throw new ParseException("line " + line(t) + ": expected " + s + " but found " + t.s);
	}

	/** The pending comments as written, or null when there are none. */
	private String takePending()
	{
		if(pending.size() == 0)
			return null;
		StringBuffer b = new StringBuffer();
		Tok prev = null;
		for(int i = 0; i < pending.size(); i++)
		{
			Tok t = (Tok)pending.elementAt(i);
			if(prev != null)
				b.append(text.substring(prev.end, t.pos).indexOf('\n') >= 0 ? "\n" : " ");
			b.append(t.s);
			prev = t;
		}
		pending.removeAllElements();
		return b.toString();
	}

	/** The text of tokens from index from up to p, spaced as written, comments left out. */
	private String join(int from)
	{
		StringBuffer b = new StringBuffer();
		Tok prev = null;
		for(int i = from; i < p; i++)
		{
			Tok t = (Tok)tokens.elementAt(i);
			if(t.comment)
				continue;
			if(prev != null && t.pos > prev.end)
				b.append(' ');
			b.append(t.s);
			prev = t;
		}
		return b.toString();
	}

	private void skipBalanced() throws ParseException
	{
		String open = next().s;
		String close = open.equals("{") ? "}" : ")";
		int depth = 1;
		while(depth > 0)
		{
			String s = next().s;
			if(s.equals(open))
				depth++;
			else if(s.equals(close))
				depth--;
		}
	}

	private void readModule() throws ParseException
	{
		Tok first = peek();
		Tok second = peekAfter();
		if(second != null && second.s.equals("DEFINITIONS"))
		{
			preModuleComments = takePending();
			moduleName = next().s;
			next();
			expect("::=");
			expect("BEGIN");
		}
		if(peekIs("IMPORTS"))
		{
			int start = next().pos;
			Vector names = new Vector();
			while(!peekIs(";"))
			{
				String s = next().s;
				if(s.equals("FROM"))
				{
					imports.put(next().s, names);
					names = new Vector();
				}
				else if(!s.equals(","))
					names.addElement(s);
			}
			importsString = text.substring(start, next().end);
		}
		if(peekIs("EXPORTS"))
			while(!next().s.equals(";"));
		while(peek() != null && !peekIs("END"))
			readDefinition();
		pending.removeAllElements();
	}

	private void readDefinition() throws ParseException
	{
		Tok name = peek();
		String comment = takePending();
		next();
		Tok t = next();
		if(t.s.equals("MACRO"))
		{
			while(!next().s.equals("END"));
			return;
		}
		Definition d = new Definition();
		d.name = name.s;
		d.comment = comment;
		if(t.s.equals("OBJECT") && peekIs("IDENTIFIER"))
		{
			next();
			d.macro = "OBJECT IDENTIFIER";
			expect("::=");
			addClause(d, "::=", readValue());
		}
		else if(t.s.equals("::=") && peekIs("TEXTUAL-CONVENTION"))
		{
			next();
			d.macro = "TEXTUAL-CONVENTION";
			readClauses(d);
		}
		else if(t.s.equals("::="))
		{
			d.macro = "TYPE";
			addClause(d, "SYNTAX", readType());
		}
		else if(MACROS.contains(t.s))
		{
			d.macro = t.s;
			readClauses(d);
		}
		else
			throw new ParseException("line " + line(t) + ": unexpected " + t.s + " after " + name.s);
		definitions.addElement(d);
	}

	private Clause addClause(Definition d, String key, String value)
	{
		Clause c = new Clause();
		c.key = key;
		c.value = value;
		d.clauses.addElement(c);
		return c;
	}

	/** Reads clauses up to the "::=" value, or up to SYNTAX for a TEXTUAL-CONVENTION. */
	private void readClauses(Definition d) throws ParseException
	{
		Clause last = null;
		while(true)
		{
			Tok t = peek();
			String comment = takePending();
			if(last == null)
				d.macroComment = comment;
			else
				last.comment = comment;
			if(t == null)
				throw new ParseException(d.name + ": no ::= value");
			next();
			if(t.s.equals("::="))
			{
				addClause(d, "::=", readValue());
				return;
			}
			if(!KEYWORDS.contains(t.s))
				throw new ParseException("line " + line(t) + ": unexpected " + t.s + " in " + d.name);
			boolean syntax = t.s.equals("SYNTAX") || t.s.equals("WRITE-SYNTAX");
			last = addClause(d, t.s, syntax ? readType() : readValue());
			if(syntax && d.macro.equals("TEXTUAL-CONVENTION"))
			{
				last.comment = takePending();
				return;
			}
		}
	}

	/** A clause value: braced or parenthesised groups and words up to the next keyword or "::=". */
	private String readValue() throws ParseException
	{
		int from = p;
		while(true)
		{
			Tok t = peek();
			if(t == null || t.s.equals("::=") || t.s.equals("END") || KEYWORDS.contains(t.s) || (p > from && !t.s.equals("{")
				&& !t.s.equals("(") && isDefinitionStart()))
				break;
			if(t.s.equals("{") || t.s.equals("("))
				skipBalanced();
			else
				p++;
		}
		return join(from);
	}

	/** True where the token at p starts a new definition (a name followed by a macro or "::="). */
	private boolean isDefinitionStart()
	{
		Tok after = peekAfter();
		return after != null && (MACROS.contains(after.s) || after.s.equals("::=") || after.s.equals("OBJECT")
			|| after.s.equals("MACRO"));
	}

	/** A type: its name (two words for OCTET STRING, OBJECT IDENTIFIER, SEQUENCE OF), values, range. */
	private String readType() throws ParseException
	{
		peek();
		int from = p;
		String s = next().s;
		if(s.equals("OCTET") || s.equals("OBJECT"))
			next();
		else if(s.equals("SEQUENCE") && peekIs("OF"))
		{
			next();
			next();
		}
		if(peekIs("{"))
			skipBalanced();
		if(peekIs("("))
			skipBalanced();
		return join(from);
	}
}
