/*
 * Pairs a MibNode with its runtime flag; parent and tableDataNode are package fields set from
 * within the package.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.CommentClass;

/**
 * The wrapper that BasicAgentMibOperations keeps for each node of a loaded MIB, linked to the
 * wrappers of its parent and, for a table column or table, of its table.
 */
public class BasicAgentMibNode
{
	BasicAgentMibNode parent;
	BasicAgentMibNode tableDataNode;
	private MibNode mibNode;
	private boolean isRuntime;

	BasicAgentMibNode(MibNode mibNode, boolean isRuntime)
	{
		this(mibNode, isRuntime, false);
	}

	/**
	 * With discardComments the node's comments are dropped, so they are not written back.
	 */
	BasicAgentMibNode(MibNode mibNode, boolean isRuntime, boolean discardComments)
	{
		this.mibNode = mibNode;
		this.isRuntime = isRuntime;
		// A fresh CommentClass replaces the comments on the MibNode itself, not only in this
		// wrapper.
		if(discardComments)
			mibNode.commentObj = new CommentClass();
	}

	public MibNode getMibNode()
	{
		return mibNode;
	}
}
