/*
 * List adapter for the deal headline list; getView reuses or creates a SubscribeListItemView and
 * hands it this position's DealNews.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.operation.model.bean.DealNews;

/**
 * Rows of the deal headline list; each row is a SubscribeListItemView that keeps its DealNews so
 * likes change the row in place.
 */
public class SubscribeNewsListAdapter extends BaseListAdapter<DealNews> {

    public SubscribeNewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeListItemView itemView;
        // Only a SubscribeListItemView is recycled; any other view type gets a new row.
        if (convertView instanceof SubscribeListItemView) {
            itemView = (SubscribeListItemView) convertView;
        } else {
            itemView = new SubscribeListItemView(mContext);
        }
        DealNews news = getItem(position);
        // A null item is skipped, so update never receives null; the row is still returned.
        if (news != null) {
            itemView.update(news);
        }
        return itemView;
    }
}
