/*
 * Callback for a tapped item, given its view, position and data.
 */
package com.torneza.newlink.libcore.ui.interactive.adapter;

import android.view.View;

public interface IRecyOnItemClickListener<T> {

    void onItemClick(View view, int position, T data);
}
