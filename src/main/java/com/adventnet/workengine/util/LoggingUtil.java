package com.adventnet.workengine.util;

import HTTPClient.NVPair;
import java.util.HashMap;

/**
 * Request body encoding.
 */
public class LoggingUtil {

    public static byte[] mpFormDataEncodeExtend(NVPair[] fields, HashMap fileMap, NVPair[] header, Object filter) throws Exception {
        throw new UnsupportedOperationException();
    }
}
