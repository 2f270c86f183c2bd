package com.adventnet.persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in for the persistence framework's Row: one row of a table, its values by column name
 * (in any case). A row is new until it is stored or read from the store; then setting a value
 * marks it changed. A new row of a table whose key the schema generates (a column whose default
 * is the next value of a sequence) takes a fresh key on the first get of that column, so the
 * rows added with it can share the key.
 */
public class Row implements Serializable {

    private final String tableName;
    private final TreeMap<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
    private TreeMap<String, Object> stored;
    private boolean changed;
    private boolean deleted;

    public Row(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public Object get(String columnName) {
        if (stored == null && values.get(columnName) == null) {
            Object key = PersistenceImpl.nextKey(tableName, columnName);
            if (key != null) {
                values.put(columnName, key);
            }
        }
        return values.get(columnName);
    }

    public void set(String columnName, Object value) {
        values.put(columnName, value);
        changed = stored != null;
    }

    /** The names of the columns that have a value set. */
    public List getColumns() {
        return new ArrayList<String>(values.keySet());
    }

    boolean isNew() {
        return stored == null;
    }

    boolean isChanged() {
        return changed;
    }

    boolean isDeleted() {
        return deleted;
    }

    void setDeleted() {
        deleted = true;
    }

    /** The values as the store holds them. */
    TreeMap<String, Object> getStored() {
        return stored;
    }

    /** Records that the store now holds the row as it is. */
    void markStored() {
        stored = new TreeMap<String, Object>(values);
        changed = false;
    }

    @Override
    public String toString() {
        return tableName + values;
    }
}
