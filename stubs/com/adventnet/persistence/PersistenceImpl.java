package com.adventnet.persistence;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the persistence framework's Persistence service: reads and writes the store
 * through RelationalAPI's JDBC connections. An update writes a DataObject's deleted rows
 * children first, then its added and changed rows parents first, in one transaction.
 */
public class PersistenceImpl implements Persistence {

    /** By upper-case table name: its columns whose default is a sequence's next value, with that default. */
    private static final Map<String, Map<String, String>> KEY_DEFAULTS = new ConcurrentHashMap<String, Map<String, String>>();

    private final RelationalAPI api = RelationalAPI.getInstance();

    public DataObject get(SelectQuery query) throws DataAccessException {
        List<Object> params = new ArrayList<Object>();
        String sql = query.toSql(params);
        WritableDataObject result = new WritableDataObject();
        try (Connection connection = api.getConnection();
             PreparedStatement statement = api.prepare(connection, sql, params);
             ResultSet rs = statement.executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next()) {
                // Every column of a result row goes into one Row of the query's base table, keyed
                // by its column label, so a joined query gives no rows of the other tables, and
                // where two tables share a label the later column's value wins. The framework's
                // own Persistence instead returns the rows of each selected table separately.
                Row row = new Row(query.getTableName());
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.set(meta.getColumnLabel(i), rs.getObject(i));
                }
                row.markStored();
                result.addRow(row);
            }
        } catch (SQLException e) {
            throw new DataAccessException("Cannot read " + sql + " " + params, e);
        }
        return result;
    }

    public DataObject get(String tableName, Criteria criteria) throws DataAccessException {
        SelectQuery query = new SelectQueryImpl(new Table(tableName));
        query.setCriteria(criteria);
        return get(query);
    }

    /** The rows whose values equal all the values set in row. */
    public DataObject get(String tableName, Row row) throws DataAccessException {
        Map<String, Object> values = new HashMap<String, Object>();
        for (Object column : row.getColumns()) {
            values.put((String) column, row.get((String) column));
        }
        return get(tableName, equalTo(tableName, values, values.keySet()));
    }

    public DataObject update(DataObject dataObject) throws DataAccessException {
        WritableDataObject data = (WritableDataObject) dataObject;
        List<String> order = parentsFirst(data.tables.keySet());
        try (Connection connection = api.getConnection()) {
            connection.setAutoCommit(false);
            try {
                for (int i = order.size() - 1; i >= 0; i--) {
                    for (Row row : data.tables.get(order.get(i))) {
                        if (row.isDeleted() && !row.isNew()) {
                            writeStored(connection, "DELETE FROM " + row.getTableName(), null, row);
                        }
                    }
                }
                for (String table : order) {
                    for (Row row : data.tables.get(table)) {
                        if (!row.isDeleted() && row.isNew()) {
                            insert(connection, row);
                        } else if (!row.isDeleted() && row.isChanged()) {
                            writeStored(connection, "UPDATE " + row.getTableName() + " SET ", row.getColumns(), row);
                        }
                    }
                }
                connection.commit();
            } catch (SQLException e) {
                connection.rollback();
                throw e;
            }
        } catch (SQLException e) {
            throw new DataAccessException("Cannot write " + data, e);
        }
        data.clearOperations();
        return data;
    }

    public DataObject constructDataObject() {
        return new WritableDataObject();
    }

    private void insert(Connection connection, Row row) throws SQLException {
        for (String column : keyDefaults(row.getTableName()).keySet()) {
            row.get(column);
        }
        List<String> columns = row.getColumns();
        List<Object> params = new ArrayList<Object>();
        for (String column : columns) {
            params.add(row.get(column));
        }
        String marks = String.join(", ", Collections.nCopies(columns.size(), "?"));
        run(connection, "INSERT INTO " + row.getTableName() + " (" + String.join(", ", columns) + ") VALUES (" + marks + ")", params);
    }

    /** Runs sql, followed by "column = ?" for each of setColumns, on the stored row found by its key. */
    private void writeStored(Connection connection, String sql, List<String> setColumns, Row row) throws SQLException {
        StringBuilder text = new StringBuilder(sql);
        List<Object> params = new ArrayList<Object>();
        if (setColumns != null) {
            for (String column : setColumns) {
                text.append(params.isEmpty() ? "" : ", ").append(column).append(" = ?");
                params.add(row.get(column));
            }
        }
        List<String> key = primaryKey(connection, row.getTableName());
        text.append(" WHERE ");
        equalTo(row.getTableName(), row.getStored(), key.isEmpty() ? row.getStored().keySet() : key).appendSql(text, params);
        run(connection, text.toString(), params);
    }

    private void run(Connection connection, String sql, List<Object> params) throws SQLException {
        try (PreparedStatement statement = api.prepare(connection, sql, params)) {
            statement.executeUpdate();
        }
    }

    /** The criteria that each of columns equals its value in values; null when there are none. */
    private static Criteria equalTo(String tableName, Map<String, Object> values, Collection<String> columns) {
        Criteria criteria = null;
        for (String column : columns) {
            Criteria one = new Criteria(new Column(tableName, column), values.get(column), Criteria.EQUAL);
            criteria = criteria == null ? one : criteria.and(one);
        }
        return criteria;
    }

    private static List<String> primaryKey(Connection connection, String tableName) throws SQLException {
        List<String> key = new ArrayList<String>();
        try (ResultSet rs = connection.getMetaData().getPrimaryKeys(null, null, tableName)) {
            while (rs.next()) {
                key.add(rs.getString("COLUMN_NAME"));
            }
        }
        return key;
    }

    /** The tables (upper-case names) ordered so that each comes after the tables it refers to. */
    private static List<String> parentsFirst(Collection<String> tables) throws DataAccessException {
        List<String> order = new ArrayList<String>();
        for (String table : tables) {
            visit(table, tables, order, new ArrayList<String>());
        }
        return order;
    }

    private static void visit(String table, Collection<String> tables, List<String> order, List<String> path) throws DataAccessException {
        if (order.contains(table) || path.contains(table)) {
            return;
        }
        path.add(table);
        try {
            for (ForeignKeyDefinition key : MetaDataUtil.getForeignKeys(table)) {
                String master = key.getMasterTableName().toUpperCase(Locale.ROOT);
                if (tables.contains(master)) {
                    visit(master, tables, order, path);
                }
            }
        } catch (MetaDataException e) {
            throw new DataAccessException("Cannot read the foreign keys of " + table, e);
        }
        order.add(table);
    }

    /** A fresh value for the column, if the schema generates it from a sequence; else null. */
    static Object nextKey(String tableName, String columnName) {
        String next = keyDefaults(tableName).get(columnName.toUpperCase(Locale.ROOT));
        if (next == null) {
            return null;
        }
        try (Connection connection = RelationalAPI.getInstance().getConnection();
             ResultSet rs = connection.createStatement().executeQuery("SELECT " + next)) {
            rs.next();
            return rs.getObject(1);
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot generate " + tableName + "." + columnName, e);
        }
    }

    private static Map<String, String> keyDefaults(String tableName) {
        String table = tableName.toUpperCase(Locale.ROOT);
        Map<String, String> defaults = KEY_DEFAULTS.get(table);
        if (defaults != null) {
            return defaults;
        }
        defaults = new HashMap<String, String>();
        boolean exists = false;
        try (Connection connection = RelationalAPI.getInstance().getConnection();
             PreparedStatement statement = connection.prepareStatement(
                     "SELECT COLUMN_NAME, COLUMN_DEFAULT FROM INFORMATION_SCHEMA.COLUMNS WHERE UPPER(TABLE_NAME) = ?")) {
            statement.setString(1, table);
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    exists = true;
                    String def = rs.getString(2);
                    if (def != null && def.toUpperCase(Locale.ROOT).startsWith("NEXT VALUE FOR ")) {
                        defaults.put(rs.getString(1).toUpperCase(Locale.ROOT), def);
                    }
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read the columns of " + tableName, e);
        }
        if (exists) {
            KEY_DEFAULTS.put(table, defaults);
        }
        return defaults;
    }
}
