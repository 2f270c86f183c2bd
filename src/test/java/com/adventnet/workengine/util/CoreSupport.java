package com.adventnet.workengine.util;

import com.adventnet.workengine.error.errorcode.ErrorCode;
import com.adventnet.workengine.error.exception.WorkEngineSystemException;
import com.adventnet.workengine.error.exception.WorkFlowExecException;
import com.adventnet.workengine.message.ClientInterface;
import host.HostClientInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Shared pieces of the Core tests: the host client, an empty operand list, dates and the
 * reading of failures.
 */
abstract class CoreSupport {

    static final ClientInterface CLIENT = new HostClientInterface();
    static final List N = Collections.emptyList();

    interface Call {
        Object run() throws Exception;
    }

    /** The code of the EvalError that the call's WorkFlowExecException carries. */
    static ErrorCode code(Call c) throws Exception {
        try {
            c.run();
        } catch (WorkFlowExecException e) {
            return e.getEvalError().getErrorCode();
        }
        throw new AssertionError("no WorkFlowExecException");
    }

    /** The code of the call's WorkEngineSystemException, thrown or wrapped. */
    static ErrorCode systemCode(Call c) throws Exception {
        try {
            c.run();
        } catch (WorkEngineSystemException e) {
            return e.getErrorCode();
        } catch (WorkFlowExecException e) {
            return ((WorkEngineSystemException) e.getCause()).getErrorCode();
        }
        throw new AssertionError("no failure");
    }

    /** A local date and time (month from 1). */
    static Date at(int y, int mon, int d, int h, int min, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, mon - 1, d, h, min, s);
        return c.getTime();
    }

    static String fmt(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }
}
