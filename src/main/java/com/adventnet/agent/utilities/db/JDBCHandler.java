/*
 * Wraps one JDBC connection behind simple query calls. A caller sets the URL, driver class and
 * credentials, either directly or through the four-argument constructor, then calls connect and
 * runs queries. Each query copies its results into a Vector of row Vectors plus a column-name
 * array, and the statement and result set are closed before the call returns. Later reads through
 * getRowCount, getValueAt, getColumnName and getColumnClass use only those copies and the metadata
 * copied by copyOf, so they stay valid after the result set is gone. Each executeQuery call
 * replaces rows, columnNames and metaData from the previous one, and close releases the
 * connection.
 */
package com.adventnet.agent.utilities.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

import javax.sql.rowset.RowSetMetaDataImpl;

/**
 * This class is used to extract the database mechanism and the specific
 * commands dealing with selecting, adding, updating, deleting and creating
 * into simple methods.
 */
public class JDBCHandler {

    /**
     * Each element is a Vector of column values for one row. It becomes null after a statement
     * that returns no result set, which getRowCount reports as zero rows.
     */
    protected Vector rows;
    protected Connection connection;
    protected Statement statement;
    protected ResultSet resultSet;
    protected ResultSetMetaData metaData;
    /**
     * Holds the last statement text passed to any execute method and is returned by getSQLString.
     * It is recorded before the connection check, so it is set even when that call fails.
     */
    private String sqlquery = "";
    /**
     * Starts empty so getColumnCount returns 0 before any query. Only executeQuery replaces it;
     * executeSetQuery leaves it alone.
     */
    private String[] columnNames = new String[0];
    protected String url;
    protected String driverName;
    protected String userName;
    protected String password;
    /**
     * Shared by all instances and filled lazily by getColumnClass the first time each SQL type
     * group is asked for.
     */
    static Class stringClass, booleanClass, integerClass, longClass,
            doubleClass, sqlDateClass, objectClass;

    /**
     * Constructor for JDBCHandler
     */
    public JDBCHandler() {
        // Gives a non-null row list so getRows and getRowCount work before the first query.
        rows = new Vector();
    }

    public JDBCHandler(String url, String driverName, String userName, String password) {
        // Chains to the no-argument constructor so rows is initialized before the setters run.
        this();
        setUrl(url);
        setDriverName(driverName);
        setUserName(userName);
        setPassword(password);
    }

    /**
     * Creates a connection to the database.
     *
     * @exception java.sql.SQLException is thrown when any SQL
     *            related error occurs
     * @exception java.lang.ClassNotFoundException when the construction of
     *            class object is not possible or when the supplied class
     *            is not found
     */
    public void connect() throws ClassNotFoundException, SQLException {
        // Delegates to getConnection and discards the result, so calling it again while connected
        // does nothing.
        getConnection();
    }

    /**
     * Returns a Connection object. If there is not a connection currently
     * established, then a connection is created.
     *
     * @exception java.sql.SQLException is thrown when any SQL
     *            related error occurs
     * @exception java.lang.ClassNotFoundException when the construction of
     *            class object is not possible or when the supplied class
     *            is not found.
     * @return Conection which contains connections to the
     *         specified database.
     */
    public Connection getConnection() throws ClassNotFoundException, SQLException {
        // Opens a connection only when none exists and otherwise returns the current one, so a
        // changed URL or credentials take effect only after close.
        if (connection == null) {
            try {
                // Loads the driver class by name so it can register with DriverManager; an unknown
                // name throws ClassNotFoundException before any connection attempt.
                Class.forName(driverName);
                // Credentials are passed only when both user name and password are non-null;
                // otherwise the URL alone is used.
                if ((userName != null) && (password != null)) {
                    connection = DriverManager.getConnection(url, userName, password);
                } else {
                    connection = DriverManager.getConnection(url);
                }
                // The statement created here is closed and cleared in the finally block, so no
                // statement stays open once getConnection returns.
                this.statement = connection.createStatement();
            } finally {
                if (this.statement != null) {
                    this.statement.close();
                    this.statement = null;
                }
            }
        }
        return connection;
    }

    /**
     * get the DriverName.
     */
    public String getDriverName() {
        return driverName;
    }

    /**
     * set the DriverName.
     */
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * get the URL.
     */
    public String getUrl() {
        return url;
    }

    /**
     * set the URL.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * get the userName.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * set the UserName.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * get the Password .
     */
    public String getPassword() {
        return password;
    }

    /**
     * set the Password.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * This method executes the given database query and stores the results in
     * a Vector as set of column values, representing a row.
     * No data filter [column selection] is applied
     *
     * @param sqlquery [String] database query
     * @exception java.sql.SQLException thrown when any SQL error occurs
     */
    public void executeQuery(String sqlquery) throws SQLException {
        this.sqlquery = sqlquery;
        try {
            // Queries never open a connection themselves, so connect or getConnection must be
            // called first.
            if (connection == null) {
                throw new SQLException("Connection is null: " + sqlquery);
            }
            this.statement = connection.createStatement();
            // Sets a five-second query timeout for every driver except the one class name compared
            // here; a null driver name throws NullPointerException at this comparison.
            if (!this.getDriverName().equals("COM.cloudscape.core.JDBCDriver")) {
                this.statement.setQueryTimeout(5);
            }

            // Uses execute rather than executeQuery so statements without a result set are
            // accepted; getResultSet then returns null for them.
            this.statement.execute(sqlquery);
            this.resultSet = this.statement.getResultSet();

            if (resultSet == null) {
                // A statement with no result set leaves rows null and keeps columnNames and
                // metaData from the previous query.
                this.rows = null;
                return;
            } else {
                // Copies the metadata because the finally block closes the result set, while
                // getColumnClass reads column types later.
                this.metaData = copyOf(resultSet.getMetaData());
                int columns = metaData.getColumnCount();
                this.columnNames = new String[columns];
                for (int i = 0; i < columns; i++) {
                    // Stores column labels, which reflect any aliases, whereas the filtered
                    // variant stores column names.
                    columnNames[i] = this.metaData.getColumnLabel(i + 1);
                }
                this.rows = new Vector();
                // With zero columns the empty row list is kept and the result set is cleared
                // before the finally block runs.
                if (this.resultSet.getMetaData().getColumnCount() == 0) {
                    this.resultSet = null;
                    return;
                }
                while (this.resultSet.next()) {
                    Vector row = new Vector();
                    // Every value is read as a String whatever its column type, so numbers and
                    // dates arrive in the driver's text form, and SQL NULL becomes a null element.
                    for (int i = 1; i <= this.getColumnCount(); i++) {
                        row.addElement(this.resultSet.getString(i));
                    }
                    this.rows.addElement(row);
                }
                return;
            }
        } finally {
            // Always closes and clears the result set and statement, also when an exception is
            // thrown, so only the connection stays open between calls.
            if (this.resultSet != null) {
                this.resultSet.close();
                this.resultSet = null;
            }
            if (this.statement != null) {
                this.statement.close();
                this.statement = null;
            }
        }
    }

    /**
     * This method executes the given database query and stores the results in
     * a Vector as set of column values, representing a row.
     * Only the columns named in filterColumns are kept.
     *
     * @param sqlquery      [String] database query
     * @param filterColumns [Strings] filter to take out the column selection
     * @exception java.sql.SQLException thrown when any SQL error occurs
     */
    public void executeQuery(String sqlquery, String[] filterColumns) throws SQLException {
        this.sqlquery = sqlquery;
        Object value = null;
        Vector columnNamesVector = null;
        try {
            if (connection == null) {
                throw new SQLException("Connection is null: " + sqlquery);
            }
            statement = connection.createStatement();
            if (!this.getDriverName().equals("COM.cloudscape.core.JDBCDriver")) {
                statement.setQueryTimeout(5);
            }

            statement.execute(sqlquery);
            resultSet = statement.getResultSet();

            metaData = copyOf(this.resultSet.getMetaData());
            int columns = this.metaData.getColumnCount();
            // Collects matched column names once each, in result column order rather than
            // filterColumns order.
            columnNamesVector = new Vector(columns);
            this.rows = new Vector();
            while (resultSet.next()) {
                Vector row = new Vector();
                for (int i = 1; i <= columns; i++) {
                    String columnName = this.metaData.getColumnName(i);
                    // Matches case-insensitively against getColumnName, not the label, and
                    // filterColumns must be non-null. For example, with filter {"name"} and result
                    // columns ID and NAME, each row holds only the NAME value and columnNames
                    // becomes {"NAME"}.
                    if (this.isInArray(filterColumns, columnName)) {
                        if (!columnNamesVector.contains(columnName))
                            columnNamesVector.addElement(columnName);
                        value = this.resultSet.getString(i);
                        // a lone double quote means the value is read as an object instead
                        if (value != null && value.equals("\"")) {
                            value = this.resultSet.getObject(i);
                        }
                        row.addElement(value);
                    }
                }
                this.rows.addElement(row);
            }
            // Names are gathered only while reading rows, so a query returning no rows yields an
            // empty columnNames array and a column count of 0.
            this.columnNames = new String[columnNamesVector.size()];
            for (int i = 0; i < this.columnNames.length; i++) {
                this.columnNames[i] = (String) columnNamesVector.elementAt(i);
            }
            columnNamesVector.removeAllElements();
            columnNamesVector = null;
            value = null;
        } finally {
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
            if (statement != null) {
                statement.close();
                statement = null;
            }
        }
    }

    /**
     * This method executes the given database statement without reading
     * any results.
     *
     * @param sqlquery [String] database query
     * @exception java.sql.SQLException thrown when any SQL error occurs
     */
    public void executeSetQuery(String sqlquery) throws SQLException {
        // Any result set the statement produces is not read, and rows, columnNames and metaData
        // from the previous query stay unchanged.
        this.sqlquery = sqlquery;
        try {
            if (connection == null) {
                throw new SQLException("Connection is null: " + sqlquery);
            }
            this.statement = connection.createStatement();
            if (!this.getDriverName().equals("COM.cloudscape.core.JDBCDriver")) {
                this.statement.setQueryTimeout(5);
            }
            this.statement.execute(sqlquery);
        }
        finally {
            if (this.statement != null) {
                this.statement.close();
                this.statement = null;
            }
        }
    }

    /**
     * Checks for a specific string is present inside a string array
     *
     * @param array  [String[]] where to look for
     * @param search [String] object to search for
     * @return boolean [true, if the search string is present in the String array]
     */
    private boolean isInArray(String[] array, String search) {
        for (int i = 0; i < array.length; i++) {
            // Calling equalsIgnoreCase on search makes null array entries count as non-matches.
            if (search.equalsIgnoreCase(array[i])) {
                return true;
            }
        }
        return false;
    }


    /**
     * The column associated with column index
     *
     * @param index Column index
     * @return String that represents COLUMN LABEL
     */
    public String getColumnName(int index) {
        // The index is zero-based; an index outside columnNames throws
        // ArrayIndexOutOfBoundsException instead of returning the empty string.
        if (columnNames[index] != null) {
            return columnNames[index];
        } else {
            return "";
        }
    }

    /**
     * get the Column Count.
     *
     * @return int
     */
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * get the Column Class.
     *
     * @return Class
     */
    public Class getColumnClass(int variable) throws SQLException {
        // The zero-based index is shifted to JDBC's one-based index. After a filtered query it
        // still refers to all columns of the result, not to the filtered columnNames.
        switch (metaData.getColumnType(variable + 1)) {
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
                if (stringClass != null) {
                    return stringClass;
                }
                stringClass = classFor("java.lang.String");
                return stringClass;
            case Types.BIT:
                if (booleanClass != null) {
                    return booleanClass;
                }
                booleanClass = classFor("java.lang.Boolean");
                return booleanClass;
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                if (integerClass != null) {
                    return integerClass;
                }
                integerClass = classFor("java.lang.Integer");
                return integerClass;
            case Types.BIGINT:
                if (longClass != null) {
                    return longClass;
                }
                longClass = classFor("java.lang.Long");
                return longClass;
            // NUMERIC shares the Long mapping with BIGINT, while DECIMAL, REAL and every unlisted
            // type fall through to Object.
            case Types.NUMERIC:
                if (longClass != null) {
                    return longClass;
                }
                longClass = classFor("java.lang.Long");
                return longClass;
            case Types.FLOAT:
            case Types.DOUBLE:
                if (doubleClass != null) {
                    return doubleClass;
                }
                doubleClass = classFor("java.lang.Double");
                return doubleClass;
            case Types.DATE:
                if (sqlDateClass != null) {
                    return sqlDateClass;
                }
                sqlDateClass = classFor("java.sql.Date");
                return sqlDateClass;
            default:
                if (objectClass != null) {
                    return objectClass;
                }
                objectClass = classFor("java.lang.Object");
                return objectClass;
        }
    }

    /**
     * get the rows.
     *
     * @return Vector
     */
    public Vector getRows() {
        // Returns the stored Vector itself, so callers see, and can change, the held rows; the
        // result may be null.
        return rows;
    }

    /**
     * get the Row Count.
     *
     * @return int
     */
    public int getRowCount() {
        return (rows == null) ? 0 : rows.size();
    }

    /**
     * get the Value At specific position.
     *
     * @return Object
     */
    public Object getValueAt(int rowVal, int columnVal) {
        // Both indices are zero-based. After a statement with no result set, rows is null and this
        // call throws.
        return ((Vector) rows.elementAt(rowVal)).elementAt(columnVal);
    }

    /**
     * get the SQLString.
     *
     * @return String
     */
    public String getSQLString() {
        return sqlquery;
    }

    /**
     * Closes the ResultSet, Statement and Connection objects
     */
    public void close() throws SQLException {
        // Releases resources in reverse order of creation; after this, connect opens a fresh
        // connection.
        if (resultSet != null) {
            resultSet.close();
            resultSet = null;
        }
        if (statement != null) {
            statement.close();
            statement = null;
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    /**
     * Releases the connection if the object is collected without an explicit close.
     */
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    /**
     * Keeps the column names and types readable by getColumnClass after the result set is closed.
     */
    static ResultSetMetaData copyOf(ResultSetMetaData md) throws SQLException {
        // Copies only column count, name, label and type; other metadata such as precision is not
        // available from the copy.
        RowSetMetaDataImpl copy = new RowSetMetaDataImpl();
        copy.setColumnCount(md.getColumnCount());
        for (int i = 1; i <= md.getColumnCount(); i++) {
            copy.setColumnName(i, md.getColumnName(i));
            copy.setColumnLabel(i, md.getColumnLabel(i));
            copy.setColumnType(i, md.getColumnType(i));
        }
        return copy;
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so getColumnClass does not have to
     * declare it.
     */
    static Class classFor(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
