/*
 * Fills the basic information block of a house detail page from HouseDetailBean.base_info and
 * opens a fuller info screen on tap. bindView shows or hides the frame type, build area and
 * property year rows by whether their text is empty, and formats a cooperation date range. It also
 * formats a see-to-deal ratio and records an exposure event when extra and focus info are both
 * present. The view fields are set by the companion binding class before bindView can use them.
 */
package com.torneza.newlink.house.house_detail.widgets.house_info;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_detail.widgets.house_info.more_house.NewHouseInfoActivity;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.math.DecimalUtil;
import com.cyrivia.support.component.KeVoWidget;

import java.text.SimpleDateFormat;

public class HouseDetailBasicInfoWidget extends KeVoWidget<HouseDetailBean> {
    @BindView(R.id.tv_frame_type)
    TextView mFrameType;

    @BindView(R.id.tv_build_area)
    TextView mBuildArea;

    @BindView(R.id.tv_property_year)
    TextView mPropertyYear;

    @BindView(R.id.tv_cooperate_date)
    TextView mCooperateDate;

    @BindView(R.id.tv_daikan_scale)
    TextView mDaiKanScale;

    @BindView(R.id.ll_frame_type)
    LinearLayout mLLFrameType;

    @BindView(R.id.ll_build_area)
    LinearLayout mLLBuildArea;

    @BindView(R.id.ll_property_year)
    LinearLayout mLLPropertyYear;

    @BindView(R.id.ll_cooperate_date)
    LinearLayout mLLCooperateDate;

    @BindView(R.id.ll_daikan_scale)
    LinearLayout mLLDaikanScale;
    /**
     * Dates in the cooperation row come out as year/month/day with slashes.
     */
    private SimpleDateFormat sdf = DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd");

    public HouseDetailBasicInfoWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.item_house_detail_basic_info;
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        // Data without base_info counts as invalid, and bindView applies the same guard.
        return data != null && data.base_info != null;
    }

    @Override
    protected void bindView(View itemView, HouseDetailBean data) {
        if (data == null || data.base_info == null) return;
        if (!TextUtils.isEmpty(data.base_info.frame_type_name)) {
            mLLFrameType.setVisibility(VISIBLE);
            mFrameType.setText(data.base_info.frame_type_name);
        } else {
            mLLFrameType.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(data.base_info.build_area)) {
            mLLBuildArea.setVisibility(VISIBLE);
            mBuildArea.setText(data.base_info.build_area);
        } else {
            mLLBuildArea.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(data.base_info.property_year)) {
            mLLPropertyYear.setVisibility(VISIBLE);
            mPropertyYear.setText(data.base_info.property_year);
        } else {
            mLLPropertyYear.setVisibility(GONE);
        }

        // The cooperation row appears only for cooperating projects, and never in the app variant
        // that isBaiChuanApp reports.
        if (data.base_info.is_cooperation && !CurrentAppConfig.isBaiChuanApp()) {
            mLLCooperateDate.setVisibility(VISIBLE);
            if (data.base_info.cooperate_date_start > 0 || data.base_info.cooperate_date_end > 0) {
                // Start and end are seconds, turned into milliseconds. The long literal makes the
                // multiply run in long arithmetic, so large second counts do not overflow int.
                String date = DateUtil.getDateString(data.base_info.cooperate_date_start * 1000L, sdf, "今日");
                String endDate = DateUtil.getDateString(data.base_info.cooperate_date_end * 1000L, sdf, "今日");
                // When both formatted strings are empty, null or "0", the pending-time resource
                // text is shown in place of a range.
                if (((null == endDate || endDate.length() <= 0) || "0".equals(endDate))
                    && ( null == date || date.length() <= 0 ||"0".equals(date))) {
                    mCooperateDate.setText(getContext().getResources().getString(R.string.newhouse_hezuo_time_daiding));
                } else {
                    // Equal start and end collapse to one date, otherwise the row shows
                    // "start-end".
                    if (date.equals(endDate)) {
                        mCooperateDate.setText(date);
                    } else {
                        mCooperateDate.setText(date + "-" + endDate);
                    }
                }
            } else {
                mCooperateDate.setText(getContext().getResources().getString(R.string.newhouse_hezuo_time_daiding));
            }
        } else {
            mLLCooperateDate.setVisibility(GONE);
        }


        // Yields "0:0" when nothing was seen but deals exist, "see:0" when there are no deals (5
        // and 0 gives "5:0"), and otherwise the see/deal quotient rounded to one decimal against 1
        // (7 and 2 gives 3.5, shown as "3.5:1"). The deal-is-zero branch comes before the
        // division, so the division never runs with a zero divisor.
        if (data.base_info.last_month_see <= 0 && data.base_info.last_month_deal != 0) {
            mDaiKanScale.setText("0:0");
        } else if(data.base_info.last_month_deal == 0){
            mDaiKanScale.setText(data.base_info.last_month_see + ":0");
        }else {
            float value = DecimalUtil.round(data.base_info.last_month_see * 1.0f / data.base_info.last_month_deal, 1);
            mDaiKanScale.setText(DecimalUtil.getValid(value) + ":1");
        }

        // The ratio text is always set, but its row is visible only for cooperating projects.
        if (!data.base_info.is_cooperation) {
            mLLDaikanScale.setVisibility(GONE);
        } else {
            mLLDaikanScale.setVisibility(VISIBLE);
        }

        // The exposure event needs both extra_info and focus_info. is_focus is sent as the string
        // "1" or "0".
        if (null != data.extra_info && null != data.focus_info) {
            DigStatisticsManager.saveExposureEvent(this, "22634", "AppModuleExpo","newhouse/project/detail", new DigActionParams.Builder()
                    .put("agent_ucid", AgentConfig.getAgentId())
                    .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                    .put("project_name", data.extra_info.project_name)
                    .put("is_focus", "" + (data.focus_info.is_focus ? "1" : "0"))
                    .put("location", "101").build());
        }
    }

    @OnClick(R.id.rl_basic_info)
    void onBasicInfoClicked() {
        Bundle bundle = new Bundle();
        // The whole bean is passed as a Serializable under the key "data", which the opened
        // activity has to read back.
        bundle.putSerializable("data", getData());
        IntentUtil.goToOthers(getContext(), NewHouseInfoActivity.class, bundle);
    }
}
