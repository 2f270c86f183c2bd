package com.adventnet.workengine.util;

import java.util.Map;

/**
 * Details sent with a predict event.
 */
public class PredictUtil {

    public static Map getCommentMap() {
        throw new UnsupportedOperationException();
    }
}
