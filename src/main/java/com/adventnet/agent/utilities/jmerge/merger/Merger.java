/*
 * Carries user-written regions, marked by begin and end tag comments held as special tokens, from
 * an old parsed Java file into a freshly generated one by splicing copied tokens into the new
 * file's token chain. mergeUserCode runs package, import, class-header, member and method merging
 * in that order, each step reading both Extractor trees. Each region finder records the region's
 * first and last tokens in the shared startToken and endToken fields, copyUserTokens swaps them
 * for clones, and the clones are linked between two tokens of the new file while the comments at
 * the join are regrouped so the tags stay paired. The static tagType is set by
 * isContainUserCodeBegin and must be set before any end-tag lookup. Matching method and
 * constructor pairs are handed to MethodMerging.
 */
package com.adventnet.agent.utilities.jmerge.merger;

import com.adventnet.agent.utilities.jmerge.jjtree.ASTCompilationUnit;
import com.adventnet.agent.utilities.jmerge.jjtree.ASTConstructor;
import com.adventnet.agent.utilities.jmerge.jjtree.ASTMainClass;
import com.adventnet.agent.utilities.jmerge.jjtree.ASTMethodDecl;
import com.adventnet.agent.utilities.jmerge.jjtree.SimpleNode;
import com.adventnet.agent.utilities.jmerge.jjtree.Token;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class Merger extends VisitorAdapter {

    /**
     * Set by each region finder to the region's first token in the old file, then replaced by
     * copyUserTokens with its clone, which is what gets linked into the new file.
     */
    private Token startToken; //The Token Starts user code 
	/**
	 * Likewise becomes the last clone after copyUserTokens; its next link is reassigned during
	 * each splice.
	 */
	private Token endToken;	  //The Token Ends user code

	private Token newNodesStart = new Token("\n");
	private Token newNodesEnd = newNodesStart;


	private Extractor oldExt;  //Extractor of Old Version
	private Extractor cpyNewExt;   //Extractor of New Version

    private Extractor extractor;
    Token variableDeclsStart =  new Token("");
	Token variableDeclsEnd   = variableDeclsStart;

    private ASTCompilationUnit unit;
	private ASTMainClass mainClass;



	 /**
	  * Static, so an all-answer holds for every later Merger in the same run. As initialised
	  * yesToAll is true, so packageMerging asks nothing and takes the old package.
	  */
	 static boolean yesToAll = true;
	 static boolean noToAll = false;

	
	/**
	 * Looks for the end tag paired with the begin tag last recorded by isContainUserCodeBegin,
	 * case-insensitively; while tagType is still empty it returns false.
	 */
	public static boolean isContainUserCodeEnd( String userCode )
	{

		String lowerCase = userCode.toLowerCase();
		
		if( tagType.equals( "ADVENTNETTAG" ) )
		{
			if( lowerCase.indexOf("// adventnet code starts here") != -1 )
			{
				return true;
			}
		}
		else if( tagType.equals( "NEWUSERTAG" ) )
		{
			if( lowerCase.indexOf("/* user code ends here */") != -1 )
			{
				return true;
			}
		}
		else if( tagType.equals( "OLDUSERTAG" ) )
		{
			if( lowerCase.indexOf("// user code ends here") != -1 )
			{
				return true;
			}
		}

		return false;
	}

	
	/**
	 * Checks the three begin tags in a fixed order and records the first hit in tagType, so a
	 * comment holding two kinds picks the earlier one in this list, not in the text. For the first
	 * kind the region opens at the generated "code ends here" line and closes at its "code starts
	 * here" line.
	 */
	public static boolean isContainUserCodeBegin( String userCode )
	{

		String lowerCase = userCode.toLowerCase(); 

		if( lowerCase.indexOf("// adventnet code ends here") != -1 )
		{
			tagType = "ADVENTNETTAG";
			return true;
		}
		else if( lowerCase.indexOf("/* user code starts here */") != -1 )
		{
			tagType = "NEWUSERTAG";
			return true;
		}
		else if( lowerCase.indexOf("// user code starts here") != -1 )
		{
			tagType = "OLDUSERTAG";
			return true;
		}

		return false;
	}



	/**
	 * Meaningful after mergeUserCode, when the new copy's token chain carries the spliced regions.
	 */
	public  Extractor getResultExtractor( ) {
        return cpyNewExt;
    }

  


    boolean uiFlag = false;

    /**
     * Only this constructor sets the two extractors that every merge method reads; uiFlag picks a
     * dialog over the console for the package prompt.
     */
    public Merger( Extractor oldExt , Extractor cpyNewExt , boolean uiFlag )
	{
		this.oldExt = oldExt;
		this.cpyNewExt = cpyNewExt;
		this.uiFlag    = uiFlag;
	}


	/**
	 * Sets only extractor; oldExt and cpyNewExt stay null here.
	 */
	public Merger( Extractor extractor )
	{
		this.extractor = extractor;
	}

	/**
	 * Each later step searches the new tree whose token chain earlier steps may already have
	 * extended.
	 */
	public void mergeUserCode() {
                
                packageMerging();
                importMerging();
		classInfoMerging();
		fieldMerging();
		methodInfoMerging();
	}



    /**
     * Old methods or constructors with no same-kind, same-signature partner in the new class are
     * passed over; other child kinds are ignored here.
     */
    public void methodInfoMerging() {
		
		SimpleNode oldClass = oldExt.getMainClass();	
		SimpleNode node         = null;
		int       numOldClassChildren =  oldClass.jjtGetNumChildren();
		
		for( int i = 0 ; i < numOldClassChildren ; i++ )
		{
			node = ( SimpleNode )oldClass.jjtGetChild( i );
			if( node instanceof ASTMethodDecl )
			{
				ASTMethodDecl mDecl = ( ASTMethodDecl )node;
				mergeMethodDecl( mDecl );
			}
			else if( node instanceof ASTConstructor )
			{
				ASTConstructor constructor = ( ASTConstructor )node;
				mergeMethodDecl( constructor );
			}
		}



    }

	public void mergeMethodDecl(  ASTConstructor mDecl )
	{
		
		String signature = mDecl.signature;
		
		SimpleNode cpyMainClass = cpyNewExt.getMainClass();
		SimpleNode node             = null;
		
		int numCpyClassChildren = cpyMainClass.jjtGetNumChildren();
		boolean foundFlag        = false;

		// Takes the first constructor in the new class whose signature string equals the old one;
		// node holds it when the loop breaks.
		for( int i = 0 ;i < numCpyClassChildren ; i++ )
		{
			node = ( SimpleNode )cpyMainClass.jjtGetChild( i );
			if( node instanceof ASTConstructor )
			{
				if( signature.equals( node.signature ) )
				{		
					foundFlag = true;
					break;
				}
			}
		}
		
		// Without the flag, node would be the last child scanned, whatever its kind.
		if( foundFlag )
		{
			new MethodMerging( mDecl , ( ASTConstructor )node );
		}
		
	}


    public void mergeMethodDecl(  ASTMethodDecl mDecl )
    {
		
        String signature = mDecl.signature;

		SimpleNode cpyMainClass = cpyNewExt.getMainClass();
		SimpleNode node             = null;

        int    numCpyClassChildren = cpyMainClass.jjtGetNumChildren();
		boolean foundFlag           = false;

		// Same search as the constructor overload, limited to method declarations.
		for( int i =0 ; i < numCpyClassChildren ; i++ )
		{
			node = ( SimpleNode )cpyMainClass.jjtGetChild( i );
			if( node instanceof ASTMethodDecl )
			{
				if( signature.equals( node.signature ) )
				{
					foundFlag = true;
					break;
				}
			}
		}

		if( foundFlag )
		{
			new MethodMerging( mDecl, ( ASTMethodDecl )node );
		}
		
    }

	/**
	 * Children before the first one beginning with "{" or "implements" are passed over; after
	 * that, each child whose leading comments open a region that is more than the placeholder
	 * starts a region.
	 */
	public void fieldMerging() {
		
		SimpleNode oldClassDecl = oldExt.getMainClass();
		SimpleNode cpyClassDecl = cpyNewExt.getMainClass(); 

		
		boolean outerClassMeetFlag  = false;

		Token      fieldStartToken  = null;
        String     userCodeComment  = null; 
		
		String     specialToken    = null;


		for( int i = 0 ,  numOldClassChildren =  oldClassDecl.jjtGetNumChildren() ;i < numOldClassChildren ; i++ )
		{
			fieldStartToken = ((SimpleNode)oldClassDecl.jjtGetChild(i)).begin;
			if( fieldStartToken.image.equals("{") )
			{
				outerClassMeetFlag = true;
				continue;
			}
			else if( fieldStartToken.image.equals("implements") )
			{
				outerClassMeetFlag = true;
				continue;
			}

			if(  outerClassMeetFlag == true  )
			{
				// Leading comments of this child, in source order.
				specialToken = getSpecialTokenInfo(((SimpleNode)oldClassDecl.jjtGetChild(i)).begin.specialToken );
				boolean isLastChild = false;
				
				String nextStartToken = new String(); 

				if( isContainUserCodeBegin( specialToken ) )
				{
					if( checkForOnlyAdventNetTag(specialToken) == false)					
					{
						startToken = ((SimpleNode)oldClassDecl.jjtGetChild(i)).begin;
						boolean     foundNextFlag = false;
						boolean     isNextDecl    = false;
						String      nextDecl      = new String();

						// Extends the region child by child: it ends at the last child or at the
						// child whose successor carries the end tag, and i is left on that final
						// child so the outer loop resumes after it.
						while(true)
						{
							if( i == numOldClassChildren -1 )
							{
								isLastChild       = true;
								endToken = ((SimpleNode)oldClassDecl.jjtGetChild(i)).end;
								// Passing endToken.next itself appends its image after its
								// comments; the cut after the end tag drops it, and no end tag
								// there gives null.
								userCodeComment = getEndTagUserComment(getSpecialTokenInfo(endToken.next));
								break;
							}
							else if( isContainUserCodeEnd( getSpecialTokenInfo( ((SimpleNode)oldClassDecl.jjtGetChild(i+1)).begin.specialToken ) ) )
							{
								
								foundNextFlag = true;
								endToken      = ((SimpleNode)oldClassDecl.jjtGetChild(i)).end;
								userCodeComment = getEndTagUserComment(getSpecialTokenInfo(endToken.next) );

								// The child after the end tag anchors the region in the new file:
								// a method is known by signature, anything else by its token
								// images joined without spacing, e.g. "int count = 0;" becomes
								// "intcount=0;".
								if( ((SimpleNode)oldClassDecl.jjtGetChild(i+1)) instanceof ASTMethodDecl )
								{
									isNextDecl = true;
									nextDecl   = new String();
									nextDecl =  ((ASTMethodDecl)oldClassDecl.jjtGetChild(i+1)).signature;
								}
								else
								{
									nextStartToken = new String();
									Token nextStToken = ((SimpleNode)oldClassDecl.jjtGetChild(i+1)).begin;
									while(true)
									{
										nextStartToken += nextStToken.image;
										if( nextStToken == ((SimpleNode)oldClassDecl.jjtGetChild(i+1)).end )
										{
											break;
										}
										nextStToken = nextStToken.next;
									}
								}
							}
							if( foundNextFlag == true )
							{
								break;
							}
							++i;
						}


						SimpleNode  cpyFieldDecl    = null;
						int         kCounter        = 0;

						Token       putUserToken  = null;
						boolean insertFlag = false;
						
						// From here startToken and endToken are clones, so relinking them leaves
						// the old file's chain as it was.
						copyUserTokens();

						if( isLastChild == false )
						{

							// When the anchor is not a method, every new child, methods included,
							// is compared by joined text; kCounter stops on the first match.
							for(  ;kCounter < cpyClassDecl.jjtGetNumChildren() ; kCounter++ )
							{
								cpyFieldDecl = ((SimpleNode)cpyClassDecl.jjtGetChild( kCounter ));
								String token = new String();
								Token stToken = cpyFieldDecl.begin;

								if( isNextDecl == false )
								{
									while( stToken != null )
									{
										token += stToken.image;
										if( stToken == cpyFieldDecl.end )
										{
											break;
										}
										stToken = stToken.next;
									}
									if( token.equals(nextStartToken) )
									{
										insertFlag = true;
										break;
									}
								}
								else if( (cpyFieldDecl instanceof ASTMethodDecl) )
								{
									if( ((ASTMethodDecl)cpyFieldDecl).signature.equals(nextDecl) )
									{
										insertFlag = true;
										break;
									}
								}
							}

							if( insertFlag == true )
							{
								// The region goes after the child before the anchor, that is,
								// directly ahead of the anchor.
								SimpleNode prevDecl = (SimpleNode)cpyClassDecl.jjtGetChild(kCounter-1);
								
								// When the match is the third child, the first member, the region goes
								// after the class's "{", past any header region spliced in before it.
								if( kCounter == 2 )
								{
									putUserToken = prevDecl.end.next;
									while( !putUserToken.image.equals("{") )
									{
										putUserToken = putUserToken.next;
									}
								}
								else
								{
									putUserToken = prevDecl.end;
								}
							}
						}
						
		
						// A region that ran to the last old child, or that has no match, goes at the
						// end of the class body, after the regions already put there.
						if( insertFlag == false )
						{
							putUserToken = ((SimpleNode)cpyClassDecl.jjtGetChild(cpyClassDecl.jjtGetNumChildren()-1)).end;
							while( putUserToken.next != cpyClassDecl.end )
							{
								putUserToken = putUserToken.next;
							}
						}

						String userStartTag = null ;

						// Comments in the new file ahead of the insertion point are split: the
						// part up to and including its end tag moves to the front of the region's
						// start comments, and the rest stays on that token.
						String putUserComment = getSpecialTokenInfo( putUserToken.next.specialToken );
						if( putUserComment != null )
						{
							userStartTag = getEndTagUserComment(putUserComment);
							if( userStartTag != null )
							{
								putUserToken.next.specialToken = new Token( putUserComment.substring(userStartTag.length()) );
							}
						}

						// Text ahead of the last begin tag, such as a placeholder kept by an earlier merge,
						// stays behind: only the lines from that tag on move with the region.
						String movingStartToken = getSpecialTokenInfo( startToken.specialToken );
						// If startTag gives the last begin tag's index, "// note\n// user code
						// starts here" is cut to its second line: the newline before the tag is at
						// 7, so text from 8 on is kept.
						int lastBeginTag = MethodMerging.startTag( movingStartToken, true );
						if( movingStartToken.substring( 0, lastBeginTag ).trim().length() > 0 )
						{
							movingStartToken = movingStartToken.substring( movingStartToken.lastIndexOf( '\n', lastBeginTag ) + 1 );
						}
						if( movingStartToken != null )
						{
							if( userStartTag == null )
							{
								userStartTag =  new String();
							}
							userStartTag = userStartTag + "\n" + movingStartToken;
						}
						if( userStartTag != null )
						{
							startToken.specialToken = new Token( userStartTag );
						}

						// Re-read after the split: the remainder follows the old region's end-tag
						// comment, so after the splice the closing tag sits just past the region
						// and ahead of the new file's own comments.
						putUserComment = getSpecialTokenInfo( putUserToken.next.specialToken  );
						if( putUserComment != null )
						{
							if( userCodeComment == null )
							{
								userCodeComment = new String();
							}
							userCodeComment = userCodeComment + "\n" + putUserComment;
						}

						if( userCodeComment != null )
						{
							putUserToken.next.specialToken = new Token( userCodeComment );
						}

						// The old next is saved first because the next line overwrites
						// putUserToken.next.
						Token putandEndTokenNext = putUserToken.next;
						
                        putUserToken.next   = startToken;	
						endToken.next       = putandEndTokenNext;
					}
				}
			}
		}
	}
	

	/**
	 * Whitespace is dropped before matching, so a region reading "// AdventNet code ends here /
	 * Your code can be added here / AdventNet code starts here" on three lines matches in any
	 * layout. Only the text from the last begin tag on is the region.
	 */
	public static boolean checkForOnlyAdventNetTag( String specialToken )
	{
		specialToken = specialToken.toLowerCase();

		StringTokenizer   stTokenizer = new StringTokenizer( specialToken );
		String            tokenString = new String();

		while( stTokenizer.hasMoreTokens() )
		{
            tokenString += stTokenizer.nextElement();
        }
		// Math.max keeps the whole string when that tag is absent and lastIndexOf gives -1.
		tokenString = tokenString.substring( Math.max( 0, tokenString.lastIndexOf( "//adventnetcodeendshere" ) ) );

		// Containment, not equality, is tested, so comment text after the third tag line still
		// yields true; lowercasing the literal makes its mixed case irrelevant.
		if( tokenString.indexOf( "//AdventNetcodeendshere//Yourcodecanbeaddedhere//AdventNetcodestartshere".toLowerCase()) != -1 )
		{
			return true;
        }
		return false;
    }


	/**
	 * Scans the old class's header tokens for a tagged region and places its copy in the new class
	 * just ahead of the opening "{".
	 */
	public void classInfoMerging()
	{
		SimpleNode oldClassDecl = oldExt.getMainClass();
		// This local shadows the field; this.startToken is the region start that copyUserTokens
		// reads.
		Token        startToken   = oldClassDecl.begin;

		if( startToken == null )
		{
			return;
		}

		boolean  isNext = false;

		while( startToken != null )
		{
			String   specialToken = getSpecialTokenInfo(startToken.specialToken);
			
			if( isContainUserCodeBegin(specialToken) )
			{
				if( checkForOnlyAdventNetTag(specialToken) == false)
				{
					
					
					this.startToken = startToken;
					
					// Walks forward to the token whose successor carries the end tag, which
					// becomes the region's last token; isNext marks that the old class's last
					// token was reached.
					while( true )
					{
						if( startToken == oldClassDecl.end )
						{
							isNext = true;
						}
						String endTag = getSpecialTokenInfo( startToken.next.specialToken );
						if( isContainUserCodeEnd( endTag ) )
						{
							endToken   = startToken;
							
							copyUserTokens();
							
							// Walk the new class header up to its opening brace
							Token cpyStToken = cpyNewExt.getMainClass().begin;

							while( true )
							{
								// cpyStToken stops on the token before "{", so the region goes
								// between them.
								if( cpyStToken.next.image.equals("{") )
								{
									Token clStToken = cpyStToken.next;
									
									// Comments before that header token are split at its end tag:
									// the tagged front part goes ahead of the region, and the rest
									// moves onto "{" after the old end-tag comment.
									String endTagUserComment   = getEndTagUserComment(endTag);
									String cpySpecialToken     = getSpecialTokenInfo( cpyStToken.specialToken );
									String startTagUserComment = null;
									
									if( cpySpecialToken != null )
									{
										startTagUserComment = getEndTagUserComment( cpySpecialToken );
									}

									if( startTagUserComment != null )
									{
										String cpyTagUserComment = cpySpecialToken.substring( startTagUserComment.length() );
										cpyStToken.specialToken = new Token( cpyTagUserComment );
                                    }

									String matchTagStartToken = getSpecialTokenInfo( this.startToken.specialToken );
									if( matchTagStartToken != null )
									{
										if( startTagUserComment == null )
										{
											startTagUserComment = new String();
										}
										startTagUserComment = startTagUserComment + "\n" + matchTagStartToken;
									}
									if( startTagUserComment != null )
									{
										this.startToken.specialToken  = new Token( startTagUserComment );
									}
									String matchTagEndToken = getSpecialTokenInfo(cpyStToken.specialToken) ;
									if( matchTagEndToken != null )
									{
										if( endTagUserComment == null )
										{
											endTagUserComment = new String();
										}
										endTagUserComment = endTagUserComment + "\n" + matchTagEndToken;
									}
									if( endTagUserComment != null )
									{
										clStToken.specialToken = new Token( endTagUserComment  );
									}
									
									cpyStToken.next    = this.startToken;
									endToken.next      = clStToken;
									break;
								}
								cpyStToken = cpyStToken.next;
							}
							break;
						}
						// A begin tag whose end tag is not found by the class's end is left there.
						if( isNext == true )
						{
							break;
						}
						startToken = startToken.next;
					}
				}
			}

			// Ends the scan at the opening brace, so only regions whose begin tag sits on or
			// before "{" are taken.
			if( startToken.image.equals( "{" ) || startToken == oldClassDecl.end )
			{
				break;
			}

			startToken = startToken.next;
			if( isNext == true ) 
			{
				break;
			}
		}
	}



	/**
	 * Same scan over the old import declarations; each region copy is linked right after the new
	 * file's last import token, ahead of whatever followed it.
	 */
	public void importMerging()
	{
		SimpleNode oldImportDecl = oldExt.getImportDecls();
		Token        startToken   = oldImportDecl.begin;

		if( startToken == null )
		{
			return;
		}
		
		boolean isNext = false;

		while( startToken != null )
		{
			String   specialToken = getSpecialTokenInfo(startToken.specialToken);
			
			if( isContainUserCodeBegin(specialToken) )
			{
				if( checkForOnlyAdventNetTag(specialToken) == false)
				{
					
					
					this.startToken = startToken;
					
					while( true )
					{
						if( startToken == oldImportDecl.end )
						{
							isNext = true;
						}
						String endTag = getSpecialTokenInfo( startToken.next.specialToken );
						if( isContainUserCodeEnd( endTag ) )
						{
							endToken   = startToken;							
							copyUserTokens();
							
							SimpleNode cpyImpDecl = cpyNewExt.getImportDecls();

									// impStToken is the first token after the new imports; its
									// comments are split at the end tag as in classInfoMerging.
									Token impStToken = cpyImpDecl.end.next;
									
									String endTagUserComment   = getEndTagUserComment(endTag);
									String cpySpecialToken     = getSpecialTokenInfo( impStToken.specialToken );
									String startTagUserComment = null;
									
									if( cpySpecialToken != null )
									{
										startTagUserComment = getEndTagUserComment( cpySpecialToken );
									}

									if( startTagUserComment != null )
									{
										String cpyTagUserComment = cpySpecialToken.substring( startTagUserComment.length() );
										impStToken.specialToken = new Token( cpyTagUserComment );
                                    }

									String matchTagStartToken = getSpecialTokenInfo( this.startToken.specialToken );
									if( matchTagStartToken != null )
									{
										if( startTagUserComment == null )
										{
											startTagUserComment = new String();
										}
										startTagUserComment = startTagUserComment + "\n" + matchTagStartToken;
									}
									if( startTagUserComment != null )
									{
										this.startToken.specialToken  = new Token( startTagUserComment );
									}
									String matchTagEndToken = getSpecialTokenInfo(impStToken.specialToken) ;
									if( matchTagEndToken != null )
									{
										if( endTagUserComment == null )
										{
											endTagUserComment = new String();
										}
										endTagUserComment = endTagUserComment + "\n" + matchTagEndToken;
									}
									if( endTagUserComment != null )
									{
										impStToken.specialToken = new Token( endTagUserComment  );
									}
									
									cpyImpDecl.end.next    = this.startToken;
									endToken.next              = impStToken;
							break;
						}
						// A begin tag whose end tag is not found by the last import is left there.
						if( isNext == true )
						{
							break;
						}
						startToken = startToken.next;
					}
				}
			}

			if( startToken == oldImportDecl.end )
			{
				break;
			}

			startToken = startToken.next;
			if( isNext == true ) 
			{
				break;
			}
		}
	}



	/**
	 * Requires startToken and endToken set, with endToken reachable by next links. Example: for
	 * a→b→c with start a and end c it builds a'→b'→c' and leaves startToken = a', endToken = c';
	 * if the walk runs off the chain first, both fields keep the originals.
	 */
	public void copyUserTokens()
	{
		Token stToken       = startToken; // Walks the original user code tokens
		Token clStToken     = ( Token )startToken.clone();
		Token tempStToken   = clStToken; //To return back the Token to the begin of the code
		// A one-token region needs no walk; both fields become the same clone.
		if( startToken == endToken )
		{
			startToken = endToken = clStToken;
			return;
		}
		
		while( stToken.next != null )
		{
			
			stToken         = stToken.next;
			
			Token copyToken = ( Token )stToken.clone();
			clStToken.next   = copyToken;
			
			clStToken      = clStToken.next;
			
			if( stToken == endToken )
			{
				startToken  = tempStToken;
				endToken    = copyToken;
				return;
			}
		}
	}

	/**
	 * Each value equals the label's index in packageMerging's options array, which is what
	 * showOptionDialog returns: Yes 0, Yes To All 1, No 2, No To All 3.
	 */
	static final int YES_OPTION  = 0;
	static final int NO_OPTION  = 2;
	static final int YES_ALL_OPTION   = 1;
	static final int NO_ALL_OPTION  = 3; 


	/**
	 * Returns Integer.MIN_VALUE when reading or parsing fails, a value outside the 0 to 3 range
	 * packageMerging loops on, so the prompt is shown again.
	 */
	public static int get_input( String errorInfo ) {

		int input = Integer.MIN_VALUE;  
    
		System.out.print( errorInfo);
    
		DataInputStream in = new DataInputStream(System.in);
    
		try {
			input = Integer.parseInt(in.readLine());
		} catch (IOException err) {
			System.out.print("Error while reading integer\n");
		} catch (Exception e) {
			System.out.println("Not a valid input ");
		} 	

		return input;
	}


	/**
	 * Only the comments before the old package's first token are checked; when they open a region
	 * beyond the placeholder the user is asked, and on yes the whole old package declaration
	 * replaces the new one at the head of the new compilation unit.
	 */
	public void packageMerging()
	{
		SimpleNode oldPackage = oldExt.getPackage();
		Token        startToken   = oldPackage.begin;

		if( startToken == null )
		{
			return;
		}

			String   specialToken = getSpecialTokenInfo(startToken.specialToken);
			
			if( isContainUserCodeBegin(specialToken) )
			{
				if( checkForOnlyAdventNetTag(specialToken) == false)
				{
					
					
					this.startToken = startToken;

                int choice = -1;
                String query = "Package Name Information is changed by the user in old file.\n Do you want to update it in new file?\n";
                String[] options = {"Yes", "Yes To All", "No", "No To All"};
                // No prompt when either all-answer is already set; choice then stays -1.
                if( !yesToAll && !noToAll )
                {
                    if(uiFlag == true )
                    {
                        // Closing the dialog returns -1, which counts as no unless yesToAll is
                        // set.
                        choice = JOptionPane.showOptionDialog( null , query , "Confirm Message", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE ,  null , options , null );
                    }
                    else
                    {
                        System.out.println(query);
                        query = "Press " + "(" + YES_OPTION + ")YES "+"(" + YES_ALL_OPTION +")YES_TO_ALL "+"(" + NO_OPTION +")NO "+"(" + NO_ALL_OPTION +")NO_TO_ALL"  + " : ";
                        while( true ){
                            choice = get_input( query );
                            if ( choice >= 0 && choice <= 3 ) {
                                break;
                            }
                        }
                    }
                }

                if( choice == YES_ALL_OPTION )
                {
                    yesToAll = true;
                }
                else if( choice == NO_ALL_OPTION )
                {
                    noToAll = true;
                }
              
                // Goes on after a single yes or once yesToAll is set; No, No To All, a closed
                // dialog, or noToAll with no prompt all return here.
                if( choice != YES_OPTION && yesToAll == false )
                 {
                     return;
                 }

                 // The region is the full declaration, not just the tagged part.
                 this.startToken = oldPackage.begin;
                 endToken = oldPackage.end;

							copyUserTokens();
							
							SimpleNode cpyPackage = cpyNewExt.getPackage();

         		String endTag = getSpecialTokenInfo( oldPackage.end.next.specialToken );
									String endTagUserComment   = getEndTagUserComment(endTag);

              // This is the new file's token right after its own package declaration.
              Token oldPkgEnd = cpyPackage.end.next;
          					// If both files have an end marker there, only the old
          					// comment text before the tag is added, so the tag is not doubled.
          					if( endTagUserComment != null && isContainUserCodeEnd( getSpecialTokenInfo( oldPkgEnd.specialToken ) ) )
									{
            String oldCmt = getEndTagUserCommentWithoutTag( endTagUserComment );

    												oldPkgEnd.specialToken = new Token( oldCmt + "\n" +
                        getSpecialTokenInfo( oldPkgEnd.specialToken ));
          					}
									else if( endTagUserComment != null )
									{
          					oldPkgEnd.specialToken =
            new Token( endTagUserComment  + "\n"+
              getSpecialTokenInfo( oldPkgEnd.specialToken ));
									}
                 else {
            oldPkgEnd.specialToken =
              new Token(
              getSpecialTokenInfo( oldPkgEnd.specialToken ));
                 }
									
          					// Pointing the unit's begin at the copy makes the chain start with the
          					// old package and skip the new one's package tokens.
          					cpyNewExt.getCompilationUnit().begin = this.startToken;
									endToken.next              = oldPkgEnd;
					}
				}
			}

	public static String getStartTagUserComment( String comment )
	{
		// Case-sensitive, unlike the tag checks above; returns text from the last start tag to the
		// end, or null.
		int index = comment.lastIndexOf( getStartingUserTag() );
		if( index != -1 )
		{
			return comment.substring( index );
		}
		return null;
	}


  public static String getEndTagUserCommentWithoutTag( String comment ) {
    // Needs tagType set; returns the text before the first end tag, e.g. "keep\n// user code ends
    // here" gives "keep\n".
    int index = comment.toLowerCase().indexOf( getEndingUserTag() );
    if( index != -1 )
    {
      return comment.substring( 0 ,index);
    }
    return null;
  }

	public static String getEndTagUserComment( String comment )
	{
		// Same search, but keeps the tag, so that example gives the whole string; the index found
		// in the lowercased text is applied to the original.
		int index = comment.toLowerCase().indexOf( getEndingUserTag() );
		if( index != -1 )
		{
			return comment.substring( 0 ,index + getEndingUserTag().length() );
		}
		return null;
	}

	/**
	 * Shared by all instances and assigned only in isContainUserCodeBegin; it decides which end
	 * tag the end checks and getEndingUserTag use.
	 */
	public static String tagType = new String();


	public static String getSpecialTokenInfo( Token specialToken )
	{
		String tokenInfo = new String();

		// Special tokens link backward, each to the comment before it, so prepending each image
		// yields source order; null gives an empty string, never null.
		while( specialToken !=  null )
		{
			tokenInfo = specialToken.image + tokenInfo;
			specialToken = specialToken.specialToken;
		}
		return tokenInfo;
	}

	public static String getWarningTag()
	{
		return "\n// WARNING : Check User Code";
	}

	public static String getStartingUserTag()
	{
		return "/* User code starts here */";
	}


	public static String getEndingUserTag()
	{
		// Returns the lowercase end tag for the current tagType, or null while it is unset;
		// callers lowercase the text they search.
		if( tagType.equals( "ADVENTNETTAG" ) )
		{
			return "// adventnet code starts here";
		}
		else if( tagType.equals( "OLDUSERTAG" ) )
		{
			return "// user code ends here";
		}
		else if( tagType.equals( "NEWUSERTAG" ) )
		{
			return "/* user code ends here */";
		}
		return null;
	}



}
