/*
 * Asks for a customer's name and phone and creates a recommend for the given clue source, project
 * and city. On opening, it fetches whether a confirmation step is wanted and stores that through
 * RecommendSureBean. Confirm either hands off to HouseRecommendSureDialog or submits directly.
 * Failures open HouseRecommendTipDialog. The single dismissListener is passed along this chain, so
 * the host is told once the last dialog in it closes.
 */
package com.torneza.newlink.house.recommend.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.house.recommend.model.RecommendCreateBean;
import com.torneza.newlink.house.recommend.model.RecommendSureBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.cydetec.common.utils.base.StringUtil;
import com.cyrivia.support.pikachu.common.utils.PkcToastUtils;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

public class HouseRecommendDialog extends SafeDialog implements View.OnClickListener {
    private TextView mTvLeftBtn;
    private TextView mTvRightBtn;
    private EditText mEtName;
    private EditText mEtPhone;
    /**
     * Kept in a field rather than registered with setOnDismissListener, so plain dismiss() does
     * not call it; the code calls it by hand or hands it to the next dialog. It is read only on
     * clicks and responses, so setting it after show() still works.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private Context context;
    private int clueSource;
    private String projectName;
    private String cityId;


    public HouseRecommendDialog(Context context, int clueSource, String projectName, String cityId) {
        super(context);
        this.context = context;
        this.clueSource = clueSource;
        this.projectName = projectName;
        this.cityId = cityId;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_house_recommend);
        setCanceledOnTouchOutside(false);
        initView();
        // Fetches is_popup for the current agent in the background and stores it through
        // RecommendSureBean. A click before the answer arrives uses whatever was stored earlier.
        saveShowConfig();
    }

    public void initView() {
        mTvLeftBtn = (TextView) findViewById(R.id.tv_left_btn);
        mTvRightBtn = (TextView) findViewById(R.id.tv_right_btn);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvLeftBtn.setOnClickListener(this);
        mTvRightBtn.setOnClickListener(this);

    }

    private void saveShowConfig() {
        String agentId = AgentConfig.getAgentId();
        ApiClient.create(HouseApi.class).checkAuth(
                agentId
        ).enqueue(
                new SimpleCallback<Result<RecommendSureBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<RecommendSureBean>> call, Result<RecommendSureBean> response) {
                        if (response != null && response.data != null) {
                            RecommendSureBean.putSureResult(response.data.is_popup);
                        }
                    }
                }
        );
    }

    @Override
    public void onClick(View view) {
        if (view == mTvRightBtn) {
            String agentId = AgentConfig.getAgentId();
            String customerName = mEtName.getText().toString();
            String customerPhone = mEtPhone.getText().toString();
            // Only the phone is required; a blank name is still sent.
            if (StringUtil.isBlanks(customerPhone)) {
                PkcToastUtils.toast(R.string.recommend_phone_is_null);
                return;
            }
            // When confirmation is on, this dialog closes and the sure dialog takes over with the
            // same data and listener, so the host is told only when that dialog's flow ends.
            if (RecommendSureBean.isShow()) {
                dismiss();
                HouseRecommendSureDialog dialog = new HouseRecommendSureDialog(context, clueSource, projectName, cityId, customerName, customerPhone);
                dialog.show();
                dialog.setDismissListener(dismissListener);
            } else {
                commit(agentId, customerName, customerPhone);
            }
        } else if (view == mTvLeftBtn) {
            // Cancel closes the dialog and tells the host directly, since dismiss() alone does not
            // reach the listener.
            dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            }
        }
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
                        // The dialog closes on every response. A null result or a nonzero errno
                        // opens a tip dialog that carries the listener, so the host hears back
                        // only after the tip is closed.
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
                            // On success the server message is shown as a toast and the host is
                            // told at once.
                            PkcToastUtils.toast(bean.getMessage());
                        }
                        if (dismissListener != null) {
                            dismissListener.onDismiss(HouseRecommendDialog.this);
                        }
                    }
                }
        );
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
