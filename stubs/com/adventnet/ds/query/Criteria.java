package com.adventnet.ds.query;

import java.io.Serializable;

/**
 * Stand-in for the query framework's Criteria.
 */
public class Criteria implements Serializable {

    public Criteria(Column column, Object value, int comparator) {
    }

    public Criteria and(Column column, Object value, int comparator) {
        return and(new Criteria(column, value, comparator));
    }

    public Criteria and(Criteria other) {
        throw new UnsupportedOperationException();
    }
}
