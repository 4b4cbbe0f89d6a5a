/*
 * Puts all header views into one vertical LinearLayout shown as adapter position 0, so data rows
 * shift by getHeaderLayoutCount(), which is 0 or 1. getItemViewType, onBindViewHolder and the grid
 * span lookup apply that offset before handing off to getDataViewType, onCreateHolder and
 * bindItem. getDataCount gives the data size without the header row. getDataViewType must not
 * return TYPE_HEADER, or a data row is treated as the header.
 */
package com.torneza.newlink.libbase.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表适配器：在 BaseRecyclerViewAdapter 的基础上支持头部 View；
 * 数据位置与适配器位置相差 getHeaderLayoutCount()
 */
public abstract class BaseListPageAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<T, VH> {

    /**
     * A fixed view type for the header row, distinct from getDataViewType's default of 0.
     */
    private static final int TYPE_HEADER = 0x7f100000;

    private LinearLayout mHeaderLayout;
    private boolean mHeaderAndEmpty;

    public BaseListPageAdapter() {
        super();
    }

    public BaseListPageAdapter(List<T> data) {
        super(data);
    }

    public void addHeaderView(View header) {
        if (header == null) {
            return;
        }
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A view can have only one parent, so the header is detached from any previous parent
        // before it joins the container.
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        boolean wasEmpty = mHeaderLayout.getChildCount() == 0;
        mHeaderLayout.addView(header);
        // Only the first header changes the header row count from 0 to 1 and needs a full refresh;
        // later headers resize the existing row.
        if (wasEmpty) {
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View header) {
        if (mHeaderLayout == null || header == null) {
            return;
        }
        mHeaderLayout.removeView(header);
        // Refreshes only when the last header is gone, since then the header row disappears and
        // every data position shifts by one.
        if (mHeaderLayout.getChildCount() == 0) {
            notifyDataSetChanged();
        }
    }

    public void removeAllHeaderView() {
        if (mHeaderLayout != null && mHeaderLayout.getChildCount() > 0) {
            mHeaderLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /**
     * 头部所占的行数（0 或 1，所有头部 View 放在同一个竖直容器里）
     */
    public int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    /**
     * 列表为空时是否仍显示头部
     */
    public void setHeaderAndEmpty(boolean headerAndEmpty) {
        mHeaderAndEmpty = headerAndEmpty;
    }

    public boolean isHeaderAndEmpty() {
        return mHeaderAndEmpty;
    }

    public int getDataCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return TYPE_HEADER;
        }
        // With a header, adapter position 3 maps to data position 2.
        return getDataViewType(position - getHeaderLayoutCount());
    }

    /**
     * 数据行的类型，position 为数据位置
     */
    protected int getDataViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ensureContext(parent.getContext());
        if (viewType == TYPE_HEADER) {
            // The single container may still sit in an older holder's parent, so it is detached
            // before a new holder wraps it.
            if (mHeaderLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            }
            return new RecyclerView.ViewHolder(mHeaderLayout) {
            };
        }
        return onCreateHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // The cast assumes onCreateHolder returned a VH for every non-header type.
        bindItem((VH) holder, position - getHeaderLayoutCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The previous lookup is kept for data rows; without one, each data row takes 1 span.
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == TYPE_HEADER) {
                        // The header row spans the whole grid width, for example all 3 spans of a
                        // 3-column grid.
                        return grid.getSpanCount();
                    }
                    return old != null ? old.getSpanSize(position) : 1;
                }
            });
        }
    }

    /**
     * 第一页数据
     */
    public void setNewData(List<T> data) {
        // The list is copied, so later changes to the caller's list do not reach the adapter; null
        // becomes an empty list.
        setData(data == null ? new ArrayList<T>() : new ArrayList<>(data));
    }
}
