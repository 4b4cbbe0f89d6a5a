/*
 * Reads latitude, longitude, a project name and location text from the Intent. Depending on the
 * type extra, it either opens MapHousesActivity at those coordinates or offers navigation to them.
 * It closes itself when the launched flow fires OnFinishListener. It also closes at once on a
 * missing Intent, an unknown type, coordinates that fail to parse, or when no navigation app is
 * installed. finish is guarded, so repeated calls from these paths take effect only once and skip
 * the closing animation.
 */
package com.torneza.newlink.house.house_map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.torneza.newlink.R;
import com.torneza.newlink.house.common.LocationUtils;
import com.torneza.newlink.house.common.NewhouseNavigationUtils;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;
import com.cydetec.common.ui.utils.ToastUtil;

/**
 * 根据 Intent 参数打开地图找房或导航
 */
public class MapHousesMiddleActivity extends PluginFragmentActivity {

    private static final String MAP_FIND_HOUSE = "1";//查看地图找房
    private static final String GO_OTHER_MAP = "2";//导航去该处

    private NewhouseNavigationUtils newHouseNavigationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the window.
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }
        String latitude = intent.getStringExtra("latitude");
        String longitude = intent.getStringExtra("longitude");
        // The projectName extra is stored as projectId and later passed on as the project name.
        final String projectId = intent.getStringExtra("projectName");
        final String locationInfo = intent.getStringExtra("locationInfo");

        //1是找房，2是导航
        final String type = intent.getStringExtra("type");

        // Any exception here finishes the activity. This includes parseDouble on a missing
        // coordinate (null throws NullPointerException) and on malformed text
        // (NumberFormatException).
        try {
            if (MAP_FIND_HOUSE.equals(type)) {
                double parseLatitude = Double.parseDouble(latitude);
                double parseLongitude = Double.parseDouble(longitude);
                // This activity stays open until MapHousesActivity calls onFinish.
                MapHousesActivity.toMe(this, parseLatitude, parseLongitude, new OnFinishListener() {
                    @Override
                    public void onFinish() {
                        MapHousesMiddleActivity.this.finish();
                    }
                });
            } else if (GO_OTHER_MAP.equals(type)) {
                double parseLatitude = Double.parseDouble(latitude);
                double parseLongitude = Double.parseDouble(longitude);
                maybeShowGoOtherMap(parseLatitude, parseLongitude, projectId, locationInfo);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Sets the destination from the given coordinates and text. A start point is set only when a
     * location fix succeeds, and it is labelled with the my-location string. With no navigation
     * app installed, it shows error_no_map and closes. Otherwise it shows the navigation dialog
     * and closes when the OnFinishListener fires.
     */
    private void maybeShowGoOtherMap(double latitude, double longitude, String projectName, String locationInfo) {
        newHouseNavigationUtils = new NewhouseNavigationUtils(this, new BDLocationUtil.LocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation, boolean isSuccess) {
                if (isSuccess) {
                    LocationUtils startData = new LocationUtils(bdLocation.getLongitude(), bdLocation.getLatitude(), getResources().getString(R.string.rs_order_mylocation));
                    // The helper is read from the field here, because the callback is built before
                    // the field is assigned.
                    newHouseNavigationUtils.setStartData(startData);
                }
            }

            @Override
            public void onLocationStart() {
            }
        }, new OnFinishListener() {
            @Override
            public void onFinish() {
                MapHousesMiddleActivity.this.finish();
            }
        });
        LocationUtils endData = new LocationUtils();
        endData.setName(locationInfo);
        endData.setLatitude(latitude);
        endData.setLongitude(longitude);
        newHouseNavigationUtils.setEndData(endData);
        newHouseNavigationUtils.setIsNewhouseDetailDig(true);
        // A null or empty project name is not passed on.
        if (!TextUtils.isEmpty(projectName)) {
            newHouseNavigationUtils.setDigProjectName(projectName);
        }
        if (newHouseNavigationUtils.isInstallNavigationApp()) {
            newHouseNavigationUtils.showNavigationDialog();
        } else {
            ToastUtil.toast(this, R.string.error_no_map);
            finish();
        }
    }

    @Override
    public void finish() {
        // Later calls return early, and overridePendingTransition(0, 0) removes the closing
        // animation.
        if (isFinishing()) {
            return;
        }
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null when the type was not navigation or when parsing failed before the helper was
        // created.
        if (null != newHouseNavigationUtils) {
            newHouseNavigationUtils.destroyResource();
        }
    }


    /**
     * Callback that MapHousesActivity and NewhouseNavigationUtils receive; its onFinish closes
     * this activity.
     */
    public interface OnFinishListener {

        void onFinish();
    }
}
