/*
 * Checks JDBCHandler against an in-memory H2 database. Changes go through executeSetQuery and
 * reads through executeQuery, after which the last result's rows, column names, string values and
 * column classes are read from the handler. A query made before connect must fail with an
 * SQLException.
 */
package com.adventnet.agent.utilities.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;

import org.junit.Test;

public class JDBCHandlerTest
{
	private JDBCHandler open() throws Exception
	{
		// The nanoTime suffix gives each call its own database, so one test's rows do not reach
		// another test.
		JDBCHandler handler = new JDBCHandler("jdbc:h2:mem:t" + System.nanoTime(), "org.h2.Driver", "sa", "");
		handler.connect();
		handler.executeSetQuery("CREATE TABLE users (name VARCHAR(20), age INTEGER)");
		handler.executeSetQuery("INSERT INTO users VALUES ('ann', 30)");
		handler.executeSetQuery("INSERT INTO users VALUES ('bob', 41)");
		return handler;
	}

	@Test
	public void queryReadsRowsColumnsAndTypes() throws Exception
	{
		JDBCHandler handler = open();
		handler.executeSetQuery("UPDATE users SET age = 42 WHERE name = 'bob'");
		handler.executeQuery("SELECT name, age FROM users ORDER BY name");
		assertEquals(2, handler.getRowCount());
		assertEquals(2, handler.getColumnCount());
		// H2 reports unquoted identifiers in upper case, hence NAME and AGE.
		assertEquals("NAME", handler.getColumnName(0));
		assertEquals("AGE", handler.getColumnName(1));
		assertEquals("ann", handler.getValueAt(0, 0));
		// Values come back as strings, so the updated 42 is compared as "42"; row 1 is bob because
		// of the ORDER BY.
		assertEquals("42", handler.getValueAt(1, 1));
		assertEquals(String.class, handler.getColumnClass(0));
		assertEquals(Integer.class, handler.getColumnClass(1));
		assertEquals("SELECT name, age FROM users ORDER BY name", handler.getSQLString());
		handler.executeSetQuery("DELETE FROM users WHERE name = 'ann'");
		handler.executeQuery("SELECT name FROM users");
		assertEquals(1, handler.getRows().size());
		handler.close();
	}

	@Test
	public void filteredQueryKeepsOnlyNamedColumns() throws Exception
	{
		JDBCHandler handler = open();
		// The filter name "age" matches the column reported as AGE, so matching the kept columns
		// ignores case.
		handler.executeQuery("SELECT name, age FROM users ORDER BY name", new String[] {"age"});
		assertEquals(2, handler.getRowCount());
		assertEquals(1, handler.getColumnCount());
		assertEquals("AGE", handler.getColumnName(0));
		assertEquals("41", handler.getValueAt(1, 0));
		assertEquals(1, ((java.util.Vector)handler.getRows().elementAt(0)).size());
		handler.close();
	}

	@Test
	public void queryWithoutConnectionFails()
	{
		JDBCHandler handler = new JDBCHandler("jdbc:h2:mem:x", "org.h2.Driver", "sa", "");
		try
		{
			handler.executeQuery("SELECT 1");
			fail("no connection");
		}
		catch(SQLException e)
		{
			assertTrue(e.getMessage().startsWith("Connection is null"));
		}
	}
}
