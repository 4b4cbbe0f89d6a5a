/*
 * Concrete multi-choice adapter that shows each item's text in a filter_second_item row, with an
 * indicator marking chosen rows. onCreateViewHolder wires every row to the base adapter's click
 * handler. onBindViewHolder reapplies the stored state, so recycled rows show the right selection.
 */
package com.torneza.newlink.libcore.view.selection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.libcore.R;

public class MultiSelectionListAdapter extends MultiChoiceItemListAdapter<MultiSelectionListAdapter.MultiSelectionViewHolder> {

    private LayoutInflater mLayoutInflater;
    public MultiSelectionListAdapter(RecyclerView recyclerView , String[] items, OnItemSelectedListener listener) {
        super(recyclerView,items, listener);
        this.mLayoutInflater = LayoutInflater.from(recyclerView.getContext());
    }

    @Override
    public MultiSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = mLayoutInflater.inflate(R.layout.filter_second_item, parent, false);
        // Row clicks go to the base onClick, which flips the stored state.
        rootView.setOnClickListener(this);
        return new MultiSelectionViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(MultiSelectionViewHolder holder, int position) {
        holder.mTextView.setText(mItems[position]);
        holder.setSelected(mStatus[position]);
    }
    public class MultiSelectionViewHolder extends ItemViewHolder {

        private TextView mTextView;
        private View mIndicator;

        public MultiSelectionViewHolder(View rootView) {
            super(rootView);
            mTextView = (TextView) rootView.findViewById(R.id.text);
            mIndicator = rootView.findViewById(R.id.indicator);
        }

        @Override
        public void setSelected(boolean selected) {
            mTextView.setSelected(selected);
            // INVISIBLE rather than GONE keeps the indicator's space, so the row text does not
            // shift when toggled.
            mIndicator.setVisibility(selected? View.VISIBLE: View.INVISIBLE);
        }
    }
}
