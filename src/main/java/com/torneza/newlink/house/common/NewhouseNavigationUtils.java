/*
 * Offers the user a choice among the installed Baidu, Gaode and Tencent map apps, then opens a
 * driving route in the chosen app through a deep-link URI. The constructor finds which apps are
 * installed, builds a chooser dialog with a trailing cancel entry, and starts a Baidu location
 * client. Callers set the end point (and optionally the start point) before the user picks. When
 * an entry is tapped, an analytics event may be logged, and gotoSelectMap builds the URI from the
 * current start and end. For Gaode and Tencent the coordinates are first converted from the Baidu
 * system, writing the converted values back into the shared point objects.
 */
package com.torneza.newlink.house.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.MapHousesMiddleActivity;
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
     * Same values as the package constants in MapUrlInfoVo: detection uses these, while
     * gotoSelectMap compares against those, so both sets must stay equal.
     */
    public static final String BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String GAODE_MAP = "com.autonavi.minimap";
    public static final String TENCENT_MAP = "com.tencent.map";

    /**
     * Dialog labels in display order, with cancel last; its size decides which tapped index is
     * cancel.
     */
    private List<String> list = new ArrayList<String>();
    private Context mContext;
    private ChooseDialog dialog;
    /**
     * When null, gotoSelectMap builds destination-only routes.
     */
    private LocationUtils mStart;
    private LocationUtils mEnd;
    private BDLocationUtil.LocationListener locationListener;
    private BDLocationUtil mBdLocationUtils;
    /**
     * Installed map packages in the fixed order Baidu, Gaode, Tencent; entry i matches dialog item
     * i.
     */
    private List<String> mNavigationAppList = new ArrayList<String>();
    private HashMap<String, String> mNavigationPackageMap = new HashMap<String, String>();
    private boolean mNewhouseDetailDig;
    private String mProjectName;//新房名字,用于埋点
    /**
     * Event id built from the 1-based tapped index, e.g. index 0 gives "10069_1".
     */
    private String mNewHouseClick;//新房落地页点击地图事件Id
    private MapHousesMiddleActivity.OnFinishListener onFinishListener;


    public NewhouseNavigationUtils(Context mContext, BDLocationUtil.LocationListener listener) {
        this(mContext, listener, null);
    }

    /**
     * Construction scans installed packages and starts location updates straight away.
     */
    public NewhouseNavigationUtils(Context mContext, BDLocationUtil.LocationListener listener, final MapHousesMiddleActivity.OnFinishListener onFinishListener) {
        this.mContext = mContext;
        this.locationListener = listener;
        this.onFinishListener = onFinishListener;
        initNavigation();
    }

    public void setIsNewhouseDetailDig(boolean isNewhouseDetailDig) {
        mNewhouseDetailDig = isNewhouseDetailDig;
    }

    public void setDigProjectName(String mProjectName) {
        this.mProjectName = mProjectName;
    }

    /**
     * The dialog is only built when at least one map app was found, so callers check
     * isInstallNavigationApp first; otherwise dialog is null here.
     */
    public void showNavigationDialog() {
        dialog.show();
    }

    /**
     * Must be set before an app entry is picked, because both route branches read the end point.
     */
    public void setEndData(LocationUtils end) {
        this.mEnd = end;
    }

    public void setStartData(LocationUtils start) {
        this.mStart = start;
    }

    public boolean isInstallNavigationApp() {
        // Reflects the scan made at construction; apps installed or removed later are not seen.
        if (CollectionUtil.isNotEmpty(mNavigationAppList))
            return true;
        else
            return false;
    }

    private void initNavigation() {
        //地图引导
        mNavigationPackageMap.put(MapUrlInfoVo.BAIDU_PKG, mContext.getString(R.string.newhouse_baidu_map));
        mNavigationPackageMap.put(MapUrlInfoVo.TX_PKG, mContext.getString(R.string.newhouse_tencent_map));
        mNavigationPackageMap.put(MapUrlInfoVo.GAODE_PKG, mContext.getString(R.string.newhouse_gaode_map));
        mNavigationAppList = getInstallPackage(mContext);
        // With no map app installed, no dialog or listeners are created, but location still starts
        // below.
        if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
            for (String key : mNavigationAppList) {
                list.add(mNavigationPackageMap.get(key));
            }
            // Cancel goes last, so with two apps installed the labels are [Baidu, Gaode, Cancel]
            // and index 2 is cancel.
            list.add(UIUtil.getString(mContext, R.string.cancel));
            dialog = new ChooseDialog(mContext);
            dialog.setTitle(mContext.getString(R.string.please_select_navifation_map));
            // perpareData walks the same package list, so dialog indexes line up with
            // mNavigationAppList.
            dialog.setData(perpareData(mNavigationAppList));
            dialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
                @Override
                public void onSingleItemClick(ChooseDialog dialog, int index, ChooseDialogInfo info, boolean isChecked) {
                    mNewHouseClick = "10069_" + (index + 1);
                    // Logged only when detail tracking is on and a project name was set; a tap on
                    // cancel is counted too, e.g. "10069_3" with two apps.
                    if (mNewhouseDetailDig && !TextUtils.isEmpty(mProjectName) && !TextUtils.isEmpty(mNewHouseClick)) {
                        DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder().
                                put("project_name", mProjectName)
                                .put("linkxinfangapp_click", mNewHouseClick)
                                .build());
                    }
                    // the last item is "cancel"
                    if (index != (list.size() - 1)) {
                        gotoSelectMap(mNavigationAppList.get(index));
                    }
                    // Runs after every tap, including cancel, so the host is notified whether or
                    // not a map app opened.
                    if (onFinishListener != null) {
                        onFinishListener.onFinish();
                    }
                }
            });
            // Dismissing the dialog without tapping an entry also notifies the host.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (onFinishListener != null) {
                        onFinishListener.onFinish();
                    }
                }
            });
        }

        // Started once per instance; destroyResource stops it.
        if (mBdLocationUtils == null) {
            mBdLocationUtils = BDLocationUtil.newInstance(locationListener);
            mBdLocationUtils.start();
        }

    }

    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Flags 0 asks for basic package info only; the full list is fetched on each call, so
        // getInstallPackage makes three scans.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * The check order fixes the order of the dialog entries.
     */
    public static List<String> getInstallPackage(Context context) {
        List<String> packageNames = new ArrayList<>();
        if (isAvilible(context, BAIDU_MAP)) {
            packageNames.add(BAIDU_MAP);
        }
        if (isAvilible(context, GAODE_MAP)) {
            packageNames.add(GAODE_MAP);
        }
        if (isAvilible(context, TENCENT_MAP)) {
            packageNames.add(TENCENT_MAP);
        }

        return packageNames;
    }

    /**
     * 将百度坐标系转换为GPS
     *
     * @param start
     * @param end
     */
    private static void BD09ToGCJ02(LocationUtils start, LocationUtils end) {
        // Overwrites the coordinates of the passed objects, so the caller's start and end now hold
        // converted values.
        LatLng startSourceLatLng = new LatLng(start.getLatitude(), start.getLongitude());
        LatLng endSourceLatLng = new LatLng(end.getLatitude(), end.getLongitude());
        LatLng startGPSLng = convertBaiduToGPS(startSourceLatLng);
        LatLng endGPSLng = convertBaiduToGPS(endSourceLatLng);
        start.setLatitude(startGPSLng.latitude);
        start.setLongitude(startGPSLng.longitude);
        end.setLatitude(endGPSLng.latitude);
        end.setLongitude(endGPSLng.longitude);
    }

    /**
     * 将百度坐标系转换为GPS
     *
     * @param end
     */
    private static void BD09ToGCJ02(LocationUtils end) {
        // Converts only the end point, in place, for destination-only routes.
        LatLng endSourceLatLng = new LatLng(end.getLatitude(), end.getLongitude());
        LatLng endGPSLng = convertBaiduToGPS(endSourceLatLng);
        end.setLatitude(endGPSLng.latitude);
        end.setLongitude(endGPSLng.longitude);
    }

    /**
     * The converter only maps GPS to Baidu, so this estimates the inverse. It treats the input as
     * GPS, measures how far the forward conversion moves it, and steps the same distance the other
     * way. For example, latitude 31.000000 converted to 31.006000 gives 2*31.0 - 31.006 =
     * 30.994000.
     */
    private static LatLng convertBaiduToGPS(LatLng latLng) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(latLng);
        LatLng gpsLatLng = converter.convert();
        double ggLat = 2 * latLng.latitude - gpsLatLng.latitude;
        double ggLon = 2 * latLng.longitude - gpsLatLng.longitude;
        // Rounding mode 4 is ROUND_HALF_UP; results keep six decimal places.
        BigDecimal ggLatb = BigDecimal.valueOf(ggLat).setScale(6, 4);
        BigDecimal ggLonb = BigDecimal.valueOf(ggLon).setScale(6, 4);
        return new LatLng(ggLatb.doubleValue(), ggLonb.doubleValue());
    }

    private List<ChooseDialogInfo> perpareData(List<String> navifationList) {
        List<ChooseDialogInfo> list = new ArrayList<>();
        for (String s : navifationList) {
            // Each entry carries its display label and its package name as tag.
            list.add(new ChooseDialogInfo(null, false, mNavigationPackageMap.get(s), s));
        }
        // The cancel entry has a null tag and is never passed to gotoSelectMap.
        list.add(new ChooseDialogInfo(null, false, UIUtil.getString(mContext, R.string.cancel), null));
        return list;
    }

    private void gotoSelectMap(String info) {
        Intent intent = new Intent();
        // With a start point set, routes go from start to end; otherwise only a destination is
        // sent and the app chooses the origin.
        if (mStart != null) {
            if (info.equals(MapUrlInfoVo.BAIDU_PKG)) {
                StringBuilder sb = new StringBuilder().append(MapUrlInfoVo.BAIDU_HEAD);
                sb.append(MapUrlInfoVo.BAIDU_ORIGIN)
                        .append(MapUrlInfoVo.BAIDU_ORIGIN_NAME)
                        .append(mStart.getName())
                        .append(MapUrlInfoVo.BAIDU_DIVIDER)
                        .append(mStart.getLatitude())
                        .append(",")
                        .append(mStart.getLongitude());
                sb.append(MapUrlInfoVo.BAIDU_DESTINATION)
                        .append(MapUrlInfoVo.BAIDU_DESTINATION_NAME)
                        .append(mEnd.getName())
                        .append(MapUrlInfoVo.BAIDU_DIVIDER)
                        .append(mEnd.getLatitude())
                        .append(",")
                        .append(mEnd.getLongitude());
                sb.append(MapUrlInfoVo.BAIDU_MODE);
                intent.setData(Uri.parse(sb.toString()));
                // If no activity can handle the URI, a toast asks the user to upgrade Baidu Map
                // instead of launching.
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级百度地图版本");
                }
            } else if (info.equals(MapUrlInfoVo.GAODE_PKG)) {
                // Both points are converted before the URI is built; the intent is also pinned to
                // the Gaode package so no other app handles it.
                BD09ToGCJ02(mStart, mEnd);
                intent.setAction("android.intent.action.VIEW");
                intent.setPackage("com.autonavi.minimap");
                intent.addCategory("android.intent.category.DEFAULT");

                StringBuilder stringBuilder = new StringBuilder().append(MapUrlInfoVo.GAODE_HEAD);

                stringBuilder.append(MapUrlInfoVo.GAODE_SLAT).append(mStart.getLatitude());
                stringBuilder.append(MapUrlInfoVo.GAODE_SLON).append(mStart.getLongitude());
                stringBuilder.append(MapUrlInfoVo.GAODE_SNAME).append(mStart.getName());

                stringBuilder.append(MapUrlInfoVo.GAODE_BGVIS2);
                stringBuilder.append(MapUrlInfoVo.GAODE_DLAT).append(mEnd.getLatitude());
                stringBuilder.append(MapUrlInfoVo.GAODE_DLON).append(mEnd.getLongitude());
                stringBuilder.append(MapUrlInfoVo.GAODE_DNAME).append(mEnd.getName());
                stringBuilder.append(MapUrlInfoVo.GAODE_MODE);
                intent.setData(Uri.parse(stringBuilder.toString()));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级高德地图版本");
                }
            } else if (info.equals(MapUrlInfoVo.TX_PKG)) {
                // Unlike Gaode, no package is set, so any activity that accepts the qqmap scheme
                // may handle it.
                BD09ToGCJ02(mStart, mEnd);
                StringBuilder sb = new StringBuilder().append(MapUrlInfoVo.TX_HEAD);

                sb.append(MapUrlInfoVo.TX_FROM).append(mStart.getName());
                sb.append(MapUrlInfoVo.TX_FROMCOORD).append(mStart.getLatitude()).append(",").append(mStart.getLongitude());

                sb.append(MapUrlInfoVo.TX_TO).append(mEnd.getName());
                sb.append(MapUrlInfoVo.TX_TOCOORD).append(mEnd.getLatitude()).append(",").append(mEnd.getLongitude());
                sb.append(MapUrlInfoVo.TX_END);
                intent.setData(Uri.parse(sb.toString()));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级腾讯地图版本");
                }
            }
        } else {
            //单点驾车路线
            if (info.equals(MapUrlInfoVo.BAIDU_PKG)) {
                // Same Baidu format as above but with no origin part.
                StringBuilder sb = new StringBuilder().append(MapUrlInfoVo.BAIDU_HEAD);
                sb.append(MapUrlInfoVo.BAIDU_DESTINATION)
                        .append(MapUrlInfoVo.BAIDU_DESTINATION_NAME)
                        .append(mEnd.getName())
                        .append(MapUrlInfoVo.BAIDU_DIVIDER)
                        .append(mEnd.getLatitude())
                        .append(",")
                        .append(mEnd.getLongitude());
                sb.append(MapUrlInfoVo.BAIDU_MODE);
                intent.setData(Uri.parse(sb.toString()));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级百度地图版本");
                }
            } else if (info.equals(MapUrlInfoVo.GAODE_PKG)) {
                // Only the end point is converted, since no start is sent.
                BD09ToGCJ02(mEnd);
                intent.setAction("android.intent.action.VIEW");
                intent.setPackage("com.autonavi.minimap");
                intent.addCategory("android.intent.category.DEFAULT");

                StringBuilder stringBuilder = new StringBuilder().append(MapUrlInfoVo.GAODE_HEAD);

                // Start fields are left out entirely, so the URI goes straight from the head to
                // the destination.
                stringBuilder.append(MapUrlInfoVo.GAODE_DLAT).append(mEnd.getLatitude());
                stringBuilder.append(MapUrlInfoVo.GAODE_DLON).append(mEnd.getLongitude());
                stringBuilder.append(MapUrlInfoVo.GAODE_DNAME).append(mEnd.getName());
                stringBuilder.append(MapUrlInfoVo.GAODE_MODE);
                intent.setData(Uri.parse(stringBuilder.toString()));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级高德地图版本");
                }
            } else if (info.equals(MapUrlInfoVo.TX_PKG)) {
                // Tencent gets only the converted destination, with no from or fromcoord fields.
                BD09ToGCJ02(mEnd);
                StringBuilder sb = new StringBuilder().append(MapUrlInfoVo.TX_HEAD);
                sb.append(MapUrlInfoVo.TX_TO).append(mEnd.getName());
                sb.append(MapUrlInfoVo.TX_TOCOORD).append(mEnd.getLatitude()).append(",").append(mEnd.getLongitude());
                sb.append(MapUrlInfoVo.TX_END);
                intent.setData(Uri.parse(sb.toString()));
                if (isHaveIntent(intent)) {
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toast(mContext, "请升级腾讯地图版本");
                }
            }
        }
    }

    public void destroyResource() {
        // The location client is created in the constructor, so this is non-null once construction
        // finishes.
        mBdLocationUtils.destroy();
    }

    public boolean isHaveIntent(Intent startIntent) {
        // MATCH_DEFAULT_ONLY keeps only activities in the DEFAULT category, which startActivity
        // needs for implicit intents, so a true result means the launch can resolve.
        List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(startIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (CollectionUtil.isNotEmpty(list)) {
            return true;
        } else {
            return false;
        }
    }

}
