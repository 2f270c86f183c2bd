package com.adventnet.mfw.service;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the framework's ServiceUtil: looks a service up by name in the registry files on
 * the class path (name=class), and keeps one instance per name.
 */
public class ServiceUtil {

    /**
     * The project's registry and the host application's. Both end up in one class folder (or
     * jar), so they need their own paths.
     */
    private static final String[] REGISTRIES = {"services.properties", "host/services.properties"};

    private static final Map<String, Object> SERVICES = new HashMap<String, Object>();

    public static synchronized Object lookup(String name) throws Exception {
        Object service = SERVICES.get(name);
        if (service == null) {
            Properties registry = new Properties();
            for (String file : REGISTRIES) {
                try (InputStream in = ServiceUtil.class.getClassLoader().getResourceAsStream(file)) {
                    if (in != null) {
                        registry.load(in);
                    }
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
