/*
 * A single-method callback, generic in the result type, so it can be written as a lambda.
 */
package com.torneza.newlink.libcore.callback;

/**
 * Hands back the value a dialog or list produced.
 */
public interface OnPostResultListener<T> {

    void onPostResult(T result);
}
