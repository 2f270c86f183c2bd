package com.adventnet.mfw.service;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the framework's ServiceUtil: looks a service up by name in the registry files
 * "services.properties" on the class path (name=class), and keeps one instance per name.
 */
public class ServiceUtil {

    private static final Map<String, Object> SERVICES = new HashMap<String, Object>();

    public static synchronized Object lookup(String name) throws Exception {
        Object service = SERVICES.get(name);
        if (service == null) {
            Properties registry = new Properties();
            Enumeration<URL> files = ServiceUtil.class.getClassLoader().getResources("services.properties");
            while (files.hasMoreElements()) {
                try (InputStream in = files.nextElement().openStream()) {
                    registry.load(in);
                }
            }
            String className = registry.getProperty(name);
            if (className == null) {
                throw new Exception("No service registered as " + name);
            }
            service = Class.forName(className).getDeclaredConstructor().newInstance();
            SERVICES.put(name, service);
        }
        return service;
    }
}
