/*
 * Shows one GuideOrderInfo in a detail card. Order status and city always appear, while the
 * guide's name, phone and call row appear only when a guide id is present. Tapping the call row
 * dials the guide's phone after Tools.trimTele processes it, and isValid accepts any non-null
 * order.
 */
package com.torneza.newlink.customer.detail.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.GuideOrderInfo;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.util.Tools;
import com.cyrivia.support.component.KeVoWidget;

/**
 * 地接汇总页
 */

public class CustomDetailDijieWidget extends KeVoWidget<GuideOrderInfo> {
    @BindView(R.id.tv_dijie_status)
    TextView mDiJieStatus;
    @BindView(R.id.tv_dijie_city)
    TextView mDiJieCity;
    @BindView(R.id.tv_dijie_name)
    TextView mDiJieName;
    @BindView(R.id.v_divider)
    View mDivider;
    @BindView(R.id.tv_dijie_tel)
    TextView mDiJieTel;
    @BindView(R.id.ll_call_dijie)
    LinearLayout mLLDiJieCall;
    @BindView(R.id.ll_dijie_info)
    LinearLayout mLLDiJieInfo;

    /**
     * Returns without dialing when there is no data or the phone is empty. This also covers the
     * case where the call row is shown but the phone line is hidden.
     */
    @OnClick(R.id.ll_call_dijie)
    public void OnClick() {
        if (getData() == null || TextUtils.isEmpty(getData().guidePhone)) {
            return;
        }
        IntentUtil.goToCall(getContext(), Tools.trimTele(getData().guidePhone));

    }

    public CustomDetailDijieWidget(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, GuideOrderInfo data) {
        // Null data changes nothing, so every view keeps whatever it showed from the last bind.
        if (data != null) {

            mDiJieStatus.setText(data.orderStatus);
            mDiJieCity.setText(data.guideCityName);

            // A guideId that is empty or exactly "0" counts as no guide. Both rows are hidden, and
            // the name and phone views keep their old text underneath.
            if (TextUtils.isEmpty(data.guideId) || TextUtils.equals(data.guideId, "0")) {
                mLLDiJieCall.setVisibility(View.GONE);
                mLLDiJieInfo.setVisibility(View.GONE);
            } else {
                mLLDiJieInfo.setVisibility(View.VISIBLE);
                mLLDiJieCall.setVisibility(View.VISIBLE);
                mDiJieName.setText(data.guideName);

                // The divider and phone hide together so no separator is left alone. The call row
                // stays visible without a phone, and tapping it then does nothing.
                if (!TextUtils.isEmpty(data.guidePhone)) {
                    mDivider.setVisibility(View.VISIBLE);
                    mDiJieTel.setVisibility(View.VISIBLE);

                    mDiJieTel.setText(data.guidePhone);
                } else {
                    mDivider.setVisibility(View.GONE);
                    mDiJieTel.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean isValid(GuideOrderInfo orderInfo) {
        return orderInfo != null;
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_customer_detail_dijie;
    }
}
