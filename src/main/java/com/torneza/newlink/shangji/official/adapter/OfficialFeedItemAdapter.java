/*
 * Adapter for the official feed rows. getLayoutId supplies item_officail_feed to BaseListAdapterL,
 * onCreateViewHolder wraps each row view in an ItemHolder that caches four views, and
 * onBindViewHolder fills a holder from one item. Binding follows the same steps as the
 * RecyclerView holder in LJwCustomerOfficialActivity2, but it accepts any item that implements
 * IFeedItemView.
 */
package com.torneza.newlink.shangji.official.adapter;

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
import com.torneza.newlink.shangji.official.IFeedItemView;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;

public class OfficialFeedItemAdapter extends BaseListAdapterL {

    public OfficialFeedItemAdapter(Context context) {
        super(context);
    }

    @Override
    public Object onCreateViewHolder(View view) {
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(Object holder, Object item, int position, View convertView) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // Items must implement IFeedItemView; any other item type fails here with a
        // ClassCastException.
        final IFeedItemView item1 = (IFeedItemView) item;
        itemHolder.tv_title.setText(item1.getTitle());

        String time = "";
        // Time is treated as seconds and widened to milliseconds as a long; 0 or below shows an
        // empty time.
        if (item1.getTime() > 0) {
            time = DateUtil.getDateString(item1.getTime() * 1000l, "");
        }
        itemHolder.tv_time.setText(time);
        itemHolder.tv_content.setText(item1.getContent());

        SpannableString showDetails = new SpannableString(UIUtil.getString(context, R.string.show_details));
        showDetails.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_green_16), 0, showDetails.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // setText above resets the content first, so the suffix is added only once per bind, even
        // on a reused view.
        itemHolder.tv_content.append(showDetails);

        // The margin is set in both branches because convertView may have been used for another
        // position before.
        if (position == 0) {
            ((LinearLayout.LayoutParams) itemHolder.ll_container.getLayoutParams()).topMargin = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.dimen_18);
        } else {
            ((LinearLayout.LayoutParams) itemHolder.ll_container.getLayoutParams()).topMargin = 0;
        }

        // The listener is replaced on each bind so it always refers to this row's item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item1.getScheme())) {
                    BusUtil.startActivityByScheme(context, item1.getScheme());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_officail_feed;
    }

    /**
     * Looks up the row's views once per created view rather than on every bind.
     */
    private static class ItemHolder {
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_content;
        public LinearLayout ll_container;

        public ItemHolder(View convertView) {
            tv_title = convertView.findViewById(R.id.tv_title);
            tv_time = convertView.findViewById(R.id.tv_time);
            tv_content = convertView.findViewById(R.id.tv_content);
            ll_container = convertView.findViewById(R.id.ll_container);
        }
    }
}
