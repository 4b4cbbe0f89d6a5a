/*
 * Implements IDiskConverter with Gson: load decodes UTF-8 JSON from a stream into the requested
 * Type, and writer encodes any object into a stream. Both close the stream they are given when
 * done, and both report failure through their return value instead of throwing.
 */
package com.torneza.newlink.httpservice.cache.converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * Cached values as UTF-8 JSON.
 */
public class GsonCacheConverter implements IDiskConverter {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson mGson;

    public GsonCacheConverter() {
        this(new Gson());
    }

    public GsonCacheConverter(Gson gson) {
        // A null Gson falls back to a default instance, so mGson is never null.
        mGson = gson == null ? new Gson() : gson;
    }

    @Override
    public <T> T load(InputStream source, Type type) {
        Reader reader = new InputStreamReader(source, UTF_8);
        try {
            return mGson.fromJson(reader, type);
        } catch (JsonParseException e) {
            // Malformed JSON, a type mismatch and Gson's wrapped read errors are all
            // JsonParseException subtypes, so each of them gives null.
            return null;
        } finally {
            try {
                // Closing the reader also closes source, so callers must not reuse that stream.
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public boolean writer(OutputStream sink, Object data) {
        Writer writer = new OutputStreamWriter(sink, UTF_8);
        try {
            mGson.toJson(data, writer);
            // Flushing inside the try makes a failed write of buffered characters return false
            // instead of being lost in close.
            writer.flush();
            return true;
        } catch (IOException | JsonParseException e) {
            return false;
        } finally {
            try {
                // Closing the writer also closes sink.
                writer.close();
            } catch (IOException ignored) {
            }
        }
    }
}
