package com.adventnet.ds.query;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the query framework's DataSet: the rows of a query, read one at a time.
 */
public class DataSet {

    private final ResultSet resultSet;

    public DataSet(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    public boolean next() throws SQLException {
        return resultSet.next();
    }

    /** The value of the current row's column at index (the first is 1). */
    public Object getValue(int index) throws SQLException {
        return resultSet.getObject(index);
    }

    /** Closes the rows and the statement that read them. */
    public void close() throws SQLException {
        resultSet.getStatement().close();
    }
}
