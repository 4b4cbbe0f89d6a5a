/*
 * Binds one row for a record with a single agent from a RecordCustomerBean: the customer's name,
 * first phone number, on-site contact, project, record time and any disable reason. bindViewHolder
 * only passes RecordCustomerBean items to initBaseinfo, which fills the row's views and sets up a
 * call button for the on-site contact. getPhone picks the first phone entry and chooses how to
 * show it from that entry's isEnable flag.
 */
package com.torneza.newlink.fjh.pusher.detail.fragment.wrap.commonagent;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torneza.newlink.R;
import com.torneza.newlink.fjh.pusher.detail.fragment.model.RecordCustomerBean;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.tools.SpecialDataUtil;
import com.torneza.newlink.libcore.ui.basewrap.BaseItemDto;
import com.torneza.newlink.libcore.ui.interactive.adapter.RecyBaseViewObtion;
import com.torneza.newlink.libcore.util.Tools;
import com.cydetec.common.utils.collect.CollectionUtil;

public class FenXiaoCommonAgentWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {


    @Override
    public void bindViewHolder(BaseViewHolder holder, BaseItemDto dto, int index) {
        // Items of any other BaseItemDto type leave the row as it was.
        if (dto != null && dto instanceof RecordCustomerBean) {
            RecordCustomerBean model = (RecordCustomerBean) dto;
            initBaseinfo(holder, model);
        }
    }

    private void initBaseinfo(BaseViewHolder holder, RecordCustomerBean customerBean) {
        TextView titleTv = holder.getView(R.id.item_fenxiao_agent_title);
        TextView phoneTv = holder.getView(R.id.item_fenxiao_agent_phone);
        TextView anchangValueTv = holder.getView(R.id.item_fenxiao_agent_record_anchang_value);
        TextView projectValueTv = holder.getView(R.id.item_fenxiao_agent_recore_project_value);
        TextView timeValueTv = holder.getView(R.id.item_fenxiao_agent_record_time_value);
        TextView disableReasonValueTv = holder.getView(R.id.item_fenxiao_agent_record_disable_reason_value);
        View disableReasonContainer = holder.getView(R.id.item_fenxiao_agent_record_disable_reason_container);
        ImageView connectImg = holder.getView(R.id.item_fenxiao_agent_connect_img);
        // Hide the call button first so a reused holder does not keep it visible from an earlier
        // row; it only comes back when this record has an on-site contact mobile.
        connectImg.setVisibility(View.GONE);
        titleTv.setText(customerBean.showName);
        phoneTv.setText(getPhone(customerBean));
        // Without resident_info the contact name is cleared to an empty string rather than left
        // holding text from a reused row.
        if (customerBean.resident_info != null) {
            anchangValueTv.setText(customerBean.resident_info.name);
            if (!TextUtils.isEmpty(customerBean.resident_info.mobile)) {
                connectImg.setVisibility(View.VISIBLE);
            }
        } else {
            anchangValueTv.setText("");
        }
        projectValueTv.setText(customerBean.resblockName);
        if (customerBean != null) {
            timeValueTv.setText(customerBean.recordTimeText);
        } else {
            timeValueTv.setText("");
        }
        disableReasonValueTv.setText(customerBean.disableReason);
        // The whole reason row is hidden when the text is null or empty, so only disabled records
        // show it.
        if (TextUtils.isEmpty(customerBean.disableReason)) {
            disableReasonContainer.setVisibility(View.GONE);
        } else {
            disableReasonContainer.setVisibility(View.VISIBLE);
        }


        // The listener captures this bind's customerBean, so each rebind replaces it with one that
        // calls the current row's contact.
        connectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is only started when there is contact info and the inherited context is
                // an Activity; the mobile goes through Tools.trimTele before IntentUtil.goToCall.
                if (customerBean.resident_info != null && context instanceof Activity) {
                    IntentUtil.goToCall(context, Tools.trimTele(customerBean.resident_info.mobile));
                }
            }
        });
    }

    /**
     * Returns an empty string when the bean or its phone list is null or empty, so setText never
     * gets null from here.
     */
    private String getPhone(RecordCustomerBean bean) {
        if (bean != null && CollectionUtil.isNotEmpty(bean.phoneList) && bean.phoneList.size() > 0) {
            RecordCustomerBean.PhoneBean phoneBean = bean.phoneList.get(0);
            String phone = phoneBean.phone;
            // An isEnable of 0 sends the number through SpecialDataUtil.getPhoneBySpecial; any
            // other value shows the raw number.
            if (phoneBean.isEnable == 0) {
                return SpecialDataUtil.getPhoneBySpecial(phone);
            } else {
                return phone;
            }
        } else {
            return "";
        }
    }

    /**
     * Layout inflated for this row type; the view ids read in initBaseinfo must exist in it.
     */
    @Override
    public int layout() {
        return R.layout.item_fenxiao_common_agent_wrap;
    }
}
