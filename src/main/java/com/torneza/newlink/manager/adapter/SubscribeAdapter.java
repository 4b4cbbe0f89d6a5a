/*
 * Builds rows listing subscribed properties from SubscribeBean items. getView reuses or inflates
 * an item_subscribe row with a cached ViewHolder. It fills the customer name, two agent lists, a
 * bolded achievement value, the property name, the subscription date, an optional deal-number
 * stamp and the first tag. The mark-self flag set at construction goes to the bean when it builds
 * the agent spans. handAgentContent turns each span list into stacked text rows.
 */
package com.torneza.newlink.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.util.TextSpanUtils;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.fulllist.BaseFullListAdapter;
import com.torneza.newlink.manager.model.bean.SubscribeBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.math.DecimalUtil;

import java.util.Date;
import java.util.List;

/**
 * 认购房产列表
 */

public class SubscribeAdapter extends BaseFullListAdapter<SubscribeBean> {

    /**
     * Span start and size for the achievement text. The end is dfValue.length() + 1, so a
     * five-character value spans offsets 2 to 6.
     */
    public static final int FROM_POS = 2;
    public static final int BOLD_SIZE = 16;
    /**
     * False unless the two-argument constructor sets it; passed to both agent span getters.
     */
    private boolean mIsMarkSelf;

    public SubscribeAdapter(Context context) {
        super(context);
    }

    public SubscribeAdapter(Context context, boolean isMarkSelf) {
        super(context);
        mIsMarkSelf = isMarkSelf;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Rows are inflated through the base class's mInflater. The tag set here is read back
            // when convertView is recycled.
            convertView = mInflater.inflate(R.layout.item_subscribe, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SubscribeBean data = getItem(position);
        holder.mTvCustomerName.setText(data.customer_name);

        // Main and non-main agent lists go into separate containers, and each container is rebuilt
        // from scratch.
        handAgentContent(holder.mLinearMainContainerSubscribeHouse, data.getMainAgentYejiSpan(mIsMarkSelf));
        handAgentContent(holder.mLinearNoMainContainerSubscribeHouse, data.getNoMainAgentYejiSpan(mIsMarkSelf));

        // 业绩
        String dfValue = DecimalUtil.getDFValue(Tools.getNoEmptyText(data.achievements, "--"));
        TextSpanUtils.bold(holder.mTvAchievent,
                context.getString(R.string.str_yeji, dfValue),
                FROM_POS,
                dfValue.length() + 1,
                BOLD_SIZE,
                Color.parseColor("#fff64243"));

        // The type is appended after the default divider only when present; otherwise only the
        // property name shows.
        if (!TextUtils.isEmpty(data.resblock_type)) {
            holder.mTvHouseName.setText(data.resblock_name + mContext.getString(R.string.default_divider_flag) + data.resblock_type);
        } else {
            holder.mTvHouseName.setText(data.resblock_name);
        }

        // subscribe_date is parsed as seconds and multiplied by 1000 to get the milliseconds Date
        // expects, so 60 becomes 60000.
        holder.mTvSubscribeTime.setText(DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd")
                .format(new Date(SafeParseUtil.parseLong((data.subscribe_date)) * 1000)));
        // Both branches set visibility because a recycled row may still show a previous item's
        // stamp.
        if (!TextUtils.isEmpty(data.deal_no)) {
            holder.mSubscribeStampLayout.setVisibility(View.VISIBLE);
            holder.mTvSubscribeStamp.setText(data.deal_no);
        } else {
            holder.mSubscribeStampLayout.setVisibility(View.GONE);
        }

        // Only the first tag is shown; otherwise the tag view is hidden.
        if (CollectionUtil.isNotEmpty(data.tags)) {
            holder.mTvTag.setText(data.tags.get(0));
            holder.mTvTag.setVisibility(View.VISIBLE);
        } else {
            holder.mTvTag.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Removing the old children first keeps recycled rows from piling up agent lines. A null or
     * empty list yields one row with the no_for_manager text, so the container is never left
     * empty.
     */
    private void handAgentContent(LinearLayout container, List<Spannable> agents) {
        container.removeAllViews();
        if (agents != null && agents.size() != 0) {
            for (Spannable s : agents) {
                // The cast requires item_new_visit's root view to be a TextView.
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_new_visit, null);
                textView.setText(s);
                container.addView(textView);
            }
        } else {
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_new_visit, null);
            textView.setText(mContext.getResources().getString(R.string.no_for_manager));
            container.addView(textView);
        }
    }


    /**
     * Fields are filled by SubscribeAdapter$ViewHolder_ViewBinding when the constructor binds.
     */
    static class ViewHolder {
        @BindView(R.id.tv_customer_name)
        CommonTextView mTvCustomerName;
        @BindView(R.id.tv_achievent)
        CommonTextView mTvAchievent;
        @BindView(R.id.tv_house_name)
        CommonTextView mTvHouseName;
        @BindView(R.id.subscribe_stamp_layout)
        FrameLayout mSubscribeStampLayout;
        @BindView(R.id.tv_subscribe_stamp)
        CommonTextView mTvSubscribeStamp;
        @BindView(R.id.tv_subscribe_time)
        CommonTextView mTvSubscribeTime;
        @BindView(R.id.tv_tag)
        CommonTextView mTvTag;
        @BindView(R.id.linear_main_container_subscribe_house)
        LinearLayout mLinearMainContainerSubscribeHouse;
        @BindView(R.id.linear_no_main_container_subscribe_house)
        LinearLayout mLinearNoMainContainerSubscribeHouse;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
