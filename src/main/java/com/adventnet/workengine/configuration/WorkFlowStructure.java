package com.adventnet.workengine.configuration;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * The loaded expressions of a workflow, serializable so it can be cached as bytes.
 */
public interface WorkFlowStructure extends Serializable {

    Row getBooleanExpressions(Long expressionID) throws DataAccessException;

    /**
     * The row of the given expression table (a typed table or Int_Const_Opr_Expr) keyed by the
     * expression id, or null.
     */
    Row getExpressionRow(String tableName, Long expressionID) throws DataAccessException;

    int getExpressionPersonality(Long expressionID) throws DataAccessException;

    DataObject getParameterObject(Long parameterID) throws DataAccessException;

    Hashtable getTemplateVariables();

    void setSystemVariables(Hashtable systemVariables);

    Hashtable getSystemVariables();

    DataObject mergeAll() throws DataAccessException;

    boolean isAddedToCache();

    void setAddedToCache(Boolean addedToCache);
}
