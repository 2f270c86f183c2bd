package com.adventnet.ds.query;

import java.io.Serializable;

/**
 * Stand-in for the query framework's Table.
 */
public class Table implements Serializable {

    public Table(String tableName) {
    }
}
