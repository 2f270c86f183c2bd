package com.adventnet.ds.query;

import java.io.Serializable;
import java.util.Locale;

/**
 * Stand-in for the query framework's Column: a column of a table, "*" for all the columns of
 * the query's table, or the maximum of a column. Names compare without regard to case.
 */
public class Column implements Serializable {

    private final String tableName;
    private final String columnName;
    private final String function;

    public Column(String tableName, String columnName) {
        this(tableName, columnName, null);
    }

    private Column(String tableName, String columnName, String function) {
        this.tableName = tableName;
        this.columnName = columnName;
        this.function = function;
    }

    public static Column getColumn(String tableName, String columnName) {
        return new Column(tableName, columnName);
    }

    /** The MAX aggregate of this column, for a select list. */
    public Column maximum() {
        return new Column(tableName, columnName, "MAX");
    }

    public String getTableAlias() {
        return tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    /** The column as SQL: its name, or the aggregate over it. */
    public String toSql() {
        return function == null ? columnName : function + "(" + columnName + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Column)) {
            return false;
        }
        Column c = (Column) o;
        return key(tableName).equals(key(c.tableName)) && key(columnName).equals(key(c.columnName))
                && key(function).equals(key(c.function));
    }

    @Override
    public int hashCode() {
        return (key(tableName) + "." + key(columnName) + key(function)).hashCode();
    }

    @Override
    public String toString() {
        return (tableName == null ? "" : tableName + ".") + toSql();
    }

    private static String key(String name) {
        return name == null ? "" : name.toUpperCase(Locale.ROOT);
    }
}
