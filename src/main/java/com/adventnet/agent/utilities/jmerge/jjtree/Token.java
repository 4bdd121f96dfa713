/*
 * Forms the parsed file's chain of tokens, linked forward through next. Each token carries the
 * white space and comments before it as a backward chain through specialToken. The merger builds
 * tokens from plain text and clones them to copy a region.
 */
package com.adventnet.agent.utilities.jmerge.jjtree;

/**
 * A token of the parsed Java file. It replaces the token JavaCC would generate: the merger makes
 * tokens from comment text and clones them. White space and comments are special tokens, each
 * linking to the one before it.
 */
public class Token implements Cloneable
{
	public int kind;
	public int beginLine;
	public int beginColumn;
	public int endLine;
	public int endColumn;
	public String image;
	public Token next;
	public Token specialToken;

	public Token()
	{
	}

	/**
	 * A token of the given text, e.g. a comment put in place of a token's special tokens.
	 */
	public Token(String image)
	{
		this.image = image;
	}

	public Token(int kind, String image)
	{
		this.kind = kind;
		this.image = image;
	}

	public static Token newToken(int ofKind, String image)
	{
		return new Token(ofKind, image);
	}

	public Object getValue()
	{
		return null;
	}

	/**
	 * A copy that shares next and specialToken with this token.
	 */
	public Object clone()
	{
		try
		{
			// Object.clone copies the fields only, so a clone keeps pointing into the original
			// chain until its next is reset.
			return super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			throw new InternalError(e);
		}
	}

	public String toString()
	{
		return image;
	}
}
