/*
 * Pairs an error code with the parameters of its message, both fixed at construction. The
 * one-argument constructor supplies an empty array, so getParams does not return null for it.
 */
package com.adventnet.workengine.error;

import com.adventnet.workengine.error.errorcode.ErrorCode;
import java.io.Serializable;

/**
 * An evaluation error: its code and the parameters of its message.
 */
public class EvalError implements Serializable {

    private final ErrorCode errorCode;
    private final Object[] params;

    public EvalError(ErrorCode errorCode) {
        this(errorCode, new Object[0]);
    }

    public EvalError(ErrorCode errorCode, Object[] params) {
        this.errorCode = errorCode;
        this.params = params;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public Object[] getParams() {
        return params;
    }
}
