/*
 * Holds one module's name, fixed when the engine for that module is created.
 */
package com.adventnet.workengine;

/**
 * The engine of one module.
 */
public class WorkEngine {

    private final String moduleName;

    public WorkEngine(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }
}
