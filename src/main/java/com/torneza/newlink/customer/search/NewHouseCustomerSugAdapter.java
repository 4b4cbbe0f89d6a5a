/*
 * Fills search-suggestion rows for new-house customers with each customer's name, phone and a
 * two-colour remark line. getView reuses a recycled row when the list supplies one and reads its
 * ItemHolder from the view tag. Otherwise it inflates a row and stores a fresh holder on it.
 */
package com.torneza.newlink.customer.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.model.bean.NewHouseCustomerSugBean;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseCustomerSugAdapter extends BaseListAdapter<NewHouseCustomerSugBean> {
    public NewHouseCustomerSugAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_customer_sug, null);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        NewHouseCustomerSugBean bean = getItem(position);
        itemHolder.name.setText(bean.name);
        itemHolder.phone.setText(bean.phone);
        // The remark line joins a grey "备注：" label with the remark in black; a null or empty
        // remark shows "暂无" instead.
        SpanHelper.newInstance(itemHolder.remark)
                .append(
                        SpanBuilder.span("备注：").color(Color.parseColor("#FF9297A6"))
                ).append(
                SpanBuilder.span(TextUtils.isEmpty(bean.remark) ? "暂无" : bean.remark).color(Color.BLACK)
        ).commit();
        return convertView;
    }

    /**
     * Caches the three text views of a row, so a reused row needs no further lookups.
     */
    class ItemHolder {
        private CommonTextView name;
        private CommonTextView phone;
        private CommonTextView remark;

        public ItemHolder(View view) {
            this.name = view.findViewById(R.id.name);
            this.phone = view.findViewById(R.id.phone);
            this.remark = view.findViewById(R.id.remark);
        }
    }
}
