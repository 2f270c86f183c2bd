package com.zoho.workengine.services.config;

import java.util.HashMap;

/**
 * Adds the invoke-URL operators of the services config file.
 */
public class ServicesConfig {

    public static void populateUrlOperatorToDetailsMap(HashMap<Integer, Object[]> map) {
        throw new UnsupportedOperationException();
    }
}
