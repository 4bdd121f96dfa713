/*
 * Stand-in for the outside MIB API's node (not the real library): one definition of a MIB module in
 * the OID tree, with every clause as the file wrote it.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.CommentClass;
import com.adventnet.snmp.mibs.mibparser.MIBParser;

import java.util.StringTokenizer;
import java.util.Vector;

public class MibNode
{
	static final String[] ACCESS_NAMES = {"read-only", "write-only", "read-write", "read-create",
		"not-accessible", "accessible-for-notify"};
	static final int[] ACCESS_CODES = {0xAAAA, 0xAAAB, 0xAABA, 0xAABC, 0, 1};

	String moduleName;
	String label;
	int subid;
	MibNode parent;
	Vector childList = new Vector();
	LeafSyntax syntax;
	int access = -1;
	String status;
	String description;
	String reference;
	String defval;
	String units;
	String lastupdated;
	String organization;
	String contactinfo;
	String revdescription;
	String objectNames;
	String notificationsNames;
	String productrelease;
	CommentClass commentObj = new CommentClass();
	Vector moduleCompliance = new Vector();
	Vector agentCap = new Vector();
	String rowName;
	String macroType;
	String tableSequence;
	Vector indexNames;
	boolean implied;
	boolean index;
	String augments;
	Vector revisions = new Vector();
	Vector revisionDescriptions = new Vector();
	boolean imported;
	/** The OID of an imported node, which stands without a parent in its module's tree. */
	String baseOID;
	/** The parent's label as the definition names it. */
	String parentLabel;

	/**
	 * A node for a name that the module imports, or one of the SMI roots, at the given OID.
	 */
	MibNode(String label, String oid, String moduleName)
	{
		this.label = label;
		this.baseOID = oid;
		this.moduleName = moduleName;
		this.imported = true;
		this.macroType = "OBJECT IDENTIFIER";
		this.subid = Integer.parseInt(oid.substring(oid.lastIndexOf('.') + 1));
	}

	/**
	 * A node read from a definition of the module.
	 */
	MibNode(MibModule module, MIBParser.Definition d)
	{
		label = d.name;
		moduleName = module.name;
		macroType = d.macro.equals("TRAP-TYPE") ? "NOTIFICATION-TYPE" : d.macro;
		// A trap has no STATUS clause; as a notification it is current.
		status = d.macro.equals("TRAP-TYPE") ? "current" : null;
		commentObj.node = d.comment;
		commentObj.objType = (d.macroComment == null) ? null : "\t" + d.macroComment;
		MibModuleCompliance mc = null;
		AgentCapabilitiesModule ac = null;
		ACVariation var = null;
		String context = "";
		for(int i = 0; i < d.clauses.size(); i++)
		{
			MIBParser.Clause c = (MIBParser.Clause)d.clauses.elementAt(i);
			String k = c.key;
			String v = c.value;
			int last = (mc == null) ? -1 : (context.equals("GROUP") ? mc.group.size() : mc.object.size()) - 1;
			if(k.equals("SYNTAX") || k.equals("WRITE-SYNTAX"))
			{
				boolean write = k.equals("WRITE-SYNTAX");
				if(var != null)
				{
					if(write)
						var.writeSyntax = module.syntaxFor(v);
					else
						var.syntax = module.syntaxFor(v);
				}
				else if(mc != null)
					(write ? mc.objectWriteSyntax : mc.objectSyntax).setElementAt(v, last);
				else if(v.startsWith("SEQUENCE OF"))
					tableSequence = v.substring(11).trim();
				else
				{
					syntax = module.syntaxFor(v);
					commentObj.syntax = c.comment;
				}
			}
			else if(k.equals("MAX-ACCESS") || k.equals("ACCESS"))
			{
				if(var != null)
					var.access = accessCode(v);
				else
				{
					access = accessCode(v);
					commentObj.access = c.comment;
				}
			}
			else if(k.equals("MIN-ACCESS"))
				mc.objectAccess.setElementAt(Integer.valueOf(accessCode(v)), last);
			else if(k.equals("DESCRIPTION"))
			{
				if(var != null)
					var.description = unquote(v);
				else if(mc != null)
					(context.equals("GROUP") ? mc.groupDescription : mc.objectDescription).setElementAt(unquote(v), last);
				else if(revisions.size() > revisionDescriptions.size())
					revisionDescriptions.addElement(unquote(v));
				else
				{
					description = unquote(v);
					commentObj.description = c.comment;
				}
			}
			else if(k.equals("DEFVAL"))
			{
				if(var != null)
					var.defVal = unbrace(v);
				else
					defval = unbrace(v);
			}
			else if(k.equals("STATUS"))
			{
				status = v;
				commentObj.status = c.comment;
			}
			else if(k.equals("REFERENCE"))
			{
				reference = unquote(v);
				commentObj.reference = c.comment;
			}
			else if(k.equals("UNITS"))
			{
				units = unquote(v);
				commentObj.units = c.comment;
			}
			else if(k.equals("INDEX"))
			{
				indexNames = names(v);
				String lastName = (String)indexNames.lastElement();
				if(lastName.startsWith("IMPLIED "))
				{
					implied = true;
					indexNames.setElementAt(lastName.substring(8).trim(), indexNames.size() - 1);
				}
			}
			else if(k.equals("AUGMENTS"))
				augments = unbrace(v);
			else if(k.equals("OBJECTS") || k.equals("VARIABLES"))
				objectNames = join(names(v));
			else if(k.equals("NOTIFICATIONS"))
				notificationsNames = join(names(v));
			else if(k.equals("LAST-UPDATED"))
				lastupdated = unquote(v);
			else if(k.equals("ORGANIZATION"))
				organization = unquote(v);
			else if(k.equals("CONTACT-INFO"))
				contactinfo = unquote(v);
			else if(k.equals("REVISION"))
				revisions.addElement(unquote(v));
			else if(k.equals("ENTERPRISE"))
				parentLabel = v;
			else if(k.equals("PRODUCT-RELEASE"))
				productrelease = unquote(v);
			else if(k.equals("MODULE"))
			{
				mc = new MibModuleCompliance();
				mc.module = (v.length() == 0) ? null : new StringTokenizer(v).nextToken();
				moduleCompliance.addElement(mc);
			}
			else if(k.equals("MANDATORY-GROUPS"))
				mc.mandatoryGroups = join(names(v));
			else if(k.equals("GROUP"))
			{
				mc.group.addElement(v);
				mc.groupDescription.addElement(null);
				context = k;
			}
			else if(k.equals("OBJECT"))
			{
				mc.object.addElement(v);
				mc.objectSyntax.addElement(null);
				mc.objectWriteSyntax.addElement(null);
				mc.objectAccess.addElement(Integer.valueOf(777));
				mc.objectDescription.addElement(null);
				context = k;
			}
			else if(k.equals("SUPPORTS"))
			{
				ac = new AgentCapabilitiesModule();
				ac.supports = v;
				agentCap.addElement(ac);
				var = null;
			}
			else if(k.equals("INCLUDES"))
				ac.includes = join(names(v));
			else if(k.equals("VARIATION"))
			{
				var = new ACVariation();
				var.name = v;
				ac.variations.addElement(var);
			}
			else if(k.equals("CREATION-REQUIRES"))
				var.creationObjects = names(v);
			else if(k.equals("::="))
			{
				Vector oid = names(v.replace(' ', ','));
				if(!v.startsWith("{"))
					subid = Integer.parseInt(v.trim());
				else
				{
					parentLabel = (String)oid.firstElement();
					String sub = (String)oid.lastElement();
					subid = Integer.parseInt(sub.indexOf('(') < 0 ? sub : sub.substring(sub.indexOf('(') + 1, sub.indexOf(')')));
				}
			}
		}
	}

	static int accessCode(String name)
	{
		for(int i = 0; i < ACCESS_NAMES.length; i++)
			if(ACCESS_NAMES[i].equals(name))
				return ACCESS_CODES[i];
		return -1;
	}

	static String unquote(String s)
	{
		return (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) ? s.substring(1, s.length() - 1) : s;
	}

	static String unbrace(String s)
	{
		return (s.startsWith("{") && s.endsWith("}")) ? s.substring(1, s.length() - 1).trim() : s;
	}

	/** The comma separated names inside braces. */
	static Vector names(String s)
	{
		Vector v = new Vector();
		StringTokenizer tok = new StringTokenizer(unbrace(s), ",");
		while(tok.hasMoreTokens())
		{
			String name = tok.nextToken().trim();
			if(name.length() > 0)
				v.addElement(name);
		}
		return v;
	}

	static String join(Vector names)
	{
		StringBuffer b = new StringBuffer();
		for(int i = 0; i < names.size(); i++)
			b.append(i == 0 ? "" : ", ").append(names.elementAt(i));
		return b.toString();
	}

	void addChild(MibNode child)
	{
		if(!childList.contains(child))
			childList.addElement(child);
		child.parent = this;
		// A table's row is named by the table and has no leaf syntax.
		if(isTable())
		{
			child.rowName = child.label;
			child.syntax = null;
		}
	}

	public Vector getChildList()
	{
		return childList;
	}

	public MibNode getParent()
	{
		return parent;
	}

	public LeafSyntax getSyntax()
	{
		return syntax;
	}

	public String getObjectNames()
	{
		return objectNames;
	}

	public String getModuleName()
	{
		return moduleName;
	}

	public int getSubid()
	{
		return subid;
	}

	String getLabel()
	{
		return label;
	}

	public String toString()
	{
		return label;
	}

	/** The dotted numeric OID, e.g. "1.3.6.1.4.1.9999.1". */
	String getNumberedOIDString()
	{
		if(baseOID != null)
			return baseOID;
		return (parent == null) ? String.valueOf(subid) : parent.getNumberedOIDString() + "." + subid;
	}

	boolean isTable()
	{
		return tableSequence != null;
	}

	public boolean isTableEntry()
	{
		return parent != null && parent.isTable();
	}

	boolean isTableColumn()
	{
		return parent != null && parent.isTableEntry();
	}

	public boolean isLeaf()
	{
		return childList.size() == 0;
	}

	public boolean isScalar()
	{
		return syntax != null && !isTableColumn() && "OBJECT-TYPE".equals(macroType);
	}

	public boolean isIndex()
	{
		return index;
	}

	boolean isImplied()
	{
		return implied;
	}

	boolean isImportedNode()
	{
		return imported;
	}

	Vector getIndexNames()
	{
		return indexNames;
	}

	String getTableSequence()
	{
		return tableSequence;
	}

	String getRowName()
	{
		return rowName;
	}

	boolean getIsAugmented()
	{
		return augments != null;
	}

	String getAugments()
	{
		return augments;
	}

	String getMacroType()
	{
		return macroType;
	}

	String printAccess()
	{
		for(int i = 0; i < ACCESS_CODES.length; i++)
			if(ACCESS_CODES[i] == access)
				return ACCESS_NAMES[i];
		return "not-implemented";
	}

	String getStatus()
	{
		return status;
	}

	String getDescription()
	{
		return description;
	}

	String getReference()
	{
		return reference;
	}

	String getLastupdated()
	{
		return lastupdated;
	}

	String getOrganization()
	{
		return organization;
	}

	String getContactinfo()
	{
		return contactinfo;
	}

	Vector getRevisions()
	{
		return revisions;
	}

	Vector getRevisionDescriptions()
	{
		return revisionDescriptions;
	}

	String getNotificationsNames()
	{
		return notificationsNames;
	}

	String getProductrelease()
	{
		return productrelease;
	}
}
