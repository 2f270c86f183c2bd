package com.adventnet.ds.query;

import java.io.Serializable;

/**
 * Stand-in for the query framework's Table: a table named in a query.
 */
public class Table implements Serializable {

    private final String tableName;

    public Table(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }
}
