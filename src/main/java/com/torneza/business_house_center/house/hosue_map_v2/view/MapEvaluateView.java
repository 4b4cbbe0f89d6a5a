/*
 * Renders a dismissible rating prompt from a MapEvaluateBean. bindData shows the view only when
 * the bean is present with isShow equal to 1. It fills the prompt and button labels with built-in
 * fallbacks when the bean's strings are empty. The button and the close control both hide the view
 * and, when the context is a FragmentActivity, call closeEvaluateData on that activity's
 * MapHouseViewModel; the button first opens evaluateUrl in a web page if one is set.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapEvaluateBean;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapHouseViewModel;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

public class MapEvaluateView extends RelativeLayout {
    /**
     * Kept from construction so the click handlers can open the web page and, when it is a
     * FragmentActivity, reach the activity-scoped view model.
     */
    private Context mContext;
    private TextView mTvEvaluateContent;
    private TextView mTvEvaluateBtn;
    private RelativeLayout mCloseView;

    public MapEvaluateView(Context context) {
        this(context, null);
    }

    public MapEvaluateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapEvaluateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.hc_map_evaluate_view, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvEvaluateContent = view.findViewById(R.id.map_evaluate_content);
        mTvEvaluateBtn = view.findViewById(R.id.map_evaluate_btn);
        mCloseView = view.findViewById(R.id.map_evaluate_close);
    }

    public void bindData(MapEvaluateBean bean) {
        // Any isShow other than 1 (say 0) hides the view and returns before labels or listeners
        // are touched, so earlier text stays in place.
        if (null == bean || bean.isShow != 1) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        String content = TextUtils.isEmpty(bean.evaluateDesc) ? "您对新房二手地图联动是否满意？" : bean.evaluateDesc;
        SensitiveDataMonitor.monitor(content);
        mTvEvaluateContent.setText(content);
        String btnText = TextUtils.isEmpty(bean.evaluateButtonDesc) ? "去评价" : bean.evaluateButtonDesc;
        SensitiveDataMonitor.monitor(btnText);
        mTvEvaluateBtn.setText(btnText);
        // Listeners are replaced on every bindData call and capture that call's bean, so a click
        // acts on the most recently bound bean.
        mTvEvaluateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null URL only skips navigation; the view is still hidden and the
                // close is still reported below.
                if (!TextUtils.isEmpty(bean.evaluateUrl)) {
                    // 调转h5
                    BusUtil.goToWebViewActivity(mContext, bean.evaluateUrl);
                }
                MapEvaluateView.this.setVisibility(GONE);
                // Outside a FragmentActivity no view model is reached, so the dismissal is only
                // visual.
                if (mContext instanceof FragmentActivity) {
                    MapHouseViewModel houseModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapHouseViewModel.class);
                    houseModel.closeEvaluateData();
                }
            }
        });
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MapEvaluateView.this.setVisibility(GONE);
                if (mContext instanceof FragmentActivity) {
                    MapHouseViewModel houseModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapHouseViewModel.class);
                    houseModel.closeEvaluateData();
                }
            }
        });
    }
}
