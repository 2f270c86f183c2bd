package com.adventnet.cache;

import com.adventnet.cache.exception.CacheException;
import com.adventnet.cache.memcache.MemCacheWrapper;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cache framework's CacheFactory: named caches kept in the in-memory stores of
 * MemCacheWrapper's pools, each cache's keys prefixed with its name.
 */
public class CacheFactory {

    private static final CacheFactory INSTANCE = new CacheFactory();

    private final Map<String, Cache> caches = new HashMap<String, Cache>();

    public static CacheFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the named cache in the pool, or returns the one already created under that name.
     * The type is not used here.
     */
    public synchronized Cache createCache(String name, int type, String pool) throws CacheException {
        Cache cache = caches.get(name);
        if (cache == null) {
            cache = new PoolCache(name + ":", MemCacheWrapper.getPool(pool));
            caches.put(name, cache);
        }
        return cache;
    }

    public synchronized Cache getCache(String name) throws CacheException {
        Cache cache = caches.get(name);
        if (cache == null) {
            throw new CacheException("No cache named " + name);
        }
        return cache;
    }

    /**
     * A cache whose entries live in its pool's store.
     */
    private static final class PoolCache implements Cache {

        private final String prefix;
        private final Map<String, Object> store;

        PoolCache(String prefix, Map<String, Object> store) {
            this.prefix = prefix;
            this.store = store;
        }

        public Object get(String key) {
            return store.get(prefix + key);
        }

        public void put(String key, Object value) {
            store.put(prefix + key, value);
        }

        public Object remove(String key) {
            return store.remove(prefix + key);
        }
    }
}
