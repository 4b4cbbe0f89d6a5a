/*
 * Renders the bottom action bar of a house detail screen from a NewHouseResBlockDetailBean and
 * routes its four clicks: call or show contacts, open VR frame selection, toggle follow, and open
 * the report form. bindData stores the bean that every click handler later reads, so it must run
 * before any click. setPresent registers this view with the presenter, which answers follow
 * requests through updateFollowState. The follow flag lives in bean.isFollow as 1 or 0, and both
 * bindData and updateFollowState turn it into label, color and icon through changeFollowUI.
 */
package com.torneza.newlink.ui.house.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.customer.dialog.ContactCaseFieldDialogFragment;
import com.torneza.newlink.customer.dialog.ContactUtils;
import com.torneza.newlink.house.frame.SelectVrFrameActivity;
import com.torneza.newlink.house.model.NewHouseResBlockDetailBean;
import com.torneza.newlink.work.report.NewReportActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

public class HouseDetailBottomPart extends LinearLayout implements HouseDetailContract.IFollowView
{
    @BindView(R.id.tv_call_name)
    CommonTextView tvCallName;
    @BindView(R.id.ll_call)
    LinearLayout   llCall;
    @BindView(R.id.iv_guangzhu)
    ImageView      ivGuangzhu;
    @BindView(R.id.tv_guanzhu)
    CommonTextView tvGuanzhu;
    @BindView(R.id.ll_attention)
    LinearLayout   llAttention;

    @BindView(R.id.iv_vr_see)
    ImageView      ivVrSee;
    @BindView(R.id.tv_vr_see)
    CommonTextView tvVrSee;
    @BindView(R.id.ll_vr_see)
    LinearLayout   llVrSee;
    @BindView(R.id.tv_goto_baobei)
    CommonTextView tvGotoBaobei;
    @BindView(R.id.ll_bottom)
    LinearLayout   llBottom;

    /**
     * Last bound detail; every click handler reads it, and updateFollowState rewrites its isFollow
     * so the next tap sends the opposite request.
     */
    private NewHouseResBlockDetailBean bean;
    private HouseDetailContract.Present present;


    public HouseDetailBottomPart(Context context)
    {
        this(context, null);
    }

    public HouseDetailBottomPart(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children directly to the part, so
        // ButterKnife.bind(this) can find every id the fields above name.
        inflate(context, R.layout.view_house_detail_bottom, this);
        ButterKnife.bind(this);
    }

    public void setPresent(HouseDetailPresent present)
    {
        this.present = present;
        // Registering as the follow view lets the presenter deliver follow results back to
        // updateFollowState.
        present.attachFollowView(this);
    }


    public void bindData(NewHouseResBlockDetailBean bean)
    {
        this.bean = bean;
        // Only the value 1 counts as followed; 0 or any other value shows the unfollowed look.
        boolean isFollow = bean.isFollow == 1;
        changeFollowUI(isFollow);
        // The VR entry is shown only when sellingFrameVisit has at least one item; null or empty
        // hides it.
        if (!CollectionUtil.isEmpty(bean.sellingFrameVisit))
        {
            llVrSee.setVisibility(VISIBLE);
        } else
        {
            llVrSee.setVisibility(GONE);
        }
        // The call label depends only on whether a sales office phone exists; onCall uses the same
        // test to pick between dialing and the agent list.
        if (!TextUtils.isEmpty(bean.salesOfficePhone))
        {
            tvCallName.setText(R.string.newhouse_contact_salesoffice);
        } else
        {
            tvCallName.setText(R.string.newhouse_lianxi_anchang);
        }
        // The report button needs registration enabled and no sales office phone; e.g.
        // registerEnabled 1 with a phone number hides it, as does registerEnabled 0 without one.
        tvGotoBaobei.setVisibility(bean.registerEnabled == 1 && TextUtils.isEmpty(bean.salesOfficePhone)?VISIBLE:GONE);
    }

    /**
     * Followed uses the theme base color and pressed icon; unfollowed uses a fixed grey and the
     * plain icon.
     */
    private void changeFollowUI(boolean isFollow)
    {
        if (isFollow)
        {
            tvGuanzhu.setText(getResources().getString(R.string.newhouse_ge_yiguanzhu));
            tvGuanzhu.setTextColor(ThemeHelper.getColor(getContext(), R.attr.theme_color_app_base_color));
            ivGuangzhu.setImageDrawable(ThemeHelper.getDrawable(getContext(), R.attr.theme_drawable_house_detail_follow_icon_press));
        } else
        {
            tvGuanzhu.setText(getResources().getString(R.string.newhouse_ge_guanzhu));
            tvGuanzhu.setTextColor(getResources().getColor(R.color.color_999999));
            ivGuangzhu.setImageDrawable(ThemeHelper.getDrawable(getContext(), R.attr.theme_drawable_house_detail_follow_icon));
        }
    }

    @OnClick(R.id.ll_call)
    void onCall()
    {
        // A sales office phone takes priority: the click is logged with the project name and
        // dialed; otherwise agents are offered in a dialog, and a null or empty list ends in a
        // toast.
        if (!TextUtils.isEmpty(bean.salesOfficePhone))
        {
            DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder().put("project_name", bean.projectName).put("linkxinfangapp_click", "10035").build());
            // The cast requires this part to sit in an Activity context.
            ContactUtils.goToCall((Activity) getContext(), bean.salesOfficePhone, "newHouseDetail", bean.projectName);
        } else
        {
            if (bean.agentList != null && bean.agentList.size() > 0)
            {

                // Here the context must be a FragmentActivity for the dialog to be shown.
                ContactCaseFieldDialogFragment.newInstance(bean.agentList).show(((FragmentActivity) getContext()).getFragmentManager(), "contact_casefield");
            } else
            {
                ToastUtil.toast(getContext(), R.string.newhouse_nocontact_field_person);
            }
        }
    }

    @OnClick(R.id.ll_vr_see)
    void goToVr()
    {
        Bundle bundle = new Bundle();
        // The whole bean travels under the key "data", so its type must stay Serializable.
        bundle.putSerializable("data", bean);
        IntentUtil.goToOthers(getContext(), SelectVrFrameActivity.class, bundle);
    }

    @OnClick(R.id.ll_attention)
    void onFollow()
    {
        // isFollow 0 asks to follow, any other value asks to unfollow; the UI is not changed here
        // but waits for updateFollowState.
        present.follow(bean.projectId, bean.isFollow == 0);
    }

    @OnClick(R.id.tv_goto_baobei)
    void goToReport()
    {
        // canRegister is checked before permissions, so a closed project shows its own message
        // even to permitted users.
        if (!bean.canRegister)
        {
            ToastUtil.toast(LibConfig.getContext(), R.string.no_report_message);
            return;
        }
        // Permission comes from being a new-house agent or from a non-zero isMaintain on the
        // project.
        if (AgentConfig.isNewhouseAgent() || bean.isMaintain != 0)
        {
            // Project identity, cooperation date range and daily time window are passed under
            // fixed keys for the report form.
            Bundle bundle = new Bundle();
            bundle.putString("name", bean.name);
            bundle.putString("alias", bean.resblockNickname);
            bundle.putString("info", bean.stateFunctionName);
            bundle.putString("resblock_id", bean.resblockId);
            bundle.putString("build_type", bean.stateFunction);
            bundle.putString("id", bean.projectId);
            bundle.putLong("begin_date", bean.cooperateDateStart);
            bundle.putLong("end_date", bean.cooperateDateEnd);
            bundle.putFloat("begin_day_time", bean.beginDayTime);
            bundle.putFloat("end_day_time", bean.endDayTime);
            IntentUtil.goToOthers(getContext(), NewReportActivity.class, bundle);
        } else
        {
            ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_no_permission_sell);
        }

    }

    @Override
    public void updateFollowState(boolean isFollow, String message)
    {
        // A non-null message is treated as failure: it is toasted and state stays as it was; null
        // means success, so the bean flag and the UI switch to the new value.
        if (message != null)
        {
            ToastUtil.toast(LibConfig.getContext(), message);
        } else
        {
            bean.isFollow = isFollow ? 1 : 0;
            changeFollowUI(isFollow);
        }
    }

}
