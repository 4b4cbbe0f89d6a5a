/*
 * Shows the extended details of one new-housing project and lets the user open an installed map
 * app for driving directions to the project or to its sales office. The project bean comes from
 * the incoming bundle, and onCreate closes the screen when it is missing. Otherwise init fills
 * every text field, using a placeholder string for values that are null, empty, non-positive or
 * "0". initNavigation then finds the supported map apps that are installed, builds a chooser
 * dialog over them and starts a Baidu location request. A navigate click stores the destination in
 * mEnd and shows the dialog; the chosen row calls gotoSelectMap, which builds an app-specific URI
 * and adds the user's own position only if a location fix has already set mStart.
 */
package com.torneza.newlink.ui.house.detail.more;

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
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.ui.house.common.LocationUtils;
import com.torneza.newlink.ui.house.common.NewhouseNavigationUtils;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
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
 * Registered as the BDLocationUtil listener so the current position can become the route start;
 * all other state is filled once during onCreate.
 */
public class NewHouseInfoActivity extends BaseActivity  implements BDLocationUtil.LocationListener{

    @BindView(R.id.tv_cankaojiage)
    CommonTextView mCankaoPriceTv;
    @BindView(R.id.tv_address)
    CommonTextView mAddressTv;
    @BindView(R.id.tv_shoulouchu)
    CommonTextView mShoulouchuTv;
    @BindView(R.id.tv_type)
    CommonTextView mTypeTv;
    @BindView(R.id.tv_nianxian)
    CommonTextView mNianxianTv;
    @BindView(R.id.tv_standard)
    CommonTextView mStandardTv;
    @BindView(R.id.tv_decoration_price)
    CommonTextView mDecorationPriceTv;
    @BindView(R.id.tv_rongji)
    CommonTextView mRongJiTv;
    @BindView(R.id.tv_lvhua)
    CommonTextView mLvhuaTv;
    @BindView(R.id.tv_hushu)
    CommonTextView mHuShuTv;
    @BindView(R.id.tv_chewei)
    CommonTextView mCheweiTv;
    @BindView(R.id.tv_wuyeleixing)
    CommonTextView mWuyeleixingTv;
    @BindView(R.id.tv_wuyefei)
    CommonTextView mWuyefeiTv;
    @BindView(R.id.tv_decoration_information)
    CommonTextView mDecorationInformationTv;
    @BindView(R.id.tv_gongnuan)
    CommonTextView mGongnuanTv;
    @BindView(R.id.tv_ranqi)
    CommonTextView mRanqiTv;
    @BindView(R.id.tv_location)
    CommonTextView mLocationTv;
    @BindView(R.id.tv_wuye_company)
    CommonTextView mWuyeCompanyTv;
    @BindView(R.id.tv_state)
    CommonTextView mStateTv;
    @BindView(R.id.tv_kaifashang)
    CommonTextView mKaifashangTv;
    @BindView(R.id.open_date)
    CommonTextView mOpenDateView;
    @BindView(R.id.close_date)
    CommonTextView mCloseDateView;
    @BindView(R.id.tv_newhouse_detail_navigate)
    CommonTextView mNewHouseDetailNavigateTv;
    @BindView(R.id.tv_newhouse_detail_navigate_seal_house)
    CommonTextView mNewHouseDetailNavigateSealHouseTv;
    @BindView(R.id.tv_Title)
    CommonTextView mTitleView;
    @BindView(R.id.im_navigation_seal_house)
    ImageView mIMNavigateSealHouseIv;
    @BindView(R.id.im_navigation)
    ImageView mIMNaigationIv;


    /**
     * Loaded by initIntentData; every display and navigation step reads it, and onCreate does not
     * continue while it is null.
     */
    private NewHouseResBlockDetailBean mInfoBean;
    /**
     * Created only when at least one map app is installed, so it stays null otherwise; every
     * show() call is guarded by a non-empty check on mNavigationAppList.
     */
    private ChooseDialog dialog;
    private BDLocationUtil mBdLocationUtils;
    /**
     * Route origin from the latest successful location fix; it stays null until then, which makes
     * gotoSelectMap send destination-only URIs.
     */
    private LocationUtils mStart;
    /**
     * Destination for the pending dialog choice, rebuilt on each navigate click; the
     * com.tencent.map and com.autonavi.minimap branches overwrite its coordinates in place with
     * converted values.
     */
    private LocationUtils mEnd;

    /**
     * Installed map package names in the same order as the dialog rows, so a row index picks its
     * package directly.
     */
    private List<String> mNavigationAppList = new ArrayList<>();
    /**
     * Maps each supported package name to the label shown on its dialog row.
     */
    private HashMap<String, String> mNavigationPackageMap = new HashMap<>();
    /**
     * newopen and jiaofang hold the last formatted opening and hand-over dates.
     */
    private String newopen;
    private String jiaofang;
    /**
     * Row labels plus a trailing cancel entry; only its size is read, to recognise the cancel row
     * by its index.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Pulls the serialized bean stored under "data"; a null bundle or a value of another type
     * throws, the exception is swallowed and mInfoBean stays null.
     */
    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        try {
            mInfoBean = (NewHouseResBlockDetailBean) savedInstanceState.getSerializable("data");
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newhouse_info_activity);
        // Binding has to follow setContentView because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        // Without the bean there is nothing to display or navigate to, so the screen closes before
        // the page-view event is logged.
        if (mInfoBean == null) {
            finish();
            return;
        }
        //埋点
        DigStatisticsManager.savePvEventWithAction("newh/detail/more", new DigActionParams
                .Builder().put("projectid", mInfoBean.projectId).build());
        init();
    }


    /**
     * Fills every field from mInfoBean after binding and ends by setting up navigation, so the
     * chooser and the location request exist before any click.
     */
    private void init() {
        mTitleView.setVisibility(View.VISIBLE);
        // Each navigate text and icon pair is shown only when its address is non-empty; a GONE
        // pair cannot be clicked, so no route is started without a destination name.
        if (!TextUtils.isEmpty(mInfoBean.resblockAddr)) {
            mNewHouseDetailNavigateTv.setVisibility(View.VISIBLE);
            mIMNaigationIv.setVisibility(View.VISIBLE);
        } else {
            mNewHouseDetailNavigateTv.setVisibility(View.GONE);
            mIMNaigationIv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mInfoBean.salesAddr)) {
            mNewHouseDetailNavigateSealHouseTv.setVisibility(View.VISIBLE);
            mIMNavigateSealHouseIv.setVisibility(View.VISIBLE);
        } else {
            mNewHouseDetailNavigateSealHouseTv.setVisibility(View.GONE);
            mIMNavigateSealHouseIv.setVisibility(View.GONE);
        }
        mTitleView.setText(mInfoBean.name);

        // A null developer gets the zanwu placeholder, while an empty or "0" developer goes
        // through trim1 and gets the daiding one instead.
        if (mInfoBean.develop != null) {
            mKaifashangTv.setText(trim1(mInfoBean.develop));
        } else {
            mKaifashangTv.setText(getString(R.string.newhouse_zanwu));
        }
        mStateTv.setText(trim1(mInfoBean.state));

        // A non-positive price counts as unknown; 35000, for example, becomes "35000" followed by
        // the per-square-metre unit string.
        String cankao = mInfoBean.referenceAvgPrice <= 0 ? getString(R.string.newhouse_zanwu) : mInfoBean.referenceAvgPrice + getString(R.string.newhouse_square_meter);
        mCankaoPriceTv.setText(cankao);

        // openDate is turned into text and cut at the first space, so only the leading token is
        // parsed; it is a count of seconds, multiplied by 1000 for milliseconds, e.g. 1600000000
        // becomes 1600000000000.
        String kaiPanTime = "";
        if (!TextUtils.isEmpty(StringUtil.trim(String.valueOf(mInfoBean.openDate)))) {
            kaiPanTime = StringUtil.trim(String.valueOf(mInfoBean.openDate)).split(" ")[0];
        }
        // A "0" token means no opening date and shows the placeholder.
        if (!TextUtils.equals("0", kaiPanTime)) {
            // openExpectSign 1 marks an estimated date, printed to month precision after the
            // newhouse_yuji prefix; any other value prints the full day.
            if (1 != mInfoBean.openExpectSign) {
                newopen = DateUtil.getDateString(Long.valueOf(kaiPanTime) * 1000, DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日"), "今日");
                mOpenDateView.setText(newopen);
            } else {
                newopen = DateUtil.getDateString(Long.valueOf(kaiPanTime) * 1000, DateUtil.getSafeSimpleDateFormat("yyyy年MM月"), "今日");
                mOpenDateView.setText(getResources().getString(R.string.newhouse_yuji) + newopen);
            }
        } else {
            mOpenDateView.setText(getResources().getString(R.string.newhouse_zanwu));
        }
        // The hand-over date follows the same rule: 0 shows the placeholder, handOverExpectSign 1
        // gives month precision with the prefix, and any other value the full day.
        if ((String.valueOf(mInfoBean.mostEarlyLauch) != null) && !TextUtils.equals("0", String.valueOf(mInfoBean.mostEarlyLauch))) {
            if (1 != mInfoBean.handOverExpectSign) {
                jiaofang = DateUtil.getDateString(Long.valueOf(String.valueOf(mInfoBean.mostEarlyLauch)) * 1000, DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日"), "今日");
                mCloseDateView.setText(jiaofang);
            } else {
                jiaofang = DateUtil.getDateString(Long.valueOf(String.valueOf(mInfoBean.mostEarlyLauch)) * 1000, DateUtil.getSafeSimpleDateFormat("yyyy年MM月"), "今日");
                mCloseDateView.setText(getResources().getString(R.string.newhouse_yuji) + jiaofang);
            }
        } else {
            mCloseDateView.setText(getResources().getString(R.string.newhouse_zanwu));
        }
        mLocationTv.setText(trim2(mInfoBean.area));
        mAddressTv.setText(trim2(mInfoBean.resblockAddr));
        mShoulouchuTv.setText(trim2(mInfoBean.salesAddr));
        mTypeTv.setText(trim2(mInfoBean.buildTypeName));
        mNianxianTv.setText(trim2(mInfoBean.propertyYear));
        mStandardTv.setText(trim2(mInfoBean.fitmentType));
        mDecorationInformationTv.setText(trim2(mInfoBean.fitmentRemark));
        // The numeric fields below share one rule: zero or negative shows the placeholder. Only
        // some append a unit; greenRate 35 becomes "35" plus the percentage string, while cubage
        // is shown bare.
        String decoprice = mInfoBean.fitmentPrice <= 0 ? getString(R.string.newhouse_zanwu) : String.valueOf(mInfoBean.fitmentPrice);
        mDecorationPriceTv.setText(decoprice);
        String rongji = mInfoBean.cubage <= 0 ? getString(R.string.newhouse_zanwu) : "" + mInfoBean.cubage;
        mRongJiTv.setText(rongji);
        String lvhua = mInfoBean.greenRate <= 0 ? getString(R.string.newhouse_zanwu) : mInfoBean.greenRate + getString(R.string.newhouse_percentage);
        mLvhuaTv.setText(lvhua);
        String hushu = mInfoBean.planRoom <= 0 ? getString(R.string.newhouse_zanwu) : String.valueOf(mInfoBean.planRoom);
        mHuShuTv.setText(hushu);
        String chewei = mInfoBean.planParking <= 0 ? getString(R.string.newhouse_zanwu) : String.valueOf(mInfoBean.planParking);
        mCheweiTv.setText(chewei);
        mWuyeleixingTv.setText(trim2(mInfoBean.stateFunctionName));
        mWuyeCompanyTv.setText(trim2(mInfoBean.propertyCompany));
        String wuyefei = mInfoBean.propertyFee <= 0 ? getString(R.string.newhouse_zanwu) : mInfoBean.propertyFee + getString(R.string.newhouse_square_meter_month);
        mWuyefeiTv.setText(wuyefei);
        mGongnuanTv.setText(trim2(mInfoBean.warmType));
        mRanqiTv.setText(trim2(mInfoBean.otherFee));
        initNavigation();
    }


    /**
     * Returns the daiding placeholder for null, empty or text that trims to "0"; otherwise it
     * returns the original text untrimmed, so surrounding spaces stay visible.
     */
    public String trim1(String text) {
        return TextUtils.isEmpty(text) ? getString(R.string.newhouse_detail_daiding) :
                StringUtil.trim(text).equals("0") ? getString(R.string.newhouse_detail_daiding) : text;
    }
    /**
     * Same checks as trim1 but falls back to the zhanwu string; used for the descriptive fields.
     */
    public String trim2(String text) {
        return TextUtils.isEmpty(text) ? getString(R.string.newhouse_detail_zhanwu) :
                StringUtil.trim(text).equals("0") ? getString(R.string.newhouse_detail_zhanwu) : text;
    }

    /**
     * The text and icon of each destination run the same steps: log a click event when projectName
     * is set, fill mEnd, then show the chooser or a no-map toast. Project-address clicks log one
     * click code and sales-office clicks log another.
     */
    @Override
    @OnClick({R.id.btn_back, R.id.tv_newhouse_detail_navigate, R.id.tv_newhouse_detail_navigate_seal_house, R.id.im_navigation_seal_house, R.id.im_navigation})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_newhouse_detail_navigate) {
            //埋点
            if (!TextUtils.isEmpty(mInfoBean.projectName)) {
                DigStatisticsManager.saveClickEventWithAction("newh/detail/more",
                        new DigActionParams.Builder().put("project_name", mInfoBean.projectName)
                                .put("linkxinfangapp_click", "10071").build());
            }

            // mEnd has to be set before the dialog opens, because gotoSelectMap reads it only
            // after the user picks a row.
            mEnd = new LocationUtils();
            mEnd.setName(StringUtil.trim(mInfoBean.resblockAddr));
            mEnd.setLatitude(mInfoBean.latitude);
            mEnd.setLongitude(mInfoBean.longtitude);

            // The dialog exists only when this list is non-empty, so the check also keeps show()
            // from being called on null.
            if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
                dialog.show();
            } else {
                ToastUtil.toast(this, getResources().getString(R.string.error_no_map));
            }
        } else if (id == R.id.tv_newhouse_detail_navigate_seal_house) {
            //埋点
            if (!TextUtils.isEmpty(mInfoBean.projectName)) {
                DigStatisticsManager.saveClickEventWithAction("newh/detail/more",
                        new DigActionParams.Builder().put("project_name", mInfoBean.projectName)
                                .put("linkxinfangapp_click", "10072").build());
            }
            mEnd = new LocationUtils();
            mEnd.setName(mInfoBean.salesAddr);
            // The sales-office coordinates are strings. A null or non-numeric value makes
            // parseDouble throw, and the click is then ignored.
            try {
                mEnd.setLatitude(Double.parseDouble(mInfoBean.storeLatitude));
                mEnd.setLongitude(Double.parseDouble(mInfoBean.storeLongitude));
            } catch (NullPointerException | NumberFormatException e) {
                return;
            }
            if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
                dialog.show();
            } else {
                ToastUtil.toast(this, getResources().getString(R.string.error_no_map));
            }
        } else if (id == R.id.im_navigation_seal_house) {
            //埋点
            if (!TextUtils.isEmpty(mInfoBean.projectName)) {
                DigStatisticsManager.saveClickEventWithAction("newh/detail/more",
                        new DigActionParams.Builder().put("project_name", mInfoBean.projectName).
                                put("linkxinfangapp_click", "10072").build());
            }
            mEnd = new LocationUtils();
            mEnd.setName(mInfoBean.salesAddr);
            // Same parsing as the text button: a bad value ends the click before any dialog is
            // shown.
            try {
                mEnd.setLatitude(Double.parseDouble(mInfoBean.storeLatitude));
                mEnd.setLongitude(Double.parseDouble(mInfoBean.storeLongitude));
            } catch (NullPointerException | NumberFormatException e) {
                return;
            }
            if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
                dialog.show();
            } else {
                ToastUtil.toast(this, getResources().getString(R.string.error_no_map));
            }
        } else if (id == R.id.im_navigation) {
            //埋点
            if (!TextUtils.isEmpty(mInfoBean.projectName)) {
                DigStatisticsManager.saveClickEventWithAction("newh/detail/more",
                        new DigActionParams.Builder().put("project_name", mInfoBean.projectName)
                                .put("linkxinfangapp_click", "10071").build());
            }
            mEnd = new LocationUtils();
            mEnd.setName(mInfoBean.resblockAddr);
            mEnd.setLatitude(mInfoBean.latitude);
            mEnd.setLongitude(mInfoBean.longtitude);

            if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
                dialog.show();
            } else {
                ToastUtil.toast(this, getResources().getString(R.string.error_no_map));
            }
        }
    }

    /**
     * Runs once from init. Labels come from the fixed package-to-name table, while the dialog
     * order follows the installed list that getInstallPackage returns.
     */
    private void initNavigation() {

        mNavigationPackageMap.put("com.baidu.BaiduMap", getString(R.string.newhouse_baidu_map));
        mNavigationPackageMap.put("com.tencent.map", getString(R.string.newhouse_tencent_map));
        mNavigationPackageMap.put("com.autonavi.minimap", getString(R.string.newhouse_gaode_map));

        mNavigationAppList = NewhouseNavigationUtils.getInstallPackage(this);

        if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
            for (String ele : mNavigationAppList) {
                list.add(mNavigationPackageMap.get(ele));
            }
            // Cancel is always appended last, matching the extra row perpareData adds; with two
            // installed apps there are three rows and index 2 is cancel.
            list.add(UIUtil.getString(this, R.string.cancel));

            dialog = new ChooseDialog(this);
            dialog.setTitle("请选择地图");
            dialog.setData(perpareData(mNavigationAppList));
            dialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
                @Override
                public void onSingleItemClick(ChooseDialog dialog, int which, ChooseDialogInfo data, boolean isClose) {

                    // the last entry is "cancel"
                    if (which == list.size() - 1) {
                        return;
                    }
                    gotoSelectMap(mNavigationAppList.get(which));
                }
            });
        }

        // Location is started once; onReceiveLocation fills mStart later, so a choice made before
        // the first fix gets a destination-only route.
        if (mBdLocationUtils == null) {
            mBdLocationUtils = BDLocationUtil.newInstance(this);
            mBdLocationUtils.start();
        }

    }

    /**
     * Builds one row per package, holding its label and the package name, then a cancel row with
     * null data; the row order must match list and mNavigationAppList.
     */
    private List<ChooseDialogInfo> perpareData(List<String> data) {

        List<ChooseDialogInfo> chooseDialogInfoList = new ArrayList<>();
        for (String ele : data) {
            chooseDialogInfoList.add(new ChooseDialogInfo(null, false, mNavigationPackageMap.get(ele), ele));
        }
        chooseDialogInfoList.add(new ChooseDialogInfo(null, false, UIUtil.getString(this, R.string.cancel), null));
        return chooseDialogInfoList;
    }

    /**
     * With a start point every URI carries both origin and destination, and without one only the
     * destination. Each branch checks isHaveIntent before starting and otherwise toasts an upgrade
     * hint; a package name matching no branch does nothing.
     */
    private void gotoSelectMap(String packageName) {
        Intent intent = new Intent();
        if (mStart != null) {
            if (packageName.equals("com.baidu.BaiduMap")) {

                // Baidu receives mStart and mEnd coordinates unchanged; only the other two apps
                // get mEnd converted first.
                intent.setData(Uri.parse("baidumap://map/direction?region=0" +
                        "&origin=name:" + mStart.getName() + "|latlng:" + mStart.getLatitude() + "," + mStart.getLongitude() +
                        "&destination=name:" + mEnd.getName() + "|latlng:" + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&mode=driving"));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级百度地图版本");
                }

            } else if (packageName.equals("com.autonavi.minimap")) {
                // Converts mEnd in place before its coordinates are read; mStart is passed without
                // conversion.
                BD09ToGCJ02(mEnd);
                // The explicit action, package and category restrict this intent to
                // com.autonavi.minimap, so isHaveIntent fails when that app has no activity for
                // the amapuri route URI.
                intent.setAction("android.intent.action.VIEW");
                intent.setPackage("com.autonavi.minimap");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("amapuri://route/plan/?sid=BGVIS1&slat=" + mStart.getLatitude() + "&slon=" + mStart.getLongitude() + "&sname=" + mStart.getName() +
                        "&dlat=" + mEnd.getLatitude() + "&dlon=" + mEnd.getLongitude() + "&dname=" + mEnd.getName() + "&dev=0&t=0"));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级高德地图版本");
                }

            } else if (packageName.equals("com.tencent.map")) {
                // Same in-place conversion as the com.autonavi.minimap branch; this intent sets no
                // package, so any app registered for the qqmap scheme can resolve it.
                BD09ToGCJ02(mEnd);
                intent.setData(Uri.parse("qqmap://map/routeplan?type=drive" +
                        "&from=" + mStart.getName() + "&fromcoord=" + mStart.getLatitude() + "," + mStart.getLongitude() +
                        "&to=" + mEnd.getName() + "&tocoord=" + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&policy=1&referer=myapp"));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级腾讯地图版本");
                }
            }
        } else {
            // Used when no fix has arrived yet: the same three schemes, carrying only destination
            // parameters.
            if (packageName.equals("com.baidu.BaiduMap")) {

                intent.setData(Uri.parse("baidumap://map/direction?region=0" +
                        "&destination=name:" + mEnd.getName() + "|latlng:" + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&mode=driving"));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级百度地图版本");
                }

            } else if (packageName.equals("com.autonavi.minimap")) {
                BD09ToGCJ02(mEnd);
                intent.setAction("android.intent.action.VIEW");
                intent.setPackage("com.autonavi.minimap");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("amapuri://route/plan/?sid=BGVIS1" +
                        "&dlat=" + mEnd.getLatitude() + "&dlon=" + mEnd.getLongitude() + "&dname=" + mEnd.getName() + "&dev=0&t=0"));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级高德地图版本");
                }
            } else if (packageName.equals("com.tencent.map")) {
                BD09ToGCJ02(mEnd);
                intent.setData(Uri.parse("qqmap://map/routeplan?type=drive" +
                        "&to=" + mEnd.getName() + "&tocoord=" + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&policy=1&referer=myapp"));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级腾讯地图版本");
                }

            }

        }
    }

    /**
     * Writes the converted coordinates back into the given object, so callers see mEnd changed
     * after the call.
     */
    private static void BD09ToGCJ02(LocationUtils location) {

        LatLng latLng = convertBaiduToGPS(new LatLng(location.getLatitude(), location.getLongitude()));
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);

    }

    /**
     * Asks the SDK to convert the point as if it were GPS, measures that shift and applies it in
     * the opposite direction: result = 2 × source − converted, rounded half-up to six decimals.
     * For example, latitude 39.900000 converted to 39.906000 yields 39.894000. This is a one-step
     * inverse estimate, so its accuracy depends on the shift changing little between nearby
     * points.
     */
    private static LatLng convertBaiduToGPS(LatLng sourceLatLng) {
        // 将 BD-09 坐标转换成 GCJ-02 坐标
        LatLng gLatLng;
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);
        gLatLng = converter.convert();
        double dLat = sourceLatLng.latitude * 2 - gLatLng.latitude;
        double dLng = sourceLatLng.longitude * 2 - gLatLng.longitude;
        BigDecimal lat = BigDecimal.valueOf(dLat).setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal lng = BigDecimal.valueOf(dLng).setScale(6, BigDecimal.ROUND_HALF_UP);

        return new LatLng(lat.doubleValue(), lng.doubleValue());
    }


    /**
     * 定位开始
     */
    @Override
    public void onLocationStart() {

    }

    /**
     * Only successful fixes replace mStart, so a failed update keeps the previous start point or
     * leaves it null.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation, boolean isSuccess) {
        if (isSuccess) {
            mStart = new LocationUtils(bdLocation.getLongitude(), bdLocation.getLatitude(), getResources().getString(R.string.rs_order_mylocation));
        }
    }

    /**
     * Asks the package manager for activities that handle the intent in the default category; an
     * empty result means starting it would fail, so callers show a toast instead.
     */
    public boolean isHaveIntent(Intent intent) {
        List<ResolveInfo> resolveinfo_list = mContext.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (CollectionUtil.isNotEmpty(resolveinfo_list)) {
            return true;
        }
        return false;
    }

}
