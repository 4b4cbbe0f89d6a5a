/*
 * Renders each HotProjectItem of a full list into an item_hot_project card. The card shows a
 * title, a property tag, a rank, commission, subscribe count, ratio, average period, register,
 * visit and revisit counts, and a status date. When the host context is ProjectDataActivity, rows
 * show a 1-based rank and the first row also shows a header with the item count; other hosts hide
 * both. Rows are recycled through a ViewHolder in the view tag, so each call resets every view's
 * text and visibility.
 */
package com.torneza.newlink.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.util.PriceUtil;
import com.torneza.newlink.libcore.view.fulllist.BaseFullListAdapter;
import com.torneza.newlink.manager.model.response.ProjectDataResponse;
import com.torneza.newlink.manager.ui.ProjectDataActivity;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;

public class HotProjectListAdapter extends BaseFullListAdapter<ProjectDataResponse.HotProjectItem> {

    /**
     * Text shown when a value is empty. deal_visit_ratio is the exception and falls back to "0".
     */
    public static final String DEFAULT_NULL = "--";

    public HotProjectListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The item is read before the view is prepared, and nothing in between depends on it.
        final ProjectDataResponse.HotProjectItem item = getItem(position);
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_hot_project, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The header only appears on the first row under ProjectDataActivity. getCount() fills the
        // count into str_deal_percent, so a list of 8 shows 8.
        if (position == 0 && context instanceof ProjectDataActivity) {
            viewHolder.mCardHeader.setVisibility(View.VISIBLE);
            viewHolder.mDealPercent.setText(mContext.getString(R.string.str_deal_percent, "" + getCount()));
        } else {
            viewHolder.mCardHeader.setVisibility(View.GONE);
        }
        // When status_text equals this literal, it is appended in parentheses after the project
        // name.
        if(TextUtils.equals("下架",item.status_text)){
            viewHolder.mHouseTitle.setText(item.resblock_name+" ("+item.status_text+")");
        }else {
            viewHolder.mHouseTitle.setText(item.resblock_name);
        }
        if(!TextUtils.isEmpty(item.property_type_text)){
            viewHolder.mHouseTag.setVisibility(View.VISIBLE);
            viewHolder.mHouseTag.setText(item.property_type_text);
            // The colour defaults to grey when parsing fails, including for a null or malformed
            // property_type_color, so a bad value never breaks the row.
            int color = 0;
            try{
                color = Color.parseColor(item.property_type_color);
            }catch (Exception e){
                color = Color.parseColor("#f2f2f2");
            }
            viewHolder.mHouseTag.setStrokeColor(color);
        }else{
            // INVISIBLE keeps the tag's space in the layout, so the title does not shift between
            // rows with and without a tag.
            viewHolder.mHouseTag.setVisibility(View.INVISIBLE);
        }
        if (context instanceof ProjectDataActivity) {
            viewHolder.mHouseTop.setVisibility(View.VISIBLE);
            // Rank is position plus one, so the first row shows 1.
            viewHolder.mHouseTop.setText(String.valueOf(position + 1));
        } else {
            viewHolder.mHouseTop.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(item.commission)) {
            // commission is parsed to a double, formatted by PriceUtil.formatBigPrice, and then
            // placed into the manager_project_commission template.
            viewHolder.mSubscribeCommission.setText(mContext.getString(R.string.manager_project_commission, PriceUtil.formatBigPrice(mContext, SafeParseUtil.parseDouble(item.commission))));
        } else {
            viewHolder.mSubscribeCommission.setText(DEFAULT_NULL);
        }
        if (!StringUtil.isEmpty(item.subscribe_count)) {
            // The str_subscribe_count template receives subscribe_count as its only argument.
            viewHolder.mSubscribeCount.setText(StringUtil.getFromHtmlString(mContext.getString(R.string.str_subscribe_count),new String[]{item.subscribe_count}));
        } else {
            viewHolder.mSubscribeCount.setText(DEFAULT_NULL);
        }
        // An empty ratio shows "0" rather than DEFAULT_NULL.
        if(StringUtil.isEmpty(item.deal_visit_ratio)) {
            viewHolder.mPrivateCustomerSubscribe.setText("0");
        }else{
            viewHolder.mPrivateCustomerSubscribe.setText(item.deal_visit_ratio);
        }
        if (!StringUtil.isEmpty(item.subscribe_average_time)) {
            viewHolder.mSubscribeAvgPeriod.setText(item.subscribe_average_time);
        } else {
            viewHolder.mSubscribeAvgPeriod.setText(DEFAULT_NULL);
        }
        if (!StringUtil.isEmpty(item.register_count)) {
            viewHolder.mReport.setText(item.register_count);
        } else {
            viewHolder.mReport.setText(DEFAULT_NULL);
        }
        if (!StringUtil.isEmpty(item.visit_count)) {
            viewHolder.mVisit.setText(item.visit_count);
        } else {
            viewHolder.mVisit.setText(DEFAULT_NULL);
        }
        if (!StringUtil.isEmpty(item.revisit_count)) {
            viewHolder.mRepeatVisit.setText(item.revisit_count);
        } else {
            viewHolder.mRepeatVisit.setText(DEFAULT_NULL);
        }
        if (!StringUtil.isEmpty(item.status_date_text)) {
            viewHolder.mTvHouseOnlineDate.setText(item.status_date_text);
        } else {
            viewHolder.mTvHouseOnlineDate.setText(DEFAULT_NULL);
        }
        return convertView;
    }

    /**
     * Filled by ButterKnife.bind through the generated ViewHolder binding class. No unbind is
     * kept, so the views stay with the row.
     */
    static class ViewHolder {
        @BindView(R.id.deal_percent)
        CommonTextView mDealPercent;
        @BindView(R.id.ll_card_header)
        LinearLayout mCardHeader;
        @BindView(R.id.tv_house_title)
        CommonTextView mHouseTitle;
        @BindView(R.id.tv_house_tag)
        RoundTextView mHouseTag;
        @BindView(R.id.tv_house_top)
        CommonTextView mHouseTop;
        @BindView(R.id.tv_house_online_date)
        CommonTextView mTvHouseOnlineDate;
        @BindView(R.id.report)
        CommonTextView mReport;
        @BindView(R.id.visit)
        CommonTextView mVisit;
        @BindView(R.id.private_customer_subscribe)
        CommonTextView mPrivateCustomerSubscribe;
        @BindView(R.id.repeat_visit)
        CommonTextView mRepeatVisit;
        @BindView(R.id.subscribe_count)
        CommonTextView mSubscribeCount;
        @BindView(R.id.subscribe_commission)
        CommonTextView mSubscribeCommission;
        @BindView(R.id.subscribe_avg_period)
        CommonTextView mSubscribeAvgPeriod;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
