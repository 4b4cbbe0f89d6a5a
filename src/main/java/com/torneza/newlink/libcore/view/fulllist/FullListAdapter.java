/*
 * Keeps a list of items for a layout that shows all of them at once. setData replaces the list and
 * calls notifyDataSetChanged, which only forwards to the one registered listener. The
 * three-argument getView ignores convertView and passes the item at that position to the abstract
 * getView.
 */
package com.torneza.newlink.libcore.view.fulllist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class FullListAdapter<D> implements FullAdapter {

    protected Context mContext;
    protected LayoutInflater mInflate;
    /**
     * Null until setData is called; getCount and getItem treat null as an empty list.
     */
    protected List<D> mInfos;
    private OnDataChangedListener mOnDataChangedListener;

    public FullListAdapter(Context context) {
        mContext = context;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void notifyDataSetChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onDataChanged();
        }
    }

    public void setData(List<D> data) {
        mInfos = data;
        notifyDataSetChanged();
    }

    public List<D> getData() {
        return mInfos;
    }

    @Override
    public int getCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    public D getItem(int position) {
        // Returns null when no list is set, but an index outside a set list still throws.
        return mInfos == null ? null : mInfos.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(parent,
                position,
                getItem(position));
    }

    public abstract View getView(ViewGroup parent, int position, D itemData);

    /**
     * The cast is unchecked, so T is taken from the caller's target type, and a mismatch throws
     * ClassCastException where the result is assigned.
     */
    protected static <T extends View> T findViewById(View paramView, int paramInt) {
        return (T) paramView.findViewById(paramInt);
    }
}
