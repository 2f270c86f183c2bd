package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the persistence framework's DataObject: rows of several tables.
 */
public interface DataObject {

    void addRow(Row row) throws DataAccessException;

    boolean containsTable(String tableName) throws DataAccessException;

    void deleteRows(String tableName, Criteria criteria) throws DataAccessException;

    Row getRow(String tableName) throws DataAccessException;

    Row getRow(String tableName, Criteria criteria) throws DataAccessException;

    Iterator getRows(String tableName) throws DataAccessException;

    Iterator getRows(String tableName, Criteria criteria) throws DataAccessException;

    List getTableNames() throws DataAccessException;

    int size(String tableName) throws DataAccessException;
}
