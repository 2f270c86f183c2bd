package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the persistence framework's WritableDataObject.
 */
public class WritableDataObject implements DataObject {

    public void clearOperations() { throw new UnsupportedOperationException(); }
    public void addRow(Row row) throws DataAccessException { throw new UnsupportedOperationException(); }
    public boolean containsTable(String tableName) throws DataAccessException { throw new UnsupportedOperationException(); }
    public void deleteRows(String tableName, Criteria criteria) throws DataAccessException { throw new UnsupportedOperationException(); }
    public Row getRow(String tableName) throws DataAccessException { throw new UnsupportedOperationException(); }
    public Row getRow(String tableName, Criteria criteria) throws DataAccessException { throw new UnsupportedOperationException(); }
    public Iterator getRows(String tableName) throws DataAccessException { throw new UnsupportedOperationException(); }
    public Iterator getRows(String tableName, Criteria criteria) throws DataAccessException { throw new UnsupportedOperationException(); }
    public List getTableNames() throws DataAccessException { throw new UnsupportedOperationException(); }
    public int size(String tableName) throws DataAccessException { throw new UnsupportedOperationException(); }
}
