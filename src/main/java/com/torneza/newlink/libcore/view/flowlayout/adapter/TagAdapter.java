/*
 * Holds the tag items and a set of preselected positions for a FlowLayout, and subclasses build
 * each tag's view in getView. Changes go out through one OnDataChangedListener, which stays null
 * until something registers it, so notifying before that does nothing. The array constructor
 * copies the items into a new resizable ArrayList, while the list constructors keep the caller's
 * own list.
 */
package com.torneza.newlink.libcore.view.flowlayout.adapter;

import android.content.Context;
import android.view.View;

import com.torneza.newlink.libcore.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    /**
     * Filled by setSelectedList; being a set, a repeated position is stored once, and
     * getPreCheckedList hands out this same set.
     */
    private HashSet<Integer> mCheckedPosList = new HashSet<>();
    protected Context context;

    public TagAdapter(List<T> datas, Context context) {
        mTagDatas = datas;
        this.context = context;
    }

    /**
     * The context stays null with this constructor.
     */
    public TagAdapter(T[] datas) {
        mTagDatas = new ArrayList<T>(Arrays.asList(datas));
    }

    public TagAdapter(List<T> datas) {
        this(datas, null);
    }

    public interface OnDataChangedListener {
        void onChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /**
     * Positions are added to those already present; nothing earlier is cleared.
     */
    public void setSelectedList(Integer... poses) {
        Collections.addAll(mCheckedPosList, poses);
        notifyDataChanged();
    }

    public HashSet<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        // With no list, the count is zero.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public void notifyDataChanged() {
        // The listener is only attached once the adapter is bound to a layout
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public List<T> getDatas() {
        return mTagDatas;
    }
}
