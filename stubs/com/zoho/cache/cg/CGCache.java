package com.zoho.cache.cg;

/**
 * Stand-in for the CG in-memory cache.
 */
public class CGCache {

    public static CGCache getInstance(String name) { throw new UnsupportedOperationException(); }

    public void put(Object key, Object value) { throw new UnsupportedOperationException(); }

    public Object get(Object key) { throw new UnsupportedOperationException(); }
}
