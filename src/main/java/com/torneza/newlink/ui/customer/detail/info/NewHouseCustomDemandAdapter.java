/*
 * Shows a customer's new-house demands as list rows, and limit decides how the header is worded.
 * getView inflates or reuses a row, then formats six attributes through string resources that take
 * the value as a format argument, using strDefault when the value is empty. handContent then
 * colors a fixed number of leading characters grey: 5 for budget, position, purpose and property
 * type, and 3 for area and room. Each formatted string must be at least that long, or setting the
 * span fails.
 */
package com.torneza.newlink.ui.customer.detail.info;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.ui.customer.model.CustomerDemandInfo;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class NewHouseCustomDemandAdapter extends BaseListAdapter<CustomerDemandInfo> {

    /**
     * Controls the header: above 1 the rows are numbered, exactly 1 shows the label alone, and any
     * other value leaves the header text unchanged.
     */
    private int limit;

    /**
     * limit is assigned after the field initializers have run; strDefault does not depend on it.
     */
    public NewHouseCustomDemandAdapter(Context context, int limit) {
        super(context);
        this.limit = limit;
    }

    /**
     * Instance initializers run after super(context) returns, so this reads context as the base
     * constructor left it. It is computed once per adapter, not once per row.
     */
    private String strDefault = UIUtil.getString(context, R.string.customer_detail_default);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // Same holder pattern as the other adapter: inflate and bind once, then reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_newhouse_custom_demand_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        CustomerDemandInfo item = getItem(position);

        // Example: with limit 3, position 1 shows the newhouse_demand label followed by "2". With
        // limit 1, every row shows the bare label.
        if(limit>1){
            holder.mTvDemand.setText(UIUtil.getString(context, R.string.newhouse_demand) + (position + 1));
        }else if(limit==1){
            holder.mTvDemand.setText(UIUtil.getString(context, R.string.newhouse_demand));
        }

        // An empty budget still goes through the same format, with strDefault in place of the
        // value, so the label and the grey prefix are always shown.
        if (!StringUtil.isEmpty(item.budget)) {
            String str = context.getResources().getString(R.string.customer_detail_budget, item.budget);
            // Greys the first 5 characters of the formatted text and leaves the rest in the view's
            // own color.
            handContent(holder.mTvBudget, str, 5);
        } else {
            String str = context.getResources().getString(R.string.customer_detail_budget, strDefault);
            handContent(holder.mTvBudget, str, 5);
        }

        if (!StringUtil.isEmpty(item.position)) {
            String str = context.getResources().getString(R.string.customer_detail_position, item.position);
            handContent(holder.mTvPosition, str, 5);
        } else {
            String str = context.getResources().getString(R.string.customer_detail_position, strDefault);
            handContent(holder.mTvPosition, str, 5);
        }

        if (!StringUtil.isEmpty(item.area)) {
            String str = context.getResources().getString(R.string.customer_detail_area, item.area);
            // Area uses a 3-character grey prefix. Room below uses the same length.
            handContent(holder.mTvAreaNew, str, 3);
        } else {
            String str = context.getResources().getString(R.string.customer_detail_area, strDefault);
            handContent(holder.mTvAreaNew, str, 3);
        }

        if (!StringUtil.isEmpty(item.room)) {
            String str = context.getResources().getString(R.string.customer_detail_room, item.room);
            handContent(holder.mTvRoomNew, str, 3);
        } else {
            String str = context.getResources().getString(R.string.customer_detail_room, strDefault);
            handContent(holder.mTvRoomNew, str, 3);
        }


        if (!StringUtil.isEmpty(item.purpose)) {
            String str = context.getResources().getString(R.string.customer_detail_purpose, item.purpose);
            handContent(holder.mTvPurpose, str, 5);
        } else {
            String str = context.getResources().getString(R.string.customer_detail_purpose, strDefault);
            handContent(holder.mTvPurpose, str, 5);
        }

        if (!StringUtil.isEmpty(item.propertyType)) {
            String str = context.getResources().getString(R.string.customer_detail_property_type, item.propertyType);
            handContent(holder.mTvPropertyType, str, 5);
        } else {
            String str = context.getResources().getString(R.string.customer_detail_property_type, strDefault);
            handContent(holder.mTvPropertyType, str, 5);
        }

        return convertView;
    }

    private String trim(String data) {
        return StringUtil.isEmpty(data) ? UIUtil.getString(context, R.string.house_no_data_prompt) : StringUtil.trim(data);
    }

    /**
     * Colors characters 0 up to strleng of text. strleng must not exceed text.length(), or setSpan
     * throws. The span is applied to a new SpannableString, so the resource text itself is not
     * changed.
     */
    private void handContent(TextView textView, String text, int strleng) {
        Spannable span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(UIUtil.getColor(context, R.color.color_999999)),
                0, strleng, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(span);
    }

    static class ItemHolder {
        @BindView(R.id.tv_demand)
        CommonTextView mTvDemand;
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

        @BindView(R.id.divider)
        View mDivider;

        ItemHolder(View view) {
            // Runs once per inflated row. Later binds of the same row reuse this holder from the
            // view tag.
            ButterKnife.bind(this, view);
        }
    }

}
