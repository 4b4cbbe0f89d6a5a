/*
 * Declares the callback pair, generic in the loaded data type, through which a single asynchronous
 * load is reported.
 */
package com.torneza.newlink.libcore.callback;

/**
 * Callback of an asynchronous load: start when it begins, end with the data (null on failure)
 * and the outcome flag.
 */
public interface IGetData<T> {

    void start();

    void end(T data, boolean result);
}
