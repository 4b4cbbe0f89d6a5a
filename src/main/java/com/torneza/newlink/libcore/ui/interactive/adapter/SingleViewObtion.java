/*
 * Binds items for the single-type adapter. A subclass returns a positive layout id or keeps -1 and
 * builds the view in onCreateView; the adapter sets mData and context.
 */
package com.torneza.newlink.libcore.ui.interactive.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torneza.newlink.libcore.ui.interactive.adapter.strong.ViewTypeProxy;

import java.util.List;

public abstract class SingleViewObtion<T, V extends BaseViewHolder> implements ViewTypeProxy {

    public List<T> mData;

    public Context context;

    public abstract void bindViewHolder(V holder, T item, int position);


    public int layout() {
        return -1;
    }

    @Override
    public View onCreateView(Context parent) {
        return null;
    }

}
