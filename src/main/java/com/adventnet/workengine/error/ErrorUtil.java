package com.adventnet.workengine.error;

import com.adventnet.workengine.error.exception.WorkFlowExecException;

/**
 * Builds the WorkFlowExecException that a caller reads.
 */
public class ErrorUtil {

    /**
     * Wraps the cause with the given error, unless the cause already carries one: then the
     * innermost error is kept, so the caller reads the failure that happened first.
     */
    public static WorkFlowExecException getWorkFlowExecException(Exception cause, EvalError evalError) {
        if (cause instanceof WorkFlowExecException && ((WorkFlowExecException) cause).getEvalError() != null) {
            return (WorkFlowExecException) cause;
        }
        return new WorkFlowExecException(evalError, cause);
    }
}
