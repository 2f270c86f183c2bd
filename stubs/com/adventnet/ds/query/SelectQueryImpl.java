package com.adventnet.ds.query;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the query framework's SelectQueryImpl: select columns (none or "*" for all),
 * criteria, sort columns and a range over one table.
 */
public class SelectQueryImpl implements SelectQuery {

    private final Table table;
    private final List<Column> selectColumns = new ArrayList<Column>();
    private final List<SortColumn> sortColumns = new ArrayList<SortColumn>();
    private Criteria criteria;
    private Range range;

    public SelectQueryImpl(Table table) {
        this.table = table;
    }

    public void addSelectColumn(Column column) {
        selectColumns.add(column);
    }

    public void addSortColumn(SortColumn sortColumn) {
        sortColumns.add(sortColumn);
    }

    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }

    public void setRange(Range range) {
        this.range = range;
    }

    public String getTableName() {
        return table.getTableName();
    }

    public String toSql(List<Object> params) {
        StringBuilder sql = new StringBuilder("SELECT ");
        List<String> columns = new ArrayList<String>();
        for (Column column : selectColumns) {
            columns.add(column.toSql());
        }
        sql.append(columns.isEmpty() || columns.contains("*") ? "*" : String.join(", ", columns));
        sql.append(" FROM ").append(table.getTableName());
        if (criteria != null) {
            sql.append(" WHERE ");
            criteria.appendSql(sql, params);
        }
        for (int i = 0; i < sortColumns.size(); i++) {
            SortColumn sort = sortColumns.get(i);
            sql.append(i == 0 ? " ORDER BY " : ", ").append(sort.getColumn().toSql()).append(sort.isAscending() ? " ASC" : " DESC");
        }
        if (range != null) {
            sql.append(" OFFSET ? ROWS FETCH NEXT ? ROWS ONLY");
            params.add(range.getStartIndex() - 1);
            params.add(range.getNumberOfObjects());
        }
        return sql.toString();
    }
}
