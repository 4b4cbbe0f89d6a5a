/*
 * Binds one row for a record with several agents from a RecordCustomerBean. bindViewHolder runs
 * four steps on the same holder: base info with a visit button, a progress view, a collapsible
 * nested list of process steps, and a QR code entry. Each expanded or collapsed state is stored on
 * the bean through headerTitle, not on the view, so a reused holder shows each record's own state.
 * The activity given to the constructor is shared by the QR code presenter and every nested list
 * adapter.
 */
package com.torneza.newlink.fjh.pusher.detail.fragment.wrap.moreagent;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.ReportRecordBean;
import com.torneza.newlink.fjh.pusher.detail.fragment.model.RecordCustomerBean;
import com.torneza.newlink.fjh.pusher.detail.fragment.wrap.moreagent.adapter.FenxiaoMoreRecordAdapter;
import com.torneza.newlink.fjh.pusher.detail.fragment.wrap.moreagent.view.CustomRecordProcessView;
import com.torneza.newlink.fjh.pusher.recordqrcode.CheckClickQrCodePresenter;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.tools.SpecialDataUtil;
import com.torneza.newlink.libcore.ui.basewrap.BaseItemDto;
import com.torneza.newlink.libcore.ui.interactive.adapter.RecyBaseViewObtion;
import com.torneza.newlink.work.visit.RecordVisitationActivity;
import com.torneza.newlink.work.visit.RecordVisititionEditActivity;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

public class FenXiaoMoreAgentWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {

    /**
     * Values kept in the bean's headerTitle: "1" means the nested list is shown; "0", null or any
     * other value means it is hidden.
     */
    private static final String ZHANKAI = "1";
    private static final String UNZHANKAI = "0";
    private Activity activity;

    private CheckClickQrCodePresenter qrCodePresenter;

    /**
     * The presenter is built once per wrap and reused for every row's QR code clicks.
     */
    public FenXiaoMoreAgentWrap(FragmentActivity activity) {
        this.activity = activity;
        qrCodePresenter = new CheckClickQrCodePresenter(activity);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, BaseItemDto dto, int index) {
        // Only RecordCustomerBean items are bound; each of the four steps rewrites its own views,
        // so a reused holder does not show stale data.
        if (dto != null && dto instanceof RecordCustomerBean) {
            RecordCustomerBean model = (RecordCustomerBean) dto;
            initBaseinfo(holder, model);
            initProjectProcess(holder, model);
            initMoreAgent(holder, model);
            initQrCode(holder, model);
        }
    }

    private void initQrCode(BaseViewHolder holder, RecordCustomerBean model) {
        View qrCodeContainer = holder.getView(R.id.item_fenxiao_qrcode_container);
        ReportRecordBean reportRecordBean = model.qrcodeData;
        if (reportRecordBean != null) {
            // The container only shows when has_qrcode_visit is exactly 1; with no qrcodeData it
            // is hidden and keeps whatever listener it had.
            qrCodeContainer.setVisibility(reportRecordBean.has_qrcode_visit == 1 ? View.VISIBLE : View.GONE);
            qrCodeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (qrCodePresenter != null) {
                        // The report bean captured at bind time goes to the presenter together
                        // with the inherited context.
                        qrCodePresenter.clickQrCodeOperate(reportRecordBean, context);
                    }
                }
            });
        } else {
            qrCodeContainer.setVisibility(View.GONE);
        }
    }

    private void initProjectProcess(BaseViewHolder holder, RecordCustomerBean model) {
        CustomRecordProcessView processView = holder.getView(R.id.item_fenxiao_more_agent_recore_process);
        // The process view is hidden for a null or empty progressStatusList and only gets data
        // when there is something to draw.
        if (CollectionUtil.isNotEmpty(model.progressStatusList)) {
            processView.setVisibility(View.VISIBLE);
            processView.bindData(model.progressStatusList);
        } else {
            processView.setVisibility(View.GONE);
        }
    }

    private void initBaseinfo(BaseViewHolder holder, RecordCustomerBean customerBean) {
        TextView titleTv = holder.getView(R.id.item_fenxiao_more_agent_title);
        TextView phoneTv = holder.getView(R.id.item_fenxiao_more_agent_phone);
        TextView lookTv = holder.getView(R.id.item_fenxiao_more_agent_look);
        TextView projectValueTv = holder.getView(R.id.item_fenxiao_more_agent_record_project_value);
        TextView timeValueTv = holder.getView(R.id.item_fenxiao_more_agent_record_time_value);
        titleTv.setText(customerBean.showName);
        phoneTv.setText(getPhone(customerBean));
        // is_show_visit 0 hides the button. 1 opens the new visit page and 2 opens the edit page,
        // each with its own label. Any other value, such as 3, shows the button with its label
        // unchanged and leaves isLuDaika true, so a tap opens the new visit page.
        lookTv.setVisibility(customerBean.is_show_visit == 0 ? View.GONE : View.VISIBLE);
        boolean isLuDaika = true;
        if (customerBean.is_show_visit == 1) {
            isLuDaika = true;
            lookTv.setText(UIUtil.getString(context, R.string.string_fenxiao_item_more_agent_look));
        } else if (customerBean.is_show_visit == 2) {
            isLuDaika = false;
            lookTv.setText(UIUtil.getString(context, R.string.string_fenxiao_item_more_agent_edit_look));
        }
        projectValueTv.setText(customerBean.resblockName);
        // The time text comes from register_protect_info, and is cleared when that is null.
        if (customerBean.register_protect_info != null) {
            timeValueTv.setText(customerBean.register_protect_info.register_protect_text);
        } else {
            timeValueTv.setText("");
        }
        // The anonymous listener can only capture effectively final locals, and isLuDaika is
        // reassigned above, so its value is copied here.
        boolean finalIsLuDaika = isLuDaika;
        lookTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both target pages are started from the inherited context, and the first needs it
                // cast to Activity; other contexts do nothing on tap.
                if (!(context instanceof Activity)) {
                    return;
                }
                if (finalIsLuDaika) {
                    RecordVisitationActivity.startRecordVisitationActivity((Activity) context, customerBean.customerId, customerBean.registerId, true);
                } else {
                    // The edit page gets the visit id and the fixed value 3.
                    RecordVisititionEditActivity.startEditRecord(context, customerBean.visiteId, 3);
                }
            }
        });
    }

    private String getPhone(RecordCustomerBean bean) {
        if (bean != null && CollectionUtil.isNotEmpty(bean.phoneList) && bean.phoneList.size() > 0) {
            RecordCustomerBean.PhoneBean phoneBean = bean.phoneList.get(0);
            String phone = phoneBean.phone;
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
     * A new adapter is built on every bind from this bean's progressList, so the nested list
     * always shows the bound record's steps.
     */
    private void initMoreAgent(BaseViewHolder holder, final RecordCustomerBean data) {
        final RecyclerView recyclerView = holder.getView(R.id.item_fenxiao_more_agent_recore_list);
        final FenxiaoMoreRecordAdapter adapter = new FenxiaoMoreRecordAdapter(data.progressList, activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        View bottomContainer = holder.getView(R.id.item_fenxiao_more_agent_bottom_container);
        final TextView mMoveContent = holder.getView(R.id.item_fenxiao_more_agent_bottom);
        // headerTitle 记录列表的展开状态
        upDataRecycleState(recyclerView, mMoveContent, data.getHeaderTitle());
        bottomContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle by writing the new state back into the bean: a bean whose headerTitle is
                // null is not "1", so the first tap sets "1" and expands; the next tap sets "0"
                // and collapses.
                if (TextUtils.equals(ZHANKAI, data.getHeaderTitle())) {
                    data.setHeaderTitle(UNZHANKAI);
                } else {
                    data.setHeaderTitle(ZHANKAI);
                }
                upDataRecycleState(recyclerView, mMoveContent, data.getHeaderTitle());
            }
        });
    }

    /**
     * Shows or hides the nested list and swaps the toggle label; anything other than "1" counts as
     * collapsed.
     */
    private void upDataRecycleState(RecyclerView recyclerView, TextView contentTv, String headerTitle) {
        if (TextUtils.equals(ZHANKAI, headerTitle)) {
            recyclerView.setVisibility(View.VISIBLE);
            // Labels are read through LibConfig.getContext() rather than the row's context.
            contentTv.setText(UIUtil.getString(LibConfig.getContext(), R.string.string_fenxiao_item_more_second));
        } else {
            recyclerView.setVisibility(View.GONE);
            contentTv.setText(UIUtil.getString(LibConfig.getContext(), R.string.string_fenxiao_item_more_first));
        }
    }

    @Override
    public int layout() {
        return R.layout.item_fenxiao_more_agent_wrap;
    }
}
