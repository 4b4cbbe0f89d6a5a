/*
 * A detail-page section that shows incentive policy text; when tapped, it opens the policy URL in
 * CommonWebActivity under the newhouse_jili_zhengce title.
 */
package com.torneza.newlink.ui.house.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.view.CommonTextView;

public class IncentivePolicyPart extends BasePart<NewHouseResBlockDetailBean.IncentivePolicy> {
    @BindView(R.id.encourages_policy_more_info_layout)
    RelativeLayout encouragesPolicyMoreInfoLayout;
    @BindView(R.id.tv_EncouragePolicyDetail)
    CommonTextView tvEncouragePolicyDetail;

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean.IncentivePolicy data) {
        // Needs non-null data with non-empty excitationPolicy. The URL may still be empty, and
        // that case is handled at tap time.
        return data != null && !TextUtils.isEmpty(data.excitationPolicy);
    }

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_detail_encourages_policy);
    }

    @Override
    protected void init(View view) {
        // getData() is read when the tap happens, so the latest bound data is used. An empty URL
        // makes the tap do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(getData().excitationPolicyUrl)) {
                    CommonWebActivity.startActivity(getContext(), getData().excitationPolicyUrl, getContext().getString(R.string.newhouse_jili_zhengce));
                }
            }
        });
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean.IncentivePolicy data) {
        tvEncouragePolicyDetail.setText(data.excitationPolicy);
    }
}
