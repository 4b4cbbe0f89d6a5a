// Stand-in for the maker's support library (com.cyrivia.support): a RecyclerView row bound to one item.
package com.cyrivia.support.recycleview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Made by the adapter from its class: the row view comes from requestLayoutId() (or the class's
 * @BindLayout), its @BindView fields are bound before bindView is called.
 */
public abstract class AbsRecycleViewHolder<T> extends RecyclerView.ViewHolder {
    protected Context mContext;
    protected AbsRecyclerViewAdapter<T> mAdapter;

    public AbsRecycleViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    /** The row layout; 0 means the layout given by the class's @BindLayout. */
    public int requestLayoutId() {
        return 0;
    }

    protected abstract void bindView(T bean, int position, Context context);

    public Context getContext() {
        return mContext;
    }

    public AbsRecyclerViewAdapter<T> getAdapter() {
        return mAdapter;
    }

    void attach(AbsRecyclerViewAdapter<T> adapter) {
        this.mAdapter = adapter;
    }
}
