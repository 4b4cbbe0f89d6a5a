/*
 * Renders one customer entry of the search list into a recycler row and opens the search result
 * screen when the row is tapped. It reuses the project row layout: the tag slot gets a fixed
 * customer label, the name slot the customer name and the subtitle slot the phone. The tap passes
 * the customer id with an empty project id, so the result screen gets a customer query rather than
 * a project one.
 */
package com.torneza.newlink.fjh.pusher.search.wrap.customer;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torneza.newlink.R;
import com.torneza.newlink.fjh.pusher.detail.FenXiaoSearchResultActivity;
import com.torneza.newlink.fjh.pusher.search.model.FenxiaoSearchBean;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libcore.ui.basewrap.BaseItemDto;
import com.torneza.newlink.libcore.ui.interactive.adapter.RecyBaseViewObtion;

public class FenxiaoSearchCustomerWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {

    @Override
    public int layout() {
        // Same layout as the project row, so both row kinds rely on the same three text view ids.
        return R.layout.item_fenxiao_search_project_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, BaseItemDto data, final int pos) {
        // Any item that is not a customer is left untouched, so the recycled row keeps whatever it
        // last showed.
        if (data == null || !(data instanceof FenxiaoSearchBean.SearchCustomer )) {
            return;
        }
        final FenxiaoSearchBean.SearchCustomer customer = (FenxiaoSearchBean.SearchCustomer) data;
        TextView tagView = holder.getView(R.id.fenxiao_search_title);
        TextView titleView = holder.getView(R.id.fenxiao_search_name);
        TextView descView = holder.getView(R.id.fenxiao_search_subtitle);
        tagView.setText(UIUtils.getString(R.string.string_fenxiao_search_sug_customer_tag));
        titleView.setText(customer.name);
        descView.setText(customer.phone);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start call needs an Activity; with any other context the tap does nothing.
                if (context instanceof Activity) {
                    // Customer id goes in the customer slot and the project slot is empty, with
                    // the customer name as the title.
                    FenXiaoSearchResultActivity.startFenxiaoSearchResultActivity((Activity) context, customer.passAgentId, customer.customerId, "", customer.name, customer.subAgent);
                }
            }
        });
    }
}
