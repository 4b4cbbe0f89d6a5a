/*
 * Retrofit converter factory that wraps Retrofit's own Gson converter factory and forwards both
 * body converters to it unchanged; its only added behaviour is the choice of Gson instance.
 */
package com.torneza.newlink.httpservice.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * JSON bodies through Gson (lenient, nulls kept out of request bodies).
 */
public final class GsonConverterFactory extends Converter.Factory {

    /**
     * Built once per factory from one Gson, so request and response bodies share its settings.
     */
    private final retrofit2.converter.gson.GsonConverterFactory mDelegate;

    private GsonConverterFactory(Gson gson) {
        mDelegate = retrofit2.converter.gson.GsonConverterFactory.create(gson);
    }

    public static GsonConverterFactory create() {
        // Lenient parsing accepts JSON that strict mode rejects, such as unquoted names or
        // single-quoted strings.
        return create(new GsonBuilder().setLenient().create());
    }

    public static GsonConverterFactory create(Gson gson) {
        if (gson == null) {
            // Fails when the factory is created rather than when the first body is converted.
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return mDelegate.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return mDelegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
