/*
 * A LinearLayout that shows every adapter item as a child and rebuilds them all whenever the
 * adapter reports a change. setAdapter registers this view as the adapter's listener, and
 * onDataChanged then removes all children and adds one new view per position. A click handler is
 * attached only if an item click listener was set before that rebuild.
 */
package com.torneza.newlink.libcore.view.fulllist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 依次添加适配器全部条目的线性布局
 */
@Deprecated
public class FullListView extends LinearLayout implements FullAdapter.OnDataChangedListener {

    private FullAdapter mAdapter;

    protected FullListView.OnItemClickListener mOnItemClickListener;

    public FullListView(Context context) {
        this(context, null);
    }

    public FullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置适配器
     */
    public void setAdapter(FullAdapter stackAdapter) {
        // No children are built here; they appear only when the adapter next calls onDataChanged.
        mAdapter = stackAdapter;
        // 注册监听函数
        mAdapter.setOnDataChangedListener(this);
    }

    /**
     * 设置点击事件。
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onDataChanged() {
        // 重新添加全部子视图
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No old view is offered for reuse, so each rebuild asks for a fresh view per
            // position.
            final View view = mAdapter.getView(i, null, this);
            if (mOnItemClickListener != null) {
                view.setOnClickListener(new MyOnClickListener(i));
            }
            addView(view);
        }
    }

    public FullAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Keeps the position it was created for.
     */
    private class MyOnClickListener implements View.OnClickListener {
        protected int position;

        public MyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Checked again because the listener may be set to null after the views were built.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.clickItem(v, position);
            }
        }
    }

    public interface OnItemClickListener {
        public void clickItem(View view, int position);
    }

}
