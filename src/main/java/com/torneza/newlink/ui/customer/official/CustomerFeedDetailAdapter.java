/*
 * Binds CustomerFeedDetailBean entries into item_officail_feed rows with a title, a formatted time
 * and content. When the item has a schema, a styled "show details" text is appended to the
 * content. Tapping a row sends the schema to BusUtil.doUriAction when isJumpable is set, and
 * otherwise shows the item's toast text. ItemHolder looks up the row views by id.
 */
package com.torneza.newlink.ui.customer.official;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.ui.customer.model.CustomerFeedDetailBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;

public class CustomerFeedDetailAdapter extends BaseListAdapterL {

    public static final int COME_FROM_PRIVATE = 1;
    public static final int COME_FROM_SHARE = 2;

    public CustomerFeedDetailAdapter(Context context) {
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
    public void onBindViewHolder(Object holder, Object d, int pos, View view) {
        // Holder and data arrive as Object. They must be an ItemHolder and a
        // CustomerFeedDetailBean, or these casts throw ClassCastException.
        ItemHolder itemHolder = (ItemHolder) holder;
        final CustomerFeedDetailBean item = (CustomerFeedDetailBean) d;

        itemHolder.tv_title.setText(item.title);
        // As in the feed list, time is read as seconds and multiplied by 1000; a value of 0 or
        // less shows an empty string.
        String time = item.time <= 0 ? "" : DateUtil.getDateString(item.time * 1000, "");
        itemHolder.tv_time.setText(time);


        itemHolder.tv_content.setText(item.content);
        // setText has just reset the content, so the details span is appended once per bind and
        // never builds up on a reused row. The span styles the whole appended string with
        // tv_green_16.
        if (!TextUtils.isEmpty(item.schema)) {
            SpannableString detailStr = new SpannableString(UIUtil.getString(context, R.string.show_details));
            detailStr.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_green_16), 0, detailStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            itemHolder.tv_content.append(detailStr);
        }

        // This edits the container's existing params in place, so its parent must give it
        // LinearLayout.LayoutParams. Later rows are set back to 0 because a reused view keeps the
        // first row's margin.
        if (pos == 0) {
            ((LinearLayout.LayoutParams) itemHolder.ll_container.getLayoutParams()).topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_18);
        } else {
            ((LinearLayout.LayoutParams) itemHolder.ll_container.getLayoutParams()).topMargin = 0;
        }

        // The listener captures this bind's item and is replaced on every bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A jumpable item with an empty schema does nothing. A non-jumpable item shows its
                // toast whether or not it has a schema.
                if (item.isJumpable) {
                    String url = item.schema;
                    if (!TextUtils.isEmpty(url)) {
                        BusUtil.doUriAction(context, url);
                    }
                } else {
                    ToastUtil.toast(getContext(), item.toast);
                }
            }
        });
    }
    private void jumpByScheme(String scheme) {
        Uri uri = Uri.parse(scheme);
        Bundle bundle = new Bundle();
    }
    /**
     * Finds each row view once, when the holder is created for an inflated view.
     */
    private static class ItemHolder {
        public LinearLayout ll_container;
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_content;

        public ItemHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }
}
