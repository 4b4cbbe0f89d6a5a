/*
 * Shows the new-house map page: a map view inside a frame, a presenter that loads and moves the
 * map, and a bottom drawer that lists building projects. Callers enter through toMe, which first
 * makes sure a city-centre coordinate is stored, fetching it from the server or geocoding the city
 * name when needed, then routes here with latitude and longitude extras. onCreate reads those
 * extras, builds the views and the map, centres on the stored city, and waits for the map to load
 * before asking the presenter to move to the passed point or do its default load. Drawer state
 * changes are forwarded to the presenter.
 */
package com.torneza.newlink.ui.house.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.house.map.base.LJMapView;
import com.torneza.newlink.ui.house.map.base.OnLJMapLoadedCallback;
import com.torneza.newlink.ui.house.map.bkbase.Coordinate;
import com.torneza.newlink.ui.house.map.bottomdrawer.HoverViewContainer;
import com.torneza.newlink.ui.house.map.bottomdrawer.ViewState;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.InjectParam;
import com.cydetec.router2.annotation.Route;

import java.util.List;

/**
 * 地图页
 */
@Route(desc = "地图找房页", value = "lianjialink://newhouse/project/map")
public class MapHousesActivity extends BaseActivity {

    /**
     * Key of a nested bundle; when it is present in the extras, initBundles reads the coordinates
     * from it instead of from the top-level extras.
     */
    public static final String PARAM_INTENT = "intentData";

    /**
     * Opens the map with no target point: the -1 values fail the positive check in initMapLoaded,
     * so the presenter does its default load.
     */
    public static void toMe(Activity from) {
        toMe(from, -1., -1.);
    }
    /**
     * Navigates through the router with the coordinates as bundle extras, which initBundles reads
     * back on the opened page.
     */
    private static void toMeReal(Activity from, Double lat, Double lng) {
        Bundle b = new Bundle();
        b.putDouble("latitude", lat);
        b.putDouble("longitude", lng);
        Router.create("lianjialink://newhouse/project/map").with(b).navigate(from);
    }

    /**
     * Navigates only once a city-centre coordinate is stored. With one stored it navigates at
     * once. Otherwise it asks the server for the city search config and, when a work city comes
     * back, stores its coordinate and navigates with the caller's lat and lng. If there is no work
     * city but a city name is stored, it geocodes that name and navigates to the city's location
     * rather than the caller's point. When neither source yields a location, no navigation
     * happens.
     */
    public static void toMe(Activity from, Double lat, Double lng) {
        if (TextUtils.isEmpty(BaseSharedPreferences.getInstance().getSpHelper().getString("current_city_coordinate", ""))) {
            ApiClient.create(HouseApi.class).getHouseCitySearchConfig().enqueue(new SimpleCallback<Result<HouseSearchCityVo>>() {
                @Override
                public void onResponse(HttpCall<Result<HouseSearchCityVo>> call, Result<HouseSearchCityVo> response) {
                    // The reply arrives asynchronously, so navigation from an activity that has
                    // since been destroyed is skipped.
                    if (from == null || from.isDestroyed()) {
                        return;
                    }

                    if (response != null && response.data != null && response.data.curWorkCity != null) {
                        Coordinate coordinate = new Coordinate(response.data.curWorkCity.latitude, response.data.curWorkCity.longitude);
                        BaseSharedPreferences.getInstance().save("current_city_coordinate", coordinate);
                        toMeReal(from, lat, lng);

                    } else if (!TextUtils.isEmpty(BaseSharedPreferences.getInstance().getCityCode().name)) {
                        // 重新拉取无结果，走原逻辑
                        GeoCoder geoCoder = GeoCoder.newInstance();
                        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                            @Override
                            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                                // A null result or a null location ends the flow without
                                // navigating.
                                if (geoCodeResult != null && geoCodeResult.getLocation() != null) {
                                    Coordinate coordinate = new Coordinate(geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude);
                                    BaseSharedPreferences.getInstance().save("current_city_coordinate", coordinate);
                                    toMeReal(from, geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude);
                                }
                            }

                            // Only a forward geocode request is sent, so this callback does
                            // nothing.
                            @Override
                            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                            }
                        });
                        // The stored city name serves as both the address and the city, so the
                        // result is that city's location.
                        geoCoder.geocode(new GeoCodeOption().address(BaseSharedPreferences.getInstance().getCityCode().name).city(BaseSharedPreferences.getInstance().getCityCode().name));
                    }
                }
            });
        } else {
            toMeReal(from, lat, lng);
        }
    }

    /**
     * Re-entering the page re-reads the new extras and repositions right away, without waiting for
     * onMapLoaded, because onCreate has already built the map.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // app 内跳转携带的参数
        initBundles(intent);

        initMapLoaded();
    }

    /**
     * Centres at zoom 12 on the stored city coordinate; with nothing stored, the map keeps its
     * default view.
     */
    private void moveToCityCenter() {
        Coordinate coordinate = BaseSharedPreferences.getInstance().getObject("current_city_coordinate", Coordinate.class);
        if (coordinate != null) {
            mMapView.animateMapStatus(coordinate, 12f);
        }
    }

    /**
     * Both coordinates are filled by the router from the extras and overwritten by initBundles; a
     * value of 0 or less means there is no target point.
     */
    @InjectParam(key = "longitude", desc = "维度")
    double mOutLongitude;

    @InjectParam(key = "latitude", desc = "经度")
    double mOutLatitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // app 内跳转携带的参数
        initBundles(getIntent());

        // 初始化页面
        setContentView(R.layout.activity_map_houses);
        // initViews must run before initMapView, because initPresenter uses iv_tip and
        // iv_location, which initViews looks up.
        initViews();
        // 初始化地图
        initMapView(fl_map);

        // This needs mMapView, so it follows initMapView; the target point is applied later, once
        // the map has loaded.
        moveToCityCenter();

        // Moving to the target or starting the first load waits for this callback, so the
        // presenter works on a loaded map.
        mMapView.setOnMapLoadedCallback(new OnLJMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                initMapLoaded();
            }
        });
        // This only warns; the page still opens without location permission.
        if (!isLocServiceEnable()) {
            ToastUtil.toast(this, "未授权定位权限，请在设置中授权");
        }
        findViewByIdExt(R.id.img_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DigStatisticsManager.saveEvent("21314", "AppClick", "newhouse/project/map",
                        new DigActionParams.Builder()
                                .put("agent_ucid", BaseSharedPreferences.getAgentId())
                                .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                                .build());
                IntentUtil.goToOthers(getContext(), HotMapHouseSearchListActivity.class);
            }
        });
        // Page-view event with the agent id and the city code, the same parameters as the search
        // click event.
        DigStatisticsManager.savePvEventWithAction("newhouse/project/map", new DigActionParams.Builder()
                .put("agent_ucid", BaseSharedPreferences.getAgentId())
                .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                .build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the activity's pause and resume on to the map view.
        if (mMapView != null) mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Presenter teardown runs before the activity's own destroy.
        if (mPresenter != null) mPresenter.onDestory();
        super.onDestroy();
    }

    /**
     * Reads latitude and longitude from the intent extras, preferring the nested PARAM_INTENT
     * bundle. No extras, or a missing key, gives 0 for that value, which initMapLoaded treats as
     * no target. Example: toMe(from) stores -1 and -1, which are read back as -1 and also count as
     * no target.
     */
    private void initBundles(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle b = intent.getExtras();
        if (b != null && b.getBundle(PARAM_INTENT) != null) {
            b = b.getBundle(PARAM_INTENT);
        }
        if (b == null) {
            mOutLatitude = 0;
            mOutLongitude = 0;
            return;
        }
        mOutLatitude = (b.containsKey("latitude")) ? b.getDouble("latitude") : 0;
        mOutLongitude = (b.containsKey("longitude")) ? b.getDouble("longitude") : 0;

    }

    /**
     * Created once in initPresenter and torn down in onDestroy.
     */
    private NewHouseMapShowPresenter mPresenter;

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new NewHouseMapShowPresenter(this, mMapView);
        }

        //底部提示，点击后不再显示
        if (TextUtils.isEmpty(BaseSharedPreferences.getInstance().getSpHelper().getString("iv_tip", ""))) {
            iv_tip.setVisibility(View.VISIBLE);
        } else {
            iv_tip.setVisibility(View.GONE);
        }
        // Clicking the tip hides it and stores a non-empty value under iv_tip, so the check above
        // keeps it hidden on later visits.
        iv_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_tip.setVisibility(View.GONE);
                BaseSharedPreferences.getInstance().getSpHelper().put("iv_tip", "displayed");


            }
        });
        //定位按钮
        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.toCurLocation();
                }

            }
        });
    }


    /**
     * Map wrapper whose real view is added to fl_map; the same instance is handed to the
     * presenter.
     */
    LJMapView mMapView;

    /**
     * Builds the map, adds its underlying view to the given container, then creates the presenter,
     * which receives this map view.
     */
    private void initMapView(ViewGroup contain) {
        mMapView = new LJMapView(this);
        contain.addView(mMapView.getRealMapView());
        initPresenter();
    }

    private void initViews() {
        this.fl_map = findViewById(R.id.fl_map);
        this.iv_location = findViewById(R.id.iv_location);
        this.iv_tip = findViewById(R.id.iv_tip);
        initBottomDrawer();

    }

    private void initBottomDrawer() {
        hvc_drawer = findViewById(R.id.hvc_drawer);
        rv = findViewById(R.id.rv);
        // The adapter is created here, so showDrawer normally finds it already set.
        rv.setAdapter(mAdapter = new MapBottomDrawerAdapter(this));
        rv.setLayoutManager(new LinearLayoutManager(this));

        // mPresenter is built in initMapView, which runs after this listener is set but still
        // within onCreate.
        hvc_drawer.setOnStateChanged(new HoverViewContainer.OnStateChanged() {
            @Override
            public void onStateChanged(ViewState changedState) {
                mPresenter.onStateChanged(changedState);
            }
        });
        // Closing is posted to the view's queue so it runs after onCreate returns; the drawer
        // starts closed and hidden.
        hvc_drawer.post(new Runnable() {
            @Override
            public void run() {
                closeDrawer();
            }
        });
    }

    MapBottomDrawerAdapter mAdapter;

    /**
     * Both coordinates must be positive to count as a target; otherwise the presenter does its
     * default load. Example: latitude 31.2 with longitude 121.5 calls moveToWithData, while 0 or
     * -1 calls initLoad.
     */
    private void initMapLoaded() {
        if (mOutLongitude > 0 && mOutLatitude > 0) {
            mPresenter.moveToWithData(new Coordinate(mOutLatitude, mOutLongitude));
        } else {
            mPresenter.initLoad();
        }
    }

    ImageView iv_tip;
    ImageView iv_location;

    RecyclerView rv;
    FrameLayout fl_map;
    HoverViewContainer hvc_drawer;

    // 【定位】模块
    public boolean isLocServiceEnable() {
        // Before Android 6.0, location permission is granted at install, so no runtime check is
        // made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        // Both coarse and fine location must be granted; either one alone returns false.
        return (PermissionChecker.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PermissionChecker.PERMISSION_GRANTED)
                && (PermissionChecker.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PermissionChecker.PERMISSION_GRANTED);
    }

    /**
     * Based only on visibility, which closeDrawer and showDrawer set.
     */
    public boolean isDrawerShowing() {
        return (hvc_drawer.getVisibility() == View.VISIBLE);
    }

    /**
     * Collapses with animation first, then hides the container.
     */
    public void closeDrawer() {
        hvc_drawer.changeState(ViewState.CLOSE, true);
        hvc_drawer.setVisibility(View.GONE);
    }


    /**
     * Recreates the adapter if it is absent, replaces its rows with the list, then shows the
     * drawer and expands it fully with animation.
     */
    public void showDrawer(List<MapResblockItemBean> list) {
        if (mAdapter == null) {
            rv.setAdapter(mAdapter = new MapBottomDrawerAdapter(this));
            rv.setLayoutManager(new LinearLayoutManager(this));
        }
        mAdapter.setDataList(list);
        hvc_drawer.setVisibility(View.VISIBLE);
        hvc_drawer.changeState(ViewState.FILL, true);
    }

}
