/*
 * Lists the customers matched to a new-house project, one row each with name, intention rating, an
 * optional description and message and call buttons. convert fills a row and gives it its own
 * CustomerContactsHelper. The two buttons ask that helper to contact the row's bean with type "1"
 * or "2". The listener registered on the helper records analytics for a contact click: one event
 * for the contact channel and a click event with the customer id and phone.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.ui.customer.contact.CustomerContactsHelper;
import com.torneza.newlink.ui.house.model.NewHouseMatchCustomerBean;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;

public class HouseDetailMatchCustomerListAdapter extends BaseListPageAdapter<NewHouseMatchCustomerBean, HouseDetailMatchCustomerListAdapter.MatchCustomerHolder> {

    @Override
    public MatchCustomerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_newhouse_detail_customer_match, parent, false);
        return new MatchCustomerHolder(view);
    }


    @Override
    protected void convert(MatchCustomerHolder holder, int position, NewHouseMatchCustomerBean bean) {
        // A new helper is made on every bind, so each row's listener and button handlers capture
        // their own helper and the bean bound at that time.
        final CustomerContactsHelper helper = new CustomerContactsHelper(mContext);
        holder.mCustomerName.setText(bean.name);
        holder.mRatingBar.setRating(bean.intention);
        // Rows are recycled, so the description view must be hidden explicitly when the text is
        // empty; otherwise an earlier row's text would still show.
        if (!TextUtils.isEmpty(bean.custDesc)) {
            holder.mDetailInfo.setText(bean.custDesc);
            holder.mDetailInfo.setVisibility(View.VISIBLE);
        } else {
            holder.mDetailInfo.setVisibility(View.GONE);
        }
        helper.setContactClickListener(new CustomerContactsHelper.ContactClickListener() {
            @Override
            public void onContactClick(String phone, String type, NewHouseMatchCustomerBean bean) {
                String type_event;
                // Only type "1" counts as IM. Any other value, including "2" from the call button,
                // is logged as "400".
                if (TextUtils.equals("1", type)) { //im聊天
                    type_event = "im";
                    DigStatisticsManager.saveEvent("21307", "IMClick", "newhouse/project/detail",
                            new DigActionParams.Builder().put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                    .put("agent_ucid", AgentConfig.getAgentId()).build());
                } else {
                    type_event = "400";
                    DigStatisticsManager.saveEvent("21308", "Click400", "newhouse/project/detail",
                            new DigActionParams.Builder().put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                    .put("agent_ucid", AgentConfig.getAgentId()).build());
                }
                // The id stays empty when the callback gives a null bean. Private new-house
                // customers report nhCustomerId, all others customerId.
                String ucid = "";
                if (bean != null) {
                    ucid = bean.isNhPrivate ? bean.nhCustomerId : bean.customerId;
                }
                DigStatisticsManager.saveClickEventWithAction("newh/house/detail",
                        new DigActionParams.Builder().put("linkxinfangapp_click"
                                , "10106_1").
                                put("contact_type", type_event)
                                .put("ucid", ucid)
                                .put("tel", phone)
                                .build());
            }
        });
        holder.mMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.customerContact(bean, "1");
            }
        });
        holder.mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.customerContact(bean, "2");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only delegates, so the count is whatever the base page adapter holds.
        return super.getItemCount();
    }

    /**
     * Non-static inner holder whose package-visible fields are filled by ButterKnife in its
     * constructor.
     */
    public class MatchCustomerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_customer_name)
        CommonTextView mCustomerName;
        @BindView(R.id.rating_bar)
        CommonRatingBar mRatingBar;
        @BindView(R.id.tv_detail_info)
        CommonTextView mDetailInfo;
        @BindView(R.id.iv_message)
        ImageView mMessage;
        @BindView(R.id.iv_call)
        ImageView mCall;

        public MatchCustomerHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
