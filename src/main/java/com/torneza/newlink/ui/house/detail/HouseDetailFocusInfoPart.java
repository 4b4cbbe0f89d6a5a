/*
 * Shows the focus-campaign section of a house detail: isValid admits only a non-null bean whose
 * isFocus is true, onCreateView inflates its layout and onBindData fills it from bean.focusInfo.
 * Each of four rows — validity dates, viewing time, reward and selling point — is shown or hidden
 * on its own, so a partly filled focusInfo shows only the rows it has data for.
 */
package com.torneza.newlink.ui.house.detail;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.view.CommonTextView;

public class HouseDetailFocusInfoPart extends BasePart<NewHouseResBlockDetailBean>
{

    @BindView(R.id.divider01)
    CommonTextView  mDivider01;
    @BindView(R.id.divider02)
    CommonTextView  mDivider02;
    @BindView(R.id.tv_focus_title_date)
    CommonTextView  mFocusTitleDate; //聚焦效期
    @BindView(R.id.tv_focus_daikan_date)
    CommonTextView  tv_focus_daikan_date; // 带看时间
    @BindView(R.id.tv_focus_reward)
    CommonTextView  mFocusReward;
    @BindView(R.id.tv_focus_reward_content)
    CommonTextView  mFocusRewardContent;
    @BindView(R.id.tv_focus_sell_point)
    CommonTextView  mFocusSellPoint;
    @BindView(R.id.tv_focus_sell_point_content)
    CommonTextView  mFocusSellPointContent;

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean bean)
    {
        return bean != null && bean.isFocus;
    }

    @Override
    protected View onCreateView()
    {
        return inflate(R.layout.item_newhouse_detail_focus);
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean bean)
    {
        // A null focusInfo skips every update, leaving the views as the layout or an earlier bind
        // left them.
        if (null != bean.focusInfo)
        {
            // The date range needs exactly two entries; e.g. ["a","b"] gives "聚焦效期：a-b", while one
            // or three entries hide the row.
            if (null != bean.focusInfo.validDate && bean.focusInfo.validDate.size() == 2)
            {
                StringBuffer sb = new StringBuffer();
                sb.append("聚焦效期：").append(bean.focusInfo.validDate.get(0)).append("-").append(bean.focusInfo.validDate.get(1));
                mFocusTitleDate.setText(sb.toString());
                mFocusTitleDate.setVisibility(View.VISIBLE);
            } else
            {
                mFocusTitleDate.setVisibility(View.GONE);
            }

            // Same two-entry rule as the validity dates, here for the start and end of the viewing
            // window.
            if (null != bean.focusInfo.visitTime && bean.focusInfo.visitTime.size() == 2)
            {
                String sb2 = "带看时间：" + bean.focusInfo.visitTime.get(0) + "-" + bean.focusInfo.visitTime.get(1);
                tv_focus_daikan_date.setText(sb2);
                tv_focus_daikan_date.setVisibility(View.VISIBLE);
            } else
            {
                tv_focus_daikan_date.setVisibility(View.GONE);
            }

            // Divider, title and content hide together, so no empty heading or stray divider
            // remains when the reward is null or empty.
            if (!TextUtils.isEmpty(bean.focusInfo.reward))
            {
                mDivider01.setVisibility(View.VISIBLE);
                mFocusReward.setVisibility(View.VISIBLE);
                mFocusRewardContent.setVisibility(View.VISIBLE);
                mFocusRewardContent.setText(bean.focusInfo.reward);
            } else
            {
                mDivider01.setVisibility(View.GONE);
                mFocusReward.setVisibility(View.GONE);
                mFocusRewardContent.setVisibility(View.GONE);
            }

            // The selling point follows the reward pattern with its own divider, so either section
            // can appear without the other.
            if (!TextUtils.isEmpty(bean.focusInfo.sellPoint))
            {
                mDivider02.setVisibility(View.VISIBLE);
                mFocusSellPoint.setVisibility(View.VISIBLE);
                mFocusSellPointContent.setVisibility(View.VISIBLE);
                mFocusSellPointContent.setText(bean.focusInfo.sellPoint);
            } else
            {
                mDivider02.setVisibility(View.GONE);
                mFocusSellPoint.setVisibility(View.GONE);
                mFocusSellPointContent.setVisibility(View.GONE);
            }
        }

    }

    /**
     * No setup is needed; all view state is set in onBindData.
     */
    @Override
    protected void init(View view)
    {

    }

}
