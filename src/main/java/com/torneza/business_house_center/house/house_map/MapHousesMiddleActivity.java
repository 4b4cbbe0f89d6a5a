/*
 * Acts as an invisible relay page that reads coordinates and place names from its launching intent
 * and picks an action from the type extra. Type "1" hands the parsed coordinates to
 * MapHousesActivity.toMe and waits for its finish callback. Type "2" builds a
 * NewhouseNavigationUtils with the destination and a current-location listener, and any other type
 * closes at once. Every path ends in finish, which only runs once and has no animation, and
 * onDestroy releases the navigation helper.
 */
package com.torneza.business_house_center.house.house_map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.common.LocationUtils;
import com.torneza.business_house_center.house.common.NewhouseNavigationUtils;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;
import com.cydetec.common.ui.utils.ToastUtil;

/**
 * 地图找房和外部地图导航跳转中间页
 *
 */
public class MapHousesMiddleActivity extends PluginFragmentActivity {

    // 地图页
    private static final String MAP_FIND_HOUSE = "1";
    // 跳转外部地图导航
    private static final String GO_OTHER_MAP = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate so the activity's window picks it up.
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // Without an intent there are no coordinates to act on, so the page closes at once.
        if (intent==null){
            finish();
            return;
        }
        String latitude = intent.getStringExtra("latitude");
        String longitude = intent.getStringExtra("longitude");
        String propertyName = intent.getStringExtra("projectName");
        String resblockDetail = intent.getStringExtra("locationInfo");
        String resblockName = intent.getStringExtra("resblockName");
        String projectId = intent.getStringExtra("projectId");
        String type = intent.getStringExtra("type");
        // A missing or non-numeric latitude or longitude makes Double.parseDouble throw, and the
        // catch turns that into a silent close instead of a crash.
        try {
            if (MAP_FIND_HOUSE.equals(type)) {
                MapHousesActivity.toMe(Double.valueOf(Double.parseDouble(latitude)),
                        Double.valueOf(Double.parseDouble(longitude)), new OnFinishListener() {
                            @Override
                            public void onFinish(boolean bSuccess, double latitude, double longtitude) {
                                // Only a successful callback opens the real map page, using the
                                // coordinates handed back by the callback rather than the parsed
                                // extras; the relay closes either way.
                                if (bSuccess) {
                                    MapHousesActivity.toMeReal(MapHousesMiddleActivity.this, latitude, longtitude, projectId);
                                }
                                finish();
                            }
                        });
            } else if (GO_OTHER_MAP.equals(type)) {
                maybeShowGoOtherMap(Double.parseDouble(latitude), Double.parseDouble(longitude), propertyName, resblockName, resblockDetail);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Several paths can reach finish, so repeat calls return early and the transition override
        // runs once.
        if (isFinishing()) {
            return;
        }
        super.finish();
        // Zero animations keep the relay page from showing a transition when it closes.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper exists only if the navigation path ran, hence the null check.
        if (newHouseNavigationUtils != null) {
            newHouseNavigationUtils.destroyResource();
        }
    }

    private NewhouseNavigationUtils newHouseNavigationUtils;

    private void maybeShowGoOtherMap(double latitude, double longitude, String propertyName, String locationName, String locationDetail) {
        newHouseNavigationUtils = new NewhouseNavigationUtils(this, new BDLocationUtil.LocationListener() {
            @Override
            public void onLocationStart() {

            }

            @Override
            public void onReceiveLocation(BDLocation bdLocation, boolean locationSuccess) {
                // On a failed fix no start point is set, leaving the helper with only the
                // destination.
                if (locationSuccess) {
                    LocationUtils startData = new LocationUtils(bdLocation.getLongitude(), bdLocation.getLatitude(), getResources().getString(R.string.hc_rs_order_mylocation));
                    newHouseNavigationUtils.setStartData(startData);
                }
            }

        }, new OnFinishListener() {
            @Override
            public void onFinish(boolean bSuccess, double latitude, double longtitude) {
                finish();
            }
        });
        LocationUtils endData = new LocationUtils();
        // A value of -1 in either coordinate selects the short location name, and otherwise the
        // detailed address is used; for example, 39.9 and 116.4 give locationDetail.
        endData.setName((latitude != -1 && longitude != -1) ? locationDetail : locationName);
        endData.setLatitude(latitude);
        endData.setLongitude(longitude);
        newHouseNavigationUtils.setEndData(endData);
        newHouseNavigationUtils.setIsNewhouseDetailDig(true);
        if (!TextUtils.isEmpty(propertyName)) {
            newHouseNavigationUtils.setDigProjectName(propertyName);
        }
        // With no navigation app the user gets a toast and the page closes; otherwise the dialog
        // is shown and the finish listener closes the page when it reports back.
        if (newHouseNavigationUtils.isInstallNavigationApp()) {
            newHouseNavigationUtils.showNavigationDialog();
        } else {
            ToastUtil.toast(this, R.string.hc_error_no_map);
            finish();
        }
    }

    public interface OnFinishListener {
        void onFinish(boolean bSuccess, double latitude, double longtitude);
    }

}
