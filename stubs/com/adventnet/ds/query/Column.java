package com.adventnet.ds.query;

import java.io.Serializable;

/**
 * Stand-in for the query framework's Column.
 */
public class Column implements Serializable {

    public Column(String tableName, String columnName) {
    }

    public static Column getColumn(String tableName, String columnName) {
        return new Column(tableName, columnName);
    }

    public Column maximum() {
        throw new UnsupportedOperationException();
    }
}
