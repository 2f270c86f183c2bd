package com.adventnet.workengine.util;

import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Row;
import com.adventnet.workengine.configuration.WorkFlowStructure;
import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.evaluator.internal.WorkEngineRuleEvaluator;
import com.adventnet.workengine.internal.WorkFlowContext;
import com.adventnet.workengine.task.internal.TaskContext;

/**
 * Forms query criteria from stored boolean expressions.
 */
public class CriteriaUtil {

    /**
     * The criteria comparing the row's column with its operand (a constant or a variable's value)
     * by the row's operator: 15 and 30 equal, 16 not equal, 11 to 14 the orderings, 17, 18 and 20
     * contains, 19 does not contain, 21 starts with, 22 ends with; ignoring case, 23 and 128 equal,
     * 28 starts with, 29 ends with, 31 contains. The column's table is recorded
     * in the JoinDetail on top of the stack, if any.
     */
    public static Criteria formCriteria(Row booleanExpRow, WorkFlowStructure wfStruct, WorkFlowContext wfContext, TaskContext taskContext)
            throws DataAccessException, MetaDataException, WorkFlowExecException, WorkEngineSystemException {
        String tableName = (String) booleanExpRow.get("TABLE_NAME");
        if (!WorkEngineUtil.isJoinDetailStackEmpty()) {
            WorkEngineUtil.peekJoinDetail().addTable(tableName);
        }
        Column column = new Column(tableName, (String) booleanExpRow.get("COLUMN_NAME"));
        Object value = WorkEngineRuleEvaluator.getOperand(booleanExpRow, wfStruct, wfContext);
        switch (((Number) booleanExpRow.get("OPERATOR")).intValue()) {
            case 15:
            case 30:
                return new Criteria(column, value, Criteria.EQUAL);
            case 16:
                return new Criteria(column, value, Criteria.NOT_EQUAL);
            case 11:
                return new Criteria(column, value, Criteria.LESS_THAN);
            case 12:
                return new Criteria(column, value, Criteria.GREATER_THAN);
            case 13:
                return new Criteria(column, value, Criteria.LESS_EQUAL);
            case 14:
                return new Criteria(column, value, Criteria.GREATER_EQUAL);
            case 17:
            case 18:
            case 20:
                return new Criteria(column, "*" + value + "*", Criteria.LIKE);
            case 19:
                return new Criteria(column, "*" + value + "*", Criteria.NOT_LIKE);
            case 21:
                return new Criteria(column, value + "*", Criteria.LIKE);
            case 22:
                return new Criteria(column, "*" + value, Criteria.LIKE);
            case 23:
            case 128:
                return new Criteria(column, value, Criteria.EQUAL, false);
            case 28:
                return new Criteria(column, value + "*", Criteria.LIKE, false);
            case 29:
                return new Criteria(column, "*" + value, Criteria.LIKE, false);
            case 31:
                return new Criteria(column, "*" + value + "*", Criteria.LIKE, false);
            default:
                throw new WorkEngineSystemException(ErrorCode.SOMETHING_WENT_WRONG);
        }
    }
}
