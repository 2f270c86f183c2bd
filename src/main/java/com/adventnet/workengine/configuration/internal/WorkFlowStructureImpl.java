/*
 * Keeps an in-memory copy of expression rows and fetches the rows it lacks from the store on first
 * use. Lookups go through loadExpression or getParameterObject. These walk an expression's
 * children recursively through getAllExpressions or addParameter, then merge the new rows with
 * fetchInitialExpressions. That merge also marks the ids in loadedIDs and loadedParameters, so ids
 * already held are skipped on later lookups.
 */
package com.adventnet.workengine.configuration.internal;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.workengine.configuration.WorkFlowStructure;
import com.adventnet.workengine.util.PersistenceUtil;
import com.adventnet.workengine.util.WorkEngineUtil;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Expressions loaded by id from the store with all their child rows: the Expressions row, the
 * typed table row, Integral_Expressions and Int_Const_Opr_Expr with its right expression, and a
 * list's Parameter_List_Values with their expressions. Ids not yet loaded are loaded on demand.
 */
public class WorkFlowStructureImpl implements WorkFlowStructure {

    /** The tables holding an expression's own rows, with the column keyed by its id. */
    private static final Map<String, String> KEY_COLUMNS = new LinkedHashMap<String, String>();

    /** The typed tables and the personality of the expressions they hold. */
    private static final Map<String, Integer> PERSONALITIES = new LinkedHashMap<String, Integer>();

    static {
        // Insertion order is the order in which addExpression queries the tables, so each
        // expression not yet visited costs nine store queries.
        KEY_COLUMNS.put("Expressions", "EXPRESSION_ID");
        KEY_COLUMNS.put("Boolean_Expressions", "BOOLEAN_EXPRESSION_ID");
        KEY_COLUMNS.put("String_Expressions", "STRING_EXPRESSION_ID");
        KEY_COLUMNS.put("Numeric_Expressions", "NUMERIC_EXPRESSION_ID");
        KEY_COLUMNS.put("Time_Expressions", "TIME_EXPRESSION_ID");
        KEY_COLUMNS.put("Map_Expressions", "MAP_EXPRESSION_ID");
        KEY_COLUMNS.put("List_Expressions", "LIST_EXPRESSION_ID");
        KEY_COLUMNS.put("Integral_Expressions", "INTEGRAL_EXPRESSION_ID");
        // Int_Const_Opr_Expr shares Integral_Expressions' key column, so the rows of one id in
        // both tables are found by the same value.
        KEY_COLUMNS.put("Int_Const_Opr_Expr", "INTEGRAL_EXPRESSION_ID");
        // Order matters: getExpressionPersonality returns the first table holding a row, so an id
        // present in two typed tables takes the earlier one's personality.
        PERSONALITIES.put("Boolean_Expressions", WorkEngineUtil.BOOLEAN_EXPRESSION);
        PERSONALITIES.put("String_Expressions", WorkEngineUtil.STRING_EXPRESSION);
        PERSONALITIES.put("Numeric_Expressions", WorkEngineUtil.NUMERIC_EXPRESSION);
        PERSONALITIES.put("Time_Expressions", WorkEngineUtil.TIME_EXPRESSION);
        PERSONALITIES.put("Map_Expressions", 502);
        PERSONALITIES.put("List_Expressions", 1200);
    }

    /**
     * Every row merged so far, across all tables; getExpressionRow and getParameterObject match
     * rows here once loading is done.
     */
    private final WritableDataObject expressions = new WritableDataObject();
    /**
     * Ids whose Expressions row has been merged; an id with no such row is never added, so each
     * lookup of it queries the store again.
     */
    private final Set<Long> loadedIDs = new HashSet<Long>();
    /**
     * Parameters with at least one merged Parameter_List_Values row; as with loadedIDs, a
     * parameter without rows stays unmarked.
     */
    private final Set<Long> loadedParameters = new HashSet<Long>();
    /**
     * Starts empty and is handed out itself, so caller changes persist here.
     */
    private final Hashtable templateVariables = new Hashtable();
    private Hashtable systemVariables;
    private boolean addedToCache;

    /**
     * The rows of the given expressions and of all their children that this structure has not
     * loaded yet.
     */
    public DataObject getAllExpressions(Long[] expressionIDs) throws DataAccessException {
        DataObject dataObject = new WritableDataObject();
        // The visited sets start as copies of the loaded sets, so held ids are skipped and this
        // structure's own sets stay unchanged until the result is passed to
        // fetchInitialExpressions.
        Set<Long> visitedIDs = new HashSet<Long>(loadedIDs);
        Set<Long> visitedParameters = new HashSet<Long>(loadedParameters);
        for (Long expressionID : expressionIDs) {
            addExpression(expressionID, dataObject, visitedIDs, visitedParameters);
        }
        return dataObject;
    }

    private void addExpression(Long expressionID, DataObject dataObject, Set<Long> visitedIDs, Set<Long> visitedParameters) throws DataAccessException {
        // Set.add returns false for an id seen before, which drops duplicates and ends cycles
        // where a right expression or list value leads back to an earlier expression.
        if (expressionID == null || !visitedIDs.add(expressionID)) {
            return;
        }
        for (Map.Entry<String, String> table : KEY_COLUMNS.entrySet()) {
            addRows(table.getKey(), table.getValue(), expressionID, dataObject);
        }
        // These rows are read back from dataObject, not the store, so this must follow the loop
        // above. Example: expression 10 has right expression 11, and 11 is a list on parameter 5
        // whose values name expressions 12 and 10. The walk then loads 10, 11, parameter 5 and 12,
        // and the second visit to 10 returns at once.
        for (Object rightID : values(dataObject.getRows("Int_Const_Opr_Expr", criteria("Int_Const_Opr_Expr", "INTEGRAL_EXPRESSION_ID", expressionID)), "RIGHT_EXPRESSION_ID")) {
            addExpression((Long) rightID, dataObject, visitedIDs, visitedParameters);
        }
        for (Object parameterID : values(dataObject.getRows("List_Expressions", criteria("List_Expressions", "LIST_EXPRESSION_ID", expressionID)), "PARAMETER_ID")) {
            addParameter((Long) parameterID, dataObject, visitedIDs, visitedParameters);
        }
    }

    private void addParameter(Long parameterID, DataObject dataObject, Set<Long> visitedIDs, Set<Long> visitedParameters) throws DataAccessException {
        if (parameterID == null || !visitedParameters.add(parameterID)) {
            return;
        }
        addRows("Parameter_List_Values", "PARAMETER_ID", parameterID, dataObject);
        for (Object expressionID : values(parameterRows(dataObject, parameterID), "EXPRESSION_ID")) {
            addExpression((Long) expressionID, dataObject, visitedIDs, visitedParameters);
        }
    }

    /** Adds the stored rows of the table whose key column holds the id. */
    private static void addRows(String tableName, String keyColumn, Long id, DataObject dataObject) throws DataAccessException {
        // One store query per call; any matching rows are appended to the caller's DataObject, and
        // nothing is added when none match.
        addAll(PersistenceUtil.getPersistence().get(tableName, criteria(tableName, keyColumn, id)).getRows(tableName), dataObject);
    }

    private static void addAll(Iterator rows, DataObject dataObject) throws DataAccessException {
        while (rows.hasNext()) {
            dataObject.addRow((Row) rows.next());
        }
    }

    private static Iterator parameterRows(DataObject dataObject, Long parameterID) throws DataAccessException {
        return dataObject.getRows("Parameter_List_Values", criteria("Parameter_List_Values", "PARAMETER_ID", parameterID));
    }

    /** The values of a column in the given rows. */
    private static List<Object> values(Iterator rows, String columnName) {
        List<Object> values = new ArrayList<Object>();
        while (rows.hasNext()) {
            values.add(((Row) rows.next()).get(columnName));
        }
        return values;
    }

    private static Criteria criteria(String tableName, String keyColumn, Long id) {
        return new Criteria(new Column(tableName, keyColumn), id, Criteria.EQUAL);
    }

    /**
     * Takes the rows of the given DataObject into this structure.
     */
    public void fetchInitialExpressions(DataObject dataObject) throws DataAccessException {
        // Rows are copied in before any id is marked, so an id in loadedIDs has its rows in
        // expressions.
        copyRows(dataObject, expressions);
        for (Object id : values(dataObject.getRows("Expressions"), "EXPRESSION_ID")) {
            loadedIDs.add((Long) id);
        }
        for (Object id : values(dataObject.getRows("Parameter_List_Values"), "PARAMETER_ID")) {
            loadedParameters.add((Long) id);
        }
    }

    private static void copyRows(DataObject from, DataObject to) throws DataAccessException {
        for (Object tableName : from.getTableNames()) {
            addAll(from.getRows((String) tableName), to);
        }
    }

    private void loadExpression(Long expressionID) throws DataAccessException {
        if (!loadedIDs.contains(expressionID)) {
            fetchInitialExpressions(getAllExpressions(new Long[] {expressionID}));
        }
    }

    public Row getBooleanExpressions(Long expressionID) throws DataAccessException {
        return getExpressionRow("Boolean_Expressions", expressionID);
    }

    public Row getExpressionRow(String tableName, Long expressionID) throws DataAccessException {
        loadExpression(expressionID);
        // Only tables in KEY_COLUMNS have a key column to match on; the result is null when the
        // expression has no row in this table.
        return expressions.getRow(tableName, criteria(tableName, KEY_COLUMNS.get(tableName), expressionID));
    }

    /**
     * The personality of the typed table holding the expression; 225 (the null expression) when
     * none does.
     */
    public int getExpressionPersonality(Long expressionID) throws DataAccessException {
        // Example: an id with only a String_Expressions row misses Boolean_Expressions, matches on
        // the second probe and returns STRING_EXPRESSION.
        for (Map.Entry<String, Integer> table : PERSONALITIES.entrySet()) {
            if (getExpressionRow(table.getKey(), expressionID) != null) {
                return table.getValue();
            }
        }
        return 225;
    }

    /**
     * A DataObject holding the parameter's Parameter_List_Values rows.
     */
    public DataObject getParameterObject(Long parameterID) throws DataAccessException {
        // A parameter not yet held is walked with addParameter, which also loads the expressions
        // its values name. Copies of the loaded sets keep held ids out of that walk before the
        // merge.
        if (!loadedParameters.contains(parameterID)) {
            DataObject dataObject = new WritableDataObject();
            addParameter(parameterID, dataObject, new HashSet<Long>(loadedIDs), new HashSet<Long>(loadedParameters));
            fetchInitialExpressions(dataObject);
        }
        DataObject parameterObject = new WritableDataObject();
        // A new DataObject holding only this parameter's rows, so adding rows to it leaves
        // expressions unchanged.
        addAll(parameterRows(expressions, parameterID), parameterObject);
        return parameterObject;
    }

    public Hashtable getTemplateVariables() {
        return templateVariables;
    }

    public void setSystemVariables(Hashtable systemVariables) {
        this.systemVariables = systemVariables;
    }

    public Hashtable getSystemVariables() {
        return systemVariables;
    }

    /**
     * A new DataObject holding every row loaded.
     */
    public DataObject mergeAll() throws DataAccessException {
        DataObject dataObject = new WritableDataObject();
        copyRows(expressions, dataObject);
        return dataObject;
    }

    public boolean isAddedToCache() {
        return addedToCache;
    }

    public void setAddedToCache(Boolean addedToCache) {
        this.addedToCache = addedToCache;
    }
}
