/*
 * Wraps every MibNode of the loaded MIB modules in a BasicAgentMibNode, keeps those wrappers per
 * module, and writes nodes back out as SMIv1 or SMIv2 MIB text. loadMibModule first calls the
 * parent loader. It then walks each module it has not seen before, breadth-first, filling
 * nodeDataHash (node to wrapper) and moduleNodeVecHash (module to wrapper list); unloading and
 * deleteChildren remove entries from both maps. addToModule parses a text fragment through a fixed
 * temporary file, merges the result into an existing module and links the new node under a given
 * parent wrapper. getNodeFileString and getTableString share the fromTable and saveAgentClause
 * fields, and a table's columns are written only through the recursive call that sets fromTable
 * just before it.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.CommentClass;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.ParseException;
import com.adventnet.snmp.snmp2.SnmpOID;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>
 * This class provides the basic mibfile operation which is applicable for the entire product. This includes loading, unloading, deleting, adding, modifying the MIB node from a MIB. 
 */

public  class BasicAgentMibOperations extends MibOperations
{
	
	MibModule module;
	/**
	 * Passed into each BasicAgentMibNode when it is created, so a change through setRunTime
	 * affects only wrappers made afterwards.
	 */
	boolean isRuntime = true;
	/**
	 * Holds the MibModule objects whose trees have already been wrapped;
	 * setUpBasicAgentMibNodeObjects skips any module found here, so each module is walked once
	 * until unloadMibModule removes it.
	 */
	Vector moduleNameVector ;
	/**
	 * Maps each MibModule to the Vector of wrappers built for it; getDefinedNodesFor returns that
	 * same Vector, not a copy.
	 */
	Hashtable moduleNodeVecHash ;
	Hashtable nodeDataHash; //key is a mibnode and value returned is a BasicAgentMibNode
	
	/**
	 *The Constructor of BasicAgentMibOperations class
	 */
	public BasicAgentMibOperations(){
		setLoadFromCompiledMibs(false);
		moduleNameVector = new Vector();
		moduleNodeVecHash = new Hashtable();
		nodeDataHash = new Hashtable();
	}

	/**
	 * The Vector that createBasicAgentMibNode appends new wrappers to. It is replaced by a fresh
	 * Vector for each module walk and by the module's existing Vector in addToModule, so whichever
	 * list it points at when a wrapper is made receives that wrapper.
	 */
	Vector nodes;

	/**
	 *This method is used to set whether the value is getting from the managed device(runtime). It sets true if the value can be edited in the compile time. 
	 *@param isRuntime  uses boolean value
     * @see #getRunTime()
	 */
	
	public void setRunTime(boolean isRuntime)
	{
		this.isRuntime = isRuntime;
	}

	/**
	 *This method is used to know whether the value has been retrieved from the managed device or not.
	 *@see #setRunTime(boolean)
	 *@return the value in Boolean
	 */
	
	public boolean getRunTime()
	{
		return isRuntime;	
	}

	/**
	 *This method is used to load MibModule using the filename passed as a parameter.
	 *@param filename
	 *@return mibModule the Module, if loaded successfully
	 *@see #unloadMibModule(MibModule)
	 *@see #unloadMibModule(String)
	 *@see #unloadAllMibModules()
	 */
	
	public MibModule loadMibModule(String filename)throws MibException,IOException, FileNotFoundException
	{
		// Cleared so that a normal load skips the extra table-index pass in
		// createBasicAgentMibNode; only addToModule sets it back to true.
		addNodeFlag = false;
		MibModule mibModule = super.loadMibModule(filename);
		// Runs after the parent loader has put the module into the modules table, which is what
		// setUpBasicAgentMibNodeObjects enumerates.
		this.setUpBasicAgentMibNodeObjects();
		return mibModule;
	}

	/**
	 *This method is used to define the initial nodes in the MIB tree of the mibfiles loaded.
	 */
	
	protected void setUpBasicAgentMibNodeObjects()
	{
		// The whole modules table is scanned on every load, but only modules missing from
		// moduleNameVector are walked, so wrappers built by earlier loads are left in place.
		Enumeration en = super.modules.elements();	
		while(en.hasMoreElements())
		{
			MibModule module = (MibModule)en.nextElement();
			if(!moduleNameVector.contains(module))
			{
				// Recorded before the walk, so a module is marked as wrapped even if the walk
				// stops partway through.
				moduleNameVector.addElement(module);
				setUpBasicAgentMibNodeObjectsFor(module);
			}
		}
	}

	/**
	 *This method is used to get the BasicAgentMibNode Object corresponding to a particular MibNode.
	 *@param mibNode MibNode is to be obtained
	 *@return the MibNode
	 *@see #getBasicAgentMibNode(SnmpOID)
	 *@see #loadMibModule(String)
	 */
	
	public BasicAgentMibNode getBasicAgentMibNode(MibNode mibNode)
	{
		// A null node gives null rather than a Hashtable lookup with a null key, which would
		// throw.
		if(mibNode == null) return null;
		// Null for nodes that were never wrapped or whose wrapper was removed by deleteChildren or
		// an unload.
		return (BasicAgentMibNode)nodeDataHash.get(mibNode);
	}

	/**
	 *This method is used to get the BasicAgentMibNode object corresponding to the Oid value passed as a parameter.
	 *@param oid value for which node is to be obtained.
	 *@return the BasicAgentMibNode
	 *@see #getBasicAgentMibNode(MibNode)
	 *@see #loadMibModule(String)
	 */
	public BasicAgentMibNode getBasicAgentMibNode(SnmpOID oid)
	{
		// A null from the OID lookup falls through to the null check in the MibNode overload, so
		// unknown OIDs give null.
		MibNode mibNode =  super.getMibNode(oid);
		return this.getBasicAgentMibNode(mibNode);
	}
		
	/**
	 * Wraps every node reachable from the module's root nodes and stores the resulting list under
	 * the module in moduleNodeVecHash.
	 */
	private void setUpBasicAgentMibNodeObjectsFor(MibModule module)
	{	
		// A fresh list for each module; without this reset, wrappers from one module would land in
		// another module's list, because createBasicAgentMibNode appends to this shared field.
		nodes = new Vector();
		Vector rootNodes =module.getRootNodes(); 
		for(int j=0; j<rootNodes.size(); j++)
		{
			MibNode mibNode = (MibNode)rootNodes.elementAt(j);
			Vector monitor = new Vector();
			monitor.addElement(mibNode);//the tree is walked as a queue to avoid recursion
			createBasicAgentMibNode(mibNode);  
			int monitorIndex = 0;
			// monitorIndex reads the queue in order while children are appended at its end, so
			// nodes are wrapped level by level. Example: root R with children A and B, where A has
			// child C, gives the queue R, A, B, C, with R wrapped first, then A and B, then C.
			while(monitorIndex < monitor.size())
			{
				MibNode nextNode = (MibNode)monitor.elementAt(monitorIndex++);
				Vector childList = nextNode.getChildList();                      
				for(int i=0;i<childList.size();i++)  
				{
					MibNode childNode = (MibNode)childList.elementAt(i);
					// The contains check keeps a node from being queued twice if it appears under
					// more than one parent; it is a linear search, so large trees cost quadratic
					// time here.
					if(!monitor.contains(childNode))
					{
						createBasicAgentMibNode(childNode);  
						monitor.addElement(childNode);
					}//end of if      
				}//end of for
				// A second chance for a dequeued node that still has no wrapper; in the normal
				// case it was already wrapped when queued.
				BasicAgentMibNode cmNode = (BasicAgentMibNode)nodeDataHash.get(nextNode);
				if(cmNode == null)
				{
					createBasicAgentMibNode(nextNode);
				}
			}//end of while
			// Only the queue is emptied per root; wrappers from every root accumulate in nodes.
			monitor.removeAllElements();
		}
		// Stored even when the module has no root nodes, in which case the list is empty.
		moduleNodeVecHash.put(module,nodes);
	}

	/**
	 *This method returns a collection of nodes defined in the given MibModuleObject.
	 *@param module 
	 *@return the Vector of nodes
	 *@see #getBasicAgentMibNode(MibNode)
	 */

	public Vector getDefinedNodesFor(MibModule module)
	{
		if(module == null) return null;
		// Null for modules that were never walked or were unloaded; otherwise the live list, so
		// changes made by the caller change the stored list.
		return (Vector)moduleNodeVecHash.get(module);
	}

	/**
	 *This method is used to unload all loaded MibModules.
	 *@see #loadMibModule(String)
	 *@see #unloadMibModule(String)
	 *@see #unloadMibModule(MibModule)
	 */

	public void unloadAllMibModules()
	{
		// Each module is handed to the MibModule overload, which performs the wrapper cleanup as
		// well as the parent unload.
		Enumeration en = getMibModules();
		while(en.hasMoreElements())
		{
			MibModule mibModule = (MibModule)en.nextElement();
			unloadMibModule(mibModule);
		}
	}

	/**
	 *This method is used to unload MibModule loaded using the Module object passed as a parameter.
	 *@param mibModule 
	 *@return true - if unloaded, false - if not unloaded
	 *@see #unloadAllMibModules()
	 *@see #unloadMibModule(String)
	 *@see #loadMibModule(String)
	 */

	public boolean unloadMibModule(MibModule mibModule)
	{
		// Wrapper cleanup happens only after the parent reports success; a false result leaves
		// both maps untouched.
		boolean unloaded = super.unloadMibModule(mibModule);
		if(unloaded)
		{
			// A module with a single root node gets one subtree deletion; when getRootNode is
			// null, every node in getRootNodes is deleted in turn.
			MibNode mibNode = mibModule.getRootNode();
			if(mibNode == null)
			{
				Vector v = mibModule.getRootNodes();
				int length = v.size();
				for(int i=0;i<length;i++)
				{
					MibNode m = (MibNode)v.elementAt(i);
					deleteChildren(m,mibModule);
				}
			}
			else
				this.deleteChildren(mibNode,mibModule);
			// The list is cleared after being removed from the map, so any caller still holding it
			// from getDefinedNodesFor sees it empty.
			Vector vec = (Vector)moduleNodeVecHash.remove(mibModule);
			if(vec != null)
				vec.removeAllElements();
			// Removing the module here lets a later load of the same module be walked and wrapped
			// again.
			moduleNameVector.removeElement(mibModule);
		}
		return unloaded;
	}

	/**
	 *This method is used to unload MibModule loaded using the Module name passed as a parameter.
	 *@param moduleName name of the Module which must be unloaded
	 *@return mibModule if module is loaded, otherwise null
	 *@see #unloadAllMibModules()
	 *@see #unloadMibModule(MibModule)
	 */

	public MibModule unloadMibModule(String moduleName)
	{
		// The parent unload returns the module; it is then passed to the MibModule overload for
		// wrapper cleanup, and a null result returns null with no further work.
		MibModule mibModule = super.unloadMibModule(moduleName);
		if(mibModule != null)
			unloadMibModule(mibModule);
		else  return null;
		return mibModule;
	}

	/**
	 * When true, new wrappers are built with the three-argument constructor that receives this
	 * flag; when false, the two-argument constructor is used.
	 */
	public boolean discardComments =false;
	
	/**
	 *This method is used to create the BasicAgentMibNode Object corresponding to a particular MibNode.
	 *@param mibNode
	 *@return the BasicAgentMibNode for a particular MibNode
	 *@see #loadMibModule(String)
	 */

	public BasicAgentMibNode createBasicAgentMibNode(MibNode mibNode)
	{
		// An existing wrapper is returned at once and only added to the current nodes list if
		// missing. This makes the method idempotent, so the breadth-first walk and the table
		// recursion can call it many times for the same node.
		BasicAgentMibNode cmNode =(BasicAgentMibNode)nodeDataHash.get(mibNode);
		if(nodes==null)
		{	
			nodes = new Vector();
		}
		if(cmNode != null)
		{
			if(!nodes.contains(cmNode))
				nodes.addElement(cmNode);
			return cmNode;
		}
		if(discardComments)
			cmNode = new BasicAgentMibNode(mibNode,isRuntime,this.discardComments);
		else
			cmNode = new BasicAgentMibNode(mibNode,isRuntime);
		// The parent wrapper is looked up, never created here; it is null when the parent has no
		// wrapper yet. In the breadth-first walk a parent is wrapped before its children, except
		// for roots whose parent lies outside the walk.
		BasicAgentMibNode parentNode = (BasicAgentMibNode)nodeDataHash.get(mibNode.getParent());
		cmNode.parent = parentNode;
		
		// For a table, the row and every column are wrapped now, in one step, instead of waiting
		// for the walk to reach them.
		if(mibNode.isTable())
		{
			// The table's wrapper is known before its row and columns are wrapped, so they can find it.
			nodeDataHash.put(mibNode,cmNode);
			// The row is taken as the table's first child; a table with no children makes
			// elementAt throw.
			MibNode rowNode = (MibNode)mibNode.getChildList().elementAt(0);
			BasicAgentMibNode rowNodeData = createBasicAgentMibNode(rowNode);
			// The row's parent is set to the table wrapper after the recursive call, replacing
			// whatever parent the recursion looked up.
			rowNodeData.parent = cmNode;
			nodeDataHash.put(rowNode,rowNodeData);
			if(!nodes.contains(rowNodeData))
				nodes.addElement(rowNodeData);
			Vector columnNodes = rowNode.getChildList();
			// Runs only for nodes added through addToModule. Each INDEX name of the row is looked
			// up by name in the row's own module, then across all loaded modules; a name that
			// resolves to a node outside the row's columns gets a wrapper too, and unresolved
			// names are skipped.
			if(addNodeFlag){
				Vector indexVec= rowNode.getIndexNames();
				if(indexVec != null) {
					for(int i=0,size=indexVec.size();i<size;i++) {
						String  indexOid = (String)indexVec.elementAt(i);
						MibModule moduleToModifyObj = getMibModule(rowNode.getModuleName());
						if(moduleToModifyObj != null) {
							MibNode indexMibNode = moduleToModifyObj.getMibNodeByName(indexOid);
							if(indexMibNode == null ) indexMibNode =  getMibNode(indexOid);
							if(indexMibNode == null) continue;
							if(!columnNodes.contains(indexMibNode))
								createBasicAgentMibNode(indexMibNode);	
						}
					}
				}
			}
			// Wraps each column of the row; wrappers that already existed are still added to nodes
			// if missing.
			for(int i=0,size = rowNode.getChildList().size();i<size;i++)
			{
				MibNode colNode = (MibNode)columnNodes.elementAt(i);
				BasicAgentMibNode columnNodeData = createBasicAgentMibNode(colNode);
				cmNode.tableDataNode = this.getBasicAgentMibNode(mibNode);
				if(!nodes.contains(columnNodeData))
					nodes.addElement(columnNodeData);
			}
		}
		// A column's tableDataNode is the wrapper two levels up (column, row, table); it is null
		// if that table has not been wrapped yet.
		if(mibNode.isTableColumn())
		{
			cmNode.tableDataNode = this.getBasicAgentMibNode(mibNode.getParent().getParent());		
		}
		if(!nodeDataHash.contains(mibNode))		//Avoid overwriting
		nodeDataHash.put(mibNode,cmNode);
		if(!nodes.contains(cmNode))
			nodes.addElement(cmNode);
		return cmNode;
	}


	/**
	 * Returns noOfTabs tab characters, for example 3 gives three tabs; zero or a negative count
	 * gives the empty string.
	 */
	String addTabs(int noOfTabs)
	{
		String str = new String();
		for(int z=0;z< noOfTabs;z++)
			str = str +"\t";
		return str;
	}

	/**
	 * Returns the text unchanged, or null for null, without using tabsBefore, after resetting
	 * alignBuffer and alignPosition; descriptions written through it come out exactly as
	 * checkAndAddQuotes produced them.
	 */
	String alignText(String text,int tabsBefore)
	{
		alignBuffer = new StringBuffer();
		alignPosition = 0;
		StringBuffer ret = new StringBuffer();
		
		if(text == null)
			return null;
		if(text.length() <= 0)
			return text;
		return text;
	}
	StringBuffer alignBuffer = new StringBuffer();
	int alignPosition ;

	/**
	 * Wraps str at 60 characters, breaking at spaces and joining lines with a newline, through
	 * wordWrap.
	 */
	StringBuffer makeStringLengthSixty(String str)
	{
		return new StringBuffer(wordWrap(str,60,"\n",' '));
	}

/**
 * True from addToModule's wrapping step until the next loadMibModule; it enables the index-node
 * pass for tables in createBasicAgentMibNode.
 */
private boolean addNodeFlag = false;
	
	/**
	 * Parses stringToAdd as MIB text into componentMibModule and links the node named
	 * nodeIdentifier under parentNode, returning that node's new wrapper, or null when the name is
	 * not found after parsing. Each call reuses the same temporary file names under the relative
	 * mibs directory, so calls must not overlap.
	 */
	public BasicAgentMibNode addToModule(MibModule componentMibModule, String stringToAdd,String nodeIdentifier, BasicAgentMibNode parentNode)throws MibException,ParseException,IOException,FileNotFoundException
	{
		try {
		//Convert the string to a temp file
			FileOutputStream fos = new FileOutputStream("mibs"+File.separator+"ADVENTNET-ADDNODE-MIB");
			DataOutputStream dos = new DataOutputStream(fos);
			dos.writeBytes(stringToAdd);
			dos.close();fos.close();
		
			//Get the import string
			String importString = getImportString(componentMibModule);
		
			//Get the premodule comments
			String preModuleComments = getPreModuleComments(componentMibModule);
		
			//Get the module name
			String moduleName = componentMibModule.getName();
			
		//Parse the temp file using the MIBParser class
			MIBParser.parseMibModule("mibs/ADVENTNET-ADDNODE-MIB",null,null,null,this);
			
		//Read the cmi and the cds file, and get a list of all the nodes
			InputStream cmiInp = new FileInputStream("mibs"+File.separator+"ADVENTNET-ADDNODE-MIB.cmi");
			InputStream cdsInp = new FileInputStream("mibs"+File.separator+"ADVENTNET-ADDNODE-MIB.cds");
			
			DataInputStream inp = new DataInputStream(new BufferedInputStream(cmiInp));
			DataInputStream descInp = new DataInputStream(new BufferedInputStream(cdsInp));
			
			// The module reads from these two streams in readFile, and mibOps links it back to
			// this object; both streams must be attached before the version check and readFile
			// run.
			componentMibModule.inp = inp;
			componentMibModule.descInp = descInp;
			componentMibModule.mibOps = this;
			//Check versions
			isVersionOk(inp, descInp);
		
			//Read initialisers
			readInitialisers(inp);
			
			//read the modules
			componentMibModule.readFile();
		
			componentMibModule.importsString = importString;
			componentMibModule.preModuleComments = preModuleComments;
			componentMibModule.name = moduleName;
			
			//getAugInfo
			getAugInfo();
	
			//Take the nodeIdentifier and get hold of the MibNode
			MibNode mibNodeObj = componentMibModule.getMibNodeByName(nodeIdentifier);
		
			//imports
			if(globalImports != null ) { 
				// Each globally imported module name that matches a loaded module is resolved into
				// componentMibModule; names are trimmed before lookup, and names with no loaded
				// module are skipped.
				Enumeration imports = globalImports.keys();
				while (imports.hasMoreElements()){
					 String moduleNameStr = (String)imports.nextElement();
					 MibModule moduleObject = (MibModule)modules.get(moduleNameStr.trim());
					 if (moduleObject != null)
						 componentMibModule.performResolution(moduleObject);
				}
			}
			//Add the parent node to the child
			if(mibNodeObj != null)
			{
				//Clear the imports 
				componentMibModule.imports.clear();
				MibNode mParentNode = parentNode.getMibNode();
				// The new node is linked both ways: its own parent field and the parent's child
				// list.
				mibNodeObj.parent = mParentNode;
				mParentNode.addChild(mibNodeObj); //adding clildNode to it's parent.
				// nodes now points at the module's existing wrapper list, so the new wrappers join
				// it. If the module was never walked this is null, and createBasicAgentMibNode
				// starts a fresh list that is not stored in moduleNodeVecHash.
				nodes = getDefinedNodesFor(componentMibModule);										
				//Convert all the nodes(mibNodes only) to BasicAgentMibNodes
				addNodeFlag = true;
				BasicAgentMibNode myMibNode = this.createBasicAgentMibNode(mibNodeObj);
				// Replaces the parent that createBasicAgentMibNode derived from nodeDataHash with
				// the wrapper the caller passed.
				myMibNode.parent = parentNode;
				//Get the node and return it
		
				cmiInp.close();
				cdsInp.close();
				inp.close();
				descInp.close();
				// Temp files are removed on this path, on the not-found path and on the exception path.
				this.deleteTempFile();
				
				return myMibNode;
			}
			else
			{
				// The not-found path closes only the data streams before deleting the temporary
				// files.
				inp.close();
				descInp.close();
				this.deleteTempFile();
			}
		} catch(Exception e) { e.printStackTrace(); deleteTempFile(); if(e instanceof MibException) throw (MibException)e; if(e instanceof FileNotFoundException) throw (FileNotFoundException)e;if(e instanceof IOException) throw (IOException)e;if(e instanceof ParseException) throw (ParseException)e;}
		return null;
	}

	/**
	 * Splits an IMPORTS clause into module name and imported names. Example: "IMPORTS a, b FROM
	 * M1\nc FROM M2;" gives M1 with [a, b] and M2 with [c]. The text between IMPORTS and the first
	 * ';' is split at newlines; the module name is the text after FROM, and comma pieces are cut
	 * one character before FROM, so " b FROM M1" becomes "b".
	 */
	private Hashtable resolveImportString(String imports)
	{
		if(imports == null || imports.trim().length() == 0) return null;
		int start = imports.indexOf("IMPORTS");
		// Null for null, blank or IMPORTS-free input.
		if(start == -1) return null ;
		int end = imports.indexOf(";");
		Hashtable hash = new Hashtable(1);
		String importLines = imports.substring(start+7,end).trim();
		StringTokenizer tok1 = new StringTokenizer(importLines,"\n");
		while(tok1.hasMoreTokens())
		{
		
			String mibs = tok1.nextToken();
			int index = mibs.indexOf("FROM");
			String importLine = mibs.trim();
			String moduleName = importLine.substring(index+4,importLine.length()).trim();
			StringTokenizer tok = new StringTokenizer(importLine,",");
			MibModule importedModule = this.getMibModule(moduleName);
			Vector importNames = new Vector();
			while(tok.hasMoreTokens())
			{
				String nodeName = tok.nextToken();
				int commaIndex = nodeName.indexOf("FROM");  //get the elements before "FROM"
				if(commaIndex != -1)
					nodeName = nodeName.substring(0,commaIndex-1);
				String importNode = nodeName.trim();
				importedModule.getMibNodeByName(importNode);
				importNames.addElement(importNode);
			}
			hash.put(moduleName,importNames);
		}
		return hash;
	}

	/**
	 * Builds the numeric OID by walking parent links up to the root and inserting each subid at
	 * the front, so a chain whose subids are 1, 3 and 6 from the top down gives [1, 3, 6].
	 */
	private int[] getOID(MibNode node)
	{
		Vector v = new Vector();
		MibNode curNode = node;
		while(curNode != null)
		{
			v.insertElementAt(new Integer(curNode.subid),0);
			curNode = curNode.parent;
		}
		int[] retVal = new int[v.size()];
		Enumeration en = v.elements();
		int y=0;
		while(en.hasMoreElements())
		{
			retVal[y++] = ((Integer)en.nextElement()).intValue();
		}
		return retVal;
	}

	/**
	 * Removes whichever of the three temporary files exist, with paths relative to the working
	 * directory; a failure is printed and not rethrown, so cleanup never masks the caller's own
	 * exception.
	 */
	void deleteTempFile()
	{
		File mibFile = new File("mibs"+File.separator+"ADVENTNET-ADDNODE-MIB");
		File cmiFile = new File("mibs"+File.separator+"ADVENTNET-ADDNODE-MIB.cmi");
		File cdsFile = new File("mibs"+File.separator+"ADVENTNET-ADDNODE-MIB.cds");
		try {
			if(mibFile.exists())
				mibFile.delete();
			if(cmiFile.exists())
				cmiFile.delete();
			if(cdsFile.exists())
				cdsFile.delete();
		} catch(Exception e) { System.err.println("Exception while deleting temp files"+e);  e.printStackTrace(System.err);}
	}

	/**
	 *This method is used to get the import list associated with the Module specified as parameter.
	 *@param componentMibModule the Module for which import string is to be obtained
	 *@return the import string.
	 */

	public String getImportString(MibModule componentMibModule)
	{
		// Returns the module's importsString field directly; appendToImports reads and rewrites
		// the same field.
		return componentMibModule.importsString;
	}

	/**
	 *This method is used to get the initial comments associated with the Module specified as parameter.
	 *@param componentMibModule the module for which premodule comments are to be obtained
	 *@return the preModuleComments
	 */

	public String getPreModuleComments(MibModule componentMibModule)
	{
		return componentMibModule.preModuleComments;
	}

	/**
	 *This method is used to get the node list of the Module specified as parameter.
	 *@param componentMibModule the module for which the node list is to be obtained
	 *@return the node list as a Hashtable.
	 */

	public Hashtable getNodeListOf(MibModule componentMibModule)
	{
		// Returns the module's own nodeList table, not a copy, so changes made by callers change
		// the module.
		Hashtable nodeList = componentMibModule.nodeList;
		return nodeList;
	}

	/**
	 *This method is used to modify the Mib node's content of the given moduleObject, nodeObject, and a Properties object containing all the values to be modified.
	 *@param componentMibModule for which node's content to be modifies
	 *@param basicAgentMibNode whose content is to be modified
	 *@param prop for modifying the MibModule
	 *@return true on successful modifying the node, otherwise false
	 */

	private boolean modifyNode(MibModule componentMibModule,BasicAgentMibNode basicAgentMibNode,Properties prop)
	{

		// Null module, wrapper or properties give false with no change.
		if(componentMibModule == null || basicAgentMibNode == null || prop == null) return false;
		MibNode mibNode1 = basicAgentMibNode.getMibNode();
		if (mibNode1 == null) 
		{
			System.err.println("MibNode is null for the node passed");
			return false;
		}

			// MODULE-NAME, LABEL, SUBID, PARENT and SYNTAX change only when present. Values must
			// be stored as the cast types (String, Integer, MibNode, LeafSyntax), or the cast
			// throws ClassCastException.
			String modName = (String)prop.get("MODULE-NAME");
                        if(modName != null)
	                        mibNode1.moduleName	= modName;			
	
			String label = (String)prop.get("LABEL");
			if(label != null)		
			mibNode1.label = label;
			Integer subid = (Integer)prop.get("SUBID");
                        if(subid != null)
	                        mibNode1.subid = subid;			
			
		        // PARENT rewrites only the node's parent field; neither the old nor the new
		        // parent's child list is touched here.
		        MibNode Parent =(MibNode)prop.get("PARENT"); 
                        if(Parent != null)
                       	 	mibNode1.parent = Parent;			
		
			
			LeafSyntax syntax = (LeafSyntax)prop.get("SYNTAX");
                	if(syntax != null)
                        	mibNode1.syntax = syntax;			
		
		 	// An absent ACCESS sets access to -1 instead of keeping the old value.
		 	Integer access =(Integer)prop.get("ACCESS");
                	if(access != null)
                       		mibNode1.access = access.intValue();
			else 
			        mibNode1.access = -1; //Setting ACCESS -1, if not returned
				
		  	 // From STATUS on, every field is assigned unconditionally, so a key missing from prop
		  	 // clears that field to null.
		  	 String status =(String)prop.get("STATUS");
                	 mibNode1.status = status;
					
			String description=(String)prop.get("DESCRIPTION");
			 mibNode1.description=description;
		
			String reference =(String)prop.get("REFERENCE");
        		mibNode1.reference = reference;
		
			String defval =(String)prop.get("DEFVAL");
        		mibNode1.defval = defval;
		
			String units =(String)prop.get("UNITS");
        		mibNode1.units = units;
		
			String lastupdated =(String)prop.get("LAST-UPDATED");
        		mibNode1.lastupdated = lastupdated;
		
			String org = (String)prop.get("ORGANIZATION");
        		mibNode1.organization = org;
		
			String contact=(String)prop.get("CONTACT-INFO");
        		mibNode1.contactinfo = contact;
			String revision = (String)prop.get("REVISION");
		
			String revdesc = (String)prop.get("REV-DESCRIPTION");
        		mibNode1.revdescription = revdesc;

			String objnames = (String)prop.get("OBJECTS");
			mibNode1.objectNames = objnames;

			String notifications = (String)prop.get("NOTIFICATIONS");
			mibNode1.notificationsNames = notifications;

			String productrel =(String)prop.get("PRODUCT-RELEASE");
			mibNode1.productrelease= productrel;		
		return true;
	}

	/**
	 *This method is used to delete the MibNode specified as parameter from the moduleObject.
	 *@param node to be deleteted
	 *@param moduleObject corresponding to the node to be deleteted
	 *@return true on successful deletion of the node, otherwise false
	 */

	public boolean deleteNode(BasicAgentMibNode node,MibModule moduleObject)
	{
		// The node argument must be non-null, since its MibNode is read before any check.
		MibNode mibNode  = node.getMibNode();
		Vector nodeVec = getDefinedNodesFor(moduleObject);
		// False when the module has no wrapper list, i.e. it was never walked or has been
		// unloaded.
		if(nodeVec == null) return false;
		// Removes wrappers and nodeList entries for the whole subtree; the node itself stays in
		// its parent's child list.
		deleteChildren(mibNode,moduleObject);
		return true;
	}

	/**
	 *This method is used to delete all the children of a particular MibNode specified as paramters from the given moduleobject.
	 *@param mibNode for which children are to be deleted
	 *@param moduleObject corresponding to the node.
	 */

	public void deleteChildren(MibNode mibNode,MibModule moduleObject)
	{

		Vector childList = mibNode.getChildList();

		Vector vecNames = getDefinedNodesFor(moduleObject);
		// nodeList is keyed by label, so this removes whatever entry the module holds under this
		// node's label.
		moduleObject.nodeList.remove(mibNode.getLabel());	
		BasicAgentMibNode cmnode = this.getBasicAgentMibNode(mibNode);
		// A node without a wrapper is still recursed into, so its children are cleaned up too.
		if(cmnode != null){
			vecNames.removeElement(cmnode);
			nodeDataHash.remove(mibNode);
		}
		if( (childList==null)||(childList.size()==0) ) 
		{
			return;
		}
		// Recursion depth equals the depth of the subtree.
		for ( Enumeration e = childList.elements() ; e.hasMoreElements() ;) 
		{ 	
			MibNode child = (MibNode)e.nextElement(); 
			deleteChildren(child,moduleObject);
		}	
	}	



	/**
	 * Set by each getNodeFileString call and passed on unchanged to the column calls in
	 * getTableString.
	 */
	private boolean saveAgentClause = true;
	/**
	 * Set to true by getTableString just before each column call and reset at the start of the
	 * leaf branch. A column, whose parent has a row name, is written as a full OBJECT-TYPE only
	 * when this flag is set.
	 */
	private boolean fromTable = false;
	
	/**
	 *This method is used to get the Module file's content which contains the corresponding node.
	 *@param basicAgentMibNode object for which the file String value is to be obtained.
	 *@return the nodeFileString
	 */

	public String getNodeFileString(BasicAgentMibNode basicAgentMibNode, int compliance)
	{
		// Delegates with saveAgentClause set to true.
		return getNodeFileString(basicAgentMibNode, compliance,true);	
	}
	
	/**
	 *This method is used to get the Module file s content for the specified node(with the given compliance details).
	 *@param basicAgentMibNode for which the file is to be obtained
	 *@param compliance standard (0 for SMIv1, 1 for SMIv2)
	 *@param saveAgentClause kept and passed on when the columns of a table are written
	 *@return the nodeFileString.
	 */
	
	public String getNodeFileString(BasicAgentMibNode basicAgentMibNode, int compliance, boolean saveAgentClause)
	{
		
		// Stored in the shared field, so nested column calls and later calls see the latest value.
		this.saveAgentClause = saveAgentClause;		
		MibNode mibNodeObj;
		mibNodeObj = basicAgentMibNode.getMibNode();
		String augInfo = null;
		 
		StringBuffer ret = new StringBuffer();
		// A node with a table sequence name is written as a whole table (table, row, SEQUENCE and
		// columns) by getTableString, and the method returns early.
		if(mibNodeObj.getTableSequence() != null)
			return getTableString(mibNodeObj,augInfo,compliance);
			
		// No syntax marks a non-leaf node: module identity, groups, notifications, compliance,
		// capabilities, identities or plain OBJECT IDENTIFIER assignments.
		if(mibNodeObj.getSyntax()== null)
		{
			// Missing comment objects raise NullPointerException or ClassCastException here; both
			// are swallowed, so such nodes just get no leading comment.
			try {
				CommentClass cmnt = mibNodeObj.commentObj;
				if(cmnt != null)
				{
					String commentStr = cmnt.node;
					if(commentStr!=null && commentStr.trim().length() > 0)
						ret.append("\n"+commentStr+"\n");
				}
			}catch (NullPointerException e) {
				// node without a usable comment
			}catch(ClassCastException e){
				// node without a usable comment
			}catch (Exception e) {
				System.out.println("exception in getting comment of node: "+mibNodeObj+"\n"+e); 
			}

			// SMIv2 output. A non-leaf node whose macro type is null or OBJECT-TYPE skips this
			// block and yields only its comment, if any.
			if(compliance == 1)
			{
				if(mibNodeObj.getMacroType() != null && (!(mibNodeObj.getMacroType().trim().equals("OBJECT-TYPE")))){
					if((mibNodeObj.getMacroType()).equals("MODULE-IDENTITY"))
					{
						ret.append("\t"+mibNodeObj.getLabel()+"\t"+"MODULE-IDENTITY");
						ret.append("\n\t\tLAST-UPDATED\t"+checkAndAddQuotes(mibNodeObj.getLastupdated()));
						ret.append("\n\t\tORGANIZATION\t"+checkAndAddQuotes(mibNodeObj.getOrganization()));
						ret.append("\n\t\tCONTACT-INFO\t"+checkAndAddQuotes(mibNodeObj.getContactinfo()));
						String desc = mibNodeObj.getDescription();
						if(desc != null  && desc.trim().length() > 0)
						{
							ret.append("\n\t\tDESCRIPTION\t\t"+alignText(checkAndAddQuotes(desc),4));
						}
						// Revisions and revision descriptions are parallel lists: the i-th
						// description is paired with the i-th revision.
						Vector revisions = mibNodeObj.getRevisions();
						Vector revDescrip = mibNodeObj.getRevisionDescriptions();
						if(revisions != null && revisions.size() > 0)
						{
							int highbound = revisions.size();
							for (int i =0; i < highbound; i++)
							{
								String revision = (String)revisions.elementAt(i);
								ret.append("\n\t\tREVISION\t\t"+checkAndAddQuotes(revision));
								String correspondingDesc = (String)revDescrip.elementAt(i);
								ret.append("\n\t\tDESCRIPTION\t\t"+alignText(checkAndAddQuotes(correspondingDesc),4));
							}
						}
					}
					else if((mibNodeObj.getMacroType()).equals("NOTIFICATION-TYPE"))
					{
						ret.append("\t"+mibNodeObj.getLabel()+"\t"+"NOTIFICATION-TYPE");
						// OBJECTS is written only when the node has object names;
						// checkAndAddBraces adds the surrounding braces if missing.
						if(mibNodeObj.objectNames != null)
							ret.append("\n\t\tOBJECTS\t\t\t"+checkAndAddBraces(mibNodeObj.getObjectNames()));
						ret.append("\n\t\tSTATUS\t\t\t"+mibNodeObj.getStatus());
						String desc = mibNodeObj.getDescription();
						if(desc != null && desc.trim().length() > 0)
						{
							ret.append("\n\t\tDESCRIPTION\t\t"+alignText(checkAndAddQuotes(desc),4));
						}
						String ref = mibNodeObj.getReference();
						if(ref != null && ref.trim().length()>0)
							ret.append("\n\t\tREFERENCE\t\t"+checkAndAddQuotes(ref));
					}
					else if((mibNodeObj.getMacroType()).equals("OBJECT-GROUP"))
					{
						ret.append("\t"+mibNodeObj.getLabel()+"\t"+"OBJECT-GROUP");
						ret.append("\n\t\tOBJECTS\t\t\t"+checkAndAddBraces(mibNodeObj.getObjectNames()));
						ret.append("\n\t\tSTATUS\t\t\t"+mibNodeObj.getStatus());
						String desc = mibNodeObj.getDescription();
						if(desc != null && desc.trim().length() > 0)
						{
							ret.append("\n\t\tDESCRIPTION\t\t"+alignText(checkAndAddQuotes(desc),4));
						}
						String ref = mibNodeObj.getReference();
						if(ref != null && ref.trim().length()>0)
							ret.append("\n\t\tREFERENCE\t\t"+checkAndAddQuotes(ref));
					}
					else if((mibNodeObj.getMacroType()).equals("NOTIFICATION-GROUP"))
					{
						ret.append("\t"+mibNodeObj.getLabel()+"\t"+"NOTIFICATION-GROUP");
						ret.append("\n\t\tNOTIFICATIONS\t"+checkAndAddBraces(mibNodeObj.getNotificationsNames()));
						ret.append("\n\t\tSTATUS\t\t\t"+mibNodeObj.getStatus());
						String desc = mibNodeObj.getDescription();
						if(desc != null && desc.trim().length() > 0)
						{
							ret.append("\n\t\tDESCRIPTION\t\t"+alignText(checkAndAddQuotes(desc),4));
						}
						String ref = mibNodeObj.getReference();
						if(ref != null && ref.trim().length()>0)
							ret.append("\n\t\tREFERENCE\t\t"+checkAndAddQuotes(ref));
					}
					else if((mibNodeObj.getMacroType()).equals("MODULE-COMPLIANCE"))
					{
						ret.append("\t"+mibNodeObj.getLabel()+"\t"+"MODULE-COMPLIANCE");
						ret.append("\n\t\tSTATUS\t\t\t"+mibNodeObj.getStatus());
						String desc = mibNodeObj.getDescription();
						if(desc != null && desc.trim().length() > 0)
						{
							ret.append("\n\t\tDESCRIPTION\t\t"+alignText(checkAndAddQuotes(desc),4));
						}
						String ref = mibNodeObj.getReference();
						if(ref != null && ref.trim().length()>0)
							ret.append("\n\t\tREFERENCE\t\t"+checkAndAddQuotes(ref));
						// Compliance modules are written in SMIv2 form, with quoted descriptions.
						String moduleCompliance = getModuleComplianceString(mibNodeObj.moduleCompliance);
						if(moduleCompliance != null && moduleCompliance.trim().length() > 0)
						{
							ret.append("\n"+moduleCompliance);
						}
					}
					else if((mibNodeObj.getMacroType()).equals("AGENT-CAPABILITIES"))
					{
						ret.append("\t"+mibNodeObj.getLabel()+"\t"+"AGENT-CAPABILITIES");
						String prodRelease = checkAndAddQuotes(mibNodeObj.getProductrelease());
						ret.append("\n\t\tPRODUCT-RELEASE \t"+prodRelease);
						ret.append("\n\t\tSTATUS\t\t\t\t"+mibNodeObj.getStatus());
						String desc = mibNodeObj.getDescription();
						if(desc != null && desc.trim().length() > 0)
						{
							ret.append("\n\t\tDESCRIPTION\t\t\t"+alignText(checkAndAddQuotes(desc),5));
						}
						String ref = mibNodeObj.getReference();
						if(ref != null && ref.trim().length()>0)
							ret.append("\n\t\tREFERENCE\t\t\t"+checkAndAddQuotes(ref));
						// Capability modules are written in SMIv2 form by
						// getAgentCapabilitiesString.
						String agentCapabilities = getAgentCapabilitiesString(mibNodeObj.agentCap);
						if(agentCapabilities != null && agentCapabilities.trim().length() > 0)
						{
							ret.append("\n"+agentCapabilities);
						}

					}
					else if((mibNodeObj.getMacroType()).equals("OBJECT-IDENTITY"))
					{	
						ret.append("\t"+mibNodeObj.getLabel()+"\t"+"OBJECT-IDENTITY");
						ret.append("\n\t\tSTATUS\t\t\t"+mibNodeObj.getStatus());
						String desc = mibNodeObj.getDescription();
						if(desc != null && desc.trim().length() > 0)
						{
							ret.append("\n\t\tDESCRIPTION");
							ret.append("\t\t"+alignText(checkAndAddQuotes(desc),4));
						}
						String ref = mibNodeObj.getReference();
						if(ref != null && ref.trim().length()>0)
							ret.append("\n\t\tREFERENCE\t\t"+checkAndAddQuotes(ref));
						if((augInfo!=null) && (augInfo.trim().length()>0))
						{
							ret.append("\n"+augInfo);
						}
						
					}
					else{
						// A generated label of the form "Id" plus the node's numbered OID string
						// is written as the parent's label plus "Id" plus the subid, for example
						// parent "foo" with subid 7 gives "fooId7". The same rewrite is applied to
						// every parent label below.
						String tempLabel = mibNodeObj.getLabel();
						if(tempLabel.equals("Id"+mibNodeObj.getNumberedOIDString())) 
							tempLabel = mibNodeObj.parent.label+"Id"+mibNodeObj.getSubid();
						ret.append("\t"+tempLabel+"\t"+"OBJECT IDENTIFIER");
						if((augInfo!=null) && (augInfo.trim().length()>0))
							ret.append("\n"+augInfo);

					}
					//ID
					MibNode parentObj = mibNodeObj.getParent();
					String parentLabel = parentObj.getLabel();  
					if(parentLabel.equals("Id"+parentObj.getNumberedOIDString()))
						parentLabel = parentObj.getParent().getLabel()+"Id"+parentObj.getSubid();
					// Every SMIv2 non-leaf ends with "::= { parentLabel subid }" and a blank line.
					ret.append("\n\t\t::=  {  "+parentLabel+"  "+mibNodeObj.getSubid()+"  }\n\n");
				}
			}
			else if(compliance == 0)
			{
				// SMIv1 output: macros that SMIv1 lacks are written as OBJECT IDENTIFIER
				// assignments, with their clauses kept as "--" comment lines, and the method
				// returns early.
				if((mibNodeObj.getMacroType()!= null && (mibNodeObj.getMacroType()).equals("MODULE-IDENTITY")))  
				{
					ret.append("\t"+mibNodeObj.getLabel()+"\t"+"OBJECT IDENTIFIER");
					MibNode parentObj = mibNodeObj.getParent();
					String parentLabel = parentObj.getLabel();  
					if(parentLabel.equals("Id"+parentObj.getNumberedOIDString()))
						parentLabel = parentObj.getParent().getLabel()+"Id"+parentObj.getSubid();
					ret.append("\n\t\t::=  {  "+parentLabel+"  "+mibNodeObj.getSubid()+"  }");
					ret.append("\n-- MODULE-IDENTITY");
					String tempStr = mibNodeObj.getLastupdated();
					// replaceNewLine puts "-- " after each newline, so a multi-line value stays
					// inside the comment.
					tempStr = replaceNewLine(tempStr);
					ret.append("\n-- LAST-UPDATED\t"+tempStr);
					tempStr = mibNodeObj.getOrganization();
					tempStr = replaceNewLine(tempStr);
					ret.append("\n-- ORGANIZATION\t"+tempStr);
					tempStr = mibNodeObj.getContactinfo();
					tempStr = replaceNewLine(tempStr);
					ret.append("\n-- CONTACT-INFO\t"+tempStr);
					tempStr = mibNodeObj.getDescription();
					tempStr = replaceNewLine(tempStr);
					ret.append("\n-- DESCRIPTION\t"+tempStr);

					Vector revisions = mibNodeObj.getRevisions();
					Vector revDescrip = mibNodeObj.getRevisionDescriptions();
					if(revisions != null && revisions.size() > 0)
					{
						int highbound = revisions.size();
						for (int i =0; i < highbound; i++)
						{
							String revision = (String)revisions.elementAt(i);
							ret.append("\n-- REVISION\t\t"+checkAndAddQuotes(revision));
							String correspondingDesc = (String)revDescrip.elementAt(i);
							ret.append("\n-- DESCRIPTION\t"+checkAndAddQuotes(correspondingDesc));
						}
					}
					ret.append("\n");	
					return ret.toString();		
				}	
				else if((mibNodeObj.getMacroType()!= null && (mibNodeObj.getMacroType()).equals("OBJECT-GROUP")))
				{
					ret.append("\t"+mibNodeObj.getLabel()+"\t"+"OBJECT IDENTIFIER");
					MibNode parentObj = mibNodeObj.getParent();
					String parentLabel = parentObj.getLabel();  
					if(parentLabel.equals("Id"+parentObj.getNumberedOIDString()))
						parentLabel = parentObj.getParent().getLabel()+"Id"+parentObj.getSubid();
					ret.append("\n\t\t::=  {  "+parentLabel+"  "+mibNodeObj.getSubid()+"  }");
					// In SMIv1 group descriptions are written raw after "--", without added
					// quotes; only REFERENCE is quoted.
					ret.append("\n\t\t-- OBJECTS\t\t\t"+checkAndAddBraces(mibNodeObj.getObjectNames()));
					ret.append("\n\t\t-- STATUS\t\t\t"+mibNodeObj.getStatus());
					String tempStr = mibNodeObj.getDescription();
					if(tempStr != null && tempStr.trim().length() > 0)
						ret.append("\n\t\t-- DESCRIPTION\t\t"+tempStr);

					tempStr = mibNodeObj.getReference();
					if(tempStr != null && tempStr.trim().length() > 0)
						ret.append("\n\t\t-- REFERENCE\t\t"+checkAndAddQuotes(tempStr));


					ret.append("\n");
					return ret.toString();
				}
				else if((mibNodeObj.getMacroType()!= null && (mibNodeObj.getMacroType()).equals("NOTIFICATION-GROUP")))
				{	
					ret.append("\t"+mibNodeObj.getLabel()+"\t"+"OBJECT IDENTIFIER");
					MibNode parentObj = mibNodeObj.getParent();
					String parentLabel = parentObj.getLabel();  
					if(parentLabel.equals("Id"+parentObj.getNumberedOIDString()))
						parentLabel = parentObj.getParent().getLabel()+"Id"+parentObj.getSubid();
					ret.append("\n\t\t::=  {  "+parentLabel+"  "+mibNodeObj.getSubid()+"  }");
					ret.append("\n\t\t-- NOTIFICATIONS\t"+checkAndAddBraces(mibNodeObj.getNotificationsNames()));
					ret.append("\n\t\t-- STATUS\t\t\t"+mibNodeObj.getStatus());
					String tempStr = mibNodeObj.getDescription();
					if(tempStr != null && tempStr.trim().length() > 0)
						ret.append("\n\t\t-- DESCRIPTION\t\t"+tempStr);

					tempStr = mibNodeObj.getReference();
					if(tempStr != null && tempStr.trim().length() > 0)
						ret.append("\n\t\t-- REFERENCE\t\t"+checkAndAddQuotes(tempStr));

					ret.append("\n\n");
                        		return ret.toString();
				}
				else if((mibNodeObj.getMacroType()!= null && (mibNodeObj.getMacroType()).equals("MODULE-COMPLIANCE")))
				{
					ret.append("\t"+mibNodeObj.getLabel()+"\t"+"OBJECT IDENTIFIER");
					MibNode parentObj = mibNodeObj.getParent();
					String parentLabel = parentObj.getLabel();  
					if(parentLabel.equals("Id"+parentObj.getNumberedOIDString()))
						parentLabel = parentObj.getParent().getLabel()+"Id"+parentObj.getSubid();
					ret.append("\n\t\t::=  {  "+parentLabel+"  "+mibNodeObj.getSubid()+"  }");
					ret.append("\n\t\t-- STATUS\t\t\t"+mibNodeObj.getStatus());
					String tempStr = mibNodeObj.getDescription();
					if(tempStr != null && tempStr.trim().length() > 0)
						ret.append("\n\t\t-- DESCRIPTION\t\t"+tempStr);

					tempStr = mibNodeObj.getReference();
					if(tempStr != null && tempStr.trim().length() > 0)
						ret.append("\n\t\t-- REFERENCE\t\t"+checkAndAddQuotes(tempStr));
					// Compliance details come from the V1 writer, whose clauses are all comment
					// lines.
					String moduleCompliance = getModuleComplianceStringV1(mibNodeObj.moduleCompliance);
                        		if(moduleCompliance != null && moduleCompliance.trim().length() > 0)
					{
                                		ret.append("\n"+moduleCompliance);
                        		}

	
					ret.append("\n\n");
					return ret.toString();
				}
				else if((mibNodeObj.getMacroType()!= null && (mibNodeObj.getMacroType()).equals("AGENT-CAPABILITIES")))
				{
					ret.append("\t"+mibNodeObj.getLabel()+"\t"+"OBJECT IDENTIFIER");
					MibNode parentObj = mibNodeObj.getParent();
					String parentLabel = parentObj.getLabel();
					if(parentLabel.equals("Id"+parentObj.getNumberedOIDString()))
						parentLabel = parentObj.getParent().getLabel()+"Id"+parentObj.getSubid();
					ret.append("\n\t\t::=  {  "+parentLabel+"  "+mibNodeObj.getSubid()+"  }");
					String prodRelease = checkAndAddQuotes(mibNodeObj.getProductrelease());
					ret.append("\n\t\t-- PRODUCT-RELEASE \t"+prodRelease);
					ret.append("\n\t\t-- STATUS\t\t\t\t"+mibNodeObj.getStatus());
					String tempStr = mibNodeObj.getDescription();
					if(tempStr != null && tempStr.trim().length() > 0)
						ret.append("\n\t\t-- DESCRIPTION\t\t\t"+tempStr);

					tempStr = mibNodeObj.getReference();
					if(tempStr != null && tempStr.trim().length() > 0)
						ret.append("\n\t\t-- REFERENCE\t\t\t"+checkAndAddQuotes(tempStr));
					// Capability details come from the V1 writer, whose clauses are all comment
					// lines.
					String agentCapabilities = getAgentCapabilitiesStringV1(mibNodeObj.agentCap);
					if(agentCapabilities != null && agentCapabilities.trim().length() > 0)
                                	{
                                        	ret.append("\n"+agentCapabilities);
                                	}

					
					ret.append("\n\n");
                        		return ret.toString();
				}	
				else if((mibNodeObj.getMacroType()!= null && (mibNodeObj.getMacroType()).equals("NOTIFICATION-TYPE")))
				{
					// A NOTIFICATION-TYPE becomes an SMIv1 TRAP-TYPE whose ENTERPRISE is the
					// parent label and whose "::=" value is only the node's subid.
					ret.append("\t"+mibNodeObj.getLabel()+"\t"+"TRAP-TYPE");
					MibNode parentObj = mibNodeObj.getParent();
					String parentLabel = parentObj.getLabel();  
					if(parentLabel.equals("Id"+parentObj.getNumberedOIDString()))
						parentLabel = parentObj.getParent().getLabel()+"Id"+parentObj.getSubid();
					ret.append("\n\t\tENTERPRISE\t"+parentLabel);
					if(mibNodeObj.objectNames != null)
						ret.append("\n\t\tVARIABLES\t "+checkAndAddBraces(mibNodeObj.getObjectNames()));
					ret.append("\n\t\t--STATUS\t"+mibNodeObj.getStatus());
					ret.append("\n\t\tDESCRIPTION\t"+alignText(checkAndAddQuotes(mibNodeObj.getDescription()),3));
					if(mibNodeObj.reference != null)
						ret.append("\n\tREFERENCE\t"+checkAndAddQuotes(mibNodeObj.getReference()));
					ret.append("\n\t\t::=  "+mibNodeObj.getSubid());
					ret.append("\n\n");
					return ret.toString();
				}
				// Non-leaf nodes that carry a row name produce nothing here beyond their comment.
				if(mibNodeObj.rowName == null) //not handling table 
				{ 
					ret.append("\t"+mibNodeObj.getLabel()+"\t"+"OBJECT IDENTIFIER");
					if(augInfo != null)
						ret.append("\n\t\t"+augInfo);
					MibNode parentObj = mibNodeObj.getParent();
					String parentLabel = parentObj.getLabel();  
					if(parentLabel.equals("Id"+parentObj.getNumberedOIDString()))
						parentLabel = parentObj.getParent().getLabel()+"Id"+parentObj.getSubid();
					ret.append("\n\t\t::=  {  "+parentLabel+"  "+mibNodeObj.getSubid()+"  }\n\n");
				}
			}
		}
		else if((mibNodeObj.getParent().getRowName() == null) || fromTable)
		{
			// Reset at once, so a later direct call for a column is not treated as coming from a
			// table.
			fromTable = false;
			try {
				CommentClass  cmnt = mibNodeObj.commentObj;
				String commentStr = cmnt.node;
				if(commentStr!=null && commentStr.trim().length() > 0)
					 ret.append("\n"+commentStr+"\n");
			}catch(NullPointerException e) {
				// node without a usable comment
			}catch(ClassCastException e){
				// node without a usable comment
			}catch(Exception e){
				System.out.println("exception in getting comment of node: "+mibNodeObj+"\n"+e); 
			}

			if (compliance == 0)
			{
				LeafSyntax syntax = mibNodeObj.getSyntax();
				String subtype = syntax.getName();
				// SMIv1 has no Counter64, so the whole object is written as comment lines and
				// returned early.
				if(subtype.equals("Counter64"))
				{
					String classTag = null;
					String subTypeClassTag =syntax.getDescription();
					String printedAccess = mibNodeObj.printAccess();
					ret.append("\n\t\t-- "+mibNodeObj.getLabel()+"\t"+"OBJECT-TYPE");
					// Per-clause comments saved with the node are written after the clause they
					// belong to.
					classTag = getSubClauseComment("objType",mibNodeObj);
					if(classTag != null)
						ret.append(classTag+"\t");
					else 
						ret.append("\n\t");
				
					ret.append("\n\t\t-- SYNTAX\t\t\t"+subTypeClassTag);
					classTag = getSubClauseComment("syntax",mibNodeObj);
					if(classTag != null && classTag.trim().length() > 0)
					{
						ret.append("\n"+classTag+"\t");
					}
					
					ret.append("\n\t\t-- "+"MAX-ACCESS"+"\t\t"+printedAccess);
					classTag = getSubClauseComment("access",mibNodeObj);
					if( classTag!= null && classTag.trim().length() > 0)
					{
						ret.append("\n"+classTag+"\t");
					}
				
					ret.append("\n\t\t-- STATUS\t\t\t"+mibNodeObj.getStatus());
					classTag = getSubClauseComment("status",mibNodeObj);
					if(classTag != null && classTag.trim().length() > 0)
					{
						ret.append("\n"+classTag+"\t");
					}
					String description = mibNodeObj.getDescription();
					if(description != null && description.trim().length() > 0)
						ret.append("\n\t\t-- DESCRIPTION\t\t"+description);
					classTag = getSubClauseComment("description",mibNodeObj);
					if(classTag != null && classTag.length()>0)
					{
						ret.append("\n"+classTag+"\t");
					}

					String reference = mibNodeObj.getReference();
					if(reference != null && reference.trim().length() > 0)
						ret.append("\n\t\t-- REFERENCE\t\t"+checkAndAddQuotes(mibNodeObj.reference));
					classTag = getSubClauseComment("reference",mibNodeObj);
					if(classTag != null && classTag.length()>0)
					{
						ret.append("\n"+classTag+"\t");
					}
				
					ret.append("\n\t\t-- DEFVAL\t\t\t"+mibNodeObj.defval);
					classTag = getSubClauseComment("defval",mibNodeObj);
					if(classTag != null && classTag.length() > 0)
					{
						ret.append("\n"+classTag+"\t");
					}

					MibNode parentObj = mibNodeObj.getParent();
					String parentLabel = parentObj.getLabel();  
					if(parentLabel.equals("Id"+parentObj.getNumberedOIDString()))
						parentLabel = parentObj.getParent().getLabel()+"Id"+parentObj.getSubid();
					ret.append("\n\t\t-- ::=  {  "+parentLabel+"  "+mibNodeObj.getSubid()+"  }\n\n");					
					return ret.toString();

				}
			}

			ret.append("\t"+mibNodeObj.getLabel()+"\t"+"OBJECT-TYPE");
			String classTag = getSubClauseComment("objType",mibNodeObj);
			if(classTag != null)
				ret.append(classTag+"\t");
			else
				ret.append("\n\t");
			
			LeafSyntax syntax = mibNodeObj.getSyntax();
			String subtype = syntax.getName();
			String subtypeDescription =syntax.getDescription();
			// A '.' in the description, as in a range such as "(1..10)", sends it through the
			// renames below for SMIv2 while the constraint text is kept: "INTEGER (1..10)" becomes
			// "Integer32 (1..10)" unless enumerated. The offsets 7 and 5 are the lengths of
			// "INTEGER" and "Gauge".
			int dotIndex =  subtypeDescription.indexOf('.'); 
			if(dotIndex != -1)
			{
				if(compliance == 1){ 
					if((subtypeDescription.indexOf("INTEGER"))!=-1){
						if(!syntax.isEnumerated()){
							int intInd = subtypeDescription.indexOf("INTEGER");
							String temp1 = subtypeDescription.substring(0,intInd);
							String temp2 = subtypeDescription.substring(intInd+7);
							subtypeDescription = temp1+"Integer32"+temp2;
						}
					}
					else if((subtypeDescription.indexOf("Gauge"))!=-1){
						int gaugeInd = subtypeDescription.indexOf("Gauge");
						// The character after "Gauge" is checked so that "Gauge32" is left alone,
						// while "Gauge (0..100)" becomes "Gauge32 (0..100)".
						if(subtypeDescription.charAt(gaugeInd+5) != '3'){
							String temp1 = subtypeDescription.substring(0,gaugeInd);
							String temp2 = subtypeDescription.substring(gaugeInd+5);
							subtypeDescription = temp1+"Gauge32"+temp2;
						}
					}
					else if(subtypeDescription.equals("Counter"))
						subtypeDescription = "Counter32";
				}
				ret.append("\n\t\tSYNTAX\t\t\t"+subtypeDescription);
			}
			else if(compliance == 0){
				if(!(subtype.equals("Counter32")||subtype.equals("Counter64")))
				{
					if(subtype.equals("Gauge32")) {
						ret.append("\n\t\tSYNTAX\t\t\t"+"Gauge");
					}else if(subtype.equals("Unsigned32")) { 
						ret.append("\n\t\tSYNTAX\t\t\t"+"Gauge");
					}else {
						ret.append("\n\t\tSYNTAX\t\t\t"+subtypeDescription);
					}
				}
				else {
					ret.append("\n\t\tSYNTAX\t\t\t"+"Counter");
				}
			}
			else if(compliance == 1){
				if(subtype.equals("Counter"))
					ret.append("\n\t\tSYNTAX\t\t\t"+"Counter32");
				else if(subtype.equals("Gauge"))
					ret.append("\n\t\tSYNTAX\t\t\t"+"Gauge32");
				else if(subtype.equals("NetworkAddress"))
					ret.append("\n\t\tSYNTAX\t\t\t"+"IpAddress");
				else if(subtype.equals("INTEGER")){
					if(!syntax.isEnumerated())
						ret.append("\n\t\tSYNTAX\t\t\t"+"Integer32");
					else ret.append("\n\t\tSYNTAX\t\t\t"+subtypeDescription);
				}
				else{ 
					ret.append("\n\t\tSYNTAX\t\t\t"+subtypeDescription);
				}
			}
			classTag = getSubClauseComment("syntax",mibNodeObj);
			if(classTag != null && classTag.trim().length() > 0)
			{
				ret.append("\n"+classTag+"\t");
			}
		
			String printedAccess = mibNodeObj.printAccess();
			// SMIv1 has no read-create, so it is written as read-write; SMIv2 writes MAX-ACCESS as
			// printed.
			if(compliance == 0)
			{
				if(!printedAccess.equals("read-create"))
					ret.append("\n\t\t"+"ACCESS"+"\t\t\t"+printedAccess);
				else
					ret.append("\n\t\t"+"ACCESS"+"\t\t\t"+"read-write");
			}
			else if(compliance == 1)
				ret.append("\n\t\t"+"MAX-ACCESS"+"\t\t"+printedAccess);
			classTag = getSubClauseComment("access",mibNodeObj);
			if( classTag!= null && classTag.trim().length() > 0)
			{
				ret.append("\n"+classTag+"\t");
			}

			// SMIv1 writes current as mandatory; SMIv2 writes mandatory or a null status as
			// current; any other status is written as given.
			if(compliance == 0){
				//STATUS
				if(!mibNodeObj.getStatus().equals("current"))
					ret.append("\n\t\t"+"STATUS"+"\t\t\t"+mibNodeObj.getStatus());
				else
					ret.append("\n\t\t"+"STATUS"+"\t\t\tmandatory");
			}
			else if(compliance == 1){
				if(mibNodeObj.getStatus() == null)
					ret.append("\n\t\t"+"STATUS"+"\t\t\tcurrent");
				else if(!(mibNodeObj.getStatus()).equals("mandatory"))
					ret.append("\n\t\t"+"STATUS"+"\t\t\t"+mibNodeObj.getStatus());
				else
					ret.append("\n\t\t"+"STATUS"+"\t\t\tcurrent");
			}
			classTag = getSubClauseComment("status",mibNodeObj);
			if(classTag != null && classTag.trim().length() > 0)
			{
				ret.append("\n"+classTag+"\t");
			}

			//DESCRIPTION
			String description = mibNodeObj.getDescription();
			// DESCRIPTION and its trailing comment are written only for a non-blank description.
			if(description != null && description.trim().length() > 0){
				ret.append("\n\t\t"+"DESCRIPTION"+"\t\t"+alignText(checkAndAddQuotes(description),4));
				classTag = getSubClauseComment("description",mibNodeObj);
				if(classTag != null && classTag.length()>0)
				{
					ret.append("\n"+classTag+"\t");
				}
			}

			//REFERENCE
			String reference = mibNodeObj.getReference();
			if(reference != null && reference.trim().length() > 0){
				ret.append("\n\t\t"+"REFERENCE\t\t"+checkAndAddQuotes(mibNodeObj.reference));
				classTag = getSubClauseComment("reference",mibNodeObj);
				if(classTag != null && classTag.length()>0)
				{
					ret.append("\n"+classTag+"\t");  
				}
			}

			//DEFVAL
			String defval = mibNodeObj.defval;
			// Braces are added when missing. For syntax type codes 3 and 6, a second brace pair
			// wraps the value, and type 6 also has dots turned into spaces, so "a.b" becomes "{ {
			// a b } }".
			if((defval != null) && defval.trim().length() > 0)
			{
				String dval = checkAndAddBraces(defval);
				byte syntaxObj = mibNodeObj.getSyntax().getType();
				if((syntaxObj == 3) ||(syntaxObj == 6)){ 
					if(syntaxObj == 6) dval = dval.replace('.', ' ');
					dval  = ("{ "+dval+" }");
				} 				
				ret.append("\n\t\tDEFVAL\t\t\t"+dval);
				classTag = getSubClauseComment("defval",mibNodeObj);
				if(classTag != null && classTag.length()>0)
				{
					ret.append("\n"+classTag+"\t");
				}
			}
		
			if(augInfo != null)
				ret.append("\n"+augInfo);
			
			//ID
			MibNode parentObj = mibNodeObj.getParent();
			String parentLabel = parentObj.getLabel();  
			if(parentLabel.equals("Id"+parentObj.getNumberedOIDString()))
				parentLabel = parentObj.getParent().getLabel()+"Id"+parentObj.getSubid();
			ret.append("\n\t\t::=  {  "+parentLabel+"  "+mibNodeObj.getSubid()+"  }\n\n");
		}
		return ret.toString();
	}


	/**
	 * Inserts "-- " after every newline, so "a\nb" becomes "a\n-- b"; the loop then walks over the
	 * inserted characters, which are never newlines, so each newline is handled once.
	 */
	private String replaceNewLine(String str)
	{
		
		StringBuffer strBuf = new StringBuffer(str);
		for ( int i = 0; i < strBuf.length(); i++)
		{
			if(strBuf.charAt(i) =='\n')
			{
				strBuf.insert(i+1,'-');
				strBuf.insert(i+2, '-');
				strBuf.insert(i+3,' ');
			}
		}
		return strBuf.toString();
	}
	/**
	 * Same walk as getModuleComplianceString, but every clause is an SMIv1 "--" comment line, and
	 * group and object descriptions are written without quotes.
	 */
	private String getModuleComplianceStringV1(Vector moduleCompliance)
	{
		Vector groups;
		Vector obj;
		
		if( (moduleCompliance == null) || moduleCompliance.size() == 0 ){
			return null;
		}
		
		StringBuffer ret = new StringBuffer();
		for(int i = 0; i<moduleCompliance.size(); i++)
		{
			MibModuleCompliance mdl = (MibModuleCompliance)moduleCompliance.elementAt(i);
			
			ret.append("\n\t\t-- MODULE \t");
			// A null module name is written as "this Module".
			if(mdl.module == null) 
				ret.append("\t -- this Module");
			else
				ret.append(mdl.module);
		
			if(mdl.mandatoryGroups != null){
				ret.append("\n\t\t\t-- MANDATORY-GROUPS\t");
				ret.append(checkAndAddBraces(mdl.mandatoryGroups));
			}
			groups = mdl.group;
			if( (groups!= null) && (groups.size()>0) )
			{
				for(int j = 0; j<groups.size();j++)
				{
					ret.append("\n\t\t\t-- GROUP\t");
					ret.append(groups.elementAt(j).toString());
					
					// groupDescription is indexed in step with group, so each group's description
					// sits at the same position.
					Object 	obj1 = mdl.groupDescription.elementAt(j);
					if(obj1 != null){
						ret.append("\n\t\t\t\t-- DESCRIPTION");
						ret.append("\t\t");
						ret.append(obj1.toString());
					}
				}
			}
			
			obj = mdl.object;
			
			if( (obj!= null) && (obj.size()>0) ) 
				
			{
				
				for(int k = 0; k<obj.size();k++)
				{
					ret.append("\n\t\t\t-- OBJECT\t");
					ret.append(obj.elementAt(k));
					
					//check the syntax is there.
					Vector tempOb = mdl.objectSyntax;
					// objectSyntax, objectWriteSyntax, objectAccess and objectDescription run
					// parallel to object; the size checks mean that missing trailing entries
					// produce no line.
					if((tempOb != null) && (tempOb.size() > k))
					{
					 	Object 	obj2 = tempOb.elementAt(k);
						if(obj2 != null){
							String s = obj2.toString();
							if(s.trim().length()>0)
							{
								ret.append("\n\t\t\t\t-- SYNTAX\t\t\t");
								ret.append(s);
							}
						}
					}
					//check for write-syntax.
					tempOb = mdl.objectWriteSyntax;
					if((tempOb != null) && (tempOb.size() > k))
					{
					 	Object 	obj2 = tempOb.elementAt(k);
						if(obj2 != null){
							String s = obj2.toString();
							if(s.trim().length()>0)
							{
								ret.append("\n\t\t\t\t-- WRITE-SYNTAX\t");
								ret.append(s);
							}
						}
					}
					//check for access.
					tempOb = mdl.objectAccess;
					if((tempOb != null) && (tempOb.size() > k))
					{
					 	Object 	obj2 = tempOb.elementAt(k);
						if(obj2 != null){
							String s = obj2.toString();
							try {
							   // An access of 777 writes no MIN-ACCESS line; any other integer is
							   // mapped by getAccessString, for example 43690 gives read-only. A
							   // value that is not an integer prints a message and adds nothing,
							   // since the header is appended only after the parse succeeds.
							   if((Integer.parseInt(s)) != 777)
							   {
								   ret.append("\n\t\t\t\t-- MIN-ACCESS\t\t");
								String accessString = getAccessString(Integer.parseInt(obj2.toString())); 
								ret.append(accessString);
							   }
						    }catch(NumberFormatException e){
								System.out.println("Problem while saving the ACCESS clause");
							}
						}
					}
					//check for description.
					tempOb = mdl.objectDescription;
					if((tempOb != null) && (tempOb.size() > k) && (tempOb.elementAt(k)!= null) )
					{
						ret.append("\n\t\t\t\t-- DESCRIPTION");
						ret.append("\t\t");
						ret.append(tempOb.elementAt(k).toString());
					}
				}
			}
		}
		
		return ret.toString();

	}


	/**
	 * Returns a string contains the descrption about a particular MODULE-COMPLIANCE
	 * @param moduleCompliance the vector which contains all the MibModuleCompliances.
	 */
	 	
	private String getModuleComplianceString(Vector moduleCompliance)
	{
		Vector groups;
		Vector obj;
		
		if( (moduleCompliance == null) || moduleCompliance.size() == 0 ){
			return null;
		}
		
		StringBuffer ret = new StringBuffer();
		for(int i = 0; i<moduleCompliance.size(); i++)
		{
			MibModuleCompliance mdl = (MibModuleCompliance)moduleCompliance.elementAt(i);
			
			ret.append("\n\t\tMODULE \t");
			if(mdl.module == null) 
				ret.append("\t -- this Module");
			else
				ret.append(mdl.module);
		
			if(mdl.mandatoryGroups != null){
				ret.append("\n\t\t\tMANDATORY-GROUPS\t");
				ret.append(checkAndAddBraces(mdl.mandatoryGroups));
			}
			groups = mdl.group;
			if( (groups!= null) && (groups.size()>0) )
			{
				for(int j = 0; j<groups.size();j++)
				{
					ret.append("\n\t\t\tGROUP\t");
					ret.append(groups.elementAt(j).toString());
					
					Object 	obj1 = mdl.groupDescription.elementAt(j);
					if(obj1 != null){
						ret.append("\n\t\t\t\tDESCRIPTION");
						ret.append("\t\t");
						// Unlike the V1 writer, descriptions here are trimmed and quoted.
						ret.append(alignText(checkAndAddQuotes(obj1.toString()),6));
					}
				}
			}
			
			obj = mdl.object;
			
			if( (obj!= null) && (obj.size()>0) ) 
				
			{
				
				for(int k = 0; k<obj.size();k++)
				{
					ret.append("\n\t\t\tOBJECT\t");
					ret.append(obj.elementAt(k));
					
					//check the syntax is there.
					Vector tempOb = mdl.getObjectSyntax();
					if((tempOb != null) && (tempOb.size() > k))
					{
					 	Object 	obj2 = tempOb.elementAt(k);
						if(obj2 != null){
							String s = obj2.toString();
							if(s.trim().length()>0)
							{
								ret.append("\n\t\t\t\tSYNTAX\t\t\t");
								ret.append(s);
							}
						}
					}
					//check for write-syntax.
					tempOb = mdl.getObjectWriteSyntax();
					if((tempOb != null) && (tempOb.size() > k))
					{
					 	Object 	obj2 = tempOb.elementAt(k);
						if(obj2 != null){
							String s = obj2.toString();
							if(s.trim().length()>0)
							{
								ret.append("\n\t\t\t\tWRITE-SYNTAX\t");
								ret.append(s);
							}
						}
					}
					//check for access.
					tempOb = mdl.objectAccess;
					if((tempOb != null) && (tempOb.size() > k))
					{
					 	Object 	obj2 = tempOb.elementAt(k);
						if(obj2 != null){
							String s = obj2.toString();
							try {
							   if((Integer.parseInt(s)) != 777)
							   {
								   ret.append("\n\t\t\t\tMIN-ACCESS\t\t");
								String accessString = getAccessString(Integer.parseInt(obj2.toString())); 
								ret.append(accessString);
							   }
						    }catch(NumberFormatException e){
								System.out.println("Problem while saving the ACCESS clause");
							}
						}
					}
					//check for description.
					tempOb = mdl.objectDescription;
					if((tempOb != null) && (tempOb.size() > k) && (tempOb.elementAt(k)!= null) )
					{
						ret.append("\n\t\t\t\tDESCRIPTION");
						ret.append("\t\t");
						ret.append(alignText(checkAndAddQuotes(tempOb.elementAt(k).toString()),6));
					}
				}
			}
		}
		
		return ret.toString();
	}
	
	/**
	 * Same walk as getAgentCapabilitiesString, but each clause is an SMIv1 "--" comment line and
	 * descriptions are written raw.
	 */
	private String getAgentCapabilitiesStringV1(Vector agentCapabilities)
	{
		if((agentCapabilities == null) || (agentCapabilities.size() == 0) ) {
			return null;
		}
		
		StringBuffer buffer = new StringBuffer();
		
		for(int i = 0; i<agentCapabilities.size(); i++)
		{
			AgentCapabilitiesModule module = (AgentCapabilitiesModule)agentCapabilities.elementAt(i);
			
			if(module.supports != null)
			{	
				buffer.append("\n\t\t-- SUPPORTS\t\t\t");
				buffer.append(module.supports);
				
			}
			if(module.getIncludes() != null)
			{
				buffer.append("\n\t\t\t-- INCLUDES\t");
				buffer.append(checkAndAddBraces(module.getIncludes().toString()));
			}
			Vector acVar = module.getACVariations();
			if(acVar != null) {
				int acVarLength = acVar.size();
				for(int j = 0; j < acVarLength; j++)
				{
					ACVariation acVariation = (ACVariation)acVar.elementAt(j);
					// Variations that are null or have no name are skipped with all their clauses.
					if((acVariation != null) && (acVariation.getName() != null) ) {
					
						buffer.append("\n\t\t\t-- VARIATION\t");
						buffer.append(acVariation.getName());
						
						if(acVariation.getSyntax() != null) {
							buffer.append("\n\t\t\t\t-- SYNTAX\t\t\t\t");
							buffer.append(acVariation.getSyntax().toString());
						}
						if(acVariation.getWriteSyntax() != null) {
							buffer.append("\n\t\t\t\t-- WRITE-SYNTAX\t\t");
							buffer.append(acVariation.getWriteSyntax().toString());
						}
						// An access of -1 writes no ACCESS line.
						if(acVariation.getAccess() != -1) { 
							buffer.append("\n\t\t\t\t-- ACCESS\t\t\t\t");
							buffer.append(getAccessString(acVariation.getAccess()));
						}
						if(acVariation.getCreationObjects() != null) {
							Vector creationObjects = acVariation.getCreationObjects();
							int creationObjLength = creationObjects.size();
							if(creationObjLength > 0)
							{
								// Creation objects are joined with commas and the trailing comma
								// is dropped: [a, b] gives "a,b," then "a,b", written as "{ a,b
								// }".
								String s = new String();
								for(int k = 0 ; k < creationObjLength; k++)
								{
									s = s + (creationObjects.elementAt(k)+",");
								}	
								int length = s.length();
								if(length > 0) {
									s = s.substring(0,length -1);
								}
								buffer.append("\n\t\t\t\t-- CREATION-REQUIRES\t");
								buffer.append(checkAndAddBraces(s));
							}
						}
						if(acVariation.getDefVal() != null && acVariation.getDefVal().trim().length() > 0) {
							buffer.append("\n\t\t\t\t-- DEFVAL\t\t\t\t");
							buffer.append(checkAndAddBraces(acVariation.getDefVal()));
						}
						if(acVariation.getDescription() != null ) {
							buffer.append("\n\t\t\t\t-- DESCRIPTION");
							buffer.append("\t\t\t");
							buffer.append(acVariation.getDescription());
						}
					}
				}
			}
		}
		return buffer.toString();
	}
	
	/**
	 * Returns a string which contains the description of a particular AGENT-CAPABILITIES
	 * @param agentCapabilities The Vector which contains all the AgentCapabilityModules
	 */
	 	
	private String getAgentCapabilitiesString(Vector agentCapabilities)
	{
		if((agentCapabilities == null) || (agentCapabilities.size() == 0) ) {
			return null;
		}
		
		StringBuffer buffer = new StringBuffer();
		
		for(int i = 0; i<agentCapabilities.size(); i++)
		{
			AgentCapabilitiesModule module1 = (AgentCapabilitiesModule)agentCapabilities.elementAt(i);
			
			if(module1.supports != null)
			{	
				buffer.append("\n\t\tSUPPORTS\t\t\t");
				buffer.append(module1.supports);
				
			}
			if(module1.getIncludes() != null)
			{
				buffer.append("\n\t\t\tINCLUDES\t");
				buffer.append(checkAndAddBraces(module1.getIncludes().toString()));
			}
			Vector acVar = module1.getACVariations();
			if(acVar != null) {
				int acVarLength = acVar.size();
				for(int j = 0; j < acVarLength; j++)
				{
					ACVariation acVariation = (ACVariation)acVar.elementAt(j);
					if((acVariation != null) && (acVariation.getName() != null) ) {
					
						buffer.append("\n\t\t\tVARIATION\t");
						buffer.append(acVariation.getName());
						
						if(acVariation.getSyntax() != null) {
							buffer.append("\n\t\t\t\tSYNTAX\t\t\t\t");
							buffer.append(acVariation.getSyntax().toString());
						}
						if(acVariation.getWriteSyntax() != null) {
							buffer.append("\n\t\t\t\tWRITE-SYNTAX\t\t");
							buffer.append(acVariation.getWriteSyntax().toString());
						}
						if(acVariation.getAccess() != -1) { 
							buffer.append("\n\t\t\t\tACCESS\t\t\t\t");
							buffer.append(getAccessString(acVariation.getAccess()));
						}
						if(acVariation.getCreationObjects() != null) {
							Vector creationObjects = acVariation.getCreationObjects();
							int creationObjLength = creationObjects.size();
							if(creationObjLength > 0)
							{
								String s = new String();
								for(int k = 0 ; k < creationObjLength; k++)
								{
									s = s + (creationObjects.elementAt(k)+",");
								}	
								int length = s.length();
								if(length > 0) {
									s = s.substring(0,length -1);
								}
								buffer.append("\n\t\t\t\tCREATION-REQUIRES\t");
								buffer.append(checkAndAddBraces(s));
							}
						}
						if(acVariation.getDefVal() != null && acVariation.getDefVal().trim().length() > 0) {
							buffer.append("\n\t\t\t\tDEFVAL\t\t\t\t");
							buffer.append(checkAndAddBraces(acVariation.getDefVal()));
						}
						if(acVariation.getDescription() != null ) {
							buffer.append("\n\t\t\t\tDESCRIPTION");
							buffer.append("\t\t\t");
							buffer.append(alignText(checkAndAddQuotes(acVariation.getDescription()),7));
						}
					}
				}
			}
		}
		return buffer.toString();
	}


	/**
	 * Writes a table in four parts: the table OBJECT-TYPE, the row entry, the SEQUENCE definition,
	 * and each column through getNodeFileString with fromTable set. The first child of the table
	 * is taken as its row.
	 */
	private String getTableString(MibNode mibNodeObj, String augInfo, int compliance)
	{
		StringBuffer ret = new StringBuffer();
		StringBuffer buffer = new StringBuffer();
		try {
			CommentClass  cmnt = mibNodeObj.commentObj;
			String commentStr = cmnt.node;
			if(commentStr!=null){
				commentStr = commentStr.trim();
				if(commentStr.length() > 0)
					buffer.append("\n"+commentStr.trim()+"\n");
			}
		} catch (NullPointerException e) {
			// Unlike the non-table path, a missing comment object here prints a stack trace before
			// continuing.
			e.printStackTrace();
		}catch(ClassCastException e){
			e.printStackTrace();
		}catch (Exception e) {
			System.out.println("exception in getting comment of tableNode: "+mibNodeObj+"\n"+e); 
			e.printStackTrace();
		}
			
		buffer.append("\t"+mibNodeObj.label+"\t"+"OBJECT-TYPE");
		buffer.append("\n\t\tSYNTAX\t\tSEQUENCE  OF  "+mibNodeObj.getTableSequence());

		String tempAccess = "ACCESS";
		if(compliance == 1)
			tempAccess = "MAX-ACCESS";

		// The table's access is always written as not-accessible; ACCESS is followed by two tabs
		// and MAX-ACCESS by one.
		if(compliance == 0)
			buffer.append("\n\t\t"+tempAccess+"\t\t"+"not-accessible"); // hardcoded
		else
			buffer.append("\n\t\t"+tempAccess+"\t"+"not-accessible"); 

		// The same status mapping as for leaves: current becomes mandatory in SMIv1, and mandatory
		// becomes current in SMIv2.
		if(compliance == 0)
		{
			if(!mibNodeObj.status.equals("current"))
				buffer.append("\n\t\tSTATUS\t\t"+mibNodeObj.getStatus());
			else
				buffer.append("\n\t\tSTATUS\t\tmandatory");
		}
		else
		{
			if(!mibNodeObj.status.equals("mandatory"))
				buffer.append("\n\t\tSTATUS\t\t"+mibNodeObj.getStatus());
			else
				buffer.append("\n\t\tSTATUS\t\tcurrent");
		}

		String tdesc =mibNodeObj.getDescription();
		String tref=mibNodeObj.getReference();
		if((tdesc != null) && (tdesc.length()>0))
			buffer.append("\n\t\tDESCRIPTION\t"+alignText(checkAndAddQuotes(tdesc),3));
		if((tref != null) && (tref.length()>0))
			buffer.append("\n\t\tREFERENCE\n\t\t"+checkAndAddQuotes(tref));
		
		if(augInfo != null && augInfo.length() >= 1)
			buffer.append("\n"+augInfo);

		MibNode mibnodetable = mibNodeObj.getParent();
		String parentLabel = mibnodetable.getLabel();  
		
		// The table's "::=" line uses the generated-label rewrite; the row's "::=" line below uses
		// the table label as it stands.
		if(parentLabel.equals("Id"+mibnodetable.getNumberedOIDString()))
			parentLabel = mibnodetable.getParent().getLabel()+"Id"+mibnodetable.getSubid();
		buffer.append("\n\t\t::=  { "+parentLabel+"  "+mibNodeObj.getSubid()+" }");

		MibNode rowNode = (MibNode)((mibNodeObj.getChildList()).elementAt(0));

		buffer.append("\n\n\t"+rowNode.label+"\t"+"OBJECT-TYPE");
		buffer.append("\n\t\tSYNTAX\t\t"+mibNodeObj.getTableSequence());
		if(compliance == 0)
			buffer.append("\n\t\t"+tempAccess+"\t\t"+"not-accessible");
		else
		buffer.append("\n\t\t"+tempAccess+"\t"+"not-accessible");
		if(compliance == 0)
		{
			if(!rowNode.status.equals("current"))
				buffer.append("\n\t\tSTATUS\t\t"+rowNode.getStatus());
			else
				buffer.append("\n\t\tSTATUS\t\tmandatory");
		}
		else
		{
			if(!rowNode.status.equals("mandatory"))
				buffer.append("\n\t\tSTATUS\t\t"+rowNode.getStatus());
			else
				buffer.append("\n\t\tSTATUS\t\tcurrent");
		}

		String desc =rowNode.getDescription();
		String ref=rowNode.getReference();
		if((desc != null) && (desc.trim().length()>0))
			buffer.append("\n\t\tDESCRIPTION\t"+alignText(checkAndAddQuotes(desc),3));
		if((ref != null) && (ref.trim().length()>0))
			buffer.append("\n\t\tREFERENCE\t\t"+checkAndAddQuotes(ref));

		StringBuffer indexBuffer = new StringBuffer();
		Vector indexVec = rowNode.getIndexNames();
		if(indexVec != null)
		{
			int indexSize = indexVec.size();
			for(int i = 0; i < indexSize; i++){
				// Each INDEX name is resolved across loaded modules. IMPLIED is written only
				// before the last index, and only when that index node's parent reports isImplied:
				// [a, b] gives "a, b", or "a,  IMPLIED b".
				MibNode indexNode  = this.getMibNode(indexVec.elementAt(i).toString()).getParent();// get MibNode by name
				if((indexNode)!=null && indexNode.isImplied() && (i == (indexSize - 1)))
					indexBuffer.append(" IMPLIED ");
				indexBuffer.append(indexVec.elementAt(i));
				if (i < (indexSize - 1))
					indexBuffer.append(", ");
			}
		}

		// AUGMENTS is written only in SMIv2 and only for augmented rows; otherwise INDEX is
		// written, with empty braces when there are no index names.
		if(rowNode.getIsAugmented() && compliance == 1)
			buffer.append("\n\t\tAUGMENTS\t\t{  "+rowNode.getAugments()+"  }");
		else
		buffer.append("\n\t\tINDEX\t\t{  "+indexBuffer.toString()+"  }");

		buffer.append("\n\t\t::=  { "+mibNodeObj.getLabel()+" "+rowNode.getSubid()+" }");

		buffer.append("\n\n\t"+mibNodeObj.getTableSequence()+"  ::=  SEQUENCE {");
			
		String temp=null;
		Vector childList = rowNode.getChildList();
		int highbound = childList.size();
		String columnLabel = null;
		int index = -1;
		// Every column but the last is written with a trailing comma, and the last is written
		// after the loop. Example in SMIv2: columns x (non-enumerated INTEGER) and y (Counter)
		// give "x  Integer32," and then "y  Counter32".
		for (index =0;index<(highbound-1); index++)
		{
			MibNode columnNode = (MibNode)childList.elementAt(index);
			columnLabel = columnNode.getLabel();
			buffer.append("\n\t\t"+columnLabel+"  ");
	
			LeafSyntax tempSyntax = columnNode.getSyntax();
			if( tempSyntax != null)
			{
				tempSyntax.getDescription();
				temp = tempSyntax.getName();
			}
			else temp ="INVALIDSYNTAX";	
		
			// The short base names OCTET and OBJECT are expanded to their two-word ASN.1 forms.
			if(temp.equals("OCTET"))temp = "OCTET STRING";
			if(temp.equals("OBJECT"))temp = "OBJECT IDENTIFIER";

			if(compliance == 0)
			{
				if(temp.equals("Counter32")||temp.equals("Counter64"))
					temp = "Counter";
				if(temp.equals("Gauge32"))temp = "Gauge";
			 	if(temp.equals("Unsigned32"))temp = "Gauge";
			}	
			else if(compliance == 1)
			{
				if(temp.equals("Counter"))temp = "Counter32";
				if(temp.equals("Gauge"))temp = "Gauge32";
				if(temp.equals("INTEGER") && ((columnNode.getSyntax()).isEnumerated() == false))
					temp = "Integer32";
			}
	
			buffer.append(temp+",");
		}	
		MibNode columnNode = (MibNode)childList.elementAt(index);
		try {
			if(columnNode.getSyntax() != null && columnNode.getSyntax().getName() != null)
			{
				temp = columnNode.syntax.getName();
				// The last column keeps only the first word of its syntax name.
				temp = (new StringTokenizer(temp).nextToken()).trim();
			}else temp = "INVALIDSYNTAX";

			if(temp.equals("OCTET"))temp = "OCTET STRING";
			if(temp.equals("OBJECT"))temp = "OBJECT IDENTIFIER";

			if(compliance == 0)
			{
				if(temp.equals("Counter32")||temp.equals("Counter64") )temp = "Counter";
			 	if(temp.equals("Gauge32"))temp = "Gauge";
			 	if(temp.equals("Unsigned32"))temp = "Gauge";
			}	
			else if(compliance == 1)
			{
			 	if(temp.equals("Counter"))temp = "Counter32";
			 	if(temp.equals("Gauge"))temp = "Gauge32"; 
				if(temp.equals("INTEGER")  && (columnNode.getSyntax()).isEnumerated() == false)
					temp = "Integer32";
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		columnLabel = columnNode.getLabel();
		buffer.append("\n\t\t"+columnLabel+"  "+temp);
		buffer.append("\n\t\t}\n\n");
		
		Vector columnVec = rowNode.childList; 
		int ColumnVecSize = columnVec.size();
		// fromTable is set before each column so that the leaf branch writes it; columns without a
		// wrapper are skipped.
		for(int i=0;i<ColumnVecSize;i++)
		{
			fromTable = true;
			MibNode tempMibNode = (MibNode)columnVec.elementAt(i);
			BasicAgentMibNode  tempMibNodeObj = getBasicAgentMibNode(tempMibNode); 
			if(tempMibNodeObj == null) continue;
			buffer.append("\n"+getNodeFileString(tempMibNodeObj,compliance,saveAgentClause));
		}
		return buffer.toString();
	}


	/**
	 * Returns the comment stored for one clause of the node. Names other than syntax, units,
	 * access, status, description, reference and objType give null; that includes "defval", which
	 * the leaf writer also asks for. A node without a comment object throws.
	 */
	static String getSubClauseComment(String clause,MibNode node){
		if(node == null) return null;
		if(clause.equals("syntax"))
			return node.commentObj.syntax;
		else if(clause.equals("units"))
			return node.commentObj.units;
		else if(clause.equals("access"))
			return node.commentObj.access;
		else if(clause.equals("status"))
			return node.commentObj.status;
		else if(clause.equals("description"))
			return node.commentObj.description;
		else if(clause.equals("reference"))
			return node.commentObj.reference;
		else if(clause.equals("objType"))
			return node.commentObj.objType;
		else return null;
	}

	/**
	 *This method is used to get the access String corresponding to the access value passed as parameter.
	 *@param access its value can be either 1, 0, 43690, 43691, 43706 or 43708
	 *@return "accessible-for-notify", if 1<br>
	 * "not-accessible", if 0<br>
	 *"read-only", if 43690<br>
	 *"write-only", if 43691<br>
	 *"read-write", if 43706<br>
	 *"read-create", if 43708<br>
	 *"not-implemented", otherwise
	 */

	public static String getAccessString(int access)
	{
		// The hex constants equal the documented decimals: 0xaaaa is 43690, 0xaaab is 43691,
		// 0xaaba is 43706 and 0xaabc is 43708.
		if(access == 0xaaaa) return "read-only";
		if(access == 0xaaab) return "write-only";
		if(access == 0xaaba) return "read-write";
		if(access == 0x0000) return "not-accessible";
		if(access == 0xaabc) return "read-create";
		if(access == 0x0001) return "accessible-for-notify";
		return "not-implemented";
	}
	//This function takes in the string and adds braces if they are not found
	private String checkAndAddBraces(String  s)
	{
		// "a, b" becomes "{ a, b }"; "{ a }" is unchanged; "{ a" becomes "{ a }".
		String ret = s;
		if(ret.startsWith("{") == false)
			ret  = "{ "+s;
		if(ret.endsWith("}") == false)
		{
			ret = ret + " }";
		}
		return ret;
	}
	//This function takes in a string and returns it trimmed and in quotes
	private String checkAndAddQuotes(String s)
	{
		// Trims first: "abc" becomes "\"abc\"", an already quoted value is kept, and blank text
		// becomes an empty quoted string.
		String ret = s;
		ret = ret.trim();
		if(ret.length() == 0)
		{
			return "\"\"";
		}
		 if(ret.startsWith("\"") == false)
		 	ret = "\"" + ret;
		 if(ret.endsWith("\"") == false)
		 	ret = ret + "\"";
		 return ret;
	}

	/**
	 *This method is used to identify whether the MibNode specified as parameter is imported node or not.
	 *@param node to be checked for imported node
	 *@param moduleObj to which the node belongs to
	 *@return true, if imported node, false if not an imported node
	 */

	public  boolean isImportedNode(MibNode node,MibModule moduleObj)
	{
		// The answer depends on the node alone; moduleObj is not consulted.
		return node.isImportedNode();
	}

	/**
	 *This method is used to append a string to the imports list of a Mib module specified as parameter.
	 *@param moduleObject object to which the string is to be appended
	 *@param toAppend string to be appended
	 */

	public void appendToImports(MibModule moduleObject, String toAppend)
	{
		// The current import text is cut at its first ';' and a newline is added. Lines of
		// toAppend that end with this module's name are dropped, and a ';' is added if none
		// remains. Example: "IMPORTS a FROM X;" plus "b FROM Y" gives "IMPORTS a FROM X\nb FROM
		// Y;".
		String toSaveString = this.getImportString(moduleObject);
		toSaveString = toSaveString.trim();
		int end = toSaveString.indexOf(";");
		if(end != -1)
			toSaveString = toSaveString.substring(0,end);
		toSaveString  = toSaveString + "\n";
		toAppend = toAppend.trim();
		// Newline delimiters are returned as tokens; they trim to empty strings and come back as
		// blank lines, whose trailing ones the later trim removes.
		StringTokenizer tok = new StringTokenizer(toAppend,"\n",true);
		StringBuffer strBuf = new StringBuffer();
		while(tok.hasMoreTokens())
		{
			String str = tok.nextToken();
			str = str.trim();
			// Dropping lines that end with the module's own name keeps the module from importing
			// from itself.
			if(str.endsWith(moduleObject.getName()) == false)
				strBuf.append(str+"\n");
		}
		toAppend = strBuf.toString();
		toAppend = toAppend.trim();
		if((toAppend.indexOf(";")) == -1)
			toAppend = toAppend+";";
		moduleObject.importsString  = toSaveString+toAppend;
	}

	/**
	 *This method is used to get the name of the module which defines the given Syntax name.
	 *@param syntaxName whose Syntax Module name is to be returned
     *@return moduleName of the Syntax as string.
	 */

	public String getModuleForSyntaxName(String syntaxName)
	{
		// Null when no modules are loaded, without trying the fixed list.
		if(getModuleSize() == 0) return null;
		Enumeration en = getMibModules();
		while(en.hasMoreElements())
		{
			MibModule mod = (MibModule)en.nextElement();
			// The first loaded module, in enumeration order, whose tcList defines the name wins;
			// otherwise the fixed list decides.
			if(mod.tcList.get(syntaxName) != null)
			return mod.getName();
		}
		return getFromKnownSyntaxes(syntaxName);
	}

	/**
	 * A fixed mapping of well-known textual conventions and base types to the standard modules
	 * that define them; null when the name is not listed. The name is trimmed first.
	 */
	private String getFromKnownSyntaxes(String syntaxName)
	{
		syntaxName = syntaxName.trim();
		// PhysAddress matches here first, so it maps to SNMPv2-TC.
		if(syntaxName.equals("RowStatus") || syntaxName.equals("DateAndTime") || syntaxName.equals("TruthValue") || syntaxName.equals("TestAndIncr") || syntaxName.equals("RowPointer") || syntaxName.equals("TDomain") || syntaxName.equals("AutonomousType") || syntaxName.equals("MacAddress") || syntaxName.equals("VariablePointer") || syntaxName.equals("InstancePointer") || syntaxName.equals("TimeInterval") || syntaxName.equals("TimeStamp") || syntaxName.equals("TAddress") || syntaxName.equals("StorageType") || syntaxName.equals("PhysAddress") ) return "SNMPv2-TC";
		if(syntaxName.equals("PhysAddress") || syntaxName.equals("DisplayString"))
		return "RFC1213-MIB";
		if(syntaxName.equals("NetworkAddress") || syntaxName.equals("IpAddress") || syntaxName.equals("Counter") || syntaxName.equals("Gauge"))
		return "RFC1155-SMI";

		return null;
	}

	/**
	 *This method is used to set the filename value to a particular module specified as the parameter.
	 *@param mibModule object to which the filename must be appended
	 *@param fileName  which must be appended to the Module
	 *@see MibModule#getFileName()
	 */

	public void setModuleFileName(MibModule mibModule, String fileName)
	{
		mibModule.filename = fileName;
	}

	/** 
	 *This method is used to set the value of the module name
	 *@param oldModule object to be renamed
	 *@param newModule new name for the old module
     *@see MibModule#getName()
	 */

	public void setModuleName(MibModule oldModule, String newModule)
	{
		String oldmodName = oldModule.getName();
		// Renaming to the same name does nothing.
		if(oldmodName.equals(newModule)) return;
		Vector vecNodes = this.getDefinedNodesFor(oldModule);
		for(int i=0;i<vecNodes.size();i++)
		{
			BasicAgentMibNode node = (BasicAgentMibNode)vecNodes.elementAt(i);
			if(node == null) continue;
			MibNode mibN = node.getMibNode();
			if(mibN == null) continue;
			String	oldModuleName = mibN.getModuleName();
			// Only nodes that this module defines take the new module name; imported nodes keep
			// theirs.
			if(oldModuleName.equals(oldmodName) && !isImportedNode(mibN,oldModule) ) mibN.moduleName = newModule;
		}
		oldModule.name = newModule;
		// The modules table is re-keyed so that lookups under the new name find the module and the
		// old name no longer does.
		modules.remove(oldmodName);
		modules.put(newModule,oldModule);
	}

	/**
	 *This method is used to get the word wrapped for the String specified as parameter.
	 *@param s String to which the word wrap must be done
     *@param width 
     *@param delim
     *@param breakChar 
     *@return the wrapped String
     */

	public String wordWrap(String s, int width, String delim, char breakChar) {
		// Splits s into chunks of about width characters, breaking after the last breakChar and
		// adding delim after each chunk that does not already end in a newline. Example: "aaa bbb
		// ccc" with width 5 and a space gives "aaa \nbbb \nccc".
		String retStr ="";
		String line = "";
		String rem=s;

		while(rem.length() != 0)
		{
			// At most one leading space is dropped per pass.
			if(rem.startsWith(" ")) rem=rem.substring(1);
			if (rem.length() > width) {
				line = rem.substring(0, width);
				String temp = rem.substring(width);
				// A chunk that ends exactly on breakChar is written whole, and a newline at the
				// start of the remainder is consumed.
				if(line.endsWith(String.valueOf(breakChar)) == true) 					{
					if(!line.endsWith("\n"))
						retStr += line + delim;
					else retStr += line ;
					rem = rem.substring(width);
					if(rem.indexOf("\n") == 0)
						rem=(rem.substring(1));
				} else 	{
					// With no breakChar in the chunk, index becomes width, so width + 1 characters
					// are taken: "abcdefgh" with width 5 gives "abcdef" and then "gh".
					int index = (line.lastIndexOf(breakChar));
					if(index < 0) {
						index = width;
					}
					line = rem.substring(0,index+1);
					rem = rem.substring(line.length());
					if(rem.indexOf("\n") == 0)
						rem=(rem.substring(1));
					if(!line.endsWith("\n"))
						retStr=retStr +line+ delim;
					else retStr+=line;                           
				}
			} else {
				// A remainder no longer than width is appended as is, with no delimiter after it.
				retStr=retStr + rem ;
				rem="";
			}

		}
		return retStr;
	}
}
