/*
 * Callback for a click on a list item, given its position, item and view.
 */
package com.torneza.newlink.libcore.ui.interactive.view;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T t, View view);
}
