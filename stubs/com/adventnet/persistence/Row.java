package com.adventnet.persistence;

import java.io.Serializable;

/**
 * Stand-in for the persistence framework's Row: one row of a table.
 */
public class Row implements Serializable {

    public Row(String tableName) {
    }

    public Object get(String columnName) {
        throw new UnsupportedOperationException();
    }

    public void set(String columnName, Object value) {
        throw new UnsupportedOperationException();
    }
}
