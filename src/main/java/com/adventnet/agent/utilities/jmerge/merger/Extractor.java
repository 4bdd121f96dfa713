/*
 * Reads a Java file as UTF-8, parses it into a tree, and walks the tree once to remember the
 * package, import and main-class nodes for the merger. Writing follows the token chain from the
 * compilation unit's first token and emits each token's comments and white space before its text.
 * Any relinking done by the merger therefore shows up in the output.
 */
package com.adventnet.agent.utilities.jmerge.merger;

import com.adventnet.agent.utilities.jmerge.jjtree.ASTImportDecls;
import com.adventnet.agent.utilities.jmerge.jjtree.ASTMainClass;
import com.adventnet.agent.utilities.jmerge.jjtree.ASTPackageDecl;
import com.adventnet.agent.utilities.jmerge.jjtree.JavaMergeParser;
import com.adventnet.agent.utilities.jmerge.jjtree.ParseException;
import com.adventnet.agent.utilities.jmerge.jjtree.SimpleNode;
import com.adventnet.agent.utilities.jmerge.jjtree.Token;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Parses one Java file and gives its compilation unit, package line, imports and main class. The
 * file is written back from its token chain, so an unchanged file comes back as it was.
 */
public class Extractor
{
	private SimpleNode compilationUnit;
	private SimpleNode packageDecl;
	private SimpleNode importDecls;
	private SimpleNode mainClass;

	public Extractor(String fileName) throws IOException, ParseException
	{
		Reader in = new InputStreamReader(new FileInputStream(fileName), "UTF-8");
		try
		{
			// The reader is closed even when parsing throws, and the tree is walked only after a
			// parse that succeeded.
			compilationUnit = new JavaMergeParser(in).CompilationUnit();
		}
		finally
		{
			in.close();
		}
		// Each override records its node and returns without visiting the node's children; every
		// other node is passed on to its children by the adapter.
		compilationUnit.jjtAccept(new VisitorAdapter()
		{
			public Object visit(ASTPackageDecl node, Object data)
			{
				packageDecl = node;
				return data;
			}

			public Object visit(ASTImportDecls node, Object data)
			{
				importDecls = node;
				return data;
			}

			public Object visit(ASTMainClass node, Object data)
			{
				mainClass = node;
				return data;
			}
		}, null);
	}

	public SimpleNode getCompilationUnit()
	{
		return compilationUnit;
	}

	/** The package line; its begin is null when the file has none. */
	public SimpleNode getPackage()
	{
		return packageDecl;
	}

	/** All the imports; begin is null when the file has none, end is the last import's ";". */
	public SimpleNode getImportDecls()
	{
		return importDecls;
	}

	/** The file's first top-level class. */
	public SimpleNode getMainClass()
	{
		return mainClass;
	}

	/**
	 * Writes each token's special tokens, then its image, to the end of the file.
	 */
	public void write(Writer out) throws IOException
	{
		// The loop stops at a null next rather than at the compilation unit's end token, so
		// anything linked past that token is still written.
		for(Token t = compilationUnit.begin; t != null; t = t.next)
			out.write(Merger.getSpecialTokenInfo(t.specialToken) + t.image);
		out.flush();
	}

	/**
	 * Writes the file to the given name, in UTF-8 as it is read.
	 */
	public void write(String fileName) throws IOException
	{
		Writer out = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
		try
		{
			write(out);
		}
		finally
		{
			out.close();
		}
	}
}
