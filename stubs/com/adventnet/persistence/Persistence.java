package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;

/**
 * Stand-in for the persistence framework's Persistence service.
 */
public interface Persistence {

    DataObject get(SelectQuery query) throws DataAccessException;

    DataObject get(String tableName, Criteria criteria) throws DataAccessException;

    DataObject get(String tableName, Row row) throws DataAccessException;

    DataObject update(DataObject dataObject) throws DataAccessException;

    DataObject constructDataObject() throws DataAccessException;
}
