package com.adventnet.ds.query;

import java.io.Serializable;

/**
 * Stand-in for the query framework's SortColumn.
 */
public class SortColumn implements Serializable {

    public SortColumn(Column column, boolean ascending) {
    }
}
