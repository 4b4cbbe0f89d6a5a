/*
 * Shows a customer's new-house demands as list rows, each with a heading and six lines. Each line
 * comes from a format string that embeds the demand's value, or a default read once in the
 * constructor when the value is empty. handContent then tints a fixed number of leading
 * characters, the label part, and leaves the rest in the view's own color. limit decides whether
 * headings carry a 1-based number.
 */
package com.torneza.newlink.customer.detail.info;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.CustomerDemandInfo;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class NewHouseCustomDemandAdapter extends BaseListAdapter<CustomerDemandInfo> {

    /**
     * Read in getView: a value above 1 numbers each heading, and exactly 1 shows the bare heading.
     */
    private int limit;
    /**
     * Read once from customer_detail_default so every bind reuses it instead of looking it up per
     * field.
     */
    private String strDefault;

    public NewHouseCustomDemandAdapter(Context context,int limit) {
        super(context);
        strDefault = UIUtil.getString(context, R.string.customer_detail_default);
        this.limit = limit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_newhouse_custom_demand_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        CustomerDemandInfo demand = getItem(position);
        // With limit 3, position 1 shows the newhouse_demand string followed by 2; with limit 1
        // the same string appears with no number.
        if (limit > 1) {
            holder.mTvDemand.setText(UIUtil.getString(context, R.string.newhouse_demand) + (position + 1));
        } else if (limit == 1) {
            holder.mTvDemand.setText(UIUtil.getString(context, R.string.newhouse_demand));
        }
        // All six fields follow this pattern: format with the value when it is non-empty,
        // otherwise with strDefault, then tint the label.
        if (!StringUtil.isEmpty(demand.budget)) {
            String content = context.getResources().getString(R.string.customer_detail_budget, demand.budget);
            // 5 is the number of leading characters tinted for this label; area and room below use
            // 3.
            handContent(holder.mTvBudget, content, 5);
        } else {
            String content = context.getResources().getString(R.string.customer_detail_budget, strDefault);
            handContent(holder.mTvBudget, content, 5);
        }
        if (!StringUtil.isEmpty(demand.position)) {
            String content = context.getResources().getString(R.string.customer_detail_position, demand.position);
            handContent(holder.mTvPosition, content, 5);
        } else {
            String content = context.getResources().getString(R.string.customer_detail_position, strDefault);
            handContent(holder.mTvPosition, content, 5);
        }
        if (!StringUtil.isEmpty(demand.area)) {
            String content = context.getResources().getString(R.string.customer_detail_area, demand.area);
            handContent(holder.mTvAreaNew, content, 3);
        } else {
            String content = context.getResources().getString(R.string.customer_detail_area, strDefault);
            handContent(holder.mTvAreaNew, content, 3);
        }
        if (!StringUtil.isEmpty(demand.room)) {
            String content = context.getResources().getString(R.string.customer_detail_room, demand.room);
            handContent(holder.mTvRoomNew, content, 3);
        } else {
            String content = context.getResources().getString(R.string.customer_detail_room, strDefault);
            handContent(holder.mTvRoomNew, content, 3);
        }
        if (!StringUtil.isEmpty(demand.purpose)) {
            String content = context.getResources().getString(R.string.customer_detail_purpose, demand.purpose);
            handContent(holder.mTvPurpose, content, 5);
        } else {
            String content = context.getResources().getString(R.string.customer_detail_purpose, strDefault);
            handContent(holder.mTvPurpose, content, 5);
        }
        if (!StringUtil.isEmpty(demand.propertyType)) {
            String content = context.getResources().getString(R.string.customer_detail_property_type, demand.propertyType);
            handContent(holder.mTvPropertyType, content, 5);
        } else {
            String content = context.getResources().getString(R.string.customer_detail_property_type, strDefault);
            handContent(holder.mTvPropertyType, content, 5);
        }
        return convertView;
    }


    private String trim(String str) {
        return StringUtil.isEmpty(str) ? UIUtil.getString(context, R.string.house_no_data_prompt) : StringUtil.trim(str);
    }

    /**
     * Tints characters 0 to len with color_999999 and sets the result as the view's text. len must
     * not exceed str's length, or setSpan throws an IndexOutOfBoundsException. For example, with
     * len 3 and a 10-character string, the first three characters are grey and the other seven
     * keep the view's color.
     */
    private void handContent(TextView view, String str, int len) {
        Spannable pisition = new SpannableString(str);
        pisition.setSpan(new ForegroundColorSpan(UIUtil.getColor(context, R.color.color_999999)), 0, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(pisition);
    }

    static class ItemHolder {
        @BindView(R.id.tv_demand)
        CommonTextView mTvDemand;
        @BindView(R.id.divider)
        View mDivider;
        @BindView(R.id.tv_budget)
        CommonTextView mTvBudget;
        @BindView(R.id.tv_position)
        CommonTextView mTvPosition;
        @BindView(R.id.tv_area_new)
        CommonTextView mTvAreaNew;
        @BindView(R.id.tv_room_new)
        CommonTextView mTvRoomNew;
        @BindView(R.id.tv_purpose)
        CommonTextView mTvPurpose;
        @BindView(R.id.tv_property_type)
        CommonTextView mTvPropertyType;

        /**
         * Binds the eight views once per inflated row; getView then reuses this holder from the
         * row's tag.
         */
        ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
