/*
 * Holds rows in its own list and reports each change to RecyclerView: a full reload after initList
 * and a range insert after addList. Subclasses supply view types, holders and binding.
 */
package com.torneza.newlink.support.recycleview;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: initList replaces the list (a refresh), addList
 * appends a page (a load-more). Subclasses create and bind the rows.
 */
public abstract class BaseRecyclerViewAdapterEx<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is final and returned by getList, so outside edits to it need their own notify
     * call.
     */
    protected final List<T> mList = new ArrayList<>();
    protected Context mContext;
    protected LayoutInflater mInflater;

    /**
     * Leaves mContext and mInflater null.
     */
    public BaseRecyclerViewAdapterEx() {
    }

    public BaseRecyclerViewAdapterEx(Context context) {
        mContext = context;
        mInflater = context == null ? null : LayoutInflater.from(context);
    }

    /**
     * Replaces the items; null clears them.
     */
    public void initList(List<T> list) {
        mList.clear();
        if (list != null) {
            // Items are copied in, so later changes to the caller's list are not seen.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items; null or empty changes nothing.
     */
    public void addList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mList.size();
        mList.addAll(list);
        // Example: 20 rows plus a page of 10 reports 10 rows inserted from position 20.
        notifyItemRangeInserted(start, list.size());
    }

    public List<T> getList() {
        return mList;
    }

    public T getItem(int position) {
        // Out-of-range positions, including -1 (NO_POSITION), give null instead of throwing.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
