/*
 * Renders a customer's demands as rows of a full-length list. Each row shows an index heading,
 * label-plus-value lines, and a list of intended houses; tapping a house opens a house detail
 * screen. getView inflates or reuses a row, then onBindViewHolder writes every holder field from
 * one CustomerDemandInfo, so no text from a recycled row survives. Empty values fall back to the
 * yet_to_be_perfected string through getValidContent, which both plain and labelled fields share.
 */
package com.torneza.newlink.customer.detail.info;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.CustomerDemandInfo;
import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.view.fulllist.BaseFullListAdapter;
import com.torneza.newlink.libcore.view.fulllist.FullAdapter;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

public class CustomerInfoDemandAdapter extends BaseFullListAdapter<CustomerDemandInfo> implements FullAdapter {

    public CustomerInfoDemandAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is stored as the row's tag so later binds skip the view lookups. Any
        // convertView passed back must be one this adapter inflated, or the cast fails.
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the item layout's params without adding
            // the row to the parent yet.
            convertView = mInflater.inflate(R.layout.item_customerinfo_demand, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        onBindViewHolder(viewHolder, getItem(position), position);

        return convertView;
    }

    /**
     * The index is 1-based for display: position 0 formats demand_index with 1, and position 2
     * with 3.
     */
    public void onBindViewHolder(ViewHolder holder, CustomerDemandInfo item, int position) {
        holder.mTvDemandIndex.setText(context.getString(R.string.demand_index, position + 1));
        handleContent(holder.mTvBudget, R.string.customerinfo_budget, item.budget);
        // Position is shown as the bare value or its fallback, with no label span.
        holder.mTvPosition.setText(getValidContent(item.position));
        handleContent(holder.mTvArea, R.string.customerinfo_area, item.area);
        handleContent(holder.mTvRoom, R.string.customerinfo_room, item.room);
        handleContent(holder.mTvPurpose, R.string.customerinfo_purpose, item.purpose);
        handleContent(holder.mTvPropertyType, R.string.customerinfo_property_type, item.propertyType);
        handleContent(holder.mTvDeliverType, R.string.customerinfo_deliver_type, item.deliverType);
        handleIntentHouse(holder, item.preferredResblockList);
        handleContent(holder.mTvPayment, R.string.customerinfo_payment, item.payment);
        handleContent(holder.mTvFloor, R.string.customerinfo_floor, item.floor);
        handleContent(holder.mTvOrientation, R.string.customerinfo_orientation, item.orientation);
        handleContent(holder.mTvDecoration, R.string.customerinfo_decoration, item.decoration);
        handleContent(holder.mTvCheckInCount, R.string.customerinfo_checkInCount, item.checkInCount);
    }

    private String getValidContent(String content) {
        // Null and empty strings both count as missing, since TextUtils.isEmpty is true for
        // either.
        return TextUtils.isEmpty(content) ? UIUtil.getString(context, R.string.yet_to_be_perfected) : content;
    }

    private void handleIntentHouse(ViewHolder holder, List<CustomerDemandInfo.BlockDetailBean> preferredResblockList) {
        // A null or empty list hides the container and shows the no-houses view instead. The two
        // views are always toggled together, so exactly one is visible.
        if (CollectionUtil.isEmpty(preferredResblockList)) {
            holder.mTvIntentHousesNo.setVisibility(View.VISIBLE);
            holder.mLlIntentHouses.setVisibility(View.GONE);
        } else {
            holder.mTvIntentHousesNo.setVisibility(View.GONE);
            holder.mLlIntentHouses.setVisibility(View.VISIBLE);
            // One clickable TextView is added per block; entries from a recycled row's earlier
            // binds are removed first.
            holder.mLlIntentHouses.removeAllViews();
            // Each bean is final, so the click listener created in this pass keeps that bean's
            // projectId for HouseDetailActivity.
            for (final CustomerDemandInfo.BlockDetailBean bean : preferredResblockList) {
                TextView textView = new TextView(context);
                textView.setTextColor(mContext.getResources().getColor(R.color.theme_color_base_color_two));
                // The size is in dip, so 14 is scaled by screen density only, not by the user's
                // font scale.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setText(bean.name);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HouseDetailActivity.invoke(context, bean.projectId);
                    }
                });
                holder.mLlIntentHouses.addView(textView);
            }
        }
    }

    private void handleContent(TextView tvView, int resId, String content) {
        // After clear(), the text is rebuilt as the label in color_9297a6 followed by the value or
        // its fallback in color_4a4e59. A recycled row therefore shows only the current item.
        SpanHelper.newInstance(tvView).clear()
                .append(SpanBuilder.span(UIUtil.getString(context, resId))
                        .color(UIUtil.getColor(context, R.color.color_9297a6)))
                .append(SpanBuilder.span(getValidContent(content))
                        .color(UIUtil.getColor(context, R.color.color_4a4e59)))
                .commit();
    }

    static class ViewHolder {
        @BindView(R.id.tv_demand_index)
        CommonTextView mTvDemandIndex;
        @BindView(R.id.tv_budget)
        CommonTextView mTvBudget;
        @BindView(R.id.tv_position)
        CommonTextView mTvPosition;
        @BindView(R.id.tv_area)
        CommonTextView mTvArea;
        @BindView(R.id.tv_room)
        CommonTextView mTvRoom;
        @BindView(R.id.tv_purpose)
        CommonTextView mTvPurpose;
        @BindView(R.id.tv_property_type)
        CommonTextView mTvPropertyType;
        @BindView(R.id.tv_deliver_type)
        CommonTextView mTvDeliverType;
        @BindView(R.id.tv_intent_houses_no)
        CommonTextView mTvIntentHousesNo;
        @BindView(R.id.ll_intent_house)
        LinearLayout mLlIntentHouses;
        @BindView(R.id.tv_payment)
        CommonTextView mTvPayment;
        @BindView(R.id.tv_floor)
        CommonTextView mTvFloor;
        @BindView(R.id.tv_orientation)
        CommonTextView mTvOrientation;
        @BindView(R.id.tv_decoration)
        CommonTextView mTvDecoration;
        @BindView(R.id.tv_checkInCount)
        CommonTextView mTvCheckInCount;

        /**
         * Binds once per inflated row; getView then reuses this holder from the row's tag on every
         * later bind.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
