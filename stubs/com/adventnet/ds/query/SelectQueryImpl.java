package com.adventnet.ds.query;

/**
 * Stand-in for the query framework's SelectQueryImpl.
 */
public class SelectQueryImpl implements SelectQuery {

    public SelectQueryImpl(Table table) {
    }

    public void addSelectColumn(Column column) { throw new UnsupportedOperationException(); }

    public void addSortColumn(SortColumn sortColumn) { throw new UnsupportedOperationException(); }

    public void setCriteria(Criteria criteria) { throw new UnsupportedOperationException(); }
}
