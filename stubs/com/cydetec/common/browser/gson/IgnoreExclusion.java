// Stand-in for the maker's web container library (com.cydetec.common.browser): Gson honouring @Ignore.
package com.cydetec.common.browser.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class IgnoreExclusion {

    private IgnoreExclusion() {
    }

    /** A Gson that skips @Ignore fields: ignoreTransform ones when writing, ignoreParse ones when reading. */
    public static Gson gson() {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        Ignore ignore = f.getAnnotation(Ignore.class);
                        return ignore != null && ignore.ignoreTransform();
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .addDeserializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        Ignore ignore = f.getAnnotation(Ignore.class);
                        return ignore != null && ignore.ignoreParse();
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
    }
}
