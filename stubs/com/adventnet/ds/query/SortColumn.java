package com.adventnet.ds.query;

import java.io.Serializable;

/**
 * Stand-in for the query framework's SortColumn: a column to order by, ascending or not.
 */
public class SortColumn implements Serializable {

    private final Column column;
    private final boolean ascending;

    public SortColumn(Column column, boolean ascending) {
        this.column = column;
        this.ascending = ascending;
    }

    public Column getColumn() {
        return column;
    }

    public boolean isAscending() {
        return ascending;
    }
}
