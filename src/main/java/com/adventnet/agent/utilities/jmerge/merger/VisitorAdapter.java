package com.adventnet.agent.utilities.jmerge.merger;

import com.adventnet.agent.utilities.jmerge.jjtree.JavaMergeParserDefaultVisitor;

/**
 * The visitor base for walking a parsed Java file: each visit passes on to the node's children.
 */
class VisitorAdapter extends JavaMergeParserDefaultVisitor
{
}
