/*
 * Adds per-type view proxies to the multi-type delegate, so views can be built in code when no
 * layout is registered.
 */
package com.torneza.newlink.libcore.ui.interactive.adapter.strong;

import android.util.SparseArray;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

public abstract class StrongMultiTypeDelegate<T> extends MultiTypeDelegate<T> {

    private SparseArray<ViewTypeProxy> views;


    public final ViewTypeProxy getViewByType(int viewType) {
        if (views == null) {
            return null;
        }
        return views.get(viewType, null);
    }

    /**
     * The map is created on first use. A repeated type replaces the earlier proxy, and the
     * delegate is returned for chaining.
     */
    public StrongMultiTypeDelegate registerItemViewType(int type, ViewTypeProxy view) {
        if (views == null) {
            views = new SparseArray<>();
        }
        this.views.put(type, view);
        return this;
    }
}
