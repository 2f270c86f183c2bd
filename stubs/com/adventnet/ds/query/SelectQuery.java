package com.adventnet.ds.query;

/**
 * Stand-in for the query framework's SelectQuery: the rows of one table.
 */
public interface SelectQuery {

    void addSelectColumn(Column column);

    void addSortColumn(SortColumn sortColumn);

    void setCriteria(Criteria criteria);

    void setRange(Range range);

    String getTableName();

    /** The query as SQL; the values it takes are appended to params in order. */
    String toSql(java.util.List<Object> params);
}
