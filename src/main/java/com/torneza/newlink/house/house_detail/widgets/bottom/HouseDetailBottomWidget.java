/*
 * Renders the bottom action bar of a project detail page from a HouseDetailBean. bindView first
 * offers a one-time share guide popup and empties the call, attention, share and recommend
 * containers. It then shows either the recommend child widget alone, or the other child widgets
 * fetched from UiCache together with the report and online-look buttons. Taps on those two buttons
 * reach onViewClicked through the ButterKnife bindings. That method reads the bound data back with
 * getData() and opens either the report screen or the online-look screen, passing a one-item list
 * built by DetailBeanToHousesItem.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_detail.widgets.common_view.GuidePopWindow;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.onlinelook.addlook.AddOnlineLookActivity;
import com.torneza.newlink.work.report.NewReportActivity;
import com.torneza.newlink.work.report.NewReportParams;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.component.KeVoWidget;
import com.cyrivia.support.component.UiCache;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailBottomWidget extends KeVoWidget<HouseDetailBean> {
    @BindView(R.id.ll_call)
    LinearLayout mLLCall;
    @BindView(R.id.ll_attention)
    LinearLayout mLLAttention;
    @BindView(R.id.ll_share)
    LinearLayout mLLShare;
    @BindView(R.id.ll_report_online)
    LinearLayout mLLReportOnline;
    @BindView(R.id.ll_recommend)
    LinearLayout mLLRecommend;
    @BindView(R.id.tv_goto_baobei)
    TextView mGoBaoBeiBtn;
    @BindView(R.id.tv_go_online_look)
    TextView mGoOnlineLookBtn;
    /**
     * Kept in a field so the popup's own click listener can dismiss it; a new instance replaces it
     * on every bind that shows the tip.
     */
    private GuidePopWindow guidePopWindow;
    /**
     * Rebuilt on every online-look tap, so the list handed to the next screen holds exactly one
     * entry.
     */
    private List<NewhousesItem> mNewHouseBeans;

    public HouseDetailBottomWidget(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, HouseDetailBean bean) {
        // Runs on every bind but returns at once once the preference flag has been stored.
        showShareGuideTip();

        // The containers are emptied before new children are attached, so rebinding with fresh
        // data does not stack a second child next to the old one.
        clearViewContainer(mLLCall);
        clearViewContainer(mLLAttention);
        clearViewContainer(mLLShare);
        clearViewContainer(mLLRecommend);

        // Recommend mode keeps only the recommend container visible and returns before the button
        // setup, so the call, attention and share containers stay empty and hidden, and so does
        // the report/online-look row.
        if (1 == bean.extra_info.is_recommend) {
            UiCache.of(getContext()).get(BottomRecommendWidget.class).bindData(bean).attachTo(mLLRecommend);
            mLLRecommend.setVisibility(View.VISIBLE);
            mLLShare.setVisibility(View.GONE);
            mLLCall.setVisibility(View.GONE);
            mLLAttention.setVisibility(View.GONE);
            mLLReportOnline.setVisibility(View.GONE);
            return;
        }
        initLineLookAndReportBtn(bean);
        UiCache.of(getContext()).get(BottomCallWidget.class).bindData(bean).attachTo(mLLCall);

        UiCache.of(getContext()).get(BottomAttentionWidget.class).bindData(bean).attachTo(mLLAttention);
        UiCache.of(getContext()).get(BottomMoreWidget.class).bindData(bean).attachTo(mLLShare);


    }

    @Override
    public boolean isValid(HouseDetailBean bean) {
        // Accepts any non-null bean; nested parts such as extra_info are not checked here.
        return bean != null;
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_bottom;
    }

    /**
     * Skips removeAllViews when the container is already empty.
     */
    private void clearViewContainer(LinearLayout viewContainer) {
        if (viewContainer.getChildCount() > 0) {
            viewContainer.removeAllViews();
        }
    }

    /**
     * 根据在售状态和报备配置显示线上带看和报备按钮
     */
    private void initLineLookAndReportBtn(HouseDetailBean bean) {
        // The online-look button shows when is_hand_sale or is_live_sale equals the string "1".
        // For example, hand "2" with live "1" shows it and logs an exposure event, while a missing
        // base_info hides it.
        if (bean != null && bean.base_info != null) {
            if (TextUtils.equals(bean.base_info.is_hand_sale, "1") || TextUtils.equals(bean.base_info.is_live_sale, "1")) {
                DigStatisticsManager.saveEvent("28233", "AppElementExpo", "newhouse/project/detail", new DigActionParams.Builder()
                        .build());
                mGoOnlineLookBtn.setVisibility(View.VISIBLE);
            } else {
                mGoOnlineLookBtn.setVisibility(View.GONE);
            }
        } else {
            mGoOnlineLookBtn.setVisibility(View.GONE);
        }
        // The report button needs register_enabled == 1 and an empty sales_office_phone, so a
        // project with a phone number keeps it hidden even when registration is enabled.
        mGoBaoBeiBtn.setVisibility((bean.extra_info.register_enabled == 1 && TextUtils.isEmpty(bean.extra_info.sales_office_phone)) ? View.VISIBLE : View.GONE);
        // The shared row is hidden only when both buttons are hidden, so it never shows as an
        // empty strip.
        if (mGoBaoBeiBtn.getVisibility() == View.GONE && mGoOnlineLookBtn.getVisibility() == View.GONE) {
            mLLReportOnline.setVisibility(View.GONE);
        } else {
            mLLReportOnline.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Both buttons route here, and the clicked view's id picks the branch.
     */
    @OnClick({R.id.tv_goto_baobei, R.id.tv_go_online_look})
    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_goto_baobei) {

            // There are two gates before the report screen opens. can_register must be true, and a
            // user who is not a new-house agent also needs is_maintain other than 0. Each failure
            // shows its own toast and stops.
            if (!getData().extra_info.can_register) {
                ToastUtil.toast(LibConfig.getContext(), R.string.no_report_message);
                return;
            }
            if (!AgentConfig.isNewhouseAgent() && getData().extra_info.is_maintain == 0) {
                ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_no_permission_sell);
                return;
            }

            // Copies ids, names, build type and cooperation dates from the bound bean.
            // registerBeginTime keeps its default when customer_rule is null.
            NewReportParams params = new NewReportParams();
            params.resblockId = getData().extra_info.resblock_id;
            params.projectId = getData().extra_info.project_id;
            params.resblockName = getData().header_info.resblock_name;
            params.resblockNickname = getData().header_info.resblock_nickname;
            params.buildTypeName = getData().base_info.state_function_name;
            params.buildType = getData().base_info.state_function;
            params.cooperateStartTime = getData().base_info.cooperate_date_start;
            params.cooperateEndTime = getData().base_info.cooperate_date_end;
            if (null != getData() && null != getData().customer_rule) {
                params.registerBeginTime = getData().customer_rule.register_begin_time;
            }
            params.phoneHide = getData().extra_info.phone_hide;
            NewReportActivity.startNewReportActivity(getContext(), params);
        } else if (id == R.id.tv_go_online_look) {
            //上报 意向房源事件
            DigStatisticsManager.saveEvent("28234", "AppClick", "newhouse/project/detail", new DigActionParams.Builder()
                    .build());
            // DetailBeanToHousesItem returns null when header_info or extra_info is missing, and
            // in that case the list passed on holds a single null.
            mNewHouseBeans = new ArrayList<>();
            NewhousesItem item = DetailBeanToHousesItem(getData());
            mNewHouseBeans.add(item);
            // Tab 1 is chosen only when is_hand_sale is "1" and is_live_sale is "2". For example,
            // "1"/"1" or a missing base_info keeps tab 2.
            int currTab = 2;//代表意向房源选择的默认tab
            if (null != getData() && null != getData().base_info) {
                if (TextUtils.equals(getData().base_info.is_hand_sale, "1") && TextUtils.equals(getData().base_info.is_live_sale, "2")) {
                    //现售 并 没有待售 跳转到现售
                    currTab = 1;
                } else {
                    currTab = 2;
                }

            }
            AddOnlineLookActivity.startAddOnlineLookActivity((Activity) getContext(), null, mNewHouseBeans, currTab);
        }
    }

    /**
     * 为了新增意向房源
     */
    public NewhousesItem DetailBeanToHousesItem(HouseDetailBean bean) {
        // Maps the detail bean onto the item type the online-look screen takes. The first simple
        // image, if any, becomes imageUrl, and the district and both sale flags are copied from
        // base_info.
        if (null != bean && null != bean.header_info && null != bean.extra_info) {
            NewhousesItem newhousesItem = new NewhousesItem();
            newhousesItem.projectId = bean.extra_info.project_id;
            newhousesItem.projectName = bean.extra_info.project_name;
            newhousesItem.resblockName = bean.header_info.resblock_name;
            newhousesItem.showPriceDesc = bean.extra_info.show_price_desc;
            newhousesItem.showPriceUnit = bean.extra_info.show_price_unit;
            newhousesItem.showPrice = bean.extra_info.show_price;
            newhousesItem.cityName = bean.extra_info.city_name;
            newhousesItem.cityId = bean.extra_info.resblock_city_id;
            newhousesItem.hasVr = bean.extra_info.has_vr;
            newhousesItem.businessTags = bean.header_info.business_tags;
            if (bean.header_info.simple_images != null && bean.header_info.simple_images.size() > 0) {
                newhousesItem.imageUrl = bean.header_info.simple_images.get(0).image_url;
            }
            newhousesItem.rooms = bean.header_info.rooms;
            newhousesItem.districtName = bean.base_info.area;
            newhousesItem.isHandSale = bean.base_info.is_hand_sale;
            newhousesItem.isLiveSale = bean.base_info.is_live_sale;
            return newhousesItem;
        }
        return null;
    }

    private void showShareGuideTip() {
        // The flag is written only from the popup's click listener, so if the tip goes away any
        // other way it shows again on the next bind.
        if (BaseSharedPreferences.getInstance().getSpHelper().getBoolean
                ("guide_show_house_detail_share_tip", false)) {
            return;
        }
        // The popup hangs below this widget's root view with 10 dp left padding, offset 40 px
        // horizontally and 122 dp upward.
        guidePopWindow = new GuidePopWindow(getContext());
        guidePopWindow.setText("分享搬家到底部啦，更多商机等你来拿~")
                .setPadding(DensityUtil.dip2px(getContext(), 10), 0, 0, 0)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guidePopWindow.dismiss();
                        BaseSharedPreferences.getInstance().getSpHelper().put("guide_show_house_detail_share_tip", true);
                    }
                })
                .showAsDropDown(getView(), 40, -DensityUtil.dip2px(getContext(), 122));
    }
}
