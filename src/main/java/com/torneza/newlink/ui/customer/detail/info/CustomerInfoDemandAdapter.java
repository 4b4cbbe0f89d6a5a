/*
 * Renders each of a customer's demands as a list row with a numbered header and one labelled line
 * per attribute. getView inflates a row or reuses one, then onBindViewHolder fills it from the
 * CustomerDemandInfo at that position. Most attributes pass through handleContent, which writes a
 * grey label followed by a darker value, and getValidContent puts a "yet to be perfected" string
 * in place of an empty value. The preferred projects are drawn as clickable TextViews, and each
 * one opens the house detail screen for its own project. Rows are reused, so every bind sets each
 * field again rather than relying on earlier state.
 */
package com.torneza.newlink.ui.customer.detail.info;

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
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.fulllist.BaseFullListAdapter;
import com.torneza.newlink.libcore.view.fulllist.FullAdapter;
import com.torneza.newlink.ui.customer.model.CustomerDemandInfo;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;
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
        ViewHolder holder;
        // Holder pattern: a new row is inflated and bound once, and its holder is stored as the
        // view's tag. A reused row gets its holder back from the tag and skips the lookups.
        if (convertView == null) {
            // attachToRoot is false because the list adds the row itself. Passing parent still
            // lets the row's layout params be resolved.
            convertView = mInflater.inflate(R.layout.item_customerinfo_demand, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on both branches, so a reused row shows the current item and not the one it
        // last displayed.
        onBindViewHolder(holder, getItem(position), position);
        return convertView;
    }

    /**
     * Sets every field on each call, which is what lets reused rows drop the previous item's
     * values. position is used only for the header number.
     */
    public void onBindViewHolder(ViewHolder holder, CustomerDemandInfo item, int position) {
        // The header counts from one: position 0 passes 1 into the demand_index format, position 2
        // passes 3.
        holder.mTvDemandIndex.setText(context.getString(R.string.demand_index, position + 1));

        //预算
        handleContent(holder.mTvBudget, R.string.customerinfo_budget, item.budget);

        //心仪地区
        holder.mTvPosition.setText(getValidContent(item.position));

        //面积
        handleContent(holder.mTvArea, R.string.customerinfo_area, item.area);

        //户型
        handleContent(holder.mTvRoom, R.string.customerinfo_room, item.room);

        //用途
        handleContent(holder.mTvPurpose, R.string.customerinfo_purpose, item.purpose);

        //物业类型
        handleContent(holder.mTvPropertyType, R.string.customerinfo_property_type, item.propertyType);

        //交付类型
        handleContent(holder.mTvDeliverType, R.string.customerinfo_deliver_type, item.deliverType);

        //意向楼盘
        handleIntentHouse(holder, item.preferredResblockList);

        //支付
        handleContent(holder.mTvPayment, R.string.customerinfo_payment, item.payment);

        //楼层
        handleContent(holder.mTvFloor, R.string.customerinfo_floor, item.floor);

        //朝向
        handleContent(holder.mTvOrientation, R.string.customerinfo_orientation, item.orientation);

        //装修
        handleContent(holder.mTvDecoration, R.string.customerinfo_decoration, item.decoration);

        //入住人数
        handleContent(holder.mTvCheckInCount, R.string.customerinfo_checkInCount, item.checkInCount);
    }

    /**
     * Null or empty input becomes the placeholder string; anything else is returned unchanged.
     * TextUtils.isEmpty does not trim, so a value of a single space is shown as a blank rather
     * than the placeholder.
     */
    private String getValidContent(String s) {
        if (TextUtils.isEmpty(s)) {
            return UIUtil.getString(context, R.string.yet_to_be_perfected);
        }
        return s;
    }

    /**
     * Switches between the "no intent houses" text and the container of project links. A null list
     * counts as empty, the same as a list with no entries.
     */
    private void handleIntentHouse(ViewHolder holders, List<CustomerDemandInfo.BlockDetailBean>  preferredResblockList) {
        if (CollectionUtil.isEmpty(preferredResblockList)) {
            holders.mTvIntentHousesNo.setVisibility(View.VISIBLE);
            holders.mLlIntentHouses.setVisibility(View.GONE);
        } else {
            holders.mTvIntentHousesNo.setVisibility(View.GONE);
            holders.mLlIntentHouses.setVisibility(View.VISIBLE);
            // A reused row's container may still hold the previous item's project views. Without
            // this call, links would pile up each time the row is bound.
            holders.mLlIntentHouses.removeAllViews();
            for (final CustomerDemandInfo.BlockDetailBean bean: preferredResblockList) {
                // One TextView per project, added in the list's order. The text color comes from
                // the theme attribute, so it follows the active theme.
                TextView textView = new TextView(context);
                textView.setTextColor(ThemeHelper.getColor(context, R.attr.theme_color_base_color_two));
                // The size is in dip, so it scales with screen density but not with the user's
                // font scale.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setText(bean.name);
                // The listener captures the final loop variable, so each view opens the project it
                // shows and not the last one in the list.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HouseDetailActivity.startActivity(context, bean.projectId);
                    }
                });
                holders.mLlIntentHouses.addView(textView);
            }
        }
    }

    /**
     * Label and value are styled separately: the label resource in color_9297a6, then the value,
     * or the placeholder if it is empty, in color_4a4e59. clear() starts the chain, so no text
     * from a reused row is kept. For example, an empty budget shows the budget label followed by
     * the placeholder.
     */
    private void handleContent(TextView textView, int strId, String data) {
        SpanHelper.newInstance(textView).clear().
                append(SpanBuilder.span(UIUtil.getString(context, strId))
                        .color(UIUtil.getColor(context, R.color.color_9297a6)))
                .append(SpanBuilder.span(getValidContent(data)).color(UIUtil.getColor(context, R.color.color_4a4e59)))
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

        ViewHolder(View view) {
            // Binds once per inflated row. Reused rows get this holder back from the view tag and
            // do not bind again.
            ButterKnife.bind(this, view);
        }
    }
}
