package com.adventnet.ds.query;

/**
 * Stand-in for the query framework's Range: a start index and a number of rows.
 */
public class Range {

    public Range(int startIndex, int numOfRows) {
    }
}
