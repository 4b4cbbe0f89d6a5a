/*
 * Asks the agent to confirm a recommend for the given phone before sending it, then creates it
 * with the same request HouseRecommendDialog uses. On success it opens the phone's SMS composer,
 * filled with the number and text returned by the server, and shows the server message. Failures
 * open HouseRecommendTipDialog, which takes over the host's dismiss listener.
 */
package com.torneza.newlink.house.recommend.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.house.recommend.model.RecommendCreateBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cyrivia.support.pikachu.common.utils.PkcToastUtils;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

public class HouseRecommendSureDialog extends SafeDialog {
    private TextView mTvLeftBtn;
    private TextView mTvRightBtn;
    private TextView mTvMessage;
    private DialogInterface.OnDismissListener dismissListener;
    private Context context;
    private int clueSource;
    private String cityId;
    private String projectName;
    private String customerName;
    private String customerPhone;

    public HouseRecommendSureDialog(Context context, int clueSource, String projectName, String cityId, String customerName, String customerPhone) {
        super(context);
        this.context = context;
        this.clueSource = clueSource;
        this.cityId = cityId;
        this.projectName = projectName;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_house_recommend_sure);
        setCanceledOnTouchOutside(false);
        initView();
    }

    public void initView() {
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        // The message is the recommend_sure_msg resource formatted with the customer phone.
        mTvMessage.setText(UIUtils.getString(R.string.string_recommend_sure_msg, customerPhone));
        mTvRightBtn = (TextView) findViewById(R.id.tv_right_btn);
        mTvLeftBtn = (TextView) findViewById(R.id.tv_left_btn);
        mTvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled so only one request is sent while it is pending.
                mTvRightBtn.setEnabled(false);
                commit(AgentConfig.getAgentId(), customerName, customerPhone);
            }
        });
        // Cancel tells the host by hand, because the listener is kept in a field and dismiss()
        // alone does not reach it.
        mTvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss(HouseRecommendSureDialog.this);
                }
            }
        });
    }

    private void commit(String agentId, String customerName, String customerPhone) {
        ApiClient.create(HouseApi.class).createRecommend(
                agentId,
                clueSource,
                projectName,
                cityId,
                customerName,
                customerPhone
        ).enqueue(
                new SimpleCallback<Result<RecommendCreateBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<RecommendCreateBean>> call, Result<RecommendCreateBean> response) {
                        // Every response closes this dialog. Failures go to a tip dialog that
                        // inherits the listener, and success tells the host directly.
                        dismiss();
                        if (response == null) {
                            String tip = UIUtils.getString(R.string.recommend_error);
                            HouseRecommendTipDialog dialog = new HouseRecommendTipDialog(context, tip);
                            dialog.show();
                            dialog.setOnDismissListener(dismissListener);
                            return;
                        }
                        if (response.errno != 0) {
                            HouseRecommendTipDialog dialog = new HouseRecommendTipDialog(context, response.error);
                            dialog.show();
                            dialog.setOnDismissListener(dismissListener);
                            return;
                        }
                        RecommendCreateBean bean = response.data;
                        if (bean != null) {
                            // The SMS composer is opened before the toast; both need a non-null
                            // data object.
                            sendSms(bean);
                            PkcToastUtils.toast(bean.getMessage());
                        }
                        if (dismissListener != null) {
                            dismissListener.onDismiss(HouseRecommendSureDialog.this);
                        }
                    }
                }
        );
    }

    private void sendSms(RecommendCreateBean bean) {
        // Nothing is sent unless the response holds both a phone number and a message text.
        if (bean == null || TextUtils.isEmpty(bean.getCustomer_phone()) || TextUtils.isEmpty(bean.getSms_msg())) {
            return;
        }
        try {
            // An smsto: URI with ACTION_SENDTO opens a messaging app addressed to the trimmed
            // number, with the trimmed text as sms_body.
            Uri smsToUri = Uri.parse("smsto:" + StringUtil.trim(bean.getCustomer_phone()));
            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", StringUtil.trim(bean.getSms_msg()));
            // NEW_TASK lets startActivity run from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(LibConfig.getContext(), R.string.no_sms_service);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
