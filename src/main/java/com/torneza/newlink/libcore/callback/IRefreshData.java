/*
 * Declares the three callbacks a screen block implements so that one response can be checked,
 * shown, or reported as failed.
 */
package com.torneza.newlink.libcore.callback;

/**
 * A block of a screen refreshed from one response: checkValid decides whether the response
 * fits the block, refresh shows it, onFailed shows the failure.
 */
public interface IRefreshData<T> {

    boolean checkValid(T data);

    void refresh(T data);

    void onFailed();
}
