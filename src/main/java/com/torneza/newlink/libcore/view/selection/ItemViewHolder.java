/*
 * Base holder that lets multi-choice adapters restyle any row through setSelected.
 */
package com.torneza.newlink.libcore.view.selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
    public abstract void setSelected(boolean isSelected);
}
