/*
 * Confirm step of the recommend flow: it shows a message built from the customer phone and, once
 * confirmed, posts createRecommend with the data handed over by HouseRecommendDialog. A successful
 * response opens the SMS composer with the phone number and text returned by the server, toasts
 * the server's message and notifies the host. Failures open a HouseRecommendTipDialog that
 * inherits the host listener.
 */
package com.torneza.business_house_center.house.recommend.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.api.HouseApi;
import com.torneza.business_house_center.house.recommend.model.RecommendCreateBean;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.view.map.bkbase.UIUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cyrivia.support.pikachu.common.utils.PkcToastUtils;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

public class HouseRecommendSureDialog extends SafeDialog {
    private Context context;
    private TextView mTvMessage;
    private TextView mTvLeftBtn;
    private TextView mTvRightBtn;

    private int clueSource;
    private String projectName;
    private String cityId;
    private String customerName;
    private String customerPhone;

    /**
     * Stored only in this field and never registered with setOnDismissListener; each exit path
     * either calls it or passes it to a tip dialog.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public HouseRecommendSureDialog(Context context, int clueSource, String projectName,
                                    String cityId, String customerName, String customerPhone) {
        super(context);
        this.context = context;
        this.clueSource = clueSource;
        this.cityId = cityId;
        this.projectName = projectName;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature runs before onCreate sets the content, as Android requires; the
        // transparent background leaves only the layout's drawn shape.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hc_layout_dialog_house_recommend_sure);
        setCanceledOnTouchOutside(false);
        initView();
    }

    public void initView() {
        mTvMessage = findViewById(R.id.tv_message);
        // customerPhone fills the format argument of the resource string.
        String msg = UIUtils.getString(R.string.hc_string_recommend_sure_msg, customerPhone);
        SensitiveDataMonitor.monitor(msg);
        mTvMessage.setText(msg);
        mTvRightBtn = findViewById(R.id.tv_right_btn);
        mTvLeftBtn = findViewById(R.id.tv_left_btn);
        mTvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled so only one request is sent while it is pending.
                mTvRightBtn.setEnabled(false);
                commit(AgentConfig.getAgentId(), customerName, customerPhone);
            }
        });
        mTvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the dialog without sending anything and tells the host that
                // the flow is over.
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss(HouseRecommendSureDialog.this);
                }
            }
        });
    }

    private void commit(String agentId, String name, String phone) {
        ApiClient.create(HouseApi.class).createRecommend(agentId, clueSource, projectName, cityId, name, phone)
                .enqueue(new SimpleCallback<Result<RecommendCreateBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<RecommendCreateBean>> call, Result<RecommendCreateBean> response) {
                        // The dialog closes on every response, which is why the disabled confirm
                        // button is never re-enabled.
                        dismiss();
                        // Both error branches return early, so the host is notified only when the
                        // tip dialog is dismissed, not here.
                        if (response == null) {
                            String msg = UIUtils.getString(R.string.hc_recommend_error);
                            HouseRecommendTipDialog recommendSuccessDialog = new HouseRecommendTipDialog(context, msg);
                            recommendSuccessDialog.show();
                            recommendSuccessDialog.setOnDismissListener(dismissListener);
                            return;
                        } else if (response.errno != 0) {
                            String msg = response.error;
                            HouseRecommendTipDialog recommendSuccessDialog = new HouseRecommendTipDialog(context, msg);
                            recommendSuccessDialog.show();
                            recommendSuccessDialog.setOnDismissListener(dismissListener);
                            return;
                        }

                        // errno 0 counts as success; with null data there is no SMS and no toast,
                        // but the host is still notified.
                        RecommendCreateBean data = response.data;
                        if (data != null) {
                            // The SMS composer starts before the toast and before the host
                            // listener, which in HouseRecommendDialogActivity finishes the
                            // activity.
                            sendSms(data);
                            PkcToastUtils.toast(data.getMessage());
                        }
                        if (dismissListener != null) {
                            dismissListener.onDismiss(HouseRecommendSureDialog.this);
                        }
                    }
                });
    }

    private void sendSms(RecommendCreateBean data) {
        // Skipped unless both the returned phone and the SMS text are non-empty.
        if (data != null && !TextUtils.isEmpty(data.getCustomer_phone()) && !TextUtils.isEmpty(data.getSms_msg())) {
            try {
                // A smsto: URI with ACTION_SENDTO targets messaging apps with the number as the
                // recipient, and the sms_body extra prefills the trimmed text.
                Uri uri = Uri.parse("smsto:" + StringUtil.trim(data.getCustomer_phone()));
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", StringUtil.trim(data.getSms_msg()));
                // NEW_TASK lets startActivity work when the stored context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toast(LibConfig.getContext(), com.torneza.newlink.libcore.R.string.no_sms_service);
            }
        }
    }

    /**
     * Must be set for the host to hear of any outcome; it can be set after show() because it is
     * read only on taps and responses.
     */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
