/*
 * Concrete single-choice adapter: it inflates the given row layout, wires each row to the base
 * class click handling, and binds each string's text plus the selected look taken from
 * mSelectedIndex.
 */
package com.torneza.newlink.libcore.view.selection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 单选文字列表：每行用给定布局（含 R.id.text，可有 R.id.indicator）
 */
public class SingleSelectionListAdapter extends SingleChoiceItemListAdapter<SingleSelectionListAdapter.SingleSelectionViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final int mLayoutRes;

    public SingleSelectionListAdapter(RecyclerView recyclerView, int layoutRes, String[] items, ListClickListener listener) {
        super(recyclerView, items, listener);
        mLayoutInflater = LayoutInflater.from(recyclerView.getContext());
        mLayoutRes = layoutRes;
    }

    @Override
    public SingleSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mLayoutInflater.inflate(mLayoutRes, parent, false);
        // Without this the base onClick never runs, and rows cannot be selected.
        root.setOnClickListener(this);
        return new SingleSelectionViewHolder(root);
    }

    @Override
    public void onBindViewHolder(SingleSelectionViewHolder holder, int position) {
        holder.mTextView.setText(mItems[position]);
        // Set on every bind, so a recycled row never keeps the selected look of the row it showed
        // before.
        holder.setSelected(mSelectedIndex == position);
    }

    public static class SingleSelectionViewHolder extends ItemViewHolder {
        public TextView mTextView;
        private View mIndicator;

        public SingleSelectionViewHolder(View itemView) {
            super(itemView);
            // The layout must contain R.id.text, because binding sets its text unconditionally;
            // R.id.indicator may be absent.
            mTextView = (TextView) itemView.findViewById(com.torneza.newlink.libcore.R.id.text);
            mIndicator = itemView.findViewById(com.torneza.newlink.libcore.R.id.indicator);
        }

        @Override
        public void setSelected(boolean selected) {
            itemView.setSelected(selected);
            mTextView.setSelected(selected);
            if (mIndicator != null) {
                // INVISIBLE rather than GONE keeps the row layout the same whether selected or
                // not.
                mIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
