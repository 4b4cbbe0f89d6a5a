/*
 * Fills the "other info" block of a new-house project detail screen and sends taps on its rows to
 * other screens: address and navigation, discounts, opening date, cooperation period, nearby
 * projects, project files and more houses. init creates the navigation helper, so it must run
 * before onBindData, which stores the bean, gives the helper its destination and then sets each
 * row's text, arrows and visibility from the bean. onReceiveLocation supplies the navigation start
 * point, and onDestroyView releases the helper. A shared-preference flag, set when the guide image
 * is tapped, keeps the navigation guide hidden on later binds.
 */
package com.torneza.newlink.ui.house.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.house.common.LocationUtils;
import com.torneza.newlink.house.common.NewhouseNavigationUtils;
import com.torneza.newlink.house.house_detail.widgets.house_info.more_house.NewHouseInfoActivity;
import com.torneza.newlink.house.file.list.FileTabListActivity;
import com.torneza.newlink.house.house_list.NewHousesListActivity;
import com.torneza.newlink.house.house_map.MapHousesActivity;
import com.torneza.newlink.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.text.SimpleDateFormat;

public class HouseDetailOtherInfoPart extends BasePart<NewHouseResBlockDetailBean> implements BDLocationUtil.LocationListener {

    /**
     * Formats the open and cooperation dates as year/month/day; it is shared by every date
     * conversion in onBindData.
     */
    private SimpleDateFormat sdf = DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd");

    @BindView(R.id.rl_title_address_layout)
    RelativeLayout rlTitleAddressLayout;
    @BindView(R.id.rl_title_youhui_layout)
    RelativeLayout rlTitleYouhuiLayout;
    @BindView(R.id.rl_title_kaipan_layout)
    RelativeLayout rlTitleKaipanLayout;
    @BindView(R.id.rl_more_houses)
    RelativeLayout rlMoreHouses;
    @BindView(R.id.rl_title_junjia_layout)
    RelativeLayout rlTitleJunjiaLayout;
    @BindView(R.id.rl_title_file_layout)
    RelativeLayout rlTitleFileLayout;

    @BindView(R.id.tv_address)
    CommonTextView tvAddress;
    @BindView(R.id.tv_youhui)
    CommonTextView tvYouhui;
    @BindView(R.id.ic_address)
    ImageView ivAddress;
    @BindView(R.id.navigation)
    ImageView imNavigation;
    @BindView(R.id.tv_open_date)
    CommonTextView tvOpenDate;
    @BindView(R.id.tv_cooperation_time)
    CommonTextView tvCooperationTime;
    @BindView(R.id.tv_more_houses)
    CommonTextView tvMoreHouses;
    @BindView(R.id.tv_title_junjia)
    CommonTextView tvTitleJunjia;
    @BindView(R.id.tv_title_file)
    CommonTextView tvTitleFile;
    @BindView(R.id.newhouse_detail_title2_year)
    ImageView ivTime;
    @BindView(R.id.ic_titlejunjia)
    ImageView ivTitleJunjia;
    @BindView(R.id.ic_title_file)
    ImageView ivTitleFile;
    @BindView(R.id.iv_kaipan_arrow)
    ImageView ivKaipanArrow;
    @BindView(R.id.iv_youhui_arrow)
    ImageView ivYouhuiArrow;
    @BindView(R.id.iv_title_junjia_arrow)
    ImageView ivTitleJunjiaArrow;
    @BindView(R.id.iv_title_file_arrow)
    ImageView ivTitleFileArrow;
    @BindView(R.id.iv_title_file_red)
    ImageView ivTitleFileRed;
    @BindView(R.id.fl_guide)
    ImageView flGuide;
    @BindView(R.id.navigation_start)
    CommonTextView tvNewhouseDetailNavigate;
    /**
     * Created in init; it holds the start point from location callbacks and the end point from
     * setNavigation, and it is released in onDestroyView.
     */
    private NewhouseNavigationUtils mNewhouseNavigationUtils;

    /**
     * The last bound bean, read only by onClickAddress to fill its analytics event.
     */
    NewHouseResBlockDetailBean detailBean;
    /**
     * Preference key for the guide flag; it stays false until onClickNavigationGuide stores true.
     */
    public static final String NAVIGATION_GUIDE = "navoigation_guide";

    @Override
    public void onLocationStart() {

    }


    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_detail_title2);
    }

    @Override
    protected void init(View inflateView) {
        // This part is passed in as well, since it implements BDLocationUtil.LocationListener.
        mNewhouseNavigationUtils = new NewhouseNavigationUtils(getContext(), this);
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean data) {
        this.detailBean = data;
        // The destination is set before any view work, so navigation taps use the current
        // project's coordinates.
        setNavigation(data);
        // The guide appears only when there is an address and the preference flag has not been
        // set.
        if (!TextUtils.isEmpty(data.locationInfo)
                && !BaseSharedPreferences.getInstance().getSpHelper().getBoolean(NAVIGATION_GUIDE, false)) {
            flGuide.setVisibility(View.VISIBLE);
        } else {
            flGuide.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.locationInfo)) {
            rlTitleAddressLayout.setVisibility(View.VISIBLE);
            tvAddress.setText(data.locationInfo);
            imNavigation.setVisibility(View.VISIBLE);
            tvNewhouseDetailNavigate.setVisibility(View.VISIBLE);
        } else {
            // Without an address, the row's click listener is removed so tapping it does not open
            // the map.
            tvAddress.setText("暂无地址");
            imNavigation.setVisibility(View.GONE);
            tvNewhouseDetailNavigate.setVisibility(View.GONE);
            rlTitleAddressLayout.setOnClickListener(null);
        }

        if (CollectionUtil.isNotEmpty(data.discountTags)) {
            ivYouhuiArrow.setVisibility(View.VISIBLE);
            // Tags are joined with no separator; for example, tags "A" and "B" show as "AB".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < data.discountTags.size(); i++) {
                builder.append(data.discountTags.get(i));
            }
            // The text reads the collected tags as one string.
            tvYouhui.setText(builder);
        } else {
            // No discounts: the row stops reacting to taps and its arrow is hidden.
            rlTitleYouhuiLayout.setOnClickListener(null);
            ivYouhuiArrow.setVisibility(View.GONE);
            tvYouhui.setText("暂无优惠");
        }

        // openDate is taken as seconds, and 1000L keeps the product in long range; for example,
        // 1,600,000,000 seconds becomes 1,600,000,000,000 milliseconds, more than an int can hold.
        String startDateStr = DateUtil.getDateString(data.openDate * 1000L, sdf, "今日");
        String openString;
        // A sign of 1 picks the expected-opening label; any other value picks the latest-opening
        // label.
        openString = data.openExpectSign == 1 ? getContext().getResources().getString(R.string.newhouse_yuji_kaipan) :
                getContext().getResources().getString(R.string.newhouse_zuixin_kaipan);
        // A zero or negative openDate shows the pending text, and the formatted string above goes
        // unused.
        if (data.openDate > 0) {
            tvOpenDate.setText(openString + startDateStr);
        } else {
            tvOpenDate.setText(getContext().getResources().getString(R.string.newhouse_kaipan_time_daiding));
        }

        // The arrow shows only when other projects share this opening date, which matches the
        // check in onClickOpening.
        if (data.sameOpenCount <= 0) {
            ivKaipanArrow.setVisibility(View.GONE);
        } else {
            ivKaipanArrow.setVisibility(View.VISIBLE);
        }

        //合作时间
        if (TextUtils.isEmpty(data.salesOfficePhone) && !CurrentAppConfig.isBaiChuanApp()) {
            if (data.cooperateDateStart <= 0 && data.cooperateDateEnd <= 0) {
                tvCooperationTime.setText(getContext().getResources().getString(R.string.newhouse_hezuo_time_daiding));
            } else {
                String startDate = DateUtil.getDateString(data.cooperateDateStart * 1000L, sdf, "今日");
                String endDate = DateUtil.getDateString(data.cooperateDateEnd * 1000L, sdf, "今日");
                // The period is shown if at least one formatted date is non-empty and not "0";
                // otherwise the pending text is used.
                if ((endDate != null && endDate.length() > 0 && !"0".equals(endDate)) || (
                        startDate != null && startDate.length() > 0 && !"0".equals(startDate))) {
                    // Equal start and end strings show a single date, not a "start-end" range.
                    if (startDate.equals(endDate)) {
                        tvCooperationTime.setText(getContext().getResources().getString(R.string.newhouse_hezuo_time) + startDate);
                    } else {
                        tvCooperationTime.setText(getContext().getResources().getString(R.string.newhouse_hezuo_time) + startDate + "-" + endDate);
                    }
                } else {
                    tvCooperationTime.setText(getContext().getResources().getString(R.string.newhouse_hezuo_time_daiding));
                }
            }
        } else {
            tvCooperationTime.setVisibility(View.GONE);
        }


        // With no nearby projects, the row gets the "none" text, loses its click listener and
        // hides its arrow.
        if (data.nearByCount == 0) {
            tvTitleJunjia.setText(getContext().getResources().getString(R.string.newhouse_shigonglinei_zanwu_qita_loupan));
            rlTitleJunjiaLayout.setOnClickListener(null);
            ivTitleJunjiaArrow.setVisibility(View.GONE);
        } else {
            tvTitleJunjia.setText(getContext().getResources().getString(R.string.newhouse_shigonglinei_qita_loupan));
        }

        // The red dot marks new files. INVISIBLE keeps its space in the layout, while GONE is used
        // only for the whole row.
        if (data.hasDatum) {
            rlTitleFileLayout.setVisibility(View.VISIBLE);
            if (data.hasNewDatum) {
                ivTitleFileRed.setVisibility(View.VISIBLE);
            } else {
                ivTitleFileRed.setVisibility(View.INVISIBLE);
            }

        } else {
            rlTitleFileLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Builds the navigation end point from the project's address and coordinates. The project name
     * for analytics is set only when non-empty, so the helper keeps any earlier name otherwise.
     */
    private void setNavigation(NewHouseResBlockDetailBean data) {
        LocationUtils endLocationUtils = new LocationUtils();
        endLocationUtils.setName(data.locationInfo);
        endLocationUtils.setLatitude(data.latitude);
        endLocationUtils.setLongitude(data.longtitude);
        mNewhouseNavigationUtils.setEndData(endLocationUtils);
        mNewhouseNavigationUtils.setIsNewhouseDetailDig(true);
        if (!TextUtils.isEmpty(data.projectName)) {
            mNewhouseNavigationUtils.setDigProjectName(data.projectName);
        }
    }


    /**
     * Opens the project list in mode 1, with openDate passed as "yearMonth", only when other
     * projects share the opening; otherwise the tap does nothing.
     */
    @OnClick(R.id.rl_title_kaipan_layout)
    public void onClickOpening() {
        if (getData().sameOpenCount > 0) {
            Bundle b = new Bundle();
            b.putInt("type", 1);
            b.putLong("yearMonth", getData().openDate);
            b.putString("id", getData().projectId);
            IntentUtil.goToOthers(getContext(), NewHousesListActivity.class, b);
        }
    }

    /**
     * Logs an event only when data has been bound, with resblockId sent under "project_name". The
     * map then opens in every case, and the context must be an Activity for the cast to succeed.
     */
    @OnClick(R.id.rl_title_address_layout)
    void onClickAddress() {
        if (detailBean != null) {
            DigStatisticsManager.saveEvent("21310", "AppClick", "newhouse/project/map",
                    new DigActionParams.Builder().put("is_focus", detailBean.isFocus ? "1" : "0")
                            .put("project_name", detailBean.resblockId).put("agent_ucid", BaseSharedPreferences.getAgentId())
                            .put("city", BaseSharedPreferences.getInstance().getCityCode().code).build());
        }

        MapHousesActivity.toMe(((Activity) getContext()), getData().latitude, getData().longtitude);
    }

    @OnClick(R.id.fl_guide)
    void onClickNavigationGuide() {
        // The flag is stored before hiding the guide, so later binds keep it hidden too.
        BaseSharedPreferences.getInstance().getSpHelper().put(NAVIGATION_GUIDE, true);
        flGuide.setVisibility(View.GONE);
    }

    /**
     * Handles both the navigation icon and the navigation text. It always logs the click, then
     * shows the app choice dialog if a navigation app is installed and a toast otherwise.
     */
    @OnClick({R.id.navigation, R.id.navigation_start})
    void onClickNavigation() {
        DigStatisticsManager.saveClickEventWithAction("newh/detail",
                new DigActionParams.Builder().put("project_name", getData().projectName)
                        .put("linkxinfangapp_click", "10068")
                        .build());
        if (mNewhouseNavigationUtils.isInstallNavigationApp()) {
            mNewhouseNavigationUtils.showNavigationDialog();
        } else {
            ToastUtil.toast(getContext(), R.string.error_no_map);
        }
    }

    /**
     * Opens the project list in mode 2 around the project's coordinates. With no nearby projects,
     * it hides the row icon instead of navigating.
     */
    @OnClick(R.id.rl_title_junjia_layout)
    void onClickNearby() {
        Bundle b = new Bundle();
        b.putInt("type", 2);
        b.putDouble("latitude", getData().latitude);
        b.putDouble("longtitude", getData().longtitude);
        if (getData().nearByCount != 0) {
            IntentUtil.goToOthers(getContext(), NewHousesListActivity.class, b);
        } else {
            ivTitleJunjia.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_title_youhui_layout)
    void onClickDiscounts() {
        // The discount page opens only when the bean has a URL; otherwise the tap does nothing.
        if (!TextUtils.isEmpty(getData().discountInfoUrl)) {
            CommonWebActivity.startActivity(getContext(), getData().discountInfoUrl, "优惠信息");
        }
    }

    @OnClick(R.id.rl_title_file_layout)
    void onClickProjectDatum() {
        // The red dot is hidden right away on tap, before the file list screen opens for this
        // project id.
        ivTitleFileRed.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(getContext(), FileTabListActivity.class);
        intent.putExtra("id", getData().projectId);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.rl_more_houses)
    void onClickMoreResblock() {
        Bundle b = new Bundle();
        // Passes the whole bean as a Serializable, so NewHouseResBlockDetailBean must stay
        // serializable.
        b.putSerializable("data", getData());
        IntentUtil.goToOthers(getContext(), NewHouseInfoActivity.class, b);
    }

    @Override
    public void onReceiveLocation(BDLocation location, boolean isCache) {
        // Only locations flagged as cached become the navigation start point, labelled with the
        // "my location" string; other updates are ignored.
        if (isCache) {
            LocationUtils startLocationUtils = new LocationUtils(location.getLongitude(), location.getLatitude(), getContext().getResources().getString(R.string.rs_order_mylocation));
            mNewhouseNavigationUtils.setStartData(startLocationUtils);
        }
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        // The navigation helper is released after the base view teardown; it is not used again
        // once the view is destroyed.
        mNewhouseNavigationUtils.destroyResource();
    }

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean data) {
        // A null bean counts as invalid; non-null beans are used even when fields are empty, and
        // onBindData handles those case by case.
        return data != null;
    }
}
