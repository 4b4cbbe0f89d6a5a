/*
 * Adapts View.OnClickListener to OnItemClickListener by capturing a row's position and item at
 * construction and forwarding them with the clicked view.
 */
package com.torneza.newlink.libcore.callback;

import android.view.View;

import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;

/**
 * Click listener of a view inside a list row: reports the row's position and item with the
 * clicked view.
 */
public class SubItemClickListener<T> implements View.OnClickListener {

    private final int mPosition;
    private final T mItem;
    private final OnItemClickListener<T> mListener;

    public SubItemClickListener(int position, T item, OnItemClickListener<T> listener) {
        mPosition = position;
        mItem = item;
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the click do nothing; because position and item are fixed here, a
        // row bound to another item needs a new listener.
        if (mListener != null) {
            mListener.onItemClick(mPosition, mItem, v);
        }
    }
}
