/*
 * Base RecyclerView adapter for choosing one string from a list. Subclasses register the adapter
 * itself as the click listener of each row. onClick maps the clicked view to its adapter position,
 * moves the selected look from the old row to the new one through performItemSelected, and then
 * notifies the listener.
 */
package com.torneza.newlink.libcore.view.selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 单选列表适配器基类：点击一行即选中该行（取消上一行），并回调位置
 */
public abstract class SingleChoiceItemListAdapter<T extends ItemViewHolder> extends RecyclerView.Adapter<T>
        implements View.OnClickListener {

    protected final RecyclerView mRecyclerView;
    protected String[] mItems;
    /**
     * 当前选中行，-1 为没有
     */
    protected int mSelectedIndex = -1;
    private final ListClickListener mListener;

    public interface ListClickListener {
        void onItemClick(int checkPosition);
    }

    public SingleChoiceItemListAdapter(RecyclerView recyclerView, String[] items, ListClickListener listener) {
        mRecyclerView = recyclerView;
        mItems = items == null ? new String[0] : items;
        mListener = listener;
    }

    /**
     * 设置初始选中行（不回调，不刷新；-1 清除）
     */
    public void setInitSelected(int position) {
        // Nothing is redrawn, so call this before the adapter is attached, or rows already bound
        // keep their old look.
        mSelectedIndex = position;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public void onClick(View v) {
        // Works only when the clicked view lies inside a row of mRecyclerView.
        RecyclerView.ViewHolder holder = mRecyclerView.findContainingViewHolder(v);
        if (holder == null) {
            return;
        }
        int position = holder.getAdapterPosition();
        // NO_POSITION is reported while the row's data is pending an update; such clicks are
        // dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Clicking the row that is already selected skips the deselect but still calls the
        // listener again.
        if (mSelectedIndex >= 0 && mSelectedIndex != position) {
            performItemSelected(mSelectedIndex, false);
        }
        mSelectedIndex = position;
        performItemSelected(position, true);
        if (mListener != null) {
            mListener.onItemClick(position);
        }
    }

    /**
     * 改变某行的选中外观：行在屏幕上时直接改，否则等重新绑定
     */
    protected void performItemSelected(int position, boolean selected) {
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        // A row off screen has no holder, so it is marked changed instead, and rebinding then
        // reads mSelectedIndex.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).setSelected(selected);
        } else if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.length;
    }
}
