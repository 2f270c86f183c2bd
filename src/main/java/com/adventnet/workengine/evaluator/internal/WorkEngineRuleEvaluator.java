package com.adventnet.workengine.evaluator.internal;

import com.adventnet.workengine.configuration.WorkFlowStructure;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.internal.WorkFlowContext;
import com.adventnet.workengine.task.internal.TaskContext;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Evaluates stored expressions.
 */
public class WorkEngineRuleEvaluator {

    public static Boolean evaluateRule(Long expressionID, WorkFlowStructure wfStruct, WorkFlowContext wfContext, TaskContext taskContext, List opndInfo) throws WorkFlowExecException, WorkEngineSystemException {
        throw new UnsupportedOperationException();
    }

    public static String getStringExpression(Long expressionID, WorkFlowContext wfContext, WorkFlowStructure wfStruct, TaskContext taskContext, List opndInfo, Object extra) throws WorkFlowExecException, WorkEngineSystemException {
        throw new UnsupportedOperationException();
    }

    public static Object getNumericExpression(Long expressionID, WorkFlowContext wfContext, WorkFlowStructure wfStruct, TaskContext taskContext, List opndInfo) throws WorkFlowExecException, WorkEngineSystemException {
        throw new UnsupportedOperationException();
    }

    public static Date getDateExpression(Long expressionID, WorkFlowContext wfContext, WorkFlowStructure wfStruct, TaskContext taskContext, List opndInfo) throws WorkFlowExecException, WorkEngineSystemException {
        throw new UnsupportedOperationException();
    }

    public static HashMap getMapExpression(Long expressionID, WorkFlowContext wfContext, TaskContext taskContext, WorkFlowStructure wfStruct, List opndInfo) throws WorkFlowExecException, WorkEngineSystemException {
        throw new UnsupportedOperationException();
    }

    public static List getListExpression(Long expressionID, WorkFlowContext wfContext, WorkFlowStructure wfStruct, TaskContext taskContext, List opndInfo) throws WorkFlowExecException, WorkEngineSystemException {
        throw new UnsupportedOperationException();
    }
}
