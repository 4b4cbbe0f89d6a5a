/*
 * Extends the base list adapter so that each notifyDataSetChanged also tells one registered
 * FullAdapter listener, letting a view that shows every item rebuild itself.
 */
package com.torneza.newlink.libcore.view.fulllist;

import android.content.Context;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;

/**
 * description: 展开全部条目的列表适配器基类
 */
public abstract class BaseFullListAdapter<D> extends BaseListAdapter<D> implements FullAdapter {

    protected Context mContext;
    private OnDataChangedListener mOnDataChangedListener;

    public BaseFullListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The superclass notification runs first, then the listener, if one is set.
        super.notifyDataSetChanged();
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onDataChanged();
        }
    }
}
