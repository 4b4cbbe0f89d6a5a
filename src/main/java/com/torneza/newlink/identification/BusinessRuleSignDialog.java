/*
 * Shows an agreement prompt that cannot be cancelled, built from a BusinessRuleBean: the message
 * with linked phrases, an optional cancel button and a confirm button. Each linked phrase is
 * coloured and opens its link in a web view. Either button sends the chosen operation to the
 * server and then dismisses the dialog, leaving any follow-up to the dismiss listener the caller
 * set.
 */
package com.torneza.newlink.identification;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.identification.bean.BusinessRuleBean;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

/**
 * 签约规则弹窗
 */
public class BusinessRuleSignDialog extends SafeDialog {
    private BusinessRuleBean bean;
    private TextView mTvMessage;
    private TextView mTvLeftBtn;
    private TextView mTvRightBtn;
    private Context context;

    public BusinessRuleSignDialog(Context context, BusinessRuleBean bean) {
        super(context);
        this.context = context;
        this.bean = bean;
        // The no-title feature must be requested before any content is set, so it is done here
        // ahead of setContentView in onCreate. The transparent window background lets the layout
        // draw its own.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_work_buisness_rule);
        // Touching outside and pressing back are both disabled, so only the two buttons close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    public void initView() {
        mTvMessage = findViewById(R.id.tv_message);
        mTvRightBtn = findViewById(R.id.tv_right_btn);
        mTvLeftBtn = findViewById(R.id.tv_left_btn);

        // Each attr highlights only the first place its msg occurs in bean.msg. For example, msg
        // "Read Rules now" with attr "Rules" gives start 5 and end 10.
        SpannableString charSequence = new SpannableString(bean.msg);
        if (CollectionUtil.isNotEmpty(bean.attrs)) {
            for (BusinessRuleBean.Attrs arr : bean.attrs) {
                if (!StringUtil.isBlanks(bean.msg) && bean.msg.contains(arr.msg)) {
                    int start = bean.msg.indexOf(arr.msg);
                    int end = start + arr.msg.length();
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_color_app_base_color));

                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            BusUtil.goToWebViewActivity(context, arr.link);
                        }
                    };
                    // Exclusive bounds keep the spans from spreading over text later inserted at
                    // either edge.
                    charSequence.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    charSequence.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        SensitiveDataMonitor.monitor(charSequence);
        mTvMessage.setText(charSequence);
        // LinkMovementMethod is what passes taps to the ClickableSpan; without it the phrases are
        // coloured but do nothing.
        mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        // Blank cancel text hides the left button; blank confirm text leaves the right button with
        // the text from its layout.
        if (StringUtil.isBlanks(bean.cancel)) {
            mTvLeftBtn.setVisibility(View.GONE);
        } else {
            mTvLeftBtn.setVisibility(View.VISIBLE);
            SensitiveDataMonitor.monitor(bean.cancel);
            mTvLeftBtn.setText(bean.cancel);
        }

        if (!StringUtil.isBlanks(bean.confirm)) {
            SensitiveDataMonitor.monitor(bean.confirm);
            mTvRightBtn.setText(bean.confirm);
        }

        mTvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button sends operation 2 and the right sends 1, and the dialog closes
                // without waiting for the reply.
                commit(2);
                BusinessRuleSignDialog.this.dismiss();
            }
        });

        mTvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit(1);
                BusinessRuleSignDialog.this.dismiss();
            }
        });


    }

    /**
     * Sends the chosen operation for the current agent; the response is not used.
     */
    private void commit(int operation) {
        ApiClient.create(WorkApi.WorkIdentify.class).businessRuleOperate(AgentConfig.getAgentId(), operation).enqueue(new SimpleCallback<Result<BusinessRuleBean>>() {
            @Override
            public void onResponse(HttpCall<Result<BusinessRuleBean>> call, Result<BusinessRuleBean> response) {

            }
        });

    }

}
