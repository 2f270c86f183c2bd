package com.adventnet.workengine;

/**
 * The engine of one module.
 */
public class WorkEngine {
}
