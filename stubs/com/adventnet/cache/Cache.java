package com.adventnet.cache;

/**
 * Stand-in for the cache framework's Cache.
 */
public interface Cache {

    Object get(String key) throws com.adventnet.cache.exception.CacheException;

    void put(String key, Object value) throws com.adventnet.cache.exception.CacheException;

    Object remove(String key) throws com.adventnet.cache.exception.CacheException;
}
