package com.adventnet.ds.query;

import java.io.Serializable;

/**
 * Stand-in for the query framework's Range: the rows from startIndex (the first row is 1), at
 * most numOfRows of them.
 */
public class Range implements Serializable {

    private final int startIndex;
    private final int numOfRows;

    public Range(int startIndex, int numOfRows) {
        this.startIndex = startIndex;
        this.numOfRows = numOfRows;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getNumberOfObjects() {
        return numOfRows;
    }
}
