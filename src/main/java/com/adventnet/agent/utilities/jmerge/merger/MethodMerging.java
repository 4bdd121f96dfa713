package com.adventnet.agent.utilities.jmerge.merger;

import com.adventnet.agent.utilities.jmerge.jjtree.SimpleNode;
import com.adventnet.agent.utilities.jmerge.jjtree.Token;

import java.util.Vector;

/**
 * Carries the user regions of an old method or constructor body into the new one with the same
 * signature. The n-th region of the old body goes to the n-th region of the new body; a region
 * with no place left goes before the new body's closing brace, under the warning tag.
 */
class MethodMerging
{
	MethodMerging(SimpleNode oldDecl, SimpleNode newDecl)
	{
		Vector places = new Vector();
		for(Token t = newDecl.begin; t != newDecl.end; t = t.next)
			if(Merger.isContainUserCodeBegin(Merger.getSpecialTokenInfo(t.next.specialToken)))
				places.addElement(t);

		int region = 0;
		for(Token t = oldDecl.begin.next; t != oldDecl.end; t = t.next)
		{
			String start = Merger.getSpecialTokenInfo(t.specialToken);
			if(!Merger.isContainUserCodeBegin(start))
				continue;
			Token place = (region < places.size()) ? (Token)places.elementAt(region) : null;
			region++;
			String inside = start.substring(afterStartTag(start));
			// A region that holds only the placeholder, or that ends where it starts, brings nothing.
			if(Merger.checkForOnlyAdventNetTag(start) || Merger.isContainUserCodeEnd(inside))
				continue;
			Token last = t;
			while(last.next != oldDecl.end && !Merger.isContainUserCodeEnd(Merger.getSpecialTokenInfo(last.next.specialToken)))
				last = last.next;
			String endTag = Merger.getSpecialTokenInfo(last.next.specialToken);
			if(!Merger.isContainUserCodeEnd(endTag))
				continue;
			String trailer = Merger.getEndTagUserCommentWithoutTag(endTag);

			// The region is copied as Merger.copyUserTokens copies, so the old chain is not relinked.
			Token first = (Token)t.clone();
			Token copy = first;
			for(Token o = t; o != last; copy = copy.next)
			{
				o = o.next;
				copy.next = (Token)o.clone();
			}

			if(place == null)
			{
				// No region left in the new body: the copy, with its tags, goes before the closing brace.
				place = newDecl.begin;
				while(place.next != newDecl.end)
					place = place.next;
				String tag = startTag(start);
				first.specialToken = new Token(Merger.getWarningTag() + "\n" + start.substring(start.toLowerCase().indexOf(tag)));
				newDecl.end.specialToken = new Token(Merger.getEndTagUserComment(endTag) + "\n"
					+ Merger.getSpecialTokenInfo(newDecl.end.specialToken));
			}
			else
			{
				// The new start tag stays before the copy and the new end tag after it, each once.
				String newTags = Merger.getSpecialTokenInfo(place.next.specialToken);
				int split = afterStartTag(newTags);
				first.specialToken = new Token(newTags.substring(0, split) + inside);
				String rest = newTags.substring(split);
				place.next.specialToken = new Token(trailer.length() == 0 ? rest : trailer + rest.stripLeading());
			}
			copy.next = place.next;
			place.next = first;
			t = last;
		}
	}

	/** The start tag, lowercase, that Merger.isContainUserCodeBegin finds in text. */
	private static String startTag(String text)
	{
		Merger.isContainUserCodeBegin(text);
		return Merger.tagType.equals("ADVENTNETTAG") ? "// adventnet code ends here"
			: Merger.tagType.equals("NEWUSERTAG") ? Merger.getStartingUserTag().toLowerCase() : "// user code starts here";
	}

	/** The index just past the start tag in text. */
	private static int afterStartTag(String text)
	{
		String tag = startTag(text);
		return text.toLowerCase().indexOf(tag) + tag.length();
	}
}
