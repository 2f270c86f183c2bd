package com.adventnet.cache.memcache;

import com.adventnet.cache.exception.CacheException;

/**
 * Stand-in for the cache framework's MemCacheWrapper.
 */
public class MemCacheWrapper {

    public static void initialize() throws CacheException { throw new UnsupportedOperationException(); }
}
