/*
 * Offers the user a choice of map apps and opens driving directions to a destination in the one
 * they pick. The constructor finds which known map packages are installed and builds a
 * ChooseDialog listing them plus a cancel row. showNavigationDialog stores the destination and
 * shows the dialog once a Baidu location fix is held, starting a one-shot BDLocationUtil request
 * first if no fix exists yet. A pick sends control to a per-app launcher that builds that app's
 * URI, converting coordinates for the Gaode and Tencent routes. The launcher checks that some
 * activity can handle the URI before starting it. Every pick or cancel reports to the optional
 * OnFinishListener.
 */
package com.torneza.business_house_center.house.hosue_map_v2.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.common.GPS;
import com.torneza.business_house_center.house.common.LngLonUtil;
import com.torneza.newlink.house.common.LocationUtils;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaphouseNavigationUtils {

    /**
     * Used to start activities and query the package manager, so it must be able to launch
     * activities; the dialog is also built on it.
     */
    private Context mContext;
    /**
     * Caller's listener; the internal location callback forwards start and receive events to it
     * after doing its own handling.
     */
    private BDLocationUtil.LocationListener locationListener;

    public static final String BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String TENCENT_MAP = "com.tencent.map";
    public static final String GAODE_MAP = "com.autonavi.minimap";

    /**
     * Package names found by getInstallPackage; index i here matches dialog row i, which is how a
     * click position maps back to a package.
     */
    private List<String> mNavigationAppList = new ArrayList<>();
    /**
     * Package name to display label; filled before detection so both list and perpareData can look
     * labels up.
     */
    private HashMap<String, String> mNavigationPackageMap = new HashMap<>();
    /**
     * Display labels in the same order as mNavigationAppList with the cancel label appended last,
     * so its size minus one is the cancel row.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Null when no packages were detected; realShow then does nothing.
     */
    private ChooseDialog dialog;

    /**
     * Set from the current fix just before the dialog shows; when non-null the launchers route
     * from it, otherwise destination-only URIs are used.
     */
    private LocationUtils mStart;
    /**
     * Destination built in showNavigationDialog; the Gaode and Tencent launchers overwrite its
     * coordinates in place when converting.
     */
    private LocationUtils mEnd;
    private String mName;
    private BDLocationUtil mBdLocationUtils;
    /**
     * Once a valid fix is stored it is reused, so later showNavigationDialog calls show the dialog
     * without asking for a new location.
     */
    private BDLocation mBdLocation;

    public interface OnFinishListener {
        /**
         * 结束回调
         *
         * @param result    结果
         * @param gaodeLat  高德位置纬度
         * @param gaodeLong 高德位置经度
         */
        void onFinish(boolean result, double gaodeLat, double gaodeLong);
    }

    private OnFinishListener onFinishListener;

    public MaphouseNavigationUtils(Context context, BDLocationUtil.LocationListener locationListener) {
        this(context, locationListener, null);
    }

    public MaphouseNavigationUtils(Context context, BDLocationUtil.LocationListener locationListener,
                                   OnFinishListener onFinishListener) {
        mContext = context;
        this.locationListener = locationListener;
        this.onFinishListener = onFinishListener;
        initNavigation();
    }

    /**
     * Sets the destination on every call, then either shows the dialog at once, when a fix is
     * already held, or requests one and lets onReceiveLocation show it.
     */
    public void showNavigationDialog(String name, String latitude, String longitude) {
        mName = name;
        mEnd = new LocationUtils(SafeParseUtil.parseDouble(latitude), SafeParseUtil.parseDouble(longitude), name);
        if (isInstallNavigationApp()) {
            if (mBdLocation != null) {
                realShow();
            } else {
                // destroyResource nulls the helper after each received location, so it is
                // recreated here before starting again.
                initLocationUtil();
                if (mBdLocationUtils != null) {
                    mBdLocationUtils.start();
                }
            }
        } else {
            Toast.makeText(LibConfig.getContext(), UIUtils.getString(R.string.hc_error_no_map), Toast.LENGTH_SHORT).show();
        }
    }

    private void initStart() {
        if (mBdLocation == null) {
            return;
        }
        // Only reached with a non-null fix, and run right before each show, so mStart always comes
        // from the fix held at that moment.
        mStart = new LocationUtils(mBdLocation.getLongitude(), mBdLocation.getLatitude(),
                UIUtils.getString(R.string.hc_rs_order_mylocation));
    }

    private void realShow() {
        // The isShowing check keeps a second request from reopening or re-initialising an already
        // visible dialog.
        if (null != dialog && !dialog.isShowing()) {
            initStart();
            dialog.show();
        }
    }

    /**
     * 是否安装导航APP
     *
     * @return true 安装   false   未安装
     */
    public boolean isInstallNavigationApp() {
        // Reflects the list built in the constructor; since getInstallPackage never returns an
        // empty list, this is true for any instance.
        return CollectionUtil.isNotEmpty(mNavigationAppList);
    }

    private void initNavigation() {
        mNavigationPackageMap.put(BAIDU_MAP, LibConfig.getContext().getString(R.string.hc_newhouse_baidu_map));
        mNavigationPackageMap.put(TENCENT_MAP, LibConfig.getContext().getString(R.string.hc_newhouse_tencent_map));
        mNavigationPackageMap.put(GAODE_MAP, LibConfig.getContext().getString(R.string.hc_newhouse_gaode_map));
        // Detection happens once here; apps installed or removed later are not seen by this
        // instance.
        mNavigationAppList = MaphouseNavigationUtils.getInstallPackage(mContext);
        if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
            for (String navigationName : mNavigationAppList) {
                list.add(mNavigationPackageMap.get(navigationName));
            }
            list.add(UIUtil.getString(LibConfig.getContext(), R.string.cancel));

            dialog = new ChooseDialog(mContext, R.style.base_dialog_base);
            dialog.setTitle(LibConfig.getContext().getResources().getString(R.string.hc_please_select_navifation_map));
            // perpareData walks the same list, so dialog rows line up with list and
            // mNavigationAppList index for index.
            dialog.setData(perpareData(mNavigationAppList));
            dialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
                @Override
                public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo info, boolean isChecked) {
                    // With two detected apps list has three entries, so position 2 is cancel and
                    // positions 0 and 1 index into mNavigationAppList.
                    if (position != list.size() - 1) {
                        gotoSelectMap(mNavigationAppList.get(position));
                    }
                    if (onFinishListener != null) {
                        // Reported as true with -1 coordinates whether an app was picked or the
                        // cancel row was tapped; no converted position is passed back.
                        onFinishListener.onFinish(true, -1, -1);
                    }
                }
            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (onFinishListener != null) {
                        onFinishListener.onFinish(true, -1, -1);
                    }
                }
            });
        }
        // Creates the location helper without starting it; showNavigationDialog starts it only
        // when no fix is held.
        initLocationUtil();
    }

    private void initLocationUtil() {
        if (mBdLocationUtils == null) {
            mBdLocationUtils = BDLocationUtil.newInstance(new BDLocationUtil.LocationListener() {
                @Override
                public void onLocationStart() {
                    if (locationListener != null) {
                        locationListener.onLocationStart();
                    }
                }

                @Override
                public void onReceiveLocation(BDLocation location, boolean isOnceLocation) {
                    // Only a one-shot result with a usable latitude is stored and shows the
                    // dialog; any other result shows the permission toast instead.
                    if (isOnceLocation && isValidLocation(location)) {
                        mBdLocation = location;
                        realShow();
                    } else {
                        Toast.makeText(LibConfig.getContext(), "当前位置获取失败,请开启位置权限", Toast.LENGTH_SHORT).show();
                    }
                    // The helper is released after every result, good or bad, so each later
                    // request builds a fresh one.
                    destroyResource();
                    if (locationListener != null) {
                        locationListener.onReceiveLocation(location, isOnceLocation);
                    }
                }
            });
        }
    }

    private boolean isValidLocation(BDLocation location) {
        // Rejects a null location, a latitude of exactly 0, and a latitude equal to
        // Double.MIN_VALUE; longitude is not checked.
        return location != null && location.getLatitude() != 0 && location.getLatitude() != Double.MIN_VALUE;
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：应用包名
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Lists every installed package and searches it linearly, so each call costs a full
        // package query.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();// 用于存储所有已安装程序的包名
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }


    /**
     * Checks Baidu, then Gaode, then Tencent, which fixes the row order in the dialog.
     */
    public static List<String> getInstallPackage(Context context) {
        List<String> packageList = new ArrayList<>();
        if (MaphouseNavigationUtils.isAvilible(context, BAIDU_MAP)) {
            packageList.add(BAIDU_MAP);
        }
        if (MaphouseNavigationUtils.isAvilible(context, GAODE_MAP)) {
            packageList.add(GAODE_MAP);
        }
        if (MaphouseNavigationUtils.isAvilible(context, TENCENT_MAP)) {
            packageList.add(TENCENT_MAP);
        }
        // With none of the three found, Baidu and Gaode are still offered; picking one then
        // reaches the launcher's no-handler toast through isHaveIntent.
        if (packageList.size() == 0) {
            packageList.add(BAIDU_MAP);
            packageList.add(GAODE_MAP);
        }
        return packageList;
    }

    /**
     * Overwrites both points in place with convertBaiduToGPS results; gps2GDTx then runs the
     * GCJ-02 step on these values.
     */
    private static void BD09ToGCJ02(LocationUtils start, LocationUtils end) {
        LatLng startLatLng = convertBaiduToGPS(new LatLng(start.getLatitude(), start.getLongitude()));
        LatLng endLatLng = convertBaiduToGPS(new LatLng(end.getLatitude(), end.getLongitude()));
        start.setLatitude(startLatLng.latitude);
        start.setLongitude(startLatLng.longitude);
        end.setLatitude(endLatLng.latitude);
        end.setLongitude(endLatLng.longitude);
    }

    /**
     * Destination-only version: runs convertBaiduToGPS then gps84_To_Gcj02 on end; on a null
     * result or any throwable, end keeps whatever it held at that point.
     */
    private static void BD09ToGCJ02(LocationUtils end) {
        try {
            LatLng endLatLng = convertBaiduToGPS(new LatLng(end.getLatitude(), end.getLongitude()));
            GPS endGPS = LngLonUtil.gps84_To_Gcj02(endLatLng.latitude, endLatLng.longitude);
            if (endGPS == null) {
                return;
            }
            end.setLatitude(endGPS.getLat());
            end.setLongitude(endGPS.getLon());
        } catch (Throwable e) {
        }
    }

    /**
     * 百度坐标转GPS坐标
     */
    private static LatLng convertBaiduToGPS(LatLng sourceLatLng) {
        // Treats the input as GPS and converts it forward with the SDK, then reflects the shift
        // back: with source lat 30.0 and converted lat 30.003, the result is 2 * 30.0 - 30.003 =
        // 29.997.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);
        LatLng targetLatLng = converter.convert();
        double lat = sourceLatLng.latitude * 2 - targetLatLng.latitude;//修正后gps的纬度值
        double lng = sourceLatLng.longitude * 2 - targetLatLng.longitude;
        // Rounds half up to six decimal places, so 29.9970004 becomes 29.997000.
        BigDecimal bdpLatitude = BigDecimal.valueOf(lat).setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal bdpLongitude = BigDecimal.valueOf(lng).setScale(6, BigDecimal.ROUND_HALF_UP);
        lat = bdpLatitude.doubleValue();
        lng = bdpLongitude.doubleValue();
        return new LatLng(lat, lng);
    }

    /**
     * Each entry carries its package name, and a final cancel entry carries null; row order
     * matches navigationList.
     */
    private List<ChooseDialogInfo> perpareData(List<String> navigationList) {
        List<ChooseDialogInfo> infoList = new ArrayList<>();
        ChooseDialogInfo info;
        for (String packageName : navigationList) {
            info = new ChooseDialogInfo(null, false, mNavigationPackageMap.get(packageName), packageName);
            infoList.add(info);
        }
        //add cancelBtn cancel
        info = new ChooseDialogInfo(null, false, UIUtil.getString(LibConfig.getContext(), R.string.cancel), null);
        infoList.add(info);
        return infoList;
    }

    /**
     * Chooses the route-from-start variant only when initStart has set mStart; both branches
     * dispatch on the same package constants.
     */
    private void gotoSelectMap(String map) {
        if (mStart != null) {
            switch (map) {
                case BAIDU_MAP:       //百度
                    gotoSelectBaiduMap(true);
                    break;
                case GAODE_MAP:     //高德
                    gotoGaodeMap(true);
                    break;
                case TENCENT_MAP:   //腾讯
                    gotoTxMap(true);
                    break;
                default:
                    break;
            }
        } else {
            switch (map) {
                case BAIDU_MAP:       //百度
                    gotoSelectBaiduMap(false);
                    break;
                case GAODE_MAP:     //高德
                    gotoGaodeMap(false);
                    break;
                case TENCENT_MAP:   //腾讯
                    gotoTxMap(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 腾讯地图
     * 参数1:type 路线为drive
     * 参数2:from 起点为 我的位置
     * 参数3:fromcoord 如果有自己的坐标 记得按照腾讯坐标系
     * 参数4:to 终点名称
     * 参数5:tocoord 如果有自己的坐标 记得按照腾讯坐标系
     * 参数6:policy 1
     * 参数7:referer 调用来源
     */
    private void gotoTxMap(boolean origin) {
        Intent intent = new Intent();
        // A coordinate of -1 in either axis means no coordinates, so the app is opened on a
        // keyword search for the destination name instead of a route.
        if (origin) {
            if (mEnd.getLatitude() == -1 || mEnd.getLongitude() == -1) {
                intent.setData(Uri.parse("qqmap://map/search?keyword=" + mEnd.getName()));
            } else {
                // Converts mStart and mEnd in place before the URI reads them, so the coordinates
                // sent are the converted values.
                gps2GDTx(mStart, mEnd);
                intent.setData(Uri.parse("qqmap://map/routeplan?type=drive"
                        + "&from=" + mStart.getName() + "&fromcoord=" + mStart.getLatitude() + "," + mStart.getLongitude()
                        + "&to=" + mEnd.getName() + "&tocoord=" + mEnd.getLatitude() + "," + mEnd.getLongitude()
                        + "&policy=1&referer=myapp"));
            }

            // Queries the package manager first so a missing handler gives a toast instead of an
            // ActivityNotFoundException; other launch failures are caught and shown as the [e]
            // toast.
            if (isHaveIntent(intent)) {
                try {
                    mContext.startActivity(intent);
                } catch (Throwable e) {
                    ToastUtil.toast(LibConfig.getContext(), "请安装腾讯地图并开启设备应用权限[e]");
                }
            } else {
                ToastUtil.toast(LibConfig.getContext(), "请安装腾讯地图并开启设备应用权限");
            }
        } else {
            // Destination-only route: only mEnd is converted, in place, and the route has no start
            // point.
            BD09ToGCJ02(mEnd);
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive"
                    + "&to=" + mEnd.getName() + "&tocoord=" + mEnd.getLatitude() + "," + mEnd.getLongitude()
                    + "&policy=1&referer=myapp"));

            if (isHaveIntent(intent)) {
                try {
                    mContext.startActivity(intent);
                } catch (Throwable e) {
                    ToastUtil.toast(LibConfig.getContext(), "请安装腾讯地图并开启设备应用权限[e]");
                }
            } else {
                ToastUtil.toast(LibConfig.getContext(), "请安装腾讯地图并开启设备应用权限");
            }
        }
    }

    /**
     * 启动高德App进行导航
     * origin: 是否以当前位置为起点
     */
    private void gotoGaodeMap(boolean origin) {
        Intent intent = new Intent();
        if (origin) {
            // Unlike the Tencent intent, this one is pinned to the Gaode package, so only that app
            // can resolve it.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage(GAODE_MAP);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            // Same -1 rule as the Tencent launcher: without coordinates a POI keyword search by
            // name is opened.
            if (mEnd.getLatitude() == -1 || mEnd.getLongitude() == -1) {
                intent.setData(Uri.parse("androidamap://poi?sourceApplication="
                        + ConstantUtil.APP_NAME + "&keywords=" + mEnd.getName() + "&dev=0"));
            } else {
                // Both points are converted in place before the route URI is built, as in the
                // Tencent launcher.
                gps2GDTx(mStart, mEnd);
                intent.setData(Uri.parse("amapuri://route/plan/?sid=BGVIS1&slat=" + mStart.getLatitude() + "&slon=" + mStart.getLongitude() + "&sname=" + mStart.getName()
                        + "&did=BGVIS2&dlat=" + mEnd.getLatitude() + "&dlon=" + mEnd.getLongitude() + "&dname=" + mEnd.getName() + "&dev=0&t=0"));
            }

            if (isHaveIntent(intent)) {
                try {
                    mContext.startActivity(intent);
                } catch (Throwable e) {
                    ToastUtil.toast(LibConfig.getContext(), "请安装高德地图并开启设备应用权限[e]");
                }
            } else {
                ToastUtil.toast(LibConfig.getContext(), "请安装高德地图并开启设备应用权限");
            }
        } else {
            // Converts only the destination, in place, then builds a route URI with no start
            // coordinates.
            BD09ToGCJ02(mEnd);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage(GAODE_MAP);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("amapuri://route/plan/?sid=BGVIS1&dlat=" + mEnd.getLatitude() + "&dlon=" + mEnd.getLongitude() + "&dname=" + mEnd.getName() + "&dev=0&t=0"));
            if (isHaveIntent(intent)) {
                try {
                    mContext.startActivity(intent);
                } catch (Throwable e) {
                    ToastUtil.toast(LibConfig.getContext(), "请安装高德地图并开启设备应用权限[e]");
                }
            } else {
                ToastUtil.toast(LibConfig.getContext(), "请安装高德地图并开启设备应用权限");
            }
        }
    }

    /**
     * Two stages: the Baidu-to-GPS reflection on both points, then gps84_To_Gcj02 on each. If
     * either second result is null, the points keep their first-stage values; any throwable leaves
     * them as far as they got.
     */
    private void gps2GDTx(LocationUtils start, LocationUtils end) {
        try {
            BD09ToGCJ02(start, end);
            GPS startGPS = LngLonUtil.gps84_To_Gcj02(start.getLatitude(), start.getLongitude());
            GPS endGPS = LngLonUtil.gps84_To_Gcj02(end.getLatitude(), end.getLongitude());
            if (startGPS == null || endGPS == null) {
                return;
            }
            start.setLatitude(startGPS.getLat());
            start.setLongitude(startGPS.getLon());
            end.setLatitude(endGPS.getLat());
            end.setLongitude(endGPS.getLon());
        } catch (Throwable e) {
        }
    }

    /**
     * Static one-point version of the same two stages that never modifies its inputs; on an
     * exception or a null result it returns the input coordinates unchanged.
     */
    public static GPS baidu2GDTx(double outerLat, double outerLon) {
        GPS gcjGPS;
        try {
            LatLng gpsLatLng = MaphouseNavigationUtils.convertBaiduToGPS(new LatLng(outerLat, outerLon));
            gcjGPS = LngLonUtil.gps84_To_Gcj02(gpsLatLng.latitude, gpsLatLng.longitude);
        } catch (Exception e) {
            gcjGPS = new GPS(outerLat, outerLon);
        }
        if (gcjGPS == null) {
            gcjGPS = new GPS(outerLat, outerLon);
        }
        return gcjGPS;
    }

    /**
     * 启动百度地图进行导航
     * origin: 是否以当前位置为起点
     */
    private void gotoSelectBaiduMap(boolean origin) {
        Intent intent = new Intent();
        if (origin) {
            // Same -1 rule: without coordinates a geocoder search by address name is opened.
            if (mEnd.getLatitude() == -1 || mEnd.getLongitude() == -1) {
                intent.setData(Uri.parse("baidumap://map/geocoder?src=andr.prirevio." + ConstantUtil.APP_NAME + "&address=" + mEnd.getName()));
            } else {
                // Unlike the Gaode and Tencent launchers, the coordinates are sent unconverted,
                // exactly as stored in mStart and mEnd.
                intent.setData(Uri.parse("baidumap://map/direction?region=0"
                        + "&origin=name:" + mStart.getName() + "|latlng:" + mStart.getLatitude() + "," + mStart.getLongitude()
                        + "&destination=name:" + mEnd.getName() + "|latlng:" + mEnd.getLatitude() + "," + mEnd.getLongitude()
                        + "&mode=driving"));
            }
            if (isHaveIntent(intent)) {
                try {
                    mContext.startActivity(intent);
                } catch (Throwable e) {
                    ToastUtil.toast(LibConfig.getContext(), "请安装百度地图并开启设备应用权限[e]");
                }
            } else {
                ToastUtil.toast(LibConfig.getContext(), "请安装百度地图并开启设备应用权限");
            }
        } else {
            // Route with destination only; the start is left for the app to fill in.
            intent.setData(Uri.parse("baidumap://map/direction?region=0"
                    + "&destination=name:" + mEnd.getName() + "|latlng:" + mEnd.getLatitude() + "," + mEnd.getLongitude()
                    + "&mode=driving"));
            if (isHaveIntent(intent)) {
                try {
                    mContext.startActivity(intent);
                } catch (Throwable e) {
                    ToastUtil.toast(LibConfig.getContext(), "请安装百度地图并开启设备应用权限[e]");
                }
            } else {
                ToastUtil.toast(LibConfig.getContext(), "请安装百度地图并开启设备应用权限");
            }
        }
    }

    /**
     * Nulls the helper after destroying it, so a second call does nothing and initLocationUtil
     * knows to build a new one.
     */
    public void destroyResource() {
        if (mBdLocationUtils != null) {
            mBdLocationUtils.destroy();
            mBdLocationUtils = null;
        }
    }

    public boolean isHaveIntent(Intent intent) {
        // MATCH_DEFAULT_ONLY limits the check to activities that accept the default category,
        // which is how startActivity resolves an implicit intent.
        return CollectionUtil.isNotEmpty(mContext.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY));
    }

}
