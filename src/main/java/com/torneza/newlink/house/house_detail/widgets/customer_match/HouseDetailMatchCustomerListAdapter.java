/*
 * Supplies the rows of the matching-customers list. Each row shows one customer's name, intention
 * rating and optional description, plus a message icon and a call icon. convert binds one bean to
 * a holder. It makes a CustomerContactsHelper for the row, registers a callback that records
 * contact events, and wires the two icons to ask that helper to contact the customer with type "1"
 * or "2". When called, the callback records one event chosen by the contact type and then a second
 * click event that carries the phone number and customer id.
 */
package com.torneza.newlink.house.house_detail.widgets.customer_match;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.customer.contact.CustomerContactsHelper;
import com.torneza.newlink.house.model.NewHouseMatchCustomerBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;

public class HouseDetailMatchCustomerListAdapter extends BaseListPageAdapter<NewHouseMatchCustomerBean, HouseDetailMatchCustomerListAdapter.MatchCustomerHolder> {

    @Override
    public MatchCustomerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the item layout's own layout
        // params and leaves adding the view to RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.item_newhouse_detail_customer_match, parent, false);
        return new MatchCustomerHolder(view);
    }

    @Override
    protected void convert(MatchCustomerHolder holder, int position, final NewHouseMatchCustomerBean bean) {
        // A new helper is made on every bind and captured by this row's listeners, so each row
        // contacts through its own helper.
        final CustomerContactsHelper customerContactsHelper = new CustomerContactsHelper(mContext);
        holder.mCustomerName.setText(bean.name);
        // The intention value goes straight into the rating bar without conversion.
        holder.mRatingBar.setRating(bean.intention);
        // A null or empty description hides the view. The else branch must set VISIBLE again
        // because a recycled holder may have been hidden by an earlier row.
        if (TextUtils.isEmpty(bean.custDesc)) {
            holder.mDetailInfo.setVisibility(View.GONE);
        } else {
            holder.mDetailInfo.setText(bean.custDesc);
            holder.mDetailInfo.setVisibility(View.VISIBLE);
        }

        customerContactsHelper.setContactClickListener(new CustomerContactsHelper.ContactClickListener() {
            @Override
            public void onContactClick(String phone, String contactType, NewHouseMatchCustomerBean newHouseCustomerBean) {
                // "1" is IM, anything else is the 400 line
                String type;
                // TextUtils.equals is null-safe. Only "1" takes the IM branch, and any other
                // value, null included, takes the 400 branch.
                if (TextUtils.equals("1", contactType)) {
                    DigStatisticsManager.saveEvent("21307",
                            "IMClick",
                            "newhouse/project/detail",
                            new DigActionParams.Builder()
                                    .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                    .put("agent_ucid", AgentConfig.getAgentId())
                                    .put("cust_id", bean.isNhPrivate?bean.nhCustomerId:bean.customerId)
                                    .build()
                    );
                    type = "im";
                } else {
                    DigStatisticsManager.saveEvent("21308",
                            "Click400",
                            "newhouse/project/detail",
                            new DigActionParams.Builder()
                                    .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                    .put("agent_ucid", AgentConfig.getAgentId())
                                    .put("cust_id", bean.isNhPrivate?bean.nhCustomerId:bean.customerId)
                                    .build()
                    );
                    type = "400";
                }
                // Takes its id from the bean passed to the callback, not from the captured row
                // bean, and stays empty when that bean is null.
                String customerName = "";
                if(newHouseCustomerBean != null){
                    customerName = newHouseCustomerBean.isNhPrivate ? newHouseCustomerBean.nhCustomerId : newHouseCustomerBean.customerId;
                }
                DigStatisticsManager.saveClickEventWithAction("newh/house/detail"
                        , new DigActionParams.Builder()
                                .put("linkxinfangapp_click", "10106_1")
                                .put("contact_type", type)
                                .put("ucid", customerName)
                                .put("tel", phone)
                                .build());
            }
        });
        // The listeners are set again on every bind, so a recycled holder always acts on its
        // current bean and helper.
        holder.mMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" is the value the callback treats as IM.
                customerContactsHelper.customerContact(bean, "1");
            }
        });
        holder.mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "2" is not "1", so if it reaches the callback, the 400 branch is taken
                // there.
                customerContactsHelper.customerContact(bean, "2");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only passes the call to the base class, so the row count is whatever the base class
        // holds.
        return super.getItemCount();
    }

    /**
     * Holds one row's views so that convert can fill them without looking them up again.
     */
    public static class MatchCustomerHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_customer_name)
        CommonTextView mCustomerName;
        @BindView(R2.id.rating_bar)
        CommonRatingBar mRatingBar;
        @BindView(R2.id.tv_detail_info)
        CommonTextView mDetailInfo;
        @BindView(R2.id.iv_message)
        ImageView mMessage;
        @BindView(R2.id.iv_call)
        ImageView mCall;

        MatchCustomerHolder(View view) {
            super(view);
            // Binds the annotated fields to views in this row; it must run here, before convert
            // reads them.
            ButterKnife.bind(this, view);
        }
    }
}
