package com.adventnet.ds.query;

/**
 * Stand-in for the query framework's SelectQuery.
 */
public interface SelectQuery {

    void addSelectColumn(Column column);

    void addSortColumn(SortColumn sortColumn);

    void setCriteria(Criteria criteria);
}
