package com.adventnet.agent.utilities.srcgen;

import com.adventnet.agent.utilities.sort.Sorter;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class provides the general purpose utilities for file operations
 */
public class JavaFileGenUtils
{

	//Version Info
	public static String PRODUCT_VERSION="Examplesoft AgentToolkit C Edition Release 5.0 - (Service Pack 1.0)";

	//Access types 
	public static final int RONLY=0xAAAA;
	public static final int WONLY=0xAAAB;
	public static final int RWRITE=0xAABA;
	public static final int RCREATE=0xAABC;
	public static final int NOACCESS=0;
	public static final int ACCESSFORNOTIFY=1;

	//Product Information
	public final static String version=new String(" Release 5.0.");
	public final static String embDir=new String("agent");//Directory Name for generated files
	public final static String stubDir=new String("stubs");//Sub Directory Name for generated files under embDir

	//Access Storage type constants
	public static final int NO_STORAGE=0;
	public static final int TEXT_FILE=1;
	public static final int DATABASE=2;
	public static final int RAM=4;

	//File sort order
	public static final int BY_NAME=1;
	public static final int BY_SIZE=2;
	public static final int INCREASING=1;
	public static final int DECREASING=2;

	/**
	 * This method adds the trailer to the output StringBuffer
	 * @param	dataBuf	StringBuffer containing the source data
	 * @param fileName  Name of the file
	 */

	public static void addTrailer(StringBuffer dataBuf,String fileName)
	{
		dataBuf.append("\n/*****************************************************************************\n");
		dataBuf.append(new StringBuffer(" *\t\t\t\t\t\t End of ").append(fileName).append("\n").toString());
		dataBuf.append(" *****************************************************************************/\n");
	}


	/**
	 * This method checks whether  file exist
	 * @param	baseName Name of the file to check for
	 * @return	boolean	True if the file already exists else false
	 */

	public static boolean checkForFileExistence(String baseName)
	{
		File f=null;
		if((f=new File(baseName)).exists())
			return true;
		else return false;
	}




	/**
	 * This method creates the file Header 
	 * @param	header	StringBuffer in which the header will be written
	 * @param	fileName	Name of the file
	 * @param	purpose		Purpose of the file
	 */

	public static void createFileHeader(StringBuffer header,String fileName, String purpose,boolean createId)
	{
                // The current date is written on each call, so the output differs from run to run.
                if(createId==true)
                {
                        header.append("/* $Id:");
                        header.append("$ */");
                }
		header.append("\n/**************************************************************************\n");
		header.append(new StringBuffer(" *  File\t: ").append(fileName).append(".\n *\n").toString());
		header.append(new StringBuffer(" *  Purpose\t: ").append(purpose).append("\n *\n").toString());
		header.append(new StringBuffer(" *  Author\t: Examplesoft AgentToolkit (C Edition)").append(version).append("\n *\n").toString());
		header.append(new StringBuffer(" *  Date\t: ").append(new Date().toString()).append("\n *\n").toString());
		header.append(" *  Docs\t: Yes. \n");
		header.append(" ***************************************************************************/\n\n");
	}

	/**
	 * This method creates the file Header 
	 * @param	header	StringBuffer in which the header will be written
	 * @param	fileName	Name of the file
	 * @param	purpose		Purpose of the file
	 */

	public static void createFileHeader(StringBuffer header,String fileName, String purpose,boolean createId,String see)
	{
                // Unlike the four-argument form, this header ends with a single newline and uses
                // two tabs after each label.
                if(createId==true)
                {
                        header.append("/* $Id:");
                        header.append("$ */");
                }
		header.append("\n/**************************************************************************\n");
		header.append(new StringBuffer(" *  File\t\t: ").append(fileName).append(".\n *\n").toString());
		header.append(new StringBuffer(" *  Purpose\t\t: ").append(purpose).append("\n *\n").toString());
		header.append(new StringBuffer(" *  Author\t\t: Examplesoft AgentToolkit (C Edition)").append(version).append("\n *\n").toString());
		header.append(new StringBuffer(" *  Date\t\t: ").append(new Date().toString()).append("\n *\n").toString());
		header.append(new StringBuffer(" *  See Also\t: ").append(see).append(".\n *\n").toString());
		header.append(" *  Docs\t\t: Yes. \n");
		header.append(" ***************************************************************************/\n");
	}



	/**
	 * This method returns the access type that corresponds to the access value 
	 * @param	value	Numeric value corresponding to the access field in MIB
	 */

	public static String getAccessType(int value)
	{
		String ret=null;
		switch(value)
		{
			case RONLY		:
					ret = "RONLY";
					break;
			case RWRITE		:
					ret= "RWRITE";
					break;
			case RCREATE		:
					ret= "RCREATE";
					break;
			case WONLY		:
					ret= "RWRITE";
					break;
			case NOACCESS		:
					ret= "NOACCESS";
					break;
			case ACCESSFORNOTIFY	:
					ret= "ACCESSFORNOTIFY";
					break;
			// Unknown access values map to "RONLY".
			default			:
					ret= "RONLY";
		}
		return ret;
	}

	/**
	 * This method returns the C literal equivalent of the SMI data type
	 */

	public static String getDataTypeString(MibNode node)
	{
		LeafSyntax leafSyntax = node.getSyntax();
		String ret=null;

		// Null syntax gives null, while unlisted types give "". The trailing space or '*' lets a
		// variable name be appended directly.
		if (leafSyntax == null)
			return null;

		int syntaxType = leafSyntax.getType();
		switch (syntaxType)
		{		
			case 2:
						ret="INT32 "; //For .c and .h of the scalar var
						break;

			case 65:
			case 66:
			case 67:
			case 71:
						ret="U_INT32 ";
						break;

			case 6:
						ret ="OID *";
						break;

			case 70:
						ret ="U_LONG ";
						break;

			case 4:
			case 64:
						ret ="U_CHAR *";
						break;

			default	:
						ret ="";
		}
		return ret;
	}



	/**
	 * Returns the MibNodes of the entries that are not present in reqInSA,
	 * or null if there are none.
	 */ 

	public static Vector getExtrnIndex(Vector reqInSA,Vector entry,MibModule mib_module,MibOperations ops)
	{
		Vector tableIndices=null;
		String tableEntry,inIndexValue;
		MibNode tableInIndex;
		boolean found=false;

		for(int i=0;i<entry.size();i++)
		{
			tableEntry=entry.elementAt(i).toString();
			// With a non-empty reqInSA, an entry is collected only when its string matches no
			// element of reqInSA. The collected entries are looked up by name through ops.
			for(int j=0;j<reqInSA.size();j++)
			{
				inIndexValue=reqInSA.elementAt(j).toString();
				if(tableEntry.equals(inIndexValue))
				{
					found=false;
					break;
				}
				else found=true;
			}
			// The result is null, not an empty Vector, when nothing is collected.
			if(found)
			{
				if(tableIndices==null)
					tableIndices=new Vector();
				tableInIndex=ops.getMibNode(tableEntry);
				tableIndices.addElement(tableInIndex);
			}
		}
		return tableIndices;
	}

	public static MibNode isChildListContainRowStatus(Vector childList)
	{
		MibNode temp=null;

		for(int i=0;i<childList.size();i++)
		{
			temp=(MibNode)childList.elementAt(i);
			// Every child must have a non-null syntax. The first RowStatus child found is
			// returned.
			if(temp.getSyntax().getName().equals("RowStatus"))
				return temp;
		}
		return null;
	}

	public static Vector isNotificationAssociatedWithNode(MibNode obNode,MibModule mib_module)
	{
		String objNamesList,eachObjectName=null;
		StringTokenizer stkizer;

		// A null module gives null. Otherwise the result is a Vector, possibly empty.
		if(mib_module==null)
			return null;

		Vector notification=new Vector();
		Enumeration trapEnum=mib_module.getDefinedNotifications();
		while(trapEnum.hasMoreElements())
		{
			MibNode tempNotification=(MibNode)trapEnum.nextElement();
			objNamesList=tempNotification.getObjectNames();
			if(objNamesList!=null)
			{
				stkizer=new StringTokenizer(objNamesList,",");
				// A notification that lists the node more than once is added once per listing.
				// Names are compared after trimming.
				while(stkizer.hasMoreTokens())
				{
					eachObjectName=stkizer.nextToken().trim();
					if(eachObjectName.equals(","))
						continue;
					if(eachObjectName.equals(obNode.toString().trim()))
					{
						notification.addElement(tempNotification);
					}
				}
			}
		}
		return notification;
	}

	public static void licenseHeader(StringBuffer buffer)
	{
		buffer.append("/*\n * Copyright 1999-2001 Examplesoft, Inc. All Rights Reserved.\n");
		buffer.append(" * This software is the property of Examplesoft, Inc. Distribution\n");
		buffer.append(" * or deployment of the source or derived binaries of this\n");
		buffer.append(" * software are not permitted without a OEM or distribution\n");
		buffer.append(" * license from Examplesoft, Inc.\n");
		buffer.append(" */\n");
	}

	public static String removeSpecialCharacters(String var) 
	{
		StringBuffer buffer=new StringBuffer();

		for (int i=0; i<var.length(); i++) 
		{
			char c=var.charAt(i);
			//'-' is the only character removed
			if(c!='-')
				buffer.append(c);
		}
		return buffer.toString();
	}

	public static void sortVector(Vector vec)
	{
		Object tmp1=null;
                for (int i=0;i<vec.size()-1;i++) 
		{
                        int min=i;
                        MibNode curObj=(MibNode)vec.elementAt(i);
			int curSubid=curObj.getSubid();
                        for ( int j=i+1;j<vec.size();j++ ) 
			{
                                MibNode jObj=(MibNode)vec.elementAt(j);
				int jSubid=jObj.getSubid();
                                if( jSubid<curSubid ) // sorting based on Subid of the vector elements
				{
                                        min=j;
					curSubid=jSubid;
					curObj=jObj;
				}
                        }
                        // Selection sort by ascending getSubid. The old i-th element is moved into
                        // the minimum's slot, then the minimum into slot i. Each remove is paired
                        // with an insert at the same index, so no other element shifts.
                        if( i != min ) 
			{
				tmp1=vec.elementAt(i);
				vec.removeElementAt(min);
				vec.insertElementAt(tmp1,min);

				vec.removeElementAt(i);
				vec.insertElementAt(curObj,i);
			}
                }
	}

	/** 
	 * This method determines the storage type of the variable and returns it
	 * @param access_storage Hashtable containing the storage type of each variable in the mib module
	 * @param var MibNode of the Variable whose storage type is to be determined
	 * @return storage_type The storage type of the given variable
	 */

	public static int getStorageType(Hashtable access_storage,MibNode var)
	{
	
		String varname=null;

		// The lookup key is "module#name". A table entry is looked up under its parent's name, so
		// all entries of a table share one storage type.
		if (var.isTableEntry())
			varname=new StringBuffer(var.getModuleName().trim()).append("#").append((var.getParent().toString()).trim()).toString();
		else
			varname=new StringBuffer(var.getModuleName().trim()).append("#").append((var.toString()).trim()).toString();

		// -1 means the variable has no entry in the table.
		Integer val=(Integer)access_storage.get(varname);
		if (val!=null)
			return (val.intValue());
		else
			return (-1);
	}

	/**
	 * This method will parse the input string for space characters and repalces them with a single space.
	 * For example,"Hello     world" will be replaced with "Hello world".
	 * @param	buffer	Input String
	 * @return	buffer	Modified String
	 */
	
	public static String ensureSingleSpace(String buffer)
	{
		String word;
		if(buffer==null)
			return "";
		// The tokenizer splits on space, tab, newline, carriage return and form feed, so "a\t\tb"
		// becomes "a b". Null gives "".
		StringTokenizer stk=new StringTokenizer(buffer);
		StringBuffer b=new StringBuffer("");
		while(stk.hasMoreTokens())
		{
			word=stk.nextToken();
			if(word.trim().length()!=0)
				b=b.append(" "+word);	
		}
		return b.toString().trim();
	}

	/**
	 * This method will recitify the file separator
	 * @param	str	Folder name with fixed file seperator
	 * @return	str	Folder name with correct file seperator
	 */
	
	public static String rectifyFileSeparator(String str)
	{
		// Any os.name containing "WINDOW" gets backslashes, and every other system gets forward
		// slashes.
		String OSName=System.getProperty("os.name").toUpperCase();
		if(OSName.indexOf("WINDOW")!=-1)
			return str.replace('/','\\');
		else
			return str.replace('\\','/');
	}

	/**
	* This method will check whether Table Entry,Table or MibGroup 
	*  contains scalar variables
	*
	* @param	node - Table or Table Entry or MibGroup 
	* @return	boolean value - true incase of any
	*/
	public static boolean isNodeContainsScalar(MibNode node)
	{
		// Table entries and leaves return false without their children being examined.
		if(node.isTableEntry() || node.isLeaf())
			return false;
		Vector child=null;
		child=node.getChildList();
		int size=child.size();
		for(int i=0;i<size;i++)
		{
			//true on the first scalar child
			if(((MibNode)child.elementAt(i)).isScalar())
				return true;
		}
		return false;
	}

	/**
	 * utility methot which removes a text from the given string if it already exist.
	 */
	public static String removeText(String strMain, String strToBeRemoved)
	{
		// The trimmed text is searched for, and only its first occurrence is removed.
		int startIndex= strMain.indexOf(strToBeRemoved.trim());
		if (startIndex != -1)
		{
			String firstPart= strMain.substring(0,startIndex);
			
			//use the trimmed text when the untrimmed one runs past the end
			String str=strToBeRemoved;
			// The untrimmed length is removed unless that would run past the end. For example,
			// removing "-y " from "x -y z" gives "x z".
			if (strMain.length() < (startIndex + str.length()) )
			{
				str= str.trim();
			}			
			String lastPart= strMain.substring( startIndex + str.length());
			strMain= firstPart+ lastPart;
	
	
		}
		return strMain;
	}

	/**
	 * utility method which adds the text to the given string if the text is not already present.
	 */
	public static String addText(String strMain, String strToBeAdded)
	{
		// The untrimmed text is appended only when its trimmed form appears nowhere in strMain.
		int startIndex= strMain.indexOf(strToBeAdded.trim());
		if (startIndex == -1)
		{
			strMain= strMain+ strToBeAdded;
		}
	
		return strMain;
	}

	/**
	 * util method to sort & return a file[] array by name.
	 * its a bubble sort algorithm.
	 */

	public static  File[] orderFile(File[] files, int order)
	{
		if (files == null) return null;

		java.text.Collator oCollator = java.text.Collator.getInstance();
		java.text.CollationKey[] keys = new java.text.CollationKey[files.length];
		for (int i = 0; i < files.length; i++)
		{
			// Keys are built from the full path in the default locale and are swapped together
			// with the files so the two arrays stay aligned.
			keys[i] = oCollator.getCollationKey(files[i].toString());
		}
		boolean swapped;
		// Any order other than INCREASING sorts in decreasing order. The array is sorted in place
		// and the same reference is returned.
		if (order == INCREASING)
		{
			for (int i = 0; i < keys.length - 1; i++)
			{
				swapped = false;
				for (int j = 0; j < keys.length - 1; j++)
				{
					if (keys[j].compareTo(keys[j + 1]) > 0)
					{
						java.text.CollationKey tempKey = keys[j];
						keys[j] = keys[j + 1];
						keys[j + 1] = tempKey;
						File tempFile = files[j];
						files[j] = files[j + 1];
						files[j + 1] = tempFile;
						swapped = true;
					}
				}
				//If no more swapping is needed, we're done
				if (swapped == false)
					break;
			}
		}
		else
		{
			for (int i = 0; i < keys.length - 1; i++)
			{
				swapped = false;
				for (int j = 0; j < keys.length - 1; j++)
				{
					if (keys[j].compareTo(keys[j + 1]) < 0)
					{
						java.text.CollationKey tempKey = keys[j];
						keys[j] = keys[j + 1];
						keys[j + 1] = tempKey;
						File tempFile = files[j];
						files[j] = files[j + 1];
						files[j + 1] = tempFile;
						swapped = true;
					}
				}
				//If no more swapping is needed, we're done
				if (swapped == false)
					break;
			}
		}
		return files;
	}


	/**
	 * util method to suport file ordering based on their size.
	 */
	public static  File[] orderFileBySize( File[] files, int order)
	{
		if (files == null) return null;

		// Sizes are read once before sorting. File.length() gives 0 for a file that does not
		// exist.
		long[] length = new long[files.length];
		for (int i = 0; i < length.length; i++)
		{
			length[i] = files[i].length();
		}
		boolean swapped;
		if (order == INCREASING)
		{
			for (int i = 0; i < length.length - 1; i++)
			{
				swapped = false;
				for (int j = 0; j < length.length - 1; j++)
				{
					if (length[j] > length[j + 1])
					{
						long tempLength = length[j];
						length[j] = length[j + 1];
						length[j + 1] = tempLength;
						File tempFile = files[j];
						files[j] = files[j + 1];
						files[j + 1] = tempFile;
						swapped = true;
					}
				}
				//If no more swapping is needed, we're done
				if (swapped == false)
					break;
			}
		}
		else //means the order is decreasing order
		{
			for (int i = 0; i < length.length - 1; i++)
			{
				swapped = false;
				for (int j = 0; j < length.length - 1; j++)
				{
					if (length[j] < length[j + 1])
					{
						long tempLength = length[j];
						length[j] = length[j + 1];
						length[j + 1] = tempLength;
						File tempFile = files[j];
						files[j] = files[j + 1];
						files[j + 1] = tempFile;
						swapped = true;
					}
				}
				//If no more swapping is needed, we're done
				if (swapped == false)
					break;
			}
		}
		return files;
	}

	
	public static File[] getFileArray(Vector vect)
	{
		if (vect == null) return null;

		File[] array = new File[vect.size()];
		if (vect.size() > 0)
		{
			for (int i = 0; i < vect.size(); i++)
			{
				array[i] = (File)vect.elementAt(i);
			}
		}
		return array;
	}

	public static Vector getVectorOfFiles(File[] array)
	{
		if (array == null)return null;
		Vector vect = new Vector();
		if (array.length > 0)
		{
			for (int i = 0; i < array.length; i++)
			{
				vect.addElement(array[i]);
			}
		}
		else return new Vector();
		return vect;
	}	

	/**
	 *	this method is used to order given vector elements according to the order attribute specified
	 *	using the sortType. currently the order could be ascending or descending
	 *	and the sortType could be either by name or with respect to size
	 */
	public static Vector orderFiles(Vector vect, int order, int sortType)
	{
		Vector retVector = null;
		// Any sortType other than BY_SIZE sorts by name. A null vect yields an empty Vector, and
		// every element must be a File.
		if (sortType == BY_SIZE)
		{
			File[] array = getFileArray(vect);
			File[] retArry = orderFileBySize(array, order);
			if (retArry != null) retVector = getVectorOfFiles(retArry);
			if (retVector == null) retVector= new Vector();
			return retVector;
		}
		else
		{
			File[] array = getFileArray(vect);
			File[] retArr = orderFile(array, order);
			if (retArr != null) retVector = getVectorOfFiles(retArr);
			if (retVector == null) retVector= new Vector();
			return retVector;
		}

	}	


	/**
	 * this method adds the given stringbuffer content with c++ code snippets.
	 */
	public static void addCPlusPlusOpen(StringBuffer buffer)
	{
		// Each call must be matched by addCPlusPlusClose, which closes the brace opened here.
		buffer.append("#ifdef  __cplusplus\n");
		buffer.append("extern \"C\" {\n");
		buffer.append("#endif /* #ifdef  __cplusplus */\n");
	}
	/**
	 * this method adds the given stringbuffer content with c++ code snippets.
	 */
	public static void addCPlusPlusClose(StringBuffer buffer)
	{
		buffer.append("\n");
		buffer.append("#ifdef  __cplusplus\n");
		buffer.append("}\n");
		buffer.append("#endif /* #ifdef  __cplusplus */\n");
	}

	/**
	 * This method replaces a string inside another bigger string. The matching is case sensitive
	 * unless bCaseSensitive is false. Also this will replace recursively. 
	 * <br>Consider that the main bigger string as "Beautiful world. Beautiful World". If you call the replace() method with  
	 * arument for  "bigStr" as the above mentioned variable, textToReplace as "beautiful", replaceText as "ugly" with 
	 * bCaseSensitive as false, the output string will be "ugly world. ugly World"
	 *
	 * @param bigStr The main string 
	 * @param textToReplace The string to be replaced.
	 * @param replaceText The string with this string the 1st string has to be replaced.
	 * @param bCaseSensitive A boolean to denote if case sensitive matching is required
	 *
	 * @return String The resultant string or<br> null if any one of the params are null.
	 */
	public static String replace(String bigStr, String textToReplace, String replaceText, boolean bCaseSensitive)
	{
		if ( bigStr == null || textToReplace == null || replaceText == null)
		{
			return null;
		}
		int index= -1;

		// Every search restarts from the beginning of the string. textToReplace must be non-empty,
		// and replaceText must not contain it under the chosen case mode, or the loop never ends.
		if (bCaseSensitive == true)  //case sensitive
		{
			while ( (index= bigStr.indexOf(textToReplace)) != -1 )
			{
				String firstPart= bigStr.substring(0,index); 
				String lastPart= bigStr.substring( index + textToReplace.length());
				bigStr= firstPart+ replaceText+ lastPart;
			}
		}
		else
		{
			// The index found in the upper-cased copy is applied to the original string, and the
			// same length is cut.
			while ( (index= bigStr.toUpperCase().indexOf(textToReplace.toUpperCase())) != -1 )
			{
				String firstPart= bigStr.substring(0,index); 
				String lastPart= bigStr.substring( index + textToReplace.length());
				bigStr= firstPart+ replaceText+ lastPart;
			}
		}
		return bigStr;
	}
	
	/**
	 * This method adds a header to the cfg file
	 */
	public static String addFileHeader(String fileName,
			String purpose, String authorName, String date, String extra)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("\n############################################################################\n");
		buffer.append("#\n");
		buffer.append(new StringBuffer("#\tFileName\t:\t").append(fileName).
				append("\n").toString());

		buffer.append("#\n");                                                 
		buffer.append(new StringBuffer("#\tPurpose\t\t:\t").
				append(purpose).append("\n").toString());

		buffer.append("#\n");
		buffer.append(new StringBuffer("#\tAuthor\t\t:\t").
				append(authorName).append("\n").toString());

		buffer.append("#\n");
		buffer.append(new StringBuffer("#\tDate\t\t:\t").
				append(date).append("\n").toString());

		buffer.append("#\n");
		// extra must not be null. An empty extra omits its line.
		if (!extra.equals("")) buffer.append(new StringBuffer("#\t").
				append(extra).append("\n").toString());

		buffer.append("#############################################################################\n\n");
		return buffer.toString();
	}

	/**
	 * This method retrives the mib module combination for each stubFile contained in the passed vector and
	 * returns in Hashtable containing Vector object as value and MibModule as the key
	 * @param AAConfRootDir Config root dir for the Agent Administrator application
	 * @param ops MibOperations 
	 * @param stubFiles Vector of all stub file names including the relative path and the
	 *                  separator used for those file paths will be same as File.separator
	 * @return Hashtable Containing Vector of stub file names as mibModule value and Mibodule as key
	 *                   relative to the passed stubFiles Vector
	*/
	public static Hashtable getModuleVectorHash(String AAConfRootDir,MibOperations ops,Vector stubFiles)
	{
		Hashtable retVal = new Hashtable();
		String stubsPath = "";
		
		String rootDir = AAConfRootDir;
		String sep = File.separator;
		// A null vector returns null, while an empty vector returns an empty table.
		if(stubFiles == null)
			return null;
		if(stubFiles.size() == 0)
			return retVal;
		// The stubs directory must exist under the root, because list() returns null otherwise and
		// dirArray.length throws.
		String embRoot = rootDir+sep+JavaFileGenUtils.embDir+sep+JavaFileGenUtils.stubDir;
		ops.getMibModuleNames();
		
		//only the sub directories of the stubs directory
		String[] dirArray=new File(embRoot).list(new FilenameFilter(){
		public boolean accept(File dir,String name){
			File temp=new File(dir,name);
			return temp.isDirectory();
		}
		});
		int dirArrayLen = dirArray.length;
		// This literal path must stay in step with embDir and stubDir above.
		stubsPath = "agent"+sep+"stubs"+sep;

		Vector [] tempHold = new Vector[dirArrayLen];
		for(int j=0;j<tempHold.length;j++)
			tempHold[j] =  new Vector();
		
		for(int i=0;i<stubFiles.size();i++)
		{
			String tempVal=(String) stubFiles.elementAt(i);
			// Only .c and .h files are grouped, and Makefile, config.h, inform.c and listenerifc.c
			// are left out.
			if(tempVal.endsWith("Makefile")||(!(tempVal.endsWith(".h")||tempVal.endsWith(".c")))||tempVal.endsWith("config.h")||tempVal.endsWith("inform.c")||tempVal.endsWith("listenerifc.c"))
				continue;
			for(int j=0;j<dirArrayLen;j++)
			{
				// This is a substring match and the first directory in list order wins. A
				// directory whose name is a prefix of another's can therefore claim that other
				// directory's files.
				if(tempVal.indexOf(stubsPath+dirArray[j])!=-1)
				{
					tempHold[j].addElement(tempVal);
					break;
				}
			}
			
		}
		int tempLen = tempHold.length;
		MibModule tempMib=null;
		// Directories with no files, or with no module of the same name (ignoring case), get no
		// entry in the result.
		for(int i=0;i<tempLen;i++)
		{
			if(tempHold[i].size()>0)
			{
				tempMib = getMibModuleIgnoreCase(ops,dirArray[i]);
				if (tempMib!=null)
					retVal.put(tempMib,tempHold[i]);
			}
		}
		return retVal;
	}

	public static MibModule getMibModuleIgnoreCase(MibOperations ops,String modName) {
		Enumeration mibModuleNames = ops.getMibModuleNames();
		String name = null;
		String tempName = null;
		// The loop does not stop on a match, so when several names differ only in case, the last
		// one enumerated is used.
		while (mibModuleNames.hasMoreElements())
		{
			tempName = (String)mibModuleNames.nextElement();
			if (tempName != null)
			{
				if (tempName.equalsIgnoreCase(modName))
					name = tempName;
			}
		}
		if (name == null)
		{
			return null;
		}
		else
		{
			return ops.getMibModule(name);
		}
	}

	/**
	 * This method takes a Vector containing the names of the stub files relative to the agent_root directory structure
         * and fixes the paths to the files therein so that the file names other than Makefile will have all letters in 
	 * in lower case for operating system which are case sensitive
	 * NOTE: The argument stubFiles is not modified; a new Vector object is returned to the caller
	 * @param stubFiles 
	 * @return Vector Containing correct lowercase stub file names
	 */

	public static Vector fixFileNamesInVector(Vector stubFiles)
	{
		if(stubFiles == null)
			return null;
		Vector retVal = new Vector(stubFiles.size());
		String tempVal = null;
		int lastIndex = -1;
		String sep = File.separator;
		Object temp = null;
		
		for(int i=0;i<stubFiles.size();i++)
		{
			temp = stubFiles.elementAt(i);
			tempVal = temp.toString();
			// Only the last path component is lower-cased, for example dir/Sub/FooBar.c becomes
			// dir/Sub/foobar.c. Each non-Makefile entry must contain File.separator, or
			// substring(0,-1) throws.
			if(!(tempVal.endsWith("Makefile")))
			{
				lastIndex = tempVal.lastIndexOf(sep);
				tempVal = tempVal.substring(0,lastIndex)+sep+(tempVal.substring(lastIndex+1)).toLowerCase();
			}
			retVal.addElement(tempVal);
		}
		return retVal;
	}

	/**
	 *  Method that returns the appropriate extrntx variable name depending on the number of times a particular mib node is
	 *  being referenced in an external index
	 *  @param tempObj original mib variable for which unique name is calculated
	 *  @param uniqueStd vector of uniquified stds
	 *  @param currIndex index of the node to be uniquified
	 */
	public static String getUniqueExtrnIndexColumnVarName( MibNode tempObj,Vector uniqueStd,int currIndex ) 
	{ 
		if (uniqueStd == null || uniqueStd.size() == 0)
		{
			return null;
		}
		int		counter = 0 ;
		// This counts earlier occurrences of the same name in uniqueStd[0..currIndex-1]. currIndex
		// must not exceed uniqueStd.size().
		for ( int i = currIndex-1 ; i>=0 ; i-- ) {
			if ( tempObj.toString().equals( uniqueStd.elementAt( i ).toString() ) ) {
				counter += 1 ;
			}
		}
		
		// The first occurrence keeps the bare name, and later ones get a count suffix. For
		// example, with [idx, x, idx] and currIndex 2 the result is "idx1".
		if ( counter == 0 ) {
			return ( tempObj.toString().trim() ) ;
		} else {
			return ( tempObj.toString().trim() )+counter ;
		}
	}

	/**
	 * This method returns the Modules referred from the module that is being parsed
	 * Depending on the object identifiers assigned to the index objects, this is assigned
	 * to the Vector
	 */
	public static Enumeration getModulesReferred(MibOperations ops,MibModule module)
	{
		Vector ret = new Vector();
		MibNode node=null;
		Object key=null;
		Vector vect=null;
		String modName =null;
		String colName = null;
		Hashtable hash = module.getImports();
		if (hash == null)
		{
			return ret.elements();
		}
		else
		{
			Enumeration enu = hash.keys();
			MibModule ref= null;
			while (enu.hasMoreElements())
			{
				modName= enu.nextElement().toString();
				// this is the name of the mib from which the objects were imported.
				ref = ops.getMibModule(modName);
				vect= (Vector)hash.get(modName);
				for (int i=0; i< vect.size(); i++)
				{
					key=vect.elementAt(i);
					colName= key.toString();
					node= ops.getMibNode(colName);
					if (node != null)
					{
					// The break adds each import module at most once, on the first imported index
					// or table entry. Names that ops cannot resolve are skipped.
					if( node.isIndex() || node.isTableEntry())
					{
						// an imported index or table entry makes this module a referred one
						ret.addElement(modName);
						break;
					}
					}
				}
			}
		}
		return (ret.elements());
	}

	/**
	 *  takes a string and a char to replace  that char with number of repetations
	 */
	public static String replaceSingle(String original, char storageChar, int repete) {
		if (original == null) return null;
		char[] arr = original.toCharArray();
		if (arr == null)
			return original;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < arr.length; i++) {
			// Each occurrence is repeated repete times, so "a%b" with '%' and 3 gives "a%%%b", and
			// 0 removes it.
			if (arr[i] == storageChar) {
				for (int j = 0; j < repete; j++) {
					buffer.append(storageChar);
				}
			} else {
				buffer.append(arr[i]);
			}
		}
		return buffer.toString();
	}

	

	public static String DEBUG_FILE_NAME = new StringBuffer("logs").append(File.separator).append("agentide.err").toString();

	public static void handleException(Exception e)
	{
		// This writes to logs/codegen.err relative to the working directory.
		handleException(e,"",new File(new StringBuffer("logs").
				append(File.separator).append("codegen.err").toString()));
	}

	/**
	 * handle the Exception and puts it into the corresponding log file.
	 */
	public static void handleException(Exception e, String message, File logFile) {
		try {

			if (message == null) {
				message = "";
			}

			if (e == null || logFile == null) {
				System.out.println("L1373Unhandled error." );
				return;
			}
			PrintWriter p = null;
			p = new PrintWriter( 
					      new FileWriter(logFile.getAbsolutePath(), true));
			p.println(new java.util.Date().toString());
			p.println(message );
			e.printStackTrace(p);
			p.println("\n\t---------------------------\t" );
			p.close();

			p = null;
		}
		catch (IOException ioexer) {
			ioexer.printStackTrace();
		}
		catch (Exception exer)
		{
			exer.printStackTrace();
		}
	}

	

	

	/**
	 * to check whether  given string is numeric
	 * currently we just support for testing integer/numerics
	 */

	public static boolean isNumeric(Object str)
	{
		boolean result = false;
		
		if (str == null)
		{
			return result;
		}
		else if (str.toString().trim().length() == 0)
		{
			return result;
		}
		else
		{
			try
			{
				// A value is numeric only if Long.parseLong accepts it after trimming. "12.5" and
				// values beyond the long range give false.
				Long.parseLong(str.toString().trim());
				result = true;
			}
			catch (NumberFormatException ne)
			{
				result = false;
			}
			return result;
		}
	}

	/**
	 *  util method to split the string into parts of the given size, joined by divChar.
	 */
	

	public static String truncateString(String stringToBeTruncated, int size, String divChar)
	{
		String truncatedStr = "";

		// size must be at least 1, because with 0 the string never shrinks. For example, "abcdefg"
		// with size 3 and "|" gives "abc|def|g".
		while (stringToBeTruncated.length() != 0)
		{
			if (stringToBeTruncated.length() > size)
			{
				truncatedStr = truncatedStr + stringToBeTruncated.substring(0, size) + divChar;
				stringToBeTruncated = stringToBeTruncated.substring(size);
			}
			else
			{
				truncatedStr = truncatedStr + stringToBeTruncated;
				stringToBeTruncated = "";
			}
		}
		return truncatedStr;
	}

	

	/**
	 *  method to verify which mib2mgr macros to be included..
	 */

	public static String getMIB2MacroForLinux()
	{
		String defaultMacro = "KERNEL_2_2";
		String osName=System.getProperty("os.name");
		// On anything other than Linux, KERNEL_2_2 is returned without running a command.
		if (osName==null || osName.toUpperCase().indexOf("LINUX")==-1) return defaultMacro;

		try
		{
			String sh = "uname.sh";
			// A script and its output file are written in the working directory and are deleted
			// only if every step before that succeeds.
			PrintWriter out = new PrintWriter(new FileWriter(sh));
			String output ="tmp1";
			out.println("uname -r>"+output);
			out.close();
			out=null;
			Thread.sleep(100);

			Runtime rt = Runtime.getRuntime();

			Process prcs = rt.exec("sh " + sh);
			Thread.sleep(100);
			prcs.waitFor();
			String line = null;
			BufferedReader in = new BufferedReader(new FileReader(output));
			line = in.readLine();
			in.close();
			in=null;
			// The second dot-separated field of the kernel release is used. "2.0.36" gives
			// KERNEL_2_0, while "2.4.20" keeps KERNEL_2_2.
			StringTokenizer st = new StringTokenizer(line,".");
			//skip the major version
			if (st.hasMoreTokens())
			{
				st.nextToken();
			}
			String kernelVer = "";
			if (st.hasMoreTokens())
			{
				kernelVer= st.nextToken();
			}
			if (kernelVer != null && kernelVer.trim().equals("0"))
			{
				defaultMacro = "KERNEL_2_0";
			}

			Thread.sleep(100);
			File f1 = new File(output);
			if (f1.exists())
			{
				f1.delete();
			}
			
			File f2 = new File(sh);
			if (f2.exists())
			{
				f2.delete();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return defaultMacro;
	}


	 /**
         * This method will return the String representation of the Date type.
         * This assumes that the byte[] passed in contains a valid Date format.
         */
        public static String dateString(byte[] date) throws Exception
	{
	
		int year=0;
		StringBuffer b = new StringBuffer();
		// Exactly 11 bytes are required. Output has the form year-b2-b3,b4:b5:b6.b7,sign b9:b10,
		// and byte 8 must be '+' or '-' or an Exception is thrown.
		if (date.length != 11)
		{
			throw new Exception("Not a valid array");
		}
		// The year is read bit by bit from the first two bytes, byte 1 as the low eight bits and
		// byte 0 as the high eight, so bytes 0x01 and 0x02 give 258. Both bytes are shifted in
		// place, so the caller's array is altered.
		for (int i=0,j=8;i<8;i++,j++)
		{
			if ((date[1]&1)==1)
				year+=Math.pow(2,i);
			date[1]>>=1;
			if ((date[0]&1)==1)
				year+=Math.pow(2,j);
			date[0]>>=1;
		}
		b.append(new Integer(year).toString()+"-");
		for (int i=2;i<date.length;i++)
		{
			if (i==8)
			{
				if (date[i]=='-' || date[i]=='+')
				{
					if (date[i]=='+')
						b.append("+");
					if (date[i]=='-')
						b.append("-");
				}
				else
				{
					throw new Exception("Unknown sign");
				}
			}
			else
			{
				b.append(new Integer(date[i]).toString());
				if (i==3 || i==7)
					b.append(",");
				else if (i==6)
					b.append(".");
				else if (i==4 || i==5 || i==9)
					b.append(":");
				else if (i==10)
					;
				else 
					b.append("-");
			}
		}
		return b.toString();
	}

	 /**
         * This method converts a hex encoded DateAndTime default value (16 or 22 digits)
         * into its String representation.
         */

	public static String getStringDefValForDateAndTime(String defaultVal )
	{
		String value = defaultVal;
		StringBuffer strBuf= new StringBuffer();
		String dash = new String("-");
		String comma = new String(",");
		String colon = new String(":");
		String fullstop = new String(".");
		String plus = new String("+");
		String minus =new String("-");
		
		if(value == null || value.trim().length()==0)
		{
			return null;
		}
		else if(value.length() == 16 || value.length() == 22)
		{
			// Each field is parsed as hexadecimal, so a two-digit field of 0C prints as 12. The
			// first four digits form one field.
			strBuf.append(new String(Integer.valueOf(value.substring(0,4),16).toString()));
			strBuf.append(dash);
			strBuf.append(new String(Integer.valueOf(value.substring(4,6),16).toString()));
			strBuf.append(dash);
			strBuf.append(new String(Integer.valueOf(value.substring(6,8),16).toString()));
			strBuf.append(comma);
			strBuf.append(new String(Integer.valueOf(value.substring(8,10),16).toString()));
			strBuf.append(colon);
			strBuf.append(new String(Integer.valueOf(value.substring(10,12),16).toString()));
			strBuf.append(colon);
			strBuf.append(new String(Integer.valueOf(value.substring(12,14),16).toString()));
			strBuf.append(fullstop);
			strBuf.append(new String(Integer.valueOf(value.substring(14,16),16).toString()));
	
			if(value.length() == 22)
			{
				strBuf.append(comma);
				// A sign byte that is neither 43 nor 45 writes no sign, and the offset hours still
				// follow the comma.
				if(Integer.valueOf(value.substring(16,18),16).equals(new Integer(43)))
				{
					strBuf.append(plus);
				}
				else if(Integer.valueOf(value.substring(16,18),16).equals(new Integer(45)))
				{
					strBuf.append(minus);
				}
				strBuf.append(new String(Integer.valueOf(value.substring(18,20),16).toString()));
				strBuf.append(colon);
				strBuf.append(new String(Integer.valueOf(value.substring(20,22),16).toString()));
			}
		}
		return strBuf.toString();
	}

	/** 
	 * retrives the mibnode by igonoring the case sensitivity
	 */	

	public static MibNode getMibNodeIgnoreCase(String nodeName,MibModule module) {
		// This returns the first node whose trimmed name matches, ignoring case, or null.
		Enumeration e = module.getDefinedNodes();
		MibNode tempNode = null;
		String tempName = null;
		String cmpTo = nodeName.trim().toLowerCase();
		while (e.hasMoreElements())
		{
			tempNode = (MibNode)e.nextElement();
			tempName = tempNode.toString().trim().toLowerCase();
			if (cmpTo.equals(tempName))
			{
				return tempNode;
			}
		}
		return null;
	}

	public static MibNode getMibNodeIgnoreCase(String nodeName,MibOperations ops) {
		Enumeration mibModules = ops.getMibModules();
		MibModule tempModule = null;
		MibNode tempNode = null;
		// Modules are searched in enumeration order and the first match wins.
		while (mibModules.hasMoreElements())
		{
			tempModule = (MibModule)mibModules.nextElement();
			tempNode = getMibNodeIgnoreCase(nodeName,tempModule);
			if (tempNode != null)
			{
				return tempNode;
			}
		}
		return null;
	}


	/**
		wraps the given string at spaces, inserting wrapCharSet at each break.
	*/
	public static String wrapWord(String stringToBeTruncated, int size, String wrapCharSet)
	{
		String truncatedStr = "";
		String firstPart = "";
		String lastPart= "";
		String wordPart = "";
		// Every run of size characters without a break must contain a space, or lastIndexOf
		// returns -1 and substring throws. For example, "aa bb cc" with size 4 and "\n" gives
		// "aa\nbb\ncc".
		while (stringToBeTruncated.length() != 0)
		{
			if (stringToBeTruncated.length() > size)
			{
				firstPart = stringToBeTruncated.substring(0, size);
				lastPart = stringToBeTruncated.substring(size);
				
				// When the cut falls on a space, the line is emitted whole, and a space that
				// starts the remainder is skipped.
				if (firstPart.endsWith(" ") || lastPart.startsWith(" ") == true)
				{
					truncatedStr = truncatedStr + firstPart + wrapCharSet;
					if (lastPart.startsWith(" "))
					{
						stringToBeTruncated = stringToBeTruncated.substring(size + 1);
					}
					else
					{
						stringToBeTruncated = stringToBeTruncated.substring(size);
					}
					
				}
				else
				{
					wordPart = stringToBeTruncated.substring(0, firstPart.lastIndexOf(" "));
				
					stringToBeTruncated = stringToBeTruncated.substring(wordPart.length() + 1);
					truncatedStr = truncatedStr + wordPart + wrapCharSet;
				}
			}
			else
			{
				truncatedStr = truncatedStr + stringToBeTruncated;
				stringToBeTruncated = "";
			}
		}
		return truncatedStr;

	}


	/**
		wraps the given string after splitChar characters, inserting wrapCharSet at each break.
	*/
	public static String wrapWord(String stringToBeTruncated, int size, String wrapCharSet, char splitChar)
	{
		String truncatedStr = "";
		String firstPart = "";
		String wordPart = "";
		// The break goes after the last splitChar within the first size characters, and that
		// character stays on the current line. When there is none, size+1 characters are taken.
		// For example, "a,b,c,d" with size 4, "\n" and ',' gives "a,b,\nc,d".
		while (stringToBeTruncated.length() != 0)
		{
			// Only one leading space is dropped on each pass.
			if (stringToBeTruncated.startsWith(" ") == true)
			{
				stringToBeTruncated = stringToBeTruncated.substring(1);
			}
			if (stringToBeTruncated.length() > size)
			{
				firstPart = stringToBeTruncated.substring(0, size);
				if (firstPart.endsWith(String.valueOf(splitChar)))
				{
					truncatedStr = truncatedStr + firstPart + wrapCharSet;
					stringToBeTruncated = stringToBeTruncated.substring(size);
				}
				else
				{
					int index = firstPart.lastIndexOf(splitChar);
					if (index < 0)
					{
						index = size;
					}
					wordPart = stringToBeTruncated.substring(0, index + 1);
					stringToBeTruncated = stringToBeTruncated.substring(wordPart.length());
					truncatedStr = truncatedStr + wordPart + wrapCharSet;
				}
			}
			else
			{
				truncatedStr = truncatedStr + stringToBeTruncated;
				stringToBeTruncated = "";
			}
		
		}
		return truncatedStr;
		

	}

	
	/** 
	 * Returns the name of the module from which the node is imported,
	 * or the current module's name if it is not imported.
	 */
	public static String getMibName(MibOperations ops, MibModule currentModule, MibNode node)
	{
		
		Hashtable hash = currentModule.getImports();
		if (hash == null)
		{
			return currentModule.toString();
		}
		Enumeration enu = hash.keys();
		MibModule ref=null;
		String modName =null;
		Object key=null;
		String colName=null;
		Vector vect=null;
		while (enu.hasMoreElements())
		{
			modName= enu.nextElement().toString();
			// this is the name of the mib from which the objects were imported.
			ref = ops.getMibModule(modName);
			vect= (Vector)hash.get(modName);
			for (int i=0; i< vect.size(); i++)
			{
				key=vect.elementAt(i);
				colName= key.toString();
				// This returns the first import module whose name list contains the node's name.
				// The result depends on Hashtable key order if several modules list it.
				if(vect.contains(node.toString()))
				{
					return modName;
				}
			}
		}	
		return currentModule.toString();

	}

	/**
	 * This method can be used to sort an int array
	 * @param intArrayToSort int array to be sorted
	 * @return int[] - The sorted int array
	 */
	public static int[] sort(int[] intArrayToSort)
	{
		if(intArrayToSort == null)
		return null;
		Sorter sorter = null;
		try
		{
		sorter = new Sorter();
		// Any exception from Sorter is ignored and the same array reference is returned.
		sorter.sort(intArrayToSort);
		}
		catch(Exception e)
		{
		}
		return intArrayToSort;

	}

}
