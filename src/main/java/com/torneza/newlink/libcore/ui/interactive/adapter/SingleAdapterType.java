/*
 * Single-type list adapter whose binding and view creation come from one SingleViewObtion.
 * setViewObtains shares the data list with the obtion and copies its layout id. When holders are
 * created, a positive id is inflated; otherwise the obtion's onCreateView supplies the view.
 * Without an obtion, the base adapter's default path is used.
 */
package com.torneza.newlink.libcore.ui.interactive.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.List;

public class SingleAdapterType<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    private SingleViewObtion<T, V> mobt;

    public SingleAdapterType() {
        this(null);
    }

    public SingleAdapterType(List<T> data) {
        super(data);
    }

    public void setViewObtains(SingleViewObtion<T, V> obtains) {
        // A null argument is ignored and keeps any earlier obtion.
        if (obtains == null) {
            return;
        }

        mobt = obtains;

        obtains.mData = mData;

        // This is read when holders are created, so set the obtion before the list first lays out.
        // A -1 from layout() sends creation to onCreateView.
        mLayoutResId = obtains.layout();

    }


    @Override
    protected void convert(V helper, T item) {
        if (mobt != null) {
            mobt.context=helper.itemView.getContext();
            // The position excludes header rows, so it indexes the data list.
            mobt.bindViewHolder(helper, item, (helper.getLayoutPosition() - getHeaderLayoutCount()));
        }

    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (mobt != null) {
            return onProxyCreateDefViewHolder(parent);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    private V onProxyCreateDefViewHolder(ViewGroup parent) {

        View view = null;
        if (mLayoutResId > 0) {
            return createBaseViewHolder(parent, mLayoutResId);
        }
        view = mobt.onCreateView(parent.getContext());
        return createBaseViewHolder(view);
    }

    @Override
    public void setLoadMoreView(LoadMoreView mLoadMoreView) {
        super.setLoadMoreView(mLoadMoreView);
    }

    @Override
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        super.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
    }
}
