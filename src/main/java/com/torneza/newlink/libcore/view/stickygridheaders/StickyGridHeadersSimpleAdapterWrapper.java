/*
 * Exposes a StickyGridHeadersSimpleAdapter as a StickyGridHeadersBaseAdapter by splitting its
 * items into runs of equal header ids. buildHeaders scans the delegate once and records each run's
 * start and length; header queries read that table, while item calls pass straight to the
 * delegate. An observer on the delegate rebuilds the table before passing on a change or
 * invalidation, so listeners of this wrapper never read a table older than the data.
 */
package com.torneza.newlink.libcore.view.stickygridheaders;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 StickyGridHeadersSimpleAdapter 转成 StickyGridHeadersBaseAdapter：按相邻条目的分组 id 切分组
 */
public class StickyGridHeadersSimpleAdapterWrapper extends BaseAdapter implements StickyGridHeadersBaseAdapter {

    private final StickyGridHeadersSimpleAdapter mDelegate;
    /**
     * 每组：第一个条目的位置、条目数
     */
    private final List<int[]> mHeaders = new ArrayList<>();

    public StickyGridHeadersSimpleAdapterWrapper(StickyGridHeadersSimpleAdapter delegate) {
        mDelegate = delegate;
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Rebuilt before notifying, because observers of this wrapper read the header
                // counts as soon as they are told.
                buildHeaders();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                buildHeaders();
                notifyDataSetInvalidated();
            }
        });
        buildHeaders();
    }

    private void buildHeaders() {
        mHeaders.clear();
        int count = mDelegate.getCount();
        int start = 0;
        // Example: ids [5,5,9,5] give three runs {0,2}, {2,1}, {3,1}; the last 5 starts a new
        // group because only adjacent ids merge. An empty delegate leaves no headers.
        while (start < count) {
            long id = mDelegate.getHeaderId(start);
            int end = start + 1;
            while (end < count && mDelegate.getHeaderId(end) == id) {
                end++;
            }
            mHeaders.add(new int[]{start, end - start});
            start = end;
        }
    }

    @Override
    public int getCountForHeader(int header) {
        // An index outside 0 to getNumHeaders() - 1 throws from the list lookup.
        return mHeaders.get(header)[1];
    }

    @Override
    public int getNumHeaders() {
        return mHeaders.size();
    }

    @Override
    public View getHeaderView(int header, View convertView, ViewGroup parent) {
        // The delegate is asked with the run's first item position, as the simple adapter's
        // contract expects.
        return mDelegate.getHeaderView(mHeaders.get(header)[0], convertView, parent);
    }

    @Override
    public int getCount() {
        return mDelegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDelegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mDelegate.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mDelegate.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return mDelegate.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mDelegate.getItemViewType(position);
    }

    @Override
    public boolean hasStableIds() {
        return mDelegate.hasStableIds();
    }

    @Override
    public boolean isEnabled(int position) {
        return mDelegate.isEnabled(position);
    }

    public StickyGridHeadersSimpleAdapter getDelegate() {
        return mDelegate;
    }
}
