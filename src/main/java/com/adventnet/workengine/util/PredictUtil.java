package com.adventnet.workengine.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Details sent with a predict event.
 */
public class PredictUtil {

    /**
     * A new map of the details of where the event is raised: the thread and the time (ms); the
     * caller adds its own details to it.
     */
    public static Map getCommentMap() {
        Map commentMap = new HashMap();
        commentMap.put("THREAD", Thread.currentThread().getName());
        commentMap.put("TIME", System.currentTimeMillis());
        return commentMap;
    }
}
