/*
 * Extends EvalError with the id and personality of the expression whose evaluation failed. Code
 * and message parameters go to EvalError; the id and personality are fixed at construction and
 * read back through the getters.
 */
package com.adventnet.workengine.error;

import com.adventnet.workengine.configuration.WorkFlowStructure;
import com.adventnet.workengine.error.errorcode.ErrorCode;

/**
 * An error raised while a stored expression was evaluated.
 */
public class ExpressionEvalError extends EvalError {

    private final Long expressionID;
    private final int personality;

    public ExpressionEvalError(Long expressionID, int personality, WorkFlowStructure wfStruct, ErrorCode errorCode, Object[] params) {
        super(errorCode, params);
        this.expressionID = expressionID;
        this.personality = personality;
    }

    public Long getExpressionID() {
        return expressionID;
    }

    public int getPersonality() {
        return personality;
    }
}
