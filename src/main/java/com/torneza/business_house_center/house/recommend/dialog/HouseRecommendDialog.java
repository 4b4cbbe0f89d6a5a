/*
 * Form dialog that takes a customer name and phone and submits a recommendation for the project
 * and city given at construction. On creation it asks the server through checkAuth whether to show
 * a confirm step, and stores the answer in RecommendSureBean. Confirming either hands the data to
 * HouseRecommendSureDialog or posts createRecommend directly, and failures open a
 * HouseRecommendTipDialog. The host's dismiss listener is passed to each follow-up dialog, so the
 * host hears when the whole flow ends rather than when this dialog closes.
 */
package com.torneza.business_house_center.house.recommend.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.api.HouseApi;
import com.torneza.business_house_center.house.recommend.model.RecommendCreateBean;
import com.torneza.business_house_center.house.recommend.model.RecommendSureBean;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.view.map.bkbase.UIUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cyrivia.support.pikachu.common.utils.PkcToastUtils;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

public class HouseRecommendDialog extends SafeDialog implements View.OnClickListener {
    private Context context;
    private TextView mTvLeftBtn;
    private TextView mTvRightBtn;
    private EditText mEtName;
    private EditText mEtPhone;
    /**
     * Held in a field and not registered with setOnDismissListener, so dismiss() alone does not
     * call it; each exit path either calls it or hands it to the next dialog.
     */
    private DialogInterface.OnDismissListener dismissListener;

    private int clueSource;
    private String projectName;
    private String cityId;

    public HouseRecommendDialog(Context context, int clueSource, String projectName, String cityId) {
        super(context);
        this.context = context;
        this.clueSource = clueSource;
        this.projectName = projectName;
        this.cityId = cityId;
        // requestWindowFeature has to run before content is set, so it runs here, ahead of
        // setContentView in onCreate; the transparent window background leaves only the layout's
        // own shape visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hc_layout_dialog_house_recommend);
        setCanceledOnTouchOutside(false);
        initView();
        // Runs each time the dialog is created; the stored is_popup value changes only when a
        // response arrives with data.
        saveShowConfig();
    }

    public void initView() {
        mTvLeftBtn = findViewById(R.id.tv_left_btn);
        mTvRightBtn = findViewById(R.id.tv_right_btn);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mTvLeftBtn.setOnClickListener(this);
        mTvRightBtn.setOnClickListener(this);
    }

    private void saveShowConfig() {
        ApiClient.create(HouseApi.class).checkAuth(AgentConfig.getAgentId()).enqueue(new SimpleCallback<Result<RecommendSureBean>>() {
            @Override
            public void onResponse(HttpCall<Result<RecommendSureBean>> call, Result<RecommendSureBean> response) {
                if (response != null && response.data != null)
                    RecommendSureBean.putSureResult(response.data.is_popup);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mTvRightBtn) {
            String agentId = AgentConfig.getAgentId();
            String name = mEtName.getText().toString();
            String phone = mEtPhone.getText().toString();
            // Only the phone is required; an empty name is sent as it is.
            if (StringUtil.isBlanks(phone)) {
                PkcToastUtils.toast(R.string.hc_recommend_phone_is_null);
                return;
            }
            // This dialog closes without notifying the host, so the host stays open until the
            // confirm dialog reports its own end.
            if (RecommendSureBean.isShow()) {
                dismiss();
                HouseRecommendSureDialog sureRecommendDialog = new HouseRecommendSureDialog(context, clueSource, projectName, cityId, name, phone);
                sureRecommendDialog.show();
                sureRecommendDialog.setDismissListener(dismissListener);
            } else {
                commit(agentId, name, phone);
            }
        } else if (v == mTvLeftBtn) {
            dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            }
        }
    }

    private void commit(String agentId, String name, String phone) {
        ApiClient.create(HouseApi.class).createRecommend(agentId, clueSource, projectName, cityId, name, phone)
                .enqueue(new SimpleCallback<Result<RecommendCreateBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<RecommendCreateBean>> call, Result<RecommendCreateBean> response) {
                        // Every response closes the form first, and the result then picks the next
                        // step.
                        dismiss();
                        // A null response shows the generic recommend-error text, and a nonzero
                        // errno shows the server's error message; in both cases the host listener
                        // goes on the tip dialog, so the host is notified when the tip closes.
                        if (response == null) {
                            String msg = UIUtils.getString(R.string.hc_recommend_error);
                            HouseRecommendTipDialog recommendSuccessDialog = new HouseRecommendTipDialog(context, msg);
                            recommendSuccessDialog.show();
                            recommendSuccessDialog.setOnDismissListener(dismissListener);
                        } else if (response.errno != 0) {
                            String msg = response.error;
                            HouseRecommendTipDialog recommendSuccessDialog = new HouseRecommendTipDialog(context, msg);
                            recommendSuccessDialog.show();
                            recommendSuccessDialog.setOnDismissListener(dismissListener);
                        } else {
                            // errno 0 counts as success: the server's message is toasted and the
                            // host is notified at once.
                            PkcToastUtils.toast(response.data.getMessage());
                            if (dismissListener != null) {
                                dismissListener.onDismiss(HouseRecommendDialog.this);
                            }
                        }
                    }
                });
    }

    /**
     * Can be set after show(), as the hosting activity does, because it is read only when a button
     * is tapped or a response arrives.
     */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
