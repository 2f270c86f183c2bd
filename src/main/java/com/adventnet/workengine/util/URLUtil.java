package com.adventnet.workengine.util;

/**
 * Where the engine's settings files are read from.
 */
public class URLUtil {

    /**
     * The base location (a URL) of the settings files, ending with its separator: the system
     * property "workengine.config.url" when set, else the "conf" folder on the class path.
     */
    public static final String rebrand_URL = System.getProperty("workengine.config.url", String.valueOf(URLUtil.class.getResource("/conf/")));
}
