/*
 * Stand-in for the outside MIB API's comment holder (not the real library): the "--" comments that
 * stand before a definition and after each of its clauses, as written.
 */
package com.adventnet.snmp.mibs.mibparser;

public class CommentClass
{
	public String node;
	public String objType;
	public String syntax;
	public String units;
	public String access;
	public String status;
	public String description;
	public String reference;
}
