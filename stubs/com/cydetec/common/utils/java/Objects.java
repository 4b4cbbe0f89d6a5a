// Stand-in for the maker's common library (com.cydetec.common.utils): java.util.Objects helpers for old APIs.
package com.cydetec.common.utils.java;

public class Objects {

    private Objects() {
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}
