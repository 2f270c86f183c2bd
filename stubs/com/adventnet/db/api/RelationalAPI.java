package com.adventnet.db.api;

import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.SelectQuery;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Stand-in for the database framework's RelationalAPI.
 */
public class RelationalAPI {

    public static RelationalAPI getInstance() { throw new UnsupportedOperationException(); }

    public Connection getConnection() throws SQLException { throw new UnsupportedOperationException(); }

    public DataSet executeQuery(SelectQuery query, Connection connection) throws SQLException { throw new UnsupportedOperationException(); }
}
