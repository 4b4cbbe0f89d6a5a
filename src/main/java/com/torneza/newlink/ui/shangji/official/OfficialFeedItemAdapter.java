/*
 * List adapter for official-account feed rows, used by both list activities in this package. Each
 * row is inflated from item_officail_feed, and ItemHolder caches its four views. onBindViewHolder
 * fills them from an item cast to IFeedItemView: a title, a date, the content with a green
 * show_details suffix, a top margin only on the first row, and a click that follows the item's
 * scheme.
 */
package com.torneza.newlink.ui.shangji.official;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;

public class OfficialFeedItemAdapter extends BaseListAdapterL {


    public OfficialFeedItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_officail_feed;
    }

    @Override
    public Object onCreateViewHolder(View view) {
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(Object holder, Object item, int position, View convertView) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // Items must implement IFeedItemView; anything else throws ClassCastException here.
        final IFeedItemView data = (IFeedItemView) item;

        itemHolder.tv_title.setText(data.getTitle());
        // The time is multiplied by 1000L in long arithmetic before formatting, and a value of 0
        // or less shows as blank.
        String time = data.getTime() <= 0 ? "" : DateUtil.getDateString(data.getTime() * 1000L, "");
        itemHolder.tv_time.setText(time);
        itemHolder.tv_content.setText(data.getContent());
        SpannableString ss = new SpannableString(UIUtil.getString(context, R.string.show_details));
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_green_16), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        itemHolder.tv_content.append(ss);

        // Rows are recycled through convertView, so the margin must be reset to 0 for every
        // position but the first.
        if (position == 0) {
            ((LinearLayout.LayoutParams) itemHolder.ll_container.getLayoutParams()).topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_18);
        } else {
            ((LinearLayout.LayoutParams) itemHolder.ll_container.getLayoutParams()).topMargin = 0;
        }

        // The listener is replaced on every bind, so a recycled view never opens the previous
        // item's scheme.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.getScheme())) {
                    BusUtil.doUriAction(context, data.getScheme());
                }
            }
        });
    }

    /**
     * Caches the row's views, looked up once when the holder is created.
     */
    private static class ItemHolder {
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_content;
        public LinearLayout ll_container;

        public ItemHolder(View convertView) {
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
        }
    }

}
