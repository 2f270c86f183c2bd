package com.adventnet.workengine.service;

import com.adventnet.workengine.WorkEngine;

/**
 * Hands out one WorkEngine per module.
 */
public class WorkEngineService {

    public WorkEngine getWorkEngine(String moduleName) {
        throw new UnsupportedOperationException();
    }
}
