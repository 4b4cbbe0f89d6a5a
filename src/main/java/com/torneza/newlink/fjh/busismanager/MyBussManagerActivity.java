/*
 * Shows the user's dedicated broker: the page loads a VerifiedSalemanInfo through the base loading
 * activity, then checks authorization before filling the screen. updateUI only passes the data on
 * to realUpDataUi when the auth check reports hasAuth, and closes the screen when it reports
 * dismiss. The name and phone are filled in, and when a phone number exists the call icon dials
 * it.
 */
package com.torneza.newlink.fjh.busismanager;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.api.CustomerApi;
import com.torneza.newlink.fjh.busismanager.bean.VerifiedSalemanInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.manager.auth.IAuthSateCheck;

/**
 * 专属经纪人
 */

public class MyBussManagerActivity extends BaseOldLoadActivity<VerifiedSalemanInfo> {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.iv_call)
    ImageView mIvCall;

    @Override
    protected HttpCall<Result<VerifiedSalemanInfo>> getPageCall() {
        // Gives the base activity the request for this screen; its result type matches the
        // VerifiedSalemanInfo that updateUI receives.
        return ApiClient.create(CustomerApi.class).getVerifiedSalemanInfo();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_verifiedsalemaninfo;
    }

    @Override
    protected void init() {
        // Binds the @BindView fields, which must happen before realUpDataUi writes to mTvName,
        // mTvPhone or mIvCall.
        ButterKnife.bind(this);
    }

    @Override
    protected void updateUI(final VerifiedSalemanInfo data) {
        // The views are written only on the hasAuth path; on dismiss the activity finishes without
        // showing the data.
        IAuthSateCheck.checkFjhAuthState(this, new IAuthSateCheck.IAuthStateListener() {
            @Override
            public void hasAuth() {
                realUpDataUi(data);
            }

            @Override
            public void dismiss() {
                finish();
            }
        });
    }

    private void realUpDataUi(final VerifiedSalemanInfo data) {
        mTvName.setText(data.saleman_name);
        // The label is always appended, so an empty phone still leaves the label visible once
        // committed.
        SpanHelper spanHelper = SpanHelper.newInstance(mTvPhone).append("联系电话：");
        if (!TextUtils.isEmpty(data.saleman_phone)) {
            spanHelper.append(SpanBuilder.span(data.saleman_phone).color(getResources().getColor(R.color.color_666666)));
            // The click listener is attached only when a number exists, so with no phone the call
            // icon has no click action set here.
            mIvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.goToCall(mContext, data.saleman_phone);
                }
            });
        }
        // Runs in both branches, so the label is applied to mTvPhone even when no number was
        // appended.
        spanHelper.commit();
    }
}
