/*
 * Binds one item type for the multi-type adapter. A subclass either returns a positive layout id
 * or keeps layout() at -1 and builds the view in onCreateView. The adapter fills in mData and
 * context before use.
 */
package com.torneza.newlink.libcore.ui.interactive.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torneza.newlink.libcore.ui.interactive.adapter.strong.ViewTypeProxy;

import java.util.List;

public abstract class RecyBaseViewObtion<T extends MultiItemEntity, V extends BaseViewHolder>
        implements ViewTypeProxy {

    /**
     * 每一个item 的数据
     */
    public List<T> mData;

    public Context context;

    public abstract void bindViewHolder(V holder, T data, int position);


    /**
     * 每一个item type的布局文件
     *
     * @return 布局id
     */
    public int layout() {
        return -1;
    }


    @Override
    public View onCreateView(Context parent) {
        return null;
    }
}
