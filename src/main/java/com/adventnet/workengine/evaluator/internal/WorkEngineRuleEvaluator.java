/*
 * Turns a stored expression id into a value by reading its row from a WorkFlowStructure. Constants
 * come straight from the typed table, numeric expressions recurse through
 * WorkEngineUtil.getExpressionValue on their right expression, and lists resolve their parameter's
 * values. Rules compare a live row's column with an operand, which is either a constant or a
 * variable looked up in the run's message and the structure. DataAccessException and
 * MetaDataException from these lookups are rethrown as WorkEngineSystemException with
 * SOMETHING_WENT_WRONG.
 */
package com.adventnet.workengine.evaluator.internal;

import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.workengine.configuration.WorkFlowStructure;
import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.internal.WorkFlowContext;
import com.adventnet.workengine.message.WorkFlowMessage;
import com.adventnet.workengine.task.internal.TaskContext;
import com.adventnet.workengine.util.WorkEngineUtil;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Evaluates stored expressions: each personality's typed table row gives the value, through
 * WorkEngineUtil's own evaluate... methods. A failure of the store is raised as a
 * WorkEngineSystemException.
 */
public class WorkEngineRuleEvaluator {

    /**
     * Compares the rule's column, read from the live DataObject's row, with the rule's operand by
     * the operator codes of WorkEngineUtil.evaluateBooleanExpression; a boolean column is compared
     * as text.
     */
    public static Boolean evaluateRule(Long expressionID, WorkFlowStructure wfStruct, WorkFlowContext wfContext, TaskContext taskContext, List opndInfo) throws WorkFlowExecException, WorkEngineSystemException {
        Row ruleRow = getRow("Boolean_Expressions", expressionID, wfStruct);
        int operator = ((Number) ruleRow.get("OPERATOR")).intValue();
        // Null when there is no task context, no live DataObject or no row of the rule's table;
        // that null then reaches the last comparison below.
        Object leftVal = getColumnValue(ruleRow, taskContext);
        Object rightVal = getOperand(ruleRow, wfStruct, wfContext);
        // A Boolean column is turned into text so it compares with a text operand: a live value of
        // true against the constant "true" compares "true" with "true". A null operand stays null
        // rather than becoming "null".
        if (leftVal instanceof String || leftVal instanceof Boolean) {
            return WorkEngineUtil.evaluateBooleanExpression(leftVal.toString(), operator, rightVal == null ? null : rightVal.toString(), new ArrayList(), new ArrayList());
        }
        if (leftVal instanceof Date) {
            // A non-Date operand is parsed by Timestamp.valueOf, which needs the yyyy-[m]m-[d]d
            // hh:mm:ss[.f...] form and throws IllegalArgumentException otherwise; a null or Date
            // operand is passed on unchanged.
            Date rightDate = rightVal == null || rightVal instanceof Date ? (Date) rightVal : Timestamp.valueOf(rightVal.toString());
            return WorkEngineUtil.evaluateBooleanExpression((Date) leftVal, operator, rightDate, new ArrayList(), new ArrayList());
        }
        return WorkEngineUtil.evaluateBooleanExpression(leftVal, operator, rightVal, new ArrayList(), new ArrayList());
    }

    private static Object getColumnValue(Row ruleRow, TaskContext taskContext) throws WorkEngineSystemException {
        DataObject liveDataObject = taskContext == null ? null : taskContext.getLiveDataObject();
        if (liveDataObject == null) {
            return null;
        }
        try {
            Row liveRow = liveDataObject.getRow((String) ruleRow.get("TABLE_NAME"));
            // A missing table row gives null rather than an error.
            return liveRow == null ? null : liveRow.get((String) ruleRow.get("COLUMN_NAME"));
        } catch (DataAccessException e) {
            throw new WorkEngineSystemException(e, ErrorCode.SOMETHING_WENT_WRONG);
        }
    }

    /**
     * The operand of a Boolean_Expressions row: the value of its VARIABLE_NAME when it names one,
     * else its CONSTANT.
     */
    public static Object getOperand(Row booleanExpRow, WorkFlowStructure wfStruct, WorkFlowContext wfContext) {
        String variableName = (String) booleanExpRow.get("VARIABLE_NAME");
        // A named variable never falls back to CONSTANT: if no scope holds it, the operand is
        // null.
        return variableName == null ? booleanExpRow.get("CONSTANT") : getVariableValue(variableName, wfStruct, wfContext);
    }

    /**
     * A variable's value: the caller's hash first, then the template variables, then the system
     * variables; null when none holds it.
     */
    public static Object getVariableValue(String variableName, WorkFlowStructure wfStruct, WorkFlowContext wfContext) {
        WorkFlowMessage message = wfContext == null ? null : wfContext.getMessage();
        // Scope order sets precedence: a name in the message's hash hides the same name in the
        // template variables, and both hide the structure's system variables. A null context or
        // message leaves its two scopes null, which the loop skips; wfStruct itself must not be
        // null.
        Hashtable[] scopes = {message == null ? null : message.getWfSystemVarHash(), message == null ? null : message.getTemplateVariables(), wfStruct.getSystemVariables()};
        for (Hashtable scope : scopes) {
            if (scope != null && scope.containsKey(variableName)) {
                return scope.get(variableName);
            }
        }
        return null;
    }

    public static String getStringExpression(Long expressionID, WorkFlowContext wfContext, WorkFlowStructure wfStruct, TaskContext taskContext, List opndInfo, Object extra) throws WorkFlowExecException, WorkEngineSystemException {
        return (String) getRow("String_Expressions", expressionID, wfStruct).get("CONSTANT");
    }

    /**
     * The Int_Const_Opr_Expr row's CONSTANT and OPERATOR applied to the value of its
     * RIGHT_EXPRESSION_ID.
     */
    public static Object getNumericExpression(Long expressionID, WorkFlowContext wfContext, WorkFlowStructure wfStruct, TaskContext taskContext, List opndInfo) throws WorkFlowExecException, WorkEngineSystemException {
        Row row = getRow("Int_Const_Opr_Expr", expressionID, wfStruct);
        // A null RIGHT_EXPRESSION_ID skips the recursive evaluation and passes a null right
        // operand.
        Long rightID = (Long) row.get("RIGHT_EXPRESSION_ID");
        Object rightVal = null;
        if (rightID != null) {
            try {
                // Recurses into the right expression with a fresh operand list, so the right side
                // of a nested numeric expression is evaluated first.
                rightVal = WorkEngineUtil.getExpressionValue(rightID, wfStruct, wfContext, taskContext, new ArrayList());
            } catch (MetaDataException | DataAccessException e) {
                throw new WorkEngineSystemException(e, ErrorCode.SOMETHING_WENT_WRONG);
            }
        }
        // OPERATOR must be present and numeric, since it is read through Number.intValue before
        // the call.
        return WorkEngineUtil.evaluateNumericExpression(row.get("CONSTANT"), ((Number) row.get("OPERATOR")).intValue(), rightVal, new ArrayList(), new ArrayList(), true);
    }

    public static Date getDateExpression(Long expressionID, WorkFlowContext wfContext, WorkFlowStructure wfStruct, TaskContext taskContext, List opndInfo) throws WorkFlowExecException, WorkEngineSystemException {
        return (Date) getRow("Time_Expressions", expressionID, wfStruct).get("CONSTANT");
    }

    /**
     * Unlike its siblings, this method takes taskContext before wfStruct, so callers must mind the
     * argument order.
     */
    public static HashMap getMapExpression(Long expressionID, WorkFlowContext wfContext, TaskContext taskContext, WorkFlowStructure wfStruct, List opndInfo) throws WorkFlowExecException, WorkEngineSystemException {
        return WorkEngineUtil.exprToMap(getRow("Map_Expressions", expressionID, wfStruct).get("CONSTANT"));
    }

    /**
     * The values of the list's parameter, in SEQUENCE_ID order.
     */
    public static List getListExpression(Long expressionID, WorkFlowContext wfContext, WorkFlowStructure wfStruct, TaskContext taskContext, List opndInfo) throws WorkFlowExecException, WorkEngineSystemException {
        // PARAMETER_ID points at Parameter_List_Values rows, whose values
        // WorkEngineUtil.getAllValues resolves with the same run and task context.
        Long parameterID = (Long) getRow("List_Expressions", expressionID, wfStruct).get("PARAMETER_ID");
        try {
            return WorkEngineUtil.getAllValues(parameterID, wfStruct, wfContext, taskContext);
        } catch (MetaDataException | DataAccessException e) {
            throw new WorkEngineSystemException(e, ErrorCode.SOMETHING_WENT_WRONG);
        }
    }

    private static Row getRow(String tableName, Long expressionID, WorkFlowStructure wfStruct) throws WorkEngineSystemException {
        try {
            // Loads the id on demand through the structure; returns null when the id has no row in
            // tableName.
            return wfStruct.getExpressionRow(tableName, expressionID);
        } catch (DataAccessException e) {
            throw new WorkEngineSystemException(e, ErrorCode.SOMETHING_WENT_WRONG);
        }
    }
}
