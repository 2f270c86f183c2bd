package com.zoho.cache.cg;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the CG in-memory cache: one map per cache name, kept for the life of the JVM.
 */
public class CGCache {

    private static final Map<String, CGCache> CACHES = new HashMap<String, CGCache>();

    private final Map<Object, Object> entries = Collections.synchronizedMap(new HashMap<Object, Object>());

    public static synchronized CGCache getInstance(String name) {
        return CACHES.computeIfAbsent(name, n -> new CGCache());
    }

    public void put(Object key, Object value) {
        entries.put(key, value);
    }

    public Object get(Object key) {
        return entries.get(key);
    }
}
