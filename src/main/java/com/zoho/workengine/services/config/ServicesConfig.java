package com.zoho.workengine.services.config;

import com.adventnet.workengine.util.URLUtil;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the invoke-URL operators of the services config file, servicesconfig.properties in the
 * settings location, one "operator=display type,function name" a line.
 */
public class ServicesConfig {

    private static Logger out = Logger.getLogger(ServicesConfig.class.getName());

    public static final String SERVICESCONFIGFILEURL = URLUtil.rebrand_URL + "servicesconfig.properties";

    /**
     * Adds each operator that the file lists to the map. A file that cannot be read is logged
     * and leaves the map as it was.
     */
    public static void populateUrlOperatorToDetailsMap(HashMap<Integer, Object[]> map) {
        Properties operators = new Properties();
        try (InputStream in = new URL(SERVICESCONFIGFILEURL).openStream()) {
            operators.load(in);
        } catch (Exception e) {
            out.log(Level.SEVERE, "Unable to read " + SERVICESCONFIGFILEURL, e);
            return;
        }
        for (String operator : operators.stringPropertyNames()) {
            String[] details = operators.getProperty(operator).split(",", 2);
            map.put(Integer.valueOf(operator.trim()), new Object[] {Integer.valueOf(details[0].trim()), details[1].trim()});
        }
    }
}
