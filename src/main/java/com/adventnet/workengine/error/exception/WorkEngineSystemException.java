package com.adventnet.workengine.error.exception;

import com.adventnet.workengine.error.errorcode.ErrorCode;

/**
 * Raised on a failure of the engine itself rather than of the expression.
 */
public class WorkEngineSystemException extends Exception {

    private final ErrorCode errorCode;

    public WorkEngineSystemException(ErrorCode errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public WorkEngineSystemException(Throwable cause, ErrorCode errorCode) {
        super(String.valueOf(errorCode), cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
