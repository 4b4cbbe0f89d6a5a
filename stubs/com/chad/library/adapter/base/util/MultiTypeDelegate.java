// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): view type and layout per item.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {

    private static final int DEFAULT_VIEW_TYPE = -0xff;
    private SparseIntArray layouts;

    public MultiTypeDelegate(SparseIntArray layouts) {
        this.layouts = layouts;
    }

    public MultiTypeDelegate() {
    }

    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? getItemType(item) : DEFAULT_VIEW_TYPE;
    }

    protected abstract int getItemType(T t);

    public final int getLayoutId(int viewType) {
        return layouts == null ? 0 : layouts.get(viewType, 0);
    }

    public MultiTypeDelegate registerItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
        return this;
    }

    /**
     * Unlike the library, this stub does not check for mixing this method with registerItemType;
     * the library throws when both ways of registering are used.
     */
    public MultiTypeDelegate registerItemTypeAutoIncrease(int... layoutResIds) {
        for (int i = 0; i < layoutResIds.length; i++) {
            registerItemType(i, layoutResIds[i]);
        }
        return this;
    }
}
