/*
 * List adapter for the new-likes screen, with one row per DealNews in the list that
 * BaseListAdapter holds.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.operation.model.bean.DealNews;

/**
 * Rows of the "new likes" list: one IncreasedLikeItemView per deal headline of the agent.
 */
public class IncreasedLikesAdapter extends BaseListAdapter<DealNews> {

    public IncreasedLikesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IncreasedLikeItemView itemView;
        // A recycled row view is reused only when it is an IncreasedLikeItemView; any other view
        // is replaced by a fresh one.
        if (convertView instanceof IncreasedLikeItemView) {
            itemView = (IncreasedLikeItemView) convertView;
        } else {
            itemView = new IncreasedLikeItemView(mContext);
        }
        // Binds every time, even on a reused row, so the row shows this position's item.
        itemView.update(getItem(position));
        return itemView;
    }
}
