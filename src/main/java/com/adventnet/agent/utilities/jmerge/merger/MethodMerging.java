/*
 * Splices the user regions of an old method or constructor body into the new body that has the
 * same signature. A first pass over the new body records, for each start tag, the token just
 * before the one carrying it. A second pass walks the old body, clones each region and links the
 * clones in after the recorded token of the same ordinal. Both passes rely on startTag setting the
 * shared Merger.tagType, whose tag length is read right after each call to step past the matched
 * tag.
 */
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
		{
			String tags = Merger.getSpecialTokenInfo(t.next.specialToken);
			int at = startTag(tags, false);
			if(at == -1)
				continue;
			places.addElement(t);
			// Of regions back to back in one comment run, the later ones go onto an empty token of their own.
			int from = at + tag(Merger.tagType).length();
			int next = startTag(tags.substring(from), false);
			if(next != -1)
			{
				// With two start tags in one run, the empty split token takes the text up to the
				// second tag. The loop then steps onto split and records it, so each tag gets its
				// own place.
				Token split = new Token("");
				split.specialToken = new Token(tags.substring(0, from + next));
				t.next.specialToken = new Token(tags.substring(from + next));
				split.next = t.next;
				t.next = split;
			}
		}

		int region = 0;
		for(Token t = oldDecl.begin.next; t != oldDecl.end; t = t.next)
		{
			String start = Merger.getSpecialTokenInfo(t.specialToken);
			// Of regions back to back in one run, all but the last are empty and only take their place.
			int regions = region;
			int at;
			// Counts every start tag in the run, so region ends as the ordinal of the run's last
			// tag: a run with two tags moves region from 0 to 2 and uses place 2.
			for(String rest = start; (at = startTag(rest, false)) != -1; region++)
				rest = rest.substring(at + tag(Merger.tagType).length());
			if(region == regions)
				continue;
			Token place = (region <= places.size()) ? (Token)places.elementAt(region - 1) : null;
			at = startTag(start, true);
			String inside = start.substring(at + tag(Merger.tagType).length());
			// A region that ends where it starts, such as one holding only the placeholder, brings nothing.
			if(Merger.isContainUserCodeEnd(inside))
				continue;
			Token last = t;
			// Stops at the last token whose successor carries an end tag; if the old body ends
			// first, the region has no end and is skipped.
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
				first.specialToken = new Token(Merger.getWarningTag() + "\n" + start.substring(at));
				newDecl.end.specialToken = new Token(Merger.getEndTagUserComment(endTag) + "\n"
					+ Merger.getSpecialTokenInfo(newDecl.end.specialToken));
			}
			else
			{
				// The new start tag stays before the copy and the new end tag after it, each once. The old
				// text replaces what the new region holds, so a placeholder in both is kept once.
				String newTags = Merger.getSpecialTokenInfo(place.next.specialToken);
				int split = startTag(newTags, false) + tag(Merger.tagType).length();
				first.specialToken = new Token(newTags.substring(0, split) + inside);
				String rest = newTags.substring(split);
				String held = Merger.getEndTagUserCommentWithoutTag(rest);
				rest = rest.substring(held == null ? 0 : held.length());
				place.next.specialToken = new Token(trailer.length() == 0 ? rest : trailer + rest.stripLeading());
			}
			copy.next = place.next;
			place.next = first;
			t = last;
		}
	}

	private static final String[] KINDS = {"ADVENTNETTAG", "NEWUSERTAG", "OLDUSERTAG"};

	/** The start tag, lowercase, of the given kind. */
	private static String tag(String kind)
	{
		return kind.equals("ADVENTNETTAG") ? "// adventnet code ends here"
			: kind.equals("NEWUSERTAG") ? Merger.getStartingUserTag().toLowerCase() : "// user code starts here";
	}

	/** The index of the first, or last, start tag of any kind in text, or -1; Merger.tagType is set to its kind. */
	static int startTag(String text, boolean last)
	{
		String lower = text.toLowerCase();
		String kind = Merger.tagType;
		int found = -1;
		for(int i = 0; i < KINDS.length; i++)
		{
			int at = last ? lower.lastIndexOf(tag(KINDS[i])) : lower.indexOf(tag(KINDS[i]));
			if(at != -1 && (found == -1 || (at < found) != last))
			{
				found = at;
				kind = KINDS[i];
			}
		}
		Merger.tagType = kind;
		return found;
	}
}
