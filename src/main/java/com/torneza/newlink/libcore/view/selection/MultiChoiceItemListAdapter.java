/*
 * Base RecyclerView adapter for multi-choice lists that keeps one boolean per item and flips it on
 * row clicks. Subclasses create the holders and set this adapter as each row's click listener.
 * onClick then finds the row's holder, flips its state, restyles it through
 * ItemViewHolder.setSelected and reports the change.
 */
package com.torneza.newlink.libcore.view.selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MultiChoiceItemListAdapter<T extends ItemViewHolder> extends RecyclerView.Adapter<T> implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    protected String[] mItems;
    protected boolean[] mStatus;
    private OnItemSelectedListener mListener;

    public interface OnItemSelectedListener {

        void onItemSelected(int position,boolean selected);
    }
    public MultiChoiceItemListAdapter(RecyclerView recyclerView , String[] items, OnItemSelectedListener listener){
        this.mRecyclerView = recyclerView;
        this.mItems = items;
        this.mListener = listener;
        mStatus = new boolean[items.length];
    }
    @Override
    public void onClick(View v) {
        ItemViewHolder vh = (ItemViewHolder)mRecyclerView.findContainingViewHolder(v);
        int position = vh.getAdapterPosition();
        // A row being removed or not yet bound has no adapter position and is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        mStatus[position] = !mStatus[position];
        vh.setSelected(mStatus[position]);
        mListener.onItemSelected(position,mStatus[position]);
    }

    @Override
    public int getItemCount() {
        return mItems.length;
    }
    public void updateItems(String[] newItems){
        this.mItems = newItems;
        // New items start with nothing selected.
        mStatus = new boolean[newItems.length];
        notifyDataSetChanged();

    }
    public void setInitSelectedItem(int position,boolean selected){
        // Out-of-range positions are ignored, and no refresh is requested, so the change shows
        // only on the next bind.
        if(mStatus != null && mStatus.length >position){
            mStatus[position] = selected;
        }
    }
}
