package com.adventnet.cache.memcache;

import com.adventnet.cache.exception.CacheException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cache framework's MemCacheWrapper, the client of the memcache servers. Here
 * each pool's servers are one in-memory store, reachable once initialize has run.
 */
public class MemCacheWrapper {

    private static Map<String, Map<String, Object>> pools;

    public static synchronized void initialize() throws CacheException {
        if (pools == null) {
            pools = new HashMap<String, Map<String, Object>>();
        }
    }

    /**
     * The store of the named pool, shared by every cache created in it.
     */
    public static synchronized Map<String, Object> getPool(String pool) throws CacheException {
        if (pools == null) {
            throw new CacheException("MemCacheWrapper is not initialized");
        }
        return pools.computeIfAbsent(pool, p -> Collections.synchronizedMap(new HashMap<String, Object>()));
    }
}
