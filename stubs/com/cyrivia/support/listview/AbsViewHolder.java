// Stand-in for the maker's support library (com.cyrivia.support): a ListView row bound to one item.
package com.cyrivia.support.listview;

import android.content.Context;
import android.view.View;

/** Made by AbsListAdapter (no-argument constructor); its @BindView fields are bound to the row view. */
public abstract class AbsViewHolder<T> {
    protected Context mContext;
    protected View itemView;
    /** The row view (same as itemView). */
    protected View mView;
    protected AbsListAdapter<T> mAdapter;

    public int requestLayoutId() {
        return 0;
    }

    protected abstract void bindView(T bean, int position, Context context);

    public Context getContext() {
        return mContext;
    }

    public View getItemView() {
        return itemView;
    }

    public AbsListAdapter<T> getAdapter() {
        return mAdapter;
    }
}
