package com.adventnet.workengine.configuration.internal;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.workengine.configuration.WorkFlowStructure;
import java.util.Hashtable;

/**
 * Expressions loaded by id from the store with all their child rows.
 */
public class WorkFlowStructureImpl implements WorkFlowStructure {

    public DataObject getAllExpressions(Long[] expressionIDs) throws DataAccessException {
        throw new UnsupportedOperationException();
    }

    public void fetchInitialExpressions(DataObject dataObject) throws DataAccessException {
        throw new UnsupportedOperationException();
    }

    public Row getBooleanExpressions(Long expressionID) throws DataAccessException {
        throw new UnsupportedOperationException();
    }

    public int getExpressionPersonality(Long expressionID) throws DataAccessException {
        throw new UnsupportedOperationException();
    }

    public DataObject getParameterObject(Long parameterID) throws DataAccessException {
        throw new UnsupportedOperationException();
    }

    public Hashtable getTemplateVariables() {
        throw new UnsupportedOperationException();
    }

    public void setSystemVariables(Hashtable systemVariables) {
        throw new UnsupportedOperationException();
    }

    public DataObject mergeAll() throws DataAccessException {
        throw new UnsupportedOperationException();
    }

    public boolean isAddedToCache() {
        throw new UnsupportedOperationException();
    }

    public void setAddedToCache(Boolean addedToCache) {
        throw new UnsupportedOperationException();
    }
}
