package com.adventnet.cache;

import com.adventnet.cache.exception.CacheException;

/**
 * Stand-in for the cache framework's CacheFactory.
 */
public class CacheFactory {

    public static CacheFactory getInstance() { throw new UnsupportedOperationException(); }

    public Cache createCache(String name, int type, String pool) throws CacheException { throw new UnsupportedOperationException(); }

    public Cache getCache(String name) throws CacheException { throw new UnsupportedOperationException(); }
}
