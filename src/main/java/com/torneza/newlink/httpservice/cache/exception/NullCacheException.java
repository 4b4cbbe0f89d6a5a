/*
 * Unchecked exception whose message is always the fixed text "cache is null".
 */
package com.torneza.newlink.httpservice.cache.exception;

public class NullCacheException extends RuntimeException {
    public NullCacheException() {
        super("cache is null");
    }
}
