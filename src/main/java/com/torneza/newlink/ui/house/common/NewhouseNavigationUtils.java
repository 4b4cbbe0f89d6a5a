/*
 * Lets the user pick an installed map app and opens it with a driving route to a destination,
 * optionally from a start point. The constructor scans installed packages for the three known map
 * package names. It then builds a ChooseDialog whose entries are the found apps followed by a
 * cancel entry, and starts a BDLocationUtil that reports to the caller's listener. Callers set the
 * end point, and optionally the start, before showing the dialog. A tap logs a click event when
 * enabled, then gotoSelectMap builds an app-specific URI and launches it; destroyResource stops
 * the location helper.
 */
package com.torneza.newlink.ui.house.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewhouseNavigationUtils {

    /**
     * Package names of installed map apps, in the order getInstallPackage checks them; dialog
     * positions index into this list.
     */
    private List<String> mNavigationAppList = new ArrayList<>();
    public final static String BAIDU_MAP = "com.baidu.BaiduMap";
    public final static String GAODE_MAP = "com.autonavi.minimap";
    public final static String TENCENT_MAP = "com.tencent.map";
    /**
     * Maps each known package name to its display label; filled before the installed-app scan so
     * both the dialog labels and list can look them up.
     */
    private HashMap<String, String> mNavigationPackageMap = new HashMap<>();
    /**
     * Route start; when null, gotoSelectMap builds destination-only URIs. Both points may be
     * overwritten in place by the coordinate conversion.
     */
    private LocationUtils mStart;
    private LocationUtils mEnd;
    private Context mContext;
    /**
     * Created only when at least one map app is installed, so it is null whenever
     * isInstallNavigationApp() returns false.
     */
    private ChooseDialog dialog;
    /**
     * Display labels parallel to mNavigationAppList plus a trailing cancel label; its last index
     * marks the cancel entry.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Click code rebuilt on each tap as 10069_ followed by the one-based dialog position.
     */
    private String mNewHouseClick;
    private boolean mNewhouseDetailDig;
    private String mProjectName;
    /**
     * Receives location results from mBdLocationUtils; supplied by the caller and handed over when
     * the helper is created.
     */
    private BDLocationUtil.LocationListener locationListener;
    private BDLocationUtil mBdLocationUtils;

    public NewhouseNavigationUtils(Context context, BDLocationUtil.LocationListener listener) {
        locationListener = listener;
        mContext = context;
        // The installed-app scan, dialog setup and location start all run here, so the Context
        // must already be able to load resources and query packages.
        initNavigation();
    }

    public void setIsNewhouseDetailDig(boolean digFlag) {
        mNewhouseDetailDig = digFlag;
    }

    public void setDigProjectName(String projectName) {
        mProjectName = projectName;
    }

    /**
     * Set mEnd before showing, because every choice other than cancel dereferences it when
     * building the URI.
     */
    public void showNavigationDialog() {
        dialog.show();  
    }

    public void setEndData(LocationUtils endData) {
        mEnd = endData;
    }

    public void setStartData(LocationUtils startData) {
        mStart = startData;
    }

    /**
     * True when the constructor's scan found at least one of the three packages; the result does
     * not change after construction.
     */
    public boolean isInstallNavigationApp() {
        if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
            return true;
        }
        return false;
    }

    private void initNavigation() {

        mNavigationPackageMap.put(BAIDU_MAP, mContext.getString(R.string.newhouse_baidu_map));
        mNavigationPackageMap.put(TENCENT_MAP, mContext.getString(R.string.newhouse_tencent_map));
        mNavigationPackageMap.put(GAODE_MAP, mContext.getString(R.string.newhouse_gaode_map));
        // Labels are registered above so that each package returned by this scan can be mapped to
        // its display name below.
        mNavigationAppList = getInstallPackage(mContext);

        if (CollectionUtil.isNotEmpty(mNavigationAppList)) {

            for (String each : mNavigationAppList) {
                list.add(mNavigationPackageMap.get(each));
            }

            // The cancel label goes last, matching the trailing cancel entry that perpareData
            // appends, so both lists have the same length.
            list.add(UIUtil.getString(mContext, R.string.cancel));
            dialog = new ChooseDialog(mContext);
            dialog.setTitle(mContext.getString(R.string.please_select_navifation_map));
            dialog.setData(perpareData(mNavigationAppList));

            dialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {

                @Override
                public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo item, boolean isChecked) {

                    // Example: the second entry (position 1) gives 10069_2.
                    mNewHouseClick = "10069_" + (position + 1);
                    // The event is recorded only when detail tracking was enabled via
                    // setIsNewhouseDetailDig and a project name was set.
                    if (mNewhouseDetailDig && !TextUtils.isEmpty(mProjectName) && !TextUtils.isEmpty(mNewHouseClick)) {
                        DigStatisticsManager.saveClickEventWithAction("newh/detail",
                                new DigActionParams.Builder()
                                        .put("project_name", mProjectName)
                                        .put("linkxinfangapp_click", mNewHouseClick)
                                        .build());
                    }

                    // The last position is cancel, so it only logs. Other positions index
                    // mNavigationAppList; for example, with BAIDU_MAP and TENCENT_MAP installed,
                    // position 1 opens TENCENT_MAP.
                    if (position != list.size() - 1) {
                        gotoSelectMap(mNavigationAppList.get(position));
                    }

                }
            });

        }

        // Location tracking starts once per instance, whether or not any map app was found.
        if (mBdLocationUtils == null) {
            mBdLocationUtils = BDLocationUtil.newInstance(locationListener);
            mBdLocationUtils.start();
        }
    }

    /**
     * Fetches the full installed-package list on every call and checks it for an exact name match;
     * getInstallPackage therefore queries the PackageManager three times.
     */
    public static boolean isAvilible(Context context, String packagename) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packagename);
    }

    /**
     * The order of checks fixes the dialog order: BAIDU_MAP, then GAODE_MAP, then TENCENT_MAP. An
     * empty list means none of them is installed.
     */
    public static List<String> getInstallPackage(Context context) {
        List<String> result = new ArrayList<>();
        if (isAvilible(context, BAIDU_MAP)) {
            result.add(BAIDU_MAP);
        }
        if (isAvilible(context, GAODE_MAP)) {
            result.add(GAODE_MAP);
        }
        if (isAvilible(context, TENCENT_MAP)) {
            result.add(TENCENT_MAP);
        }
        return result;
    }

    /**
     * Overwrites both points' coordinates with the shifted values, so after a GAODE_MAP or
     * TENCENT_MAP launch mStart and mEnd no longer hold the values passed in.
     */
    private static void BD09ToGCJ02(LocationUtils startData, LocationUtils endData) {
        LatLng mStartLatLng = convertBaiduToGPS(new LatLng(startData.getLatitude(), startData.getLongitude()));
        LatLng mEndLatLng = convertBaiduToGPS(new LatLng(endData.getLatitude(), endData.getLongitude()));
        startData.setLatitude(mStartLatLng.latitude);
        startData.setLongitude(mStartLatLng.longitude);
        endData.setLatitude(mEndLatLng.latitude);
        endData.setLongitude(mEndLatLng.longitude);
    }

    /**
     * Single-point form used when there is no start point; only mEnd is changed.
     */
    private static void BD09ToGCJ02(LocationUtils endData) {
        LatLng mEndLatLng = convertBaiduToGPS(new LatLng(endData.getLatitude(), endData.getLongitude()));
        endData.setLatitude(mEndLatLng.latitude);
        endData.setLongitude(mEndLatLng.longitude);
    }

    /**
     * Approximates the inverse of the SDK conversion: the point is converted as if it were GPS
     * input, and the resulting shift is subtracted instead of added. Example: latitude 39.915
     * converting to 39.921 yields 2*39.915 - 39.921 = 39.909. Each axis is then rounded half-up to
     * six decimals.
     */
    private static LatLng convertBaiduToGPS(LatLng sourceLatLng) {

        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);

        LatLng tempEndLatLng = converter.convert();
        double transA = 2 * sourceLatLng.latitude - tempEndLatLng.latitude;
        double transB = 2 * sourceLatLng.longitude - tempEndLatLng.longitude;

        BigDecimal mTransA = BigDecimal.valueOf(transA).setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal mTransB = BigDecimal.valueOf(transB).setScale(6, BigDecimal.ROUND_HALF_UP);

        return new LatLng(mTransA.doubleValue(), mTransB.doubleValue());
    }

    /**
     * Builds dialog entries carrying each label and package name, then a cancel entry with no
     * package. This order must match list so that click positions line up.
     */
    private List<ChooseDialogInfo> perpareData(List<String> list) {
        List<ChooseDialogInfo> result = new ArrayList<>();
        for (String each : list) {
            result.add(new ChooseDialogInfo(null, false, mNavigationPackageMap.get(each), each));
        }
        result.add(new ChooseDialogInfo(null, false, UIUtil.getString(mContext, R.string.cancel), null));
        return result;
    }

    /**
     * Baidu URIs use the stored coordinates unchanged, while GAODE_MAP and TENCENT_MAP first
     * convert them in place. Each branch checks that some activity resolves the intent before
     * launching, and otherwise shows a toast prompting an upgrade of that app.
     */
    private void gotoSelectMap(String packageName) {

        Intent intent = new Intent();
        // With a start point the URI carries both origin and destination; without one it carries
        // only the destination.
        if (mStart != null) {
            if (packageName.equals(BAIDU_MAP)) {
                intent.setData(
                        Uri.parse(
                                "baidumap://map/direction?region=0&origin=name:" + mStart.getName() + "|latlng:" + mStart.getLatitude()
                                        + "," + mStart.getLongitude() + "&destination=name:" + mEnd.getName() + "|latlng:"
                                        + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&mode=driving"
                        )
                );
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级百度地图版本");
                }

            } else if (packageName.equals(GAODE_MAP)) {
                BD09ToGCJ02(mStart, mEnd);
                // Only this app's intent is made explicit, with the VIEW action, its package and
                // the default category; the other branches set only the data URI.
                intent.setAction("android.intent.action.VIEW");
                intent.setPackage("com.autonavi.minimap");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(
                        Uri.parse(
                                "amapuri://route/plan/?sid=BGVIS1&slat=" + mStart.getLatitude() + "&slon=" + mStart.getLongitude() + "&sname=" + mStart
                                        .getName() + "&did=BGVIS2&dlat=" + mEnd.getLatitude() + "&dlon=" + mEnd.getLongitude() + "&dname=" + mEnd
                                        .getName() + "&dev=0&t=0"

                        )
                );
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级高德地图版本");
                }               

            } else if (packageName.equals(TENCENT_MAP)) {
                BD09ToGCJ02(mStart,mEnd);
                intent.setData(
                        Uri.parse(
                                "qqmap://map/routeplan?type=drive&from=" + mStart.getName() + "&fromcoord=" + mStart
                                        .getLatitude() + "," + mStart.getLongitude() + "&to=" + mEnd.getName() + "&tocoord=" + mEnd.getLatitude()
                                        + "," + mEnd.getLongitude() + "&policy=1&referer=myapp"
                        )
                );
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级腾讯地图版本");
                }
            }
        } else {

            // mEnd must be set here too, since it is dereferenced without a null check.
            if (packageName.equals(BAIDU_MAP)) {
                intent.setData(
                        Uri.parse(
                                "baidumap://map/direction?region=0&destination=name:" + mEnd.getName() + "|latlng:"
                                        + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&mode=driving"
                        )
                );
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级百度地图版本");
                }
            } else if (packageName.equals(GAODE_MAP)) {
                BD09ToGCJ02(mEnd);
                intent.setAction("android.intent.action.VIEW");
                intent.setPackage("com.autonavi.minimap");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(
                        Uri.parse("amapuri://route/plan/?sid=BGVIS1&dlat=" + mEnd.getLatitude()
                                + "&dlon=" + mEnd.getLongitude() + "&dname=" + mEnd.getName() + "&dev=0&t=0")
                );
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级高德地图版本");
                }
            } else if (packageName.equals(TENCENT_MAP)) {
                BD09ToGCJ02(mEnd);
                intent.setData(
                        Uri.parse(
                                "qqmap://map/routeplan?type=drive&to=" + mEnd.getName()
                                        + "&tocoord=" + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&policy=1&referer=myapp"
                        )
                );
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级腾讯地图版本");
                }
            }
        }
    }


    /**
     * Stops the location helper that the constructor created and started.
     */
    public void destroyResource() {
        mBdLocationUtils.destroy();
    }

    /**
     * MATCH_DEFAULT_ONLY limits matches to activities that accept the default category, the ones
     * startActivity can reach. An empty result means the installed version does not handle the
     * URI.
     */
    public boolean isHaveIntent(Intent intent) {
        List<ResolveInfo> activities = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (CollectionUtil.isNotEmpty(activities)) {
            return true;
        }
        return false;
    }

}
