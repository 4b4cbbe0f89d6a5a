/*
 * Displays the full detail of a new-housing project carried in a HouseDetailBean from the intent
 * bundle, and offers driving navigation to the project or its sales office in an installed map
 * app. initIntentData reads the bean, and onSafeCreate binds the views and finishes the screen
 * when the bean is missing. init fills each field, using placeholder strings for empty, "0" or
 * non-positive values, then calls initNavigation. initNavigation builds a chooser dialog of
 * installed map apps and starts a location request whose result, delivered to onReceiveLocation,
 * becomes the route origin mStart. A navigation tap sets the destination mEnd and opens the
 * dialog, and choosing an app makes gotoSelectMap build that app's route URI and launch it only if
 * some activity resolves it.
 */
package com.torneza.newlink.house.house_detail.widgets.house_info.more_house;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.torneza.newlink.R;
import com.torneza.newlink.house.common.LocationUtils;
import com.torneza.newlink.house.common.NewhouseNavigationUtils;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新房详情全局详情界面
 */

public class NewHouseInfoActivity extends BaseActivity implements BDLocationUtil.LocationListener {

    /**
     * The views below are injected by ButterKnife.bind in onSafeCreate, so they are null until
     * that call, and every setter in init depends on it running first.
     */
    @BindView(R.id.tv_text)
    CommonTextView mTitleView;
    @BindView(R.id.tv_develop)
    CommonTextView mKaifashangTv;
    @BindView(R.id.tv_state)
    CommonTextView mStateTv;
    @BindView(R.id.tv_reference_avg_price)
    CommonTextView mCankaoPriceTv;
    @BindView(R.id.open_date_view)
    CommonTextView mOpenDateView;
    @BindView(R.id.close_date_view)
    CommonTextView mCloseDateView;
    @BindView(R.id.tv_resblock_addr)
    CommonTextView mLocationTv;
    @BindView(R.id.tv_addr)
    CommonTextView mAddressTv;
    @BindView(R.id.tv_building_address)
    CommonTextView mShoulouchuTv;
    @BindView(R.id.tv_building_type)
    CommonTextView mTypeTv;
    @BindView(R.id.tv_propert_year)
    CommonTextView mNianxianTv;
    @BindView(R.id.tv_fitment_remark)
    CommonTextView mStandardTv;
    @BindView(R.id.tv_decoration_information)
    CommonTextView mDecorationInformationTv;
    @BindView(R.id.tv_decoration_price)
    CommonTextView mDecorationPriceTv;
    @BindView(R.id.tv_cubage)
    CommonTextView mRongJiTv;
    @BindView(R.id.tv_green_rate)
    CommonTextView mLvhuaTv;
    @BindView(R.id.tv_plan_room)
    CommonTextView mHuShuTv;
    @BindView(R.id.tv_plan_parking)
    CommonTextView mCheweiTv;
    @BindView(R.id.tv_property_type)
    CommonTextView mWuyeleixingTv;
    @BindView(R.id.tv_property_company)
    CommonTextView mWuyeCompanyTv;
    @BindView(R.id.tv_property_fee)
    CommonTextView mWuyefeiTv;
    @BindView(R.id.tv_warm_type)
    CommonTextView mGongnuanTv;
    @BindView(R.id.tv_other_fee)
    CommonTextView mRanqiTv;
    /**
     * Each navigation text and icon pair is shown or hidden together in init, depending on whether
     * its address is empty, and all four views are routed through onClick.
     */
    @BindView(R.id.tv_newhouse_detail_navigate)
    CommonTextView mNewHouseDetailNavigateTv;
    @BindView(R.id.tv_newhouse_detail_navigate_seal_house)
    CommonTextView mNewHouseDetailNavigateSealHouseTv;
    @BindView(R.id.im_navigation_seal_house)
    ImageView mIMNavigateSealHouseIv;
    @BindView(R.id.im_navigation)
    ImageView mIMNaigationIv;


    /**
     * Set once from the intent bundle; when it is null the screen finishes before any view is
     * filled.
     */
    private HouseDetailBean mInfoBean;

    /**
     * Route origin, built only in onReceiveLocation when the fix carries an address; while it is
     * null, gotoSelectMap sends destination-only URIs and leaves the origin to the map app.
     */
    private LocationUtils mStart;

    /**
     * Holds the installed package names as returned by NewhouseNavigationUtils.getInstallPackage;
     * a dialog position indexes this list directly, because the dialog rows keep its order.
     */
    private List<String> mNavigationAppList = new ArrayList<>(); // 地图类型，比如百度，高德

    /**
     * Created only when mNavigationAppList is non-empty, which is why every show() call is guarded
     * by that same emptiness check.
     */
    private ChooseDialog dialog; // 地图列表

    /**
     * Maps a package name to its display label; initNavigation fills three packages, and the map
     * supplies the labels for both list and the dialog rows.
     */
    private HashMap<String, String> mNavigationPackageMap = new HashMap<>();

    /**
     * Labels in dialog order with the cancel label last; only its size is read, to recognise a tap
     * on the cancel row. Example: two installed apps give size 3, so position 2 is cancel.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Destination, rebuilt by each navigation tap and then converted in place by BD09ToGCJ02 for
     * two of the three map packages.
     */
    private LocationUtils mEnd;

    private BDLocationUtil mBdLocationUtils; // 获取定位

    private String newopen;

    private String jiaofang;

    /**
     * Any failure while reading or casting the "data" extra is swallowed and leaves mInfoBean
     * null, which onSafeCreate turns into finish().
     */
    @Override
    protected void initIntentData(Bundle bundle) {
        try {
            mInfoBean = (HouseDetailBean) bundle.getSerializable("data");
        } catch (Exception e) {
        }
    }

    /**
     * Layout and binding come before the null check so that the views exist. The page-view event
     * is recorded only when extra_info is present, and init runs only when a bean exists.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.newhouse_info_activity);
        ButterKnife.bind(this);
        if (mInfoBean == null) {
            finish();
            return;
        }
        if (mInfoBean.extra_info != null) {
            DigStatisticsManager.savePvEventWithAction("newh/detail/more", new DigActionParams.Builder().put("projectid", mInfoBean.extra_info.project_id).build());
        }
        init();
    }

    /**
     * Fills every bound view from the bean. When base_info, header_info or extra_info is null it
     * returns at once, so nothing is filled and initNavigation never runs, leaving the map list
     * empty and the dialog unset.
     */
    private void init() {
        if (null == mInfoBean.base_info || null == mInfoBean.header_info || null == mInfoBean.extra_info) {
            return;
        }
        mTitleView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mInfoBean.base_info.resblock_addr)) {
            mNewHouseDetailNavigateTv.setVisibility(View.VISIBLE);
            mIMNaigationIv.setVisibility(View.VISIBLE);
        } else {
            mNewHouseDetailNavigateTv.setVisibility(View.GONE);
            mIMNaigationIv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mInfoBean.base_info.sales_addr)) {
            mNewHouseDetailNavigateSealHouseTv.setVisibility(View.VISIBLE);
            mIMNavigateSealHouseIv.setVisibility(View.VISIBLE);

        } else {
            mNewHouseDetailNavigateSealHouseTv.setVisibility(View.GONE);
            mIMNavigateSealHouseIv.setVisibility(View.GONE);
        }
        mTitleView.setText(mInfoBean.header_info.resblock_name);

        if (null != mInfoBean.base_info.develop) {
            mKaifashangTv.setText(trim1(mInfoBean.base_info.develop));
        } else {
            mKaifashangTv.setText(getString(R.string.newhouse_zanwu));
        }
        mStateTv.setText(trim1(mInfoBean.base_info.state));
        // A non-positive price shows the newhouse_zanwu placeholder; otherwise the number is
        // suffixed with the newhouse_square_meter string. The cubage, green rate, room, parking
        // and property fee lines below follow the same non-positive rule.
        String referenceAvgPrice = mInfoBean.base_info.reference_avg_price <= 0 ? getString(R.string.newhouse_zanwu) : (mInfoBean.base_info.reference_avg_price + getString(R.string.newhouse_square_meter));
        mCankaoPriceTv.setText(referenceAvgPrice);
        // open_date is turned into text, trimmed and cut at the first space, so a value such as
        // "120 x" keeps "120". The digits are then read as seconds: 120 becomes 120000
        // milliseconds for DateUtil.
        String strtime = "";
        if (!TextUtils.isEmpty(StringUtil.trim(String.valueOf(mInfoBean.base_info.open_date)))) {
            strtime = StringUtil.trim(String.valueOf(mInfoBean.base_info.open_date)).split(" ")[0];
        }
        // A "0" date shows the placeholder. Otherwise, open_expect_sign equal to 1 formats only
        // the year and month and adds the newhouse_yuji prefix, while any other value formats the
        // full day.
        if (!TextUtils.equals("0", strtime)) {
            if (1 != mInfoBean.extra_info.open_expect_sign) {
                newopen = DateUtil.getDateString(Long.valueOf(strtime) * 1000, DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日"), "今日");
                mOpenDateView.setText(newopen);
            } else {
                newopen = DateUtil.getDateString(Long.valueOf(strtime) * 1000, DateUtil.getSafeSimpleDateFormat("yyyy年MM月"), "今日");
                mOpenDateView.setText(getResources().getString(R.string.newhouse_yuji) + newopen);
            }
        } else {
            mOpenDateView.setText(getResources().getString(R.string.newhouse_zanwu));
        }
        // The hand-over date follows the same scheme: "0" is the empty case, and
        // hand_over_expect_sign chooses between month-only and full-day formatting.
        if (String.valueOf(mInfoBean.base_info.most_early_lauch) != null && !TextUtils.equals("0", String.valueOf(mInfoBean.base_info.most_early_lauch))) {
            if (1 != mInfoBean.extra_info.hand_over_expect_sign) {
                jiaofang = DateUtil.getDateString(Long.valueOf(String.valueOf(mInfoBean.base_info.most_early_lauch)) * 1000, DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日"), "今日");
                mCloseDateView.setText(jiaofang);
            } else {
                jiaofang = DateUtil.getDateString(Long.valueOf(String.valueOf(mInfoBean.base_info.most_early_lauch)) * 1000, DateUtil.getSafeSimpleDateFormat("yyyy年MM月"), "今日");
                mCloseDateView.setText(getResources().getString(R.string.newhouse_yuji) + jiaofang);
            }
        } else {
            mCloseDateView.setText(getResources().getString(R.string.newhouse_zanwu));
        }
        // From here on, trim2 substitutes newhouse_detail_zhanwu for empty or "0" text in the
        // optional text fields.
        mLocationTv.setText(trim2(mInfoBean.header_info.resblock_name));
        mAddressTv.setText(trim2(mInfoBean.base_info.resblock_addr));

        mShoulouchuTv.setText(trim2(mInfoBean.base_info.sales_addr));


        mTypeTv.setText(trim2(mInfoBean.base_info.build_type_name));
        mNianxianTv.setText(trim2(mInfoBean.base_info.property_year));
        mStandardTv.setText(trim2(mInfoBean.base_info.fitment_remark));
        // The standard view and the decoration information view both show fitment_remark.
        mDecorationInformationTv.setText(trim2(mInfoBean.base_info.fitment_remark));
        String cubage = mInfoBean.base_info.cubage <= 0 ? getString(R.string.newhouse_zanwu) : mInfoBean.base_info.cubage + "";
        mRongJiTv.setText(cubage);
        String greenRate = mInfoBean.base_info.green_rate <= 0 ? getString(R.string.newhouse_zanwu) : (mInfoBean.base_info.green_rate + getString(R.string.newhouse_percentage));
        mLvhuaTv.setText(greenRate);
        String planRoom = mInfoBean.base_info.plan_room <= 0 ? getString(R.string.newhouse_zanwu) : String.valueOf(mInfoBean.base_info
                .plan_room);
        mHuShuTv.setText(planRoom);
        String planParking = mInfoBean.base_info.plan_parking <= 0 ? getString(R.string.newhouse_zanwu) : String.valueOf(mInfoBean.base_info
                .plan_parking);
        mCheweiTv.setText(planParking);
        mWuyeleixingTv.setText(trim2(mInfoBean.base_info.state_function_name));
        mWuyeCompanyTv.setText(trim2(mInfoBean.base_info.property_company));
        String propertyFee = mInfoBean.base_info.property_fee <= 0 ? getString(R.string.newhouse_zanwu) : mInfoBean.base_info.property_fee + getString(R.string.newhouse_square_meter_month);
        mWuyefeiTv.setText(propertyFee);
        mGongnuanTv.setText(trim2(mInfoBean.base_info.warm_type));
        mRanqiTv.setText(trim2(mInfoBean.base_info.other_fee));
        initNavigation();
    }


    /**
     * Returns newhouse_detail_daiding when the text is null or empty, or when StringUtil.trim of
     * it equals "0"; any other value is returned exactly as passed, untrimmed. Example: "0" gives
     * the placeholder, while "A1" comes back unchanged.
     */
    public String trim1(String mDevelop) {
        return TextUtils.isEmpty(mDevelop) || StringUtil.trim(mDevelop).equals("0") ? getString(R.string.newhouse_detail_daiding) : mDevelop;
    }

    /**
     * Applies the same test as trim1 but substitutes newhouse_detail_zhanwu; init uses it for the
     * optional fields.
     */
    public String trim2(String mDevelop) {
        return TextUtils.isEmpty(mDevelop) || StringUtil.trim(mDevelop).equals("0") ? getString(R.string.newhouse_detail_zhanwu) : mDevelop;
    }

    @Override
    @OnClick({R.id.btn_back, R.id.tv_newhouse_detail_navigate, R.id.tv_newhouse_detail_navigate_seal_house, R.id.im_navigation_seal_house, R.id.im_navigation})
    public void onClick(View view) {
        int id = view.getId();
        if (mInfoBean.base_info == null || mInfoBean.extra_info == null) {
            return;
        }
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_newhouse_detail_navigate) {//去这里
            if (!TextUtils.isEmpty(mInfoBean.extra_info.project_name)) {
                DigStatisticsManager.saveClickEventWithAction("newh/detail/more", new DigActionParams.Builder().put("project_name", mInfoBean.extra_info.project_name).put("linkxinfangapp_click", "10071").build());
            }
            // Every tap replaces the previous destination, so the in-place conversion in
            // gotoSelectMap starts from this bean's coordinates rather than from already converted
            // ones.
            mEnd = new LocationUtils();
            mEnd.setName(StringUtil.trim(mInfoBean.base_info.resblock_addr));
            mEnd.setLatitude(mInfoBean.header_info.latitude);
            mEnd.setLongitude(mInfoBean.header_info.longitude);
            if (CollectionUtil.isNotEmpty(mNavigationAppList)) {

                dialog.show();
            } else {
                ToastUtil.toast(this, getResources().getString(R.string.error_no_map));
            }
        } else if (id == R.id.tv_newhouse_detail_navigate_seal_house) {//去售楼处
            if (!TextUtils.isEmpty(mInfoBean.extra_info.project_name)) {
                DigStatisticsManager.saveClickEventWithAction("newh/detail/more", new DigActionParams.Builder().put("project_name", mInfoBean.extra_info.project_name).put("linkxinfangapp_click", "10072").build());
            }
            mEnd = new LocationUtils();
            mEnd.setName(mInfoBean.base_info.sales_addr);
            // Without store coordinates there is nowhere to navigate to, so the tap does nothing.
            if (TextUtils.isEmpty(mInfoBean.extra_info.store_latitude) || TextUtils.isEmpty(mInfoBean.extra_info.store_longitude)) {
                return;
            }
            // A store coordinate string that is not a number ends the tap silently, leaving mEnd
            // with only a name.
            try {
                mEnd.setLatitude(Double.parseDouble(mInfoBean.extra_info.store_latitude));
                mEnd.setLongitude(Double.parseDouble(mInfoBean.extra_info.store_longitude));
            } catch (NumberFormatException e) {
                return;
            }
            if (CollectionUtil.isNotEmpty(mNavigationAppList)) {

                dialog.show();
            } else {
                ToastUtil.toast(this, getResources().getString(R.string.error_no_map));
            }
        } else if (id == R.id.im_navigation_seal_house) {//去售楼处 图标
            if (!TextUtils.isEmpty(mInfoBean.extra_info.project_name)) {
                DigStatisticsManager.saveClickEventWithAction("newh/detail/more", new DigActionParams.Builder().put("project_name", mInfoBean.extra_info.project_name).put("linkxinfangapp_click", "10072").build());
            }
            mEnd = new LocationUtils();
            mEnd.setName(mInfoBean.base_info.sales_addr);
            // Runs the same checks as the sales-office text button above, so the icon and the text
            // reach an identical destination.
            if (TextUtils.isEmpty(mInfoBean.extra_info.store_latitude) || TextUtils.isEmpty(mInfoBean.extra_info.store_longitude)) {
                return;
            }
            try {
                mEnd.setLatitude(Double.parseDouble(mInfoBean.extra_info.store_latitude));
                mEnd.setLongitude(Double.parseDouble(mInfoBean.extra_info.store_longitude));
            } catch (NumberFormatException e) {
                return;
            }
            if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
                dialog.show();
            } else {
                ToastUtil.toast(this, getResources().getString(R.string.error_no_map));
            }

        } else if (id == R.id.im_navigation) {
            if (!TextUtils.isEmpty(mInfoBean.extra_info.project_name)) {
                DigStatisticsManager.saveClickEventWithAction("newh/detail/more", new DigActionParams.Builder().put("project_name", mInfoBean.extra_info.project_name).put("linkxinfangapp_click", "10071").build());
            }
            mEnd = new LocationUtils();
            mEnd.setName(mInfoBean.base_info.resblock_addr);
            mEnd.setLatitude(mInfoBean.header_info.latitude);
            mEnd.setLongitude(mInfoBean.header_info.longitude);
            if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
                dialog.show();
            } else {
                ToastUtil.toast(this, getResources().getString(R.string.error_no_map));
            }
        }
    }

    /**
     * Builds the map chooser and starts positioning. The label list and the dialog rows both come
     * from mNavigationAppList in the same order, each with a cancel entry appended. Any position
     * before the last therefore maps straight to a package, and the cancel row launches nothing.
     */
    private void initNavigation() {
        mNavigationPackageMap.put("com.baidu.BaiduMap", getString(R.string.newhouse_baidu_map));
        mNavigationPackageMap.put("com.tencent.map", getString(R.string.newhouse_tencent_map));
        mNavigationPackageMap.put("com.autonavi.minimap", getString(R.string.newhouse_gaode_map));
        mNavigationAppList = NewhouseNavigationUtils.getInstallPackage(this);
        if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
            for (String app : mNavigationAppList) {
                // A package absent from mNavigationPackageMap adds a null label here, yet the
                // entry still keeps list the same length as the dialog rows.
                list.add(mNavigationPackageMap.get(app));
            }
            list.add(UIUtil.getString(this,R.string.cancel));
            dialog = new ChooseDialog(this);
            dialog.setTitle("请选择地图");
            dialog.setData(perpareData(mNavigationAppList));
            dialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
                @Override
                public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo info, boolean isChoose) {
                     if (position != list.size() -1) {
                        gotoSelectMap(mNavigationAppList.get(position));
                    }

                }
            });
        }
        // The location client is created and started only once, with this activity, which
        // implements BDLocationUtil.LocationListener, passed in; its fixes arrive in
        // onReceiveLocation.
        if (null == mBdLocationUtils) {
            mBdLocationUtils = BDLocationUtil.newInstance(NewHouseInfoActivity.this);
            mBdLocationUtils.start();
        }


    }

    /**
     * Turns each package into a dialog row whose label comes from mNavigationPackageMap and whose
     * last argument is the package name, then appends a cancel row with null in that place.
     */
    private List<ChooseDialogInfo> perpareData(List<String> mNavigationAppList) {
        List<ChooseDialogInfo> chooseDialogInfoList = new ArrayList<>();
        for (String str : mNavigationAppList) {
            chooseDialogInfoList.add(new ChooseDialogInfo(null, false, mNavigationPackageMap.get(str), str));
        }

        chooseDialogInfoList.add(new ChooseDialogInfo(null,false,UIUtil.getString(this,R.string.cancel),null));
        return chooseDialogInfoList;
    }


    /**
     * Launches a driving route in the chosen app. When mStart is set, the URI carries the device
     * position as origin; otherwise only the destination is sent. For com.autonavi.minimap and
     * com.tencent.map, mEnd is first converted by BD09ToGCJ02, while the com.baidu.BaiduMap branch
     * uses it as stored, and mStart is converted in no branch. Any other package does nothing.
     */
    private void gotoSelectMap(String packageName) {
        Intent intent = new Intent();
        if (mStart != null) {
            //在百度地图打开百度的app
            if (packageName.equals("com.baidu.BaiduMap")) {
                //起点为 我的位置，终点为目的地
                intent.setData(Uri.parse("baidumap://map/direction?region=0&origin=name:" + (mStart.getName()) + "|latlng:" + mStart.getLatitude() + "," + mStart.getLongitude() + "&destination=name:" + mEnd.getName() + "|latlng:" + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&mode=driving"));
                // The intent is started only if some activity resolves the URI; otherwise a toast
                // asks the user to upgrade that map app.
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent); // 启动调用
                } else {
                    ToastUtil.toast(mContext, "请升级百度地图版本");
                }
            } else if (packageName.equals("com.autonavi.minimap")) {
                /**
                 * 高德起点为 我的位置，终点为目的地
                 */
                BD09ToGCJ02(mEnd);
                // This branch also sets the action, package and default category, so the intent
                // can resolve only to that package.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setPackage("com.autonavi.minimap");//包名
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("amapuri://route/plan/?sid=BGVIS1&slat=" + mStart.getLatitude() + "&slon=" + mStart.getLongitude() + "&sname=" + mStart.getName() + "&dlat=" + mEnd.getLatitude() + "&dlon=" + mEnd.getLongitude() + "&dname=" + mEnd.getName() + "&dev=0&t=0"));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent); // 启动调用
                } else {
                    ToastUtil.toast(mContext, "请升级高德地图版本");
                }
            } else if (packageName.equals("com.tencent.map")) {
                /**
                 * 腾迅起点为 我的位置，终点为目的地
                 */
                BD09ToGCJ02(mEnd);
                intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from=" + mStart.getName() + "&fromcoord=" + mStart.getLatitude() + "," + mStart.getLongitude() + "&to=" + mEnd.getName() + "&tocoord=" + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&policy=1&referer=myapp"));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent); // 启动调用
                } else {
                    ToastUtil.toast(mContext, "请升级腾讯地图版本");
                }
            }
        } else {
            //location为空，即不获取我的位置,调用相应地图时定位自己的位置

            if (packageName.equals("com.baidu.BaiduMap")) {
                intent.setData(Uri.parse("baidumap://map/direction?region=0&destination=name:" + mEnd.getName() + "|latlng:" + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&mode=driving"));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent); // 启动调用
                } else {
                    ToastUtil.toast(mContext, "请升级百度地图版本");
                }
            } else if (packageName.equals("com.autonavi.minimap")) {
                BD09ToGCJ02(mEnd);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setPackage("com.autonavi.minimap");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("amapuri://route/plan/?sid=BGVIS1&dlat=" + mEnd.getLatitude() + "&dlon=" + mEnd.getLongitude() + "&dname=" + mEnd.getName() + "&dev=0&t=0"));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent); // 启动调用
                } else {
                    ToastUtil.toast(mContext, "请升级高德地图版本");
                }
            } else if (packageName.equals("com.tencent.map")) {
                BD09ToGCJ02(mEnd);
                intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + mEnd.getName() + "&tocoord=" + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&policy=1&referer=myapp"));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent); // 启动调用
                } else {
                    ToastUtil.toast(mContext, "请升级腾讯地图版本");
                }
            }
        }
    }

    /**
     * Overwrites the latitude and longitude of end with the result of convertBaiduToGPS, changing
     * the passed object rather than returning a new one.
     */
    private static void BD09ToGCJ02(LocationUtils end) {
        LatLng sourceLatLng = new LatLng(end.getLatitude(), end.getLongitude());
        LatLng targetLatLng = convertBaiduToGPS(sourceLatLng);
        end.setLatitude(targetLatLng.latitude);
        end.setLongitude(targetLatLng.longitude);
    }

    /**
     * Converts the point with the SDK as if it were GPS, then subtracts that shift by reflection,
     * computing result = 2 × source − converted, rounded half-up to six decimals. Example: source
     * latitude 39.910000 converted to 39.911200 gives 79.82 − 39.9112 = 39.908800.
     */
    private static LatLng convertBaiduToGPS(LatLng sourceLatLng) {
        //将百度转换为gps
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);
        LatLng desLatLng = converter.convert();
        //第二次纠偏
        double dLatitude = sourceLatLng.latitude * 2 - desLatLng.latitude;
        double dLongitude = sourceLatLng.longitude * 2 - desLatLng.longitude;
        BigDecimal bigLatitude = BigDecimal.valueOf(dLatitude).setScale(6,
                BigDecimal.ROUND_HALF_UP);
        BigDecimal bigLongitude = BigDecimal.valueOf(dLongitude).setScale(6,
                BigDecimal.ROUND_HALF_UP);
        return new LatLng(bigLatitude.doubleValue(), bigLongitude.doubleValue());
    }


    /**
     * Only a fix that has an address replaces mStart; otherwise the previous origin, or null,
     * stays. The constructor takes longitude before latitude, and the name comes from
     * rs_order_mylocation.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation, boolean hasAddr) {
        if (hasAddr) {
            mStart = new LocationUtils(bdLocation.getLongitude(), bdLocation.getLatitude(), getResources().getString(R.string.rs_order_mylocation));
        }
    }

    /**
     * Queries activities for the intent with MATCH_DEFAULT_ONLY, which counts only those accepting
     * CATEGORY_DEFAULT, and reports whether at least one exists. gotoSelectMap relies on this so
     * it never starts an intent that no app resolves.
     */
    public boolean isHaveIntent(Intent intent) {
        List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(intent, PackageManager
                .MATCH_DEFAULT_ONLY);
        if (CollectionUtil.isNotEmpty(resolveInfos)) {
            return true;
        }
        return false;
    }


    @Override
    public void onLocationStart() {

    }
}
