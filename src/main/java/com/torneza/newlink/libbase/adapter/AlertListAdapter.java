/*
 * Adapter for alert-dialog lists of CharSequence items that reuses recycled rows through an
 * ItemHolder kept in each view's tag. Each bind sets the text, passes the row's divider and
 * position to hideLastPositionView, and gives the last row a different background selector from
 * the others.
 */
package com.torneza.newlink.libbase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;

public class AlertListAdapter extends BaseListAdapter<CharSequence> {

    public AlertListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_alert_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        CharSequence item = getItem(position);
        holder.tv_item.setText(item);

        hideLastPositionView(position, holder.iv_divider);

        // With 3 items, position 2 gets dialog_item_bottom_selector and positions 0 and 1 get
        // item_selector. Both branches set a background because a recycled convertView may
        // previously have been the last row.
        if (position == getCount() - 1) {
            holder.tv_item.setBackgroundResource(R.drawable.dialog_item_bottom_selector);
        } else {
            holder.tv_item.setBackgroundResource(R.drawable.item_selector);
        }

        return convertView;
    }

    private static class ItemHolder {

        public TextView tv_item;
        public ImageView iv_divider;

        public ItemHolder(View view) {
            tv_item = (TextView) view.findViewById(R.id.tv_item);
            iv_divider = (ImageView) view.findViewById(R.id.iv_divider);
        }

    }
}
