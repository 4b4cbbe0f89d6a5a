/*
 * Turns share-pool customers into list rows with a claim button. getView reuses recycled rows
 * through an ItemHolder kept in the row's tag, so each findViewById lookup runs only when a row is
 * first inflated. initView then fills every field from the item at that position, hiding or
 * substituting text when a value is missing. Claim-button clicks are wrapped with the row's
 * position and item and forwarded to the listener given at construction.
 */
package com.torneza.newlink.customer.sharepool;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.NewHouseSPCustomerBean;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class NewHouseSPCustomerAdapter extends BaseListAdapter<NewHouseSPCustomerBean> {

    /**
     * Receives claim-button clicks; the fragment passes itself in as this listener.
     */
    private OnItemClickListener<NewHouseSPCustomerBean> onItemClickListener;

    public NewHouseSPCustomerAdapter(Context context, OnItemClickListener<NewHouseSPCustomerBean> onItemClickListener) {
        super(context);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A null convertView means a new row is needed; otherwise the row is recycled and its
        // holder is read back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_spcustomer, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        initView(holder, position);
        return convertView;
    }

    private void initView(ItemHolder holder, int position) {
        NewHouseSPCustomerBean item = getItem(position);
        // The wrapper carries this row's position and item, so the listener learns which customer
        // was clicked.
        holder.ll_get_customer.setOnClickListener(new SubItemClickListener(position, item, onItemClickListener));
        // Name is cleared when empty; reason is only set when not empty, so a recycled row can
        // keep reason text from an earlier customer.
        if (!TextUtils.isEmpty(item.name)) {
            holder.tv_customer_name.setText(item.name);
        } else {
            holder.tv_customer_name.setText("");
        }
        // Only a value of 2 shows female; any other value, including 0, shows male.
        holder.tv_customer_sex.setText(item.sex == 2 ? context.getString(R.string.newhouse_female) : context.getString(R.string.newhouse_male));
        if (item.demandInfo != null && !TextUtils.isEmpty(item.demandInfo.bizcircleInfo)) {
            holder.tv_location_info.setVisibility(View.VISIBLE);
            holder.tv_location_info.setText(item.demandInfo.bizcircleInfo);
        } else {
            // INVISIBLE rather than GONE, so the empty location still takes up its space in the
            // row.
            holder.tv_location_info.setVisibility(View.INVISIBLE);
        }
        // Non-empty parts are joined with single spaces and then trimmed: room "3", no area and
        // price "200" give "3 200", while an area alone loses its leading space.
        if (item.demandInfo != null) {
            String room = "";
            if (!TextUtils.isEmpty(item.demandInfo.room)) {
                room += item.demandInfo.room;
            }
            if (!TextUtils.isEmpty(item.demandInfo.area)) {
                room += " " + item.demandInfo.area;
            }
            if (!TextUtils.isEmpty(item.demandInfo.price)) {
                room += " " + item.demandInfo.price;
            }
            holder.tv_house_info.setText(room.trim());
        } else {
            // With no demand info at all, the row shows a fixed no-demand text in place of the
            // house summary.
            holder.tv_house_info.setText(context.getResources().getString(R.string.str_no_buy_demand2));
        }
        if (!TextUtils.isEmpty(item.reason)) {
            holder.tv_reason.setText(item.reason);
        }
        // A value of 0 shows the today text, a positive count is placed into the template (5 gives
        // "5"), and a negative value clears the field.
        if (item.inPoolDay == 0) {
            holder.tv_sp_time.setText(UIUtil.getString(context, R.string.newhouse_in_pool_today));
        } else if (item.inPoolDay > 0) {
            holder.tv_sp_time.setText(StringUtil.getFromHtmlString(context.getString(R.string.newhouse_in_pool_time), new String[]{"" + item.inPoolDay}));
        } else {
            holder.tv_sp_time.setText("");
        }
        holder.ll_get_customer.setOnClickListener(new SubItemClickListener(position, item, onItemClickListener));
    }

    class ItemHolder {
        public CommonTextView tv_customer_name;
        public CommonTextView tv_customer_sex;
        public CommonTextView tv_sp_time;
        public CommonTextView tv_house_info;
        public CommonTextView tv_location_info;
        public CommonTextView tv_reason;
        public View ll_get_customer;

        /**
         * Runs once for each inflated row; recycled rows reuse these references through the tag.
         */
        public ItemHolder(View view) {
            tv_customer_name = view.findViewById(R.id.tv_customer_name);
            tv_customer_sex = view.findViewById(R.id.tv_customer_sex);
            tv_sp_time = view.findViewById(R.id.tv_sp_time);
            tv_house_info = view.findViewById(R.id.tv_house_info);
            tv_location_info = view.findViewById(R.id.tv_location_info);
            tv_reason = view.findViewById(R.id.tv_reason);
            ll_get_customer = view.findViewById(R.id.ll_get_customer);
        }
    }
}
