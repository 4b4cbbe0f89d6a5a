/*
 * Shows every adapter item in a horizontal LinearLayout inside a HorizontalScrollView. setAdapter
 * moves the DataSetObserver to the new adapter. Any change or invalidation calls rebuild, which
 * clears the row and asks the adapter for a new view at each position. Each child gets a click
 * listener that reports its position and item id. ListViewMeasureHeightTools reads the built
 * children through getItemView.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：适配器的全部条目从左到右排开（不复用，适合短列表），数据变化时重建
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * A HorizontalScrollView may hold only one direct child, so the items go inside this row.
     */
    private final LinearLayout mContainer;
    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow wider than the view, which is what makes it scroll.
        addView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter's later changes from rebuilding this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 条目点击；回调里的 parent 为 null（本控件不是 AdapterView）
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 第 position 个条目的视图，没有时为 null
     */
    public View getItemView(int position) {
        return position >= 0 && position < mContainer.getChildCount() ? mContainer.getChildAt(position) : null;
    }

    private void rebuild() {
        mContainer.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // convertView is always null, so the adapter must create a new view each time.
            View child = mAdapter.getView(i, null, mContainer);
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null && mAdapter != null) {
                        // The listener is read at click time, so one set after the adapter still
                        // works. position is the value captured when the view was built.
                        mOnItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
                    }
                }
            });
            mContainer.addView(child);
        }
    }
}
