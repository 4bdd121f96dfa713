/*
 * Holds one node of the tree the merge parser builds. The parser links parents and children
 * through the jjt methods and sets begin and end. The merger reads those tokens and the signature
 * to find and copy each member. Visitors reach a node through jjtAccept and walk down through
 * childrenAccept in child order.
 */
package com.adventnet.agent.utilities.jmerge.jjtree;

/**
 * A node of the parsed Java file. It replaces the node JJTree would generate: begin and end are the
 * node's first and last token (for an empty node, begin is the next token), and methods and
 * constructors carry their signature, e.g. "setValue(int,String)".
 */
public class SimpleNode implements Node
{
	public Token begin;
	public Token end;
	public String signature;
	protected Node parent;
	protected Node[] children;
	protected int id;
	protected JavaMergeParser parser;

	public SimpleNode(int i)
	{
		id = i;
	}

	public SimpleNode(JavaMergeParser p, int i)
	{
		this(i);
		parser = p;
	}

	public void jjtOpen()
	{
	}

	public void jjtClose()
	{
	}

	public void jjtSetParent(Node n)
	{
		parent = n;
	}

	public Node jjtGetParent()
	{
		return parent;
	}

	public void jjtAddChild(Node n, int i)
	{
		// The array grows to exactly i + 1 slots and keeps earlier children; adding child 3 to two
		// children copies both and leaves slot 2 null until it is filled.
		if(children == null)
			children = new Node[i + 1];
		else if(i >= children.length)
		{
			Node[] c = new Node[i + 1];
			System.arraycopy(children, 0, c, 0, children.length);
			children = c;
		}
		children[i] = n;
	}

	public Node jjtGetChild(int i)
	{
		return children[i];
	}

	public int jjtGetNumChildren()
	{
		// This counts array slots, not filled children, so an unfilled slot still counts.
		return (children == null) ? 0 : children.length;
	}

	public int getId()
	{
		return id;
	}

	public Token jjtGetFirstToken()
	{
		return begin;
	}

	public void jjtSetFirstToken(Token token)
	{
		begin = token;
	}

	public Token jjtGetLastToken()
	{
		return end;
	}

	public void jjtSetLastToken(Token token)
	{
		end = token;
	}

	public Object jjtAccept(JavaMergeParserVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}

	/**
	 * Lets the visitor visit each child in turn.
	 */
	public Object childrenAccept(JavaMergeParserVisitor visitor, Object data)
	{
		for(int i = 0; i < jjtGetNumChildren(); i++)
			children[i].jjtAccept(visitor, data);
		return data;
	}

	public String toString()
	{
		return JavaMergeParserTreeConstants.jjtNodeName[id];
	}
}
