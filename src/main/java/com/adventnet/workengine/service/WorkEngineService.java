package com.adventnet.workengine.service;

import com.adventnet.workengine.WorkEngine;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one WorkEngine per module, created on the first request for that module.
 */
public class WorkEngineService {

    private final Map<String, WorkEngine> engines = new HashMap<String, WorkEngine>();

    public synchronized WorkEngine getWorkEngine(String moduleName) {
        return engines.computeIfAbsent(moduleName, WorkEngine::new);
    }
}
