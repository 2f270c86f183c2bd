package com.adventnet.ds.query;

/**
 * Stand-in for the query framework's DataSet: the rows of a query.
 */
public class DataSet {

    public boolean next() throws java.sql.SQLException { throw new UnsupportedOperationException(); }

    public Object getValue(int index) throws java.sql.SQLException { throw new UnsupportedOperationException(); }

    public void close() throws java.sql.SQLException { throw new UnsupportedOperationException(); }
}
