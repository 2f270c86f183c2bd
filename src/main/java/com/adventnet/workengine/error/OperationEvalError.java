/*
 * Extends EvalError with the operator code applied when evaluation failed. Both forms fix the
 * operator at construction, and the shorter one leaves EvalError's message parameters as an empty
 * array.
 */
package com.adventnet.workengine.error;

import com.adventnet.workengine.error.errorcode.ErrorCode;

/**
 * An error raised while an operator was applied.
 */
public class OperationEvalError extends EvalError {

    private final int operator;

    public OperationEvalError(int operator, ErrorCode errorCode) {
        super(errorCode);
        this.operator = operator;
    }

    public OperationEvalError(int operator, ErrorCode errorCode, Object[] params) {
        super(errorCode, params);
        this.operator = operator;
    }

    public int getOperator() {
        return operator;
    }
}
