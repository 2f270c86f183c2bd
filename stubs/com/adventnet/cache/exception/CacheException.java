package com.adventnet.cache.exception;

/**
 * Stand-in for the cache framework's CacheException.
 */
public class CacheException extends Exception {

    public CacheException(String message) {
        super(message);
    }
}
