package com.adventnet.workengine.error.exception;

import com.adventnet.workengine.error.EvalError;

/**
 * Raised when a workflow expression cannot be evaluated; carries its EvalError and cause.
 */
public class WorkFlowExecException extends Exception {

    private EvalError evalError;

    public WorkFlowExecException() {
        super();
    }

    public WorkFlowExecException(EvalError evalError, Throwable cause) {
        super(evalError == null ? null : String.valueOf(evalError.getErrorCode()), cause);
        this.evalError = evalError;
    }

    public EvalError getEvalError() {
        return evalError;
    }
}
