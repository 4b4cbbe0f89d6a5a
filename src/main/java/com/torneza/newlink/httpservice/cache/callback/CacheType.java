/*
 * Reads the generic argument of an anonymous subclass once, in the constructor, and hands that
 * Type out for typed cache reads.
 */
package com.torneza.newlink.httpservice.cache.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures the value type through an anonymous subclass: {@code new CacheType<Result<X>>() {}}.
 */
public abstract class CacheType<T> {

    private final Type mType;

    protected CacheType() {
        Type superclass = getClass().getGenericSuperclass();
        // Only the direct superclass is read, so a raw subclass, or a subclass of an already typed
        // subclass, gets a plain Class here and fails.
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalArgumentException("CacheType must be created with its type argument");
        }
        // For new CacheType<List<String>>() {} this is the ParameterizedType List<String>, with
        // its generic arguments kept.
        mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return mType;
    }
}
