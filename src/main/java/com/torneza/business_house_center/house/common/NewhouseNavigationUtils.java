/*
 * Shows a chooser of installed map apps and launches driving directions or a place search in the
 * one the user picks. The constructor looks for the Baidu, Gaode and Tencent map apps and builds a
 * ChooseDialog with one row per app in mNavigationAppList plus a final cancel row. It also starts
 * a BDLocationUtil that reports to the caller's listener. Callers set a destination with
 * setEndData and optionally a start with setStartData, then call showNavigationDialog; a row click
 * logs an analytics event, picks the launcher by package name and notifies onFinishListener. The
 * Gaode and Tencent launchers overwrite the stored coordinates with GCJ02 values before building
 * their URIs; the Baidu launcher converts nothing.
 */
package com.torneza.business_house_center.house.common;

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
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_map.MapHousesMiddleActivity;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewhouseNavigationUtils {

    /**
     * These package names serve both as install-detection targets and as the switch keys in
     * gotoSelectMap, so all three must stay distinct.
     */
    public static final String BAIDU_MAP = "com.baidu.BaiduMap";//百度地图程序包名
    public static final String TENCENT_MAP = "com.tencent.map";//腾讯地图程序包名
    public static final String GAODE_MAP = "com.autonavi.minimap";//高德地图程序包名

    /**
     * Package names in the order their rows appear in the dialog; a row position indexes straight
     * into this list.
     */
    private List<String> mNavigationAppList = new ArrayList<>();
    /**
     * Maps each package name to its localized display label; filled in initNavigation before any
     * lookup.
     */
    private HashMap<String, String> mNavigationPackageMap = new HashMap<>();
    private ChooseDialog dialog;
    private BDLocationUtil mBdLocationUtils;
    private Context mContext;
    /**
     * Destination; it must be set before a row is chosen, because every launcher reads it. A
     * latitude or longitude of -1 marks it as having no coordinates.
     */
    private LocationUtils mEnd;
    /**
     * Optional start point; when null, gotoSelectMap picks the destination-only routes.
     */
    private LocationUtils mStart;
    /**
     * Dialog labels, one per entry of mNavigationAppList plus the cancel label at the end; its
     * size locates the cancel row.
     */
    private List<String> list = new ArrayList<>();
    private BDLocationUtil.LocationListener locationListener;
    private MapHousesMiddleActivity.OnFinishListener onFinishListener;
    private String mNewHouseClick;
    private String mProjectName;
    private boolean mNewhouseDetailDig;

    public NewhouseNavigationUtils(Context context, BDLocationUtil.LocationListener locationListener) {
        this(context, locationListener, null);
    }

    /**
     * Everything is set up here, including the dialog and location client, so the context must be
     * able to resolve string resources at construction time.
     */
    public NewhouseNavigationUtils(Context context, BDLocationUtil.LocationListener locationListener, MapHousesMiddleActivity.OnFinishListener onFinishListener) {
        this.mContext = context;
        this.locationListener = locationListener;
        this.onFinishListener = onFinishListener;
        initNavigation();
    }

    public void setIsNewhouseDetailDig(boolean newhouseDetailDig){
        mNewhouseDetailDig = newhouseDetailDig;
    }

    public void setDigProjectName(String projectName){
        mProjectName = projectName;
    }

    public void showNavigationDialog() {
        dialog.show();
    }

    public void setEndData(LocationUtils end) {
        mEnd = end;
    }

    public void setStartData(LocationUtils start) {
        mStart = start;
    }

    /**
     * mNavigationAppList is only ever assigned from getInstallPackage, which never returns an
     * empty list.
     */
    public boolean isInstallNavigationApp() {
        if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
            return true;
        }
        return false;
    }

    /**
     * The three labels must be in mNavigationPackageMap before the loop below looks them up,
     * otherwise the dialog rows would get null titles.
     */
    private void initNavigation() {
        mNavigationPackageMap.put(BAIDU_MAP, mContext.getString(R.string.hc_newhouse_baidu_map));
        mNavigationPackageMap.put(TENCENT_MAP, mContext.getString(R.string.hc_newhouse_tencent_map));
        mNavigationPackageMap.put(GAODE_MAP, mContext.getString(R.string.hc_newhouse_gaode_map));
        mNavigationAppList = getInstallPackage(mContext);
        // getInstallPackage always returns at least two names, so this branch runs and the dialog
        // always exists before showNavigationDialog can be called.
        if (CollectionUtil.isNotEmpty(mNavigationAppList)) {
            for (String packageName : mNavigationAppList) {
                list.add(mNavigationPackageMap.get(packageName));
            }
            list.add(UIUtil.getString(mContext, R.string.cancel));
            dialog = new ChooseDialog(mContext);
            dialog.setTitle(mContext.getString(R.string.hc_please_select_navifation_map));
            dialog.setData(perpareData(mNavigationAppList));
            dialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
                @Override
                public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo chooseDialogInfo, boolean isSelected) {
                    // The position is one-based in the click code: for example, position 0 gives
                    // "10069_1", and the cancel row after two apps gives "10069_3".
                    mNewHouseClick = "10069_" + (position + 1);
                    // The event is only recorded when detail-page logging was switched on and a
                    // project name was set through the setters.
                    if(mNewhouseDetailDig && !TextUtils.isEmpty(mProjectName) && !TextUtils.isEmpty(mNewHouseClick)){
                        DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder()
                                .put("project_name",mProjectName)
                                .put("linkxinfangapp_click",mNewHouseClick)
                                .build()
                        );
                    }
                    // The labels list and the rows from perpareData have the same length and
                    // order, so the last index is the cancel row. With apps Baidu and Gaode, size
                    // is 3 and position 2 means cancel.
                    if (position == list.size() - 1) {
                        //点击取消按钮

                    } else {
                        gotoSelectMap(mNavigationAppList.get(position));
                    }
                    // Runs after both the cancel row and an app launch, so the listener learns
                    // that the dialog was handled either way.
                    if (onFinishListener != null) {
                        onFinishListener.onFinish(true, -1, -1);
                    }
                }
            });
            // Dismissing the dialog without picking a row reports to the listener the same way the
            // cancel row does.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    //点击取消按钮
                    if (onFinishListener != null) {
                        onFinishListener.onFinish(true, -1, -1);
                    }
                }
            });
        }

        // Always null at this point, so each instance creates and starts its own location client;
        // destroyResource releases it.
        if (mBdLocationUtils == null) {
            mBdLocationUtils = BDLocationUtil.newInstance(locationListener);
            mBdLocationUtils.start();
        }
    }

    /**
     * 判断是否有应用程序安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Lists every installed package with no extra flags and checks the name by exact string
        // match; a null list counts as nothing installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }


    /**
     * Detection order is Baidu, Gaode, Tencent, and that becomes the row order. When none is found
     * it falls back to Baidu and Gaode, so the user still sees choices and the launch attempt
     * reports the missing app with a toast.
     */
    public static List<String> getInstallPackage(Context context) {
        List<String> pkgList = new ArrayList<>();
        if (isAvilible(context, BAIDU_MAP)) {
            pkgList.add(BAIDU_MAP);
        }
        if (isAvilible(context, GAODE_MAP)) {
            pkgList.add(GAODE_MAP);
        }
        if (isAvilible(context, TENCENT_MAP)) {
            pkgList.add(TENCENT_MAP);
        }
        if (pkgList.size() == 0) {
            pkgList.add(BAIDU_MAP);
            pkgList.add(GAODE_MAP);
        }
        return pkgList;
    }

    /**
     * 把BD09的经纬度转化成GCJ02经纬度
     */
    private static void BD09ToGCJ02(LocationUtils start, LocationUtils end) {
        // Both points are converted and then written back into the same objects, so the caller's
        // start and end are changed in place.
        LatLng gpsStart = convertBaiduToGPS(new LatLng(start.getLatitude(), start.getLongitude()));
        LatLng gpsEnd = convertBaiduToGPS(new LatLng(end.getLatitude(), end.getLongitude()));

        start.setLatitude(gpsStart.latitude);
        start.setLongitude(gpsStart.longitude);
        end.setLatitude(gpsEnd.latitude);
        end.setLongitude(gpsEnd.longitude);
    }

    private static void BD09ToGCJ02(LocationUtils end) {
        LatLng gpsEnd = convertBaiduToGPS(new LatLng(end.getLatitude(), end.getLongitude()));
        end.setLatitude(gpsEnd.latitude);
        end.setLongitude(gpsEnd.longitude);
    }

    //百度坐标转GPS
    private static LatLng convertBaiduToGPS(LatLng baidu) {
        // The converter is told its input is GPS and produces Baidu coordinates. Subtracting that
        // offset from the input (2·baidu − converted) approximates the reverse conversion. For
        // example, latitude 30.000000 converting to 30.006000 gives 29.994000.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(baidu);
        LatLng temp = converter.convert();
        double latitude = baidu.latitude * 2 - temp.latitude;
        double longitude = baidu.longitude * 2 - temp.longitude;
        BigDecimal bd_lat = BigDecimal.valueOf(latitude);
        // The result is rounded half-up to six decimal places before it is returned.
        bd_lat = bd_lat.setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal bd_lng = BigDecimal.valueOf(longitude);
        bd_lng = bd_lng.setScale(6, BigDecimal.ROUND_HALF_UP);
        return new LatLng(bd_lat.doubleValue(), bd_lng.doubleValue());
    }


    private List<ChooseDialogInfo> perpareData(List<String> navigationAppList) {
        List<ChooseDialogInfo> infos = new ArrayList<>();
        for (String pkgName : navigationAppList) {
            // Each row keeps its package name as extra data, and the cancel row added after the
            // loop has none.
            infos.add(new ChooseDialogInfo(null, false, mNavigationPackageMap.get(pkgName), pkgName));
        }
        infos.add(new ChooseDialogInfo(null, false, UIUtil.getString(mContext, R.string.cancel), null));
        return infos;
    }


    /**
     * Every name in mNavigationAppList is one of the three constants, so one case always matches.
     * Whether mStart is set decides between a full route and a destination-only route.
     */
    private void gotoSelectMap(String packageName) {
        if (mStart != null) {
            switch (packageName) {
                case GAODE_MAP:
                    gotoGaodeMap(true);
                    break;
                case TENCENT_MAP:
                    gotoTxMap(true);
                    break;
                case BAIDU_MAP:
                    gotoSelectBaiduMap(true);
                    break;
            }
        } else {
            switch (packageName) {
                case GAODE_MAP:
                    gotoGaodeMap(false);
                    break;
                case TENCENT_MAP:
                    gotoTxMap(false);
                    break;
                case BAIDU_MAP:
                    gotoSelectBaiduMap(false);
                    break;
            }
        }
    }

    //腾讯地图导航
    private void gotoTxMap(boolean hasStartPoint) {
        Intent intent = new Intent();
        if (hasStartPoint) {
            // If either coordinate of the destination is -1, a keyword search by destination name
            // runs instead of a route. In that case the start point is not converted either.
            if (mEnd.getLatitude() != -1 && mEnd.getLongitude() != -1) {
                // Overwrites mStart and mEnd with converted values before they are put into the
                // URI.
                gps2GDTx(mStart, mEnd);
                Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&from=" + mStart.getName() + "&fromcoord=" + mStart.getLatitude() + "," + mStart.getLongitude() + "&to=" + mEnd.getName() + "&tocoord=" + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&policy=1&referer=myapp");
                intent.setData(uri);
            } else {
                Uri uri = Uri.parse("qqmap://map/search?keyword=" + mEnd.getName());
                intent.setData(uri);
            }
            // 验证Intent是否存在
            if (isHaveIntent(intent)) {
                try {
                    mContext.startActivity(intent);
                } catch (Throwable e) {
                    ToastUtil.toast(mContext,"请安装腾讯地图并开启设备应用权限[e]");
                }
            } else {
                ToastUtil.toast(mContext,"请安装腾讯地图并开启设备应用权限");
            }
        } else {
            // Converts only the end point to GCJ02, with the same two steps as the start-point
            // branch above.
            GPS gpsEnd = baidu2GDTx(mEnd.getLatitude(), mEnd.getLongitude());
            mEnd.setLatitude(gpsEnd.getLat());
            mEnd.setLongitude(gpsEnd.getLon());
            Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + mEnd.getName() + "&tocoord=" + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&policy=1&referer=myapp");
            intent.setData(uri);
            // 验证Intent是否存在
            if (isHaveIntent(intent)) {
                try {
                    mContext.startActivity(intent);
                } catch (Throwable e) {
                    ToastUtil.toast(mContext,"请安装腾讯地图并开启设备应用权限[e]");
                }
            } else {
                ToastUtil.toast(mContext,"请安装腾讯地图并开启设备应用权限");
            }
        }

    }


    //高德地图驾车导航
    private void gotoGaodeMap(boolean hasStartPoint) {
        // The Gaode intents are pinned to GAODE_MAP with an explicit package, so only that app can
        // resolve them.
        Intent intent = new Intent();
        if (hasStartPoint) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage(GAODE_MAP);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            if (mEnd.getLatitude() != -1 && mEnd.getLongitude() != -1) {
                gps2GDTx(mStart, mEnd);
                Uri uri = Uri.parse("amapuri://route/plan/?sid=BGVIS1&slat=" + mStart.getLatitude() + "&slon=" + mStart.getLongitude() + "&sname=" + mStart.getName() + "&did=BGVIS2&dlat=" + mEnd.getLatitude() + "&dlon=" + mEnd.getLongitude() + "&dname=" + mEnd.getName() + "&dev=0&t=0");
                intent.setData(uri);
            } else {
                Uri uri = Uri.parse("androidamap://poi?sourceApplication=" + ConstantUtil.APP_NAME + "&keywords=" + mEnd.getName() + "&dev=0");
                intent.setData(uri);
            }
            // 验证Intent是否存在
            if (isHaveIntent(intent)) {
                try {
                    mContext.startActivity(intent);
                } catch (Throwable e) {
                    ToastUtil.toast(mContext,"请安装高德地图并开启设备应用权限[e]");
                }
            } else {
                ToastUtil.toast(mContext,"请安装高德地图并开启设备应用权限");
            }
        } else {
            // Only a destination with real coordinates is converted and routed to; otherwise Gaode
            // searches for the destination name.
            boolean hasEndCoord = mEnd.getLatitude() != -1 && mEnd.getLongitude() != -1;
            if (hasEndCoord) {
                GPS gpsEnd = baidu2GDTx(mEnd.getLatitude(), mEnd.getLongitude());
                mEnd.setLatitude(gpsEnd.getLat());
                mEnd.setLongitude(gpsEnd.getLon());
            }
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage(GAODE_MAP);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri;
            if (hasEndCoord) {
                uri = Uri.parse("amapuri://route/plan/?sid=BGVIS1&dlat=" + mEnd.getLatitude() + "&dlon=" + mEnd.getLongitude() + "&dname=" + mEnd.getName() + "&dev=0&t=0");
            } else {
                uri = Uri.parse("androidamap://poi?sourceApplication=" + ConstantUtil.APP_NAME + "&keywords=" + mEnd.getName() + "&dev=0");
            }
            intent.setData(uri);
            // 验证Intent是否存在
            if (isHaveIntent(intent)) {
                try {
                    mContext.startActivity(intent);
                } catch (Throwable e) {
                    ToastUtil.toast(mContext,"请安装高德地图并开启设备应用权限[e]");
                }
            } else {
                ToastUtil.toast(mContext,"请安装高德地图并开启设备应用权限");
            }
        }

    }

    /**
     * The conversion has two stages: first an approximate reversal of the Baidu offset, then a
     * GPS-to-GCJ02 conversion. If the second stage returns null for either point, only the first
     * stage's values remain in the objects. Exceptions are swallowed, so the URI is built from
     * whatever values are stored when the method returns.
     */
    private void gps2GDTx(LocationUtils start, LocationUtils end) {
        try {
            BD09ToGCJ02(start, end);
            GPS gpsStart = LngLonUtil.gps84_To_Gcj02(start.getLatitude(), start.getLongitude());
            GPS gpsEnd = LngLonUtil.gps84_To_Gcj02(end.getLatitude(), end.getLongitude());

            if (null != gpsStart && gpsEnd != null) {
                start.setLatitude(gpsStart.getLat());
                start.setLongitude(gpsStart.getLon());

                end.setLatitude(gpsEnd.getLat());
                end.setLongitude(gpsEnd.getLon());
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Applies the same two stages to one point but returns a new GPS value instead of changing an
     * object. On an exception or a null result, it returns the input coordinates unchanged.
     */
    public static GPS baidu2GDTx(double lat, double lon) {
        GPS gpsEnd = null;
        try {
            LatLng end = convertBaiduToGPS(new LatLng(lat, lon));
            gpsEnd = LngLonUtil.gps84_To_Gcj02(end.latitude, end.longitude);
        } catch (Exception e) {
            gpsEnd = new GPS(lat, lon);
        }
        return gpsEnd == null ? new GPS(lat, lon) : gpsEnd;
    }


    //百度地图导航
    private void gotoSelectBaiduMap(boolean hasStartPoint) {
        Intent intent = new Intent();
        if (hasStartPoint) {
            // Baidu receives the stored coordinates without any conversion. Without destination
            // coordinates it falls back to geocoding the destination name as an address.
            if (mEnd.getLatitude() != -1 && mEnd.getLongitude() != -1) {
                Uri uri = Uri.parse("baidumap://map/direction?region=0&origin=name:" + mStart.getName() + "|latlng:" + mStart.getLatitude() + "," + mStart.getLongitude() + "&destination=name:" + mEnd.getName() + "|latlng:" + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&mode=driving");
                intent.setData(uri);
            } else {
                Uri uri = Uri.parse("baidumap://map/geocoder?src=andr.prirevio." + ConstantUtil.APP_NAME + "&address=" + mEnd.getName());
                intent.setData(uri);
            }

            // 验证Intent是否存在
            if (isHaveIntent(intent)) {
                try {
                    mContext.startActivity(intent);
                } catch (Throwable e) {
                    ToastUtil.toast(mContext,"请安装百度地图并开启设备应用权限[e]");
                }
            } else {
                ToastUtil.toast(mContext,"请安装百度地图并开启设备应用权限");
            }
        } else {
            // This destination-only route sends the end coordinates as they are, with no -1 check.
            Uri uri = Uri.parse("baidumap://map/direction?region=0&destination=name:" + mEnd.getName() + "|latlng:" + mEnd.getLatitude() + "," + mEnd.getLongitude() + "&mode=driving");
            intent.setData(uri);
            // 验证Intent是否存在
            if (isHaveIntent(intent)) {
                try {
                    mContext.startActivity(intent);
                } catch (Throwable e) {
                    ToastUtil.toast(mContext,"请安装百度地图并开启设备应用权限[e]");
                }
            } else {
                ToastUtil.toast(mContext,"请安装百度地图并开启设备应用权限");
            }
        }
    }

    /**
     * Stops the location client created in initNavigation; call it when the owner is torn down.
     */
    public void destroyResource() {
        mBdLocationUtils.destroy();
    }

    /**
     * Returns true when at least one activity matches the intent with the default category. The
     * launchers still wrap startActivity, because a matched activity can fail to launch.
     */
    public boolean isHaveIntent(Intent intent) {
        List<ResolveInfo> resolveInfoList = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (CollectionUtil.isNotEmpty(resolveInfoList)) {
            return true;
        }
        return false;

    }
}
