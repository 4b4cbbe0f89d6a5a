/*
 * Common ViewHolder supertype, so the add-look adapter can hold each of its row holders under one
 * type.
 */
package com.torneza.newlink.onlinelook.addlook.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseOnlineAddLookViewHolder extends RecyclerView.ViewHolder {
    public BaseOnlineAddLookViewHolder(View view){
        super(view);
    }
}
