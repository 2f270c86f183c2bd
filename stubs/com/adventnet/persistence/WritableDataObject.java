package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the persistence framework's WritableDataObject: rows of several tables (names in
 * any case) and the operations on them not yet written: rows added, changed and deleted.
 */
public class WritableDataObject implements DataObject, Serializable {

    /** The rows by upper-case table name, in the order the tables were first added. */
    final Map<String, List<Row>> tables = new LinkedHashMap<String, List<Row>>();

    /** Forgets the operations: the rows as they are now count as stored. */
    public void clearOperations() {
        for (List<Row> rows : tables.values()) {
            rows.removeIf(Row::isDeleted);
            rows.forEach(Row::markStored);
        }
    }

    public void addRow(Row row) {
        tables.computeIfAbsent(row.getTableName().toUpperCase(Locale.ROOT), t -> new ArrayList<Row>()).add(row);
    }

    public boolean containsTable(String tableName) {
        return size(tableName) > 0;
    }

    /** Marks the rows that meet criteria (all the table's rows when it is null) deleted. */
    public void deleteRows(String tableName, Criteria criteria) {
        rows(tableName, criteria).forEach(Row::setDeleted);
    }

    public Row getRow(String tableName) {
        return getRow(tableName, null);
    }

    /** The first row that meets criteria, or null. */
    public Row getRow(String tableName, Criteria criteria) {
        List<Row> rows = rows(tableName, criteria);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public Iterator getRows(String tableName) {
        return getRows(tableName, null);
    }

    public Iterator getRows(String tableName, Criteria criteria) {
        return rows(tableName, criteria).iterator();
    }

    /** The tables that hold rows, in the order they were first added. */
    public List getTableNames() {
        List<String> names = new ArrayList<String>();
        for (List<Row> rows : tables.values()) {
            rows.stream().filter(row -> !row.isDeleted()).findFirst().ifPresent(row -> names.add(row.getTableName()));
        }
        return names;
    }

    public int size(String tableName) {
        return rows(tableName, null).size();
    }

    private List<Row> rows(String tableName, Criteria criteria) {
        List<Row> found = new ArrayList<Row>();
        for (Row row : tables.getOrDefault(tableName.toUpperCase(Locale.ROOT), new ArrayList<Row>())) {
            if (!row.isDeleted() && (criteria == null || criteria.matches(row))) {
                found.add(row);
            }
        }
        return found;
    }

    @Override
    public String toString() {
        return tables.toString();
    }
}
