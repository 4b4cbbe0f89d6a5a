package com.torneza.newlink.httpservice.cache.converter;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * Turns cached values into bytes and back.
 */
public interface IDiskConverter {

    /**
     * The value read from the stream, or null when it cannot be read as that type.
     */
    <T> T load(InputStream source, Type type);

    /**
     * True when the value was written.
     */
    boolean writer(OutputStream sink, Object data);
}
