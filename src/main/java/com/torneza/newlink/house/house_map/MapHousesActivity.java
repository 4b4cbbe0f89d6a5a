/*
 * Screen that shows houses on a map with a bottom list drawer, a filter bar, three tab icons and a
 * three-image guide. The static toMe entry points make sure a city-centre coordinate is cached in
 * shared preferences (from the server config, or by geocoding the login city name) before routing
 * to the page with latitude/longitude extras. On create, the activity reads those extras, builds
 * views, adds the map view and creates NewHouseMapShowPresenter, then centres on the cached city.
 * When the map finishes loading it either jumps to the passed coordinate or runs the presenter's
 * default load. Filter changes, drawer state and tab taps are all forwarded to the presenter,
 * which also calls back into showDrawer, closeDrawer, setFilterVisible and initGuideView.
 */
package com.torneza.newlink.house.house_map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_detail.widgets.common_view.GuidePopWindow;
import com.torneza.newlink.house.house_list.view.HouseListFilterView;
import com.torneza.newlink.house.house_list.view.NewHouseListViewModel;
import com.torneza.newlink.house.house_map.adapter.MapBottomDrawerAdapter;
import com.torneza.newlink.house.house_map.base.LJMapView;
import com.torneza.newlink.house.house_map.base.NewHouseMapZoomUtil;
import com.torneza.newlink.house.house_map.base.OnLJMapLoadedCallback;
import com.torneza.newlink.house.house_map.bean.HouseSearchCityVo;
import com.torneza.newlink.house.house_map.bean.MapResblockItemBean;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.Coordinate;
import com.torneza.newlink.house.house_map.bottomdrawer.HoverViewContainer;
import com.torneza.newlink.house.house_map.bottomdrawer.ViewState;
import com.torneza.newlink.house.house_map.present.NewHouseMapShowPresenter;
import com.torneza.newlink.house.model.request.HouseSearchRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.router2.Router;
import com.cyrivia.support.component.UiCache;

import java.util.ArrayList;
import java.util.List;

public class MapHousesActivity extends BaseActivity {
    /**
     * Key of a nested Bundle that initBundles reads in preference to the top-level extras.
     */
    public static final String PARAM_INTENT = "intentData";

    FrameLayout fl_map;
    LJMapView mMapView;

    //hover相关变量
    HoverViewContainer hvc_drawer;
    RecyclerView rv;
    MapBottomDrawerAdapter mAdapter;

    /**
     * Set by a tap on mQuery and cleared by showGuideView, so each tap opens the guide at most
     * once.
     */
    boolean showGuideFlag = false;
    public List<String> guideImgUrls = new ArrayList<>();
    RelativeLayout mRlGuideView;
    ImageView guide01, guide02, guide03;
    TextView mShowNext;

    private NewHouseMapShowPresenter mPresenter;
    ImageView iv_location;
    ImageView mQuery;
    private ImageView mFocusImage;
    private ImageView mCooperationImage;
    private ImageView mNonCooperationImage;
    private ImageView mSelectedImage;
    private HouseListFilterView mNewHouseFilterView;
    private LinearLayout mFiterLayout;
    GuidePopWindow guidePopWindow;
    TextView mTitle;

    /**
     * Target coordinate from the intent; 0.0 when the key is missing. Only values above zero in
     * both fields count as a target (see initMapLoaded and initFilterView).
     */
    double mOutLatitude;
    double mOutLongitude;

    //静态的跳去地图找房的类方法
    public static void toMe(Context context) {
        // -1 for both coordinates fails the "> 0" checks in initMapLoaded, so the page opens with
        // the presenter's default load instead of a fixed point.
        toMe(context, -1d, -1d);
    }

    //静态的带latitude及longitude的跳去地图找房的类方法
    private static void toMeReal(Context context, Double latitude, Double longitude) {
        // Both values are put as primitive doubles, so a null latitude or longitude passed in
        // would fail on unboxing here.
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        Router.create("lianjiaatom://newhouse/project/map").with(bundle).navigate(context);
    }

    //静态的带latitude及longitude的跳去地图找房的类方法
    public static void toMe(Context context, Double latitude, Double longitude) {
        toMe(context, latitude, longitude, null);
    }

    //静态的带latitude及longitude的跳去地图找房的类方法
    public static void toMe(Context context, Double latitude, Double longitude,
            MapHousesMiddleActivity.OnFinishListener onFinish) {
        // The cached city coordinate decides the path: when present, navigation happens at once;
        // when empty, the city config is fetched first so moveToCityCenter has something to read
        // once the page opens.
        String userCity = BaseSharedPreferences.getInstance().getSpHelper().getString("current_city_coordinate", "");
        if (TextUtils.isEmpty(userCity)) {
            HttpCall<Result<HouseSearchCityVo>> houseCitySearchConfig;
            if (CurrentAppConfig.isFJHApp()) {
                houseCitySearchConfig = ApiClient.create(HouseApi.class).getFjhHouseCitySearchConfig();
            } else {
                houseCitySearchConfig = ApiClient.create(HouseApi.class).getHouseCitySearchConfig();
            }
            houseCitySearchConfig.enqueue(new SimpleCallback<Result<HouseSearchCityVo>>() {
                @Override
                public void onResponse(HttpCall<Result<HouseSearchCityVo>> call, Result<HouseSearchCityVo> response) {
                    // The response arrives asynchronously, so the caller may be gone or finishing;
                    // navigating from it then is skipped, and onFinish is not called either.
                    if (context == null) {
                        return;
                    }
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        return;
                    }
                    // No usable city in the response: fall back to geocoding the login city name.
                    // If that name is empty or geocoding gives no location, no navigation happens
                    // and onFinish is never called.
                    if (response == null || response.data == null || response.data.curWorkCity == null) {
                        if (!TextUtils.isEmpty(BaseSharedPreferences.getInstance().getLoginResultInfo().cityName)) {//容错处理
                            GeoCoder mSearch = GeoCoder.newInstance();
                            mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                                @Override
                                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                                    // On this path the page opens at the geocoded city point
                                    // rather than the latitude/longitude passed to toMe, and that
                                    // point is also cached for later calls.
                                    if (geoCodeResult != null && geoCodeResult.getLocation() != null) {
                                        Coordinate coordinate = new Coordinate(geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude);
                                        BaseSharedPreferences.getInstance().save("current_city_coordinate", coordinate);

                                        toMeReal(context, geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude);
                                        if (onFinish != null)
                                            onFinish.onFinish();
                                    }
                                    // The geocoder is destroyed only from this result callback,
                                    // after any navigation, whether or not a location came back.
                                    if (mSearch != null)
                                        mSearch.destroy();
                                }

                                @Override
                                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                                }
                            });
                            mSearch.geocode(new GeoCodeOption()
                                    .address(BaseSharedPreferences.getInstance().getLoginResultInfo().cityName)
                                    .city(BaseSharedPreferences.getInstance().getLoginResultInfo().cityName));
                        }
                    } else {
                        // The server's work city is cached, but navigation still uses the caller's
                        // latitude/longitude; the cached value is used later by moveToCityCenter.
                        Coordinate coordinate = new Coordinate(response.data.curWorkCity.latitude, response.data.curWorkCity.longitude);
                        BaseSharedPreferences.getInstance().save("current_city_coordinate", coordinate);
                        toMeReal(context, latitude, longitude);
                        if (onFinish != null)
                            onFinish.onFinish();
                    }
                }
            });
        } else {
            // Cache already present: no network request, and onFinish runs right after navigation
            // is started.
            toMeReal(context, latitude, longitude);
            if (onFinish != null)
                onFinish.onFinish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the coordinate from the new intent and reloads through the presenter created in
        // onSafeCreate, without waiting for another map-loaded callback.
        initBundles(intent);
        initMapLoaded();
    }

    private void moveToCityCenter() {
        // Reads the coordinate saved by toMe; if nothing was cached the map keeps its initial
        // position. 12.0F is the zoom level passed with it.
        Coordinate coordinate = BaseSharedPreferences.getInstance().getObject("current_city_coordinate", Coordinate.class);
        if (coordinate != null) {
            mMapView.animateMapStatus(coordinate, 12.0F);
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Must run before initViews, because initFilterView picks its source page from
        // mOutLatitude and mOutLongitude.
        initBundles(getIntent());
        setContentView(R.layout.activity_map_houses);
        initViews();
        // Needs fl_map and iv_location from initViews; it also creates mPresenter, which the
        // drawer, filter and tab listeners call later.
        initMapView(fl_map);
        moveToCityCenter();
        // initMapLoaded is deferred to this callback so moving to the target or loading data
        // happens only after the map is ready.
        mMapView.setOnMapLoadedCallback(new OnLJMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                initMapLoaded();
            }
        });
        // Only shows a toast when location permissions are missing; the page keeps loading either
        // way.
        boolean locServiceEnable = isLocServiceEnable();
        if (!locServiceEnable) {
            ToastUtil.toast(this, "未授权定位权限，请在设置中授权");
        }

        findViewByIdExt(R.id.img_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DigStatisticsManager.saveEvent("21314", "AppClick",
                        "newhouse/project/map",
                        new DigActionParams.Builder()
                                .put("agent_ucid", BaseSharedPreferences.getAgentId())
                                .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                                .build());
                IntentUtil.goToOthers(getContext(), HotMapHouseSearchListActivity.class);
            }
        });

        DigStatisticsManager.savePvEventWithAction("newhouse/project/map",
                new DigActionParams.Builder()
                        .put("agent_ucid", BaseSharedPreferences.getAgentId())
                        .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                        .build());

        // Reopens the guide on demand. Tapping also dismisses the tip popup and stores
        // "guide_show_tip" so showGuideTip never creates it again.
        mQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showGuideFlag = true;
                showGuideView();
                if (guidePopWindow != null) {
                    guidePopWindow.dismiss();
                    BaseSharedPreferences.getInstance().getSpHelper().put("guide_show_tip", true);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mMapView) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mMapView's onPause and onResume follow the activity's lifecycle; the null check covers
        // lifecycle calls before initMapView has run.
        if (null != mMapView) {
            mMapView.onResume();
        }

        DigStatisticsManager.saveEvent("1,3", "AppElementExpo",
                "newhouse/project/map",
                new DigActionParams.Builder()
                        .put("agent_ucid", BaseSharedPreferences.getAgentId())
                        .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                        .build());
    }

    private void initBundles(Intent intent) {
        if (intent == null) {
            return;
        }

        // A Bundle nested under PARAM_INTENT, if present, replaces the top-level extras as the
        // source; otherwise the top-level extras are read directly.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Bundle extras = bundle.getBundle(PARAM_INTENT);
            if (extras != null) {
                bundle = extras;
            }
        }

        if (bundle != null) {
            // A missing key resets the field to 0.0 rather than keeping the previous value, so an
            // onNewIntent without coordinates falls back to the default load.
            mOutLatitude = bundle.containsKey("latitude") ? bundle.getDouble("latitude") : 0.0;
            mOutLongitude = bundle.containsKey("longitude") ? bundle.getDouble("longitude") : 0.0;
        }
    }

    private void initPresenter() {
        // The presenter is created only once, but the location button listener is set again on
        // every call.
        if (mPresenter == null) {
            mPresenter = new NewHouseMapShowPresenter(this, mMapView);
        }
        //当前位置点击事件
        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mPresenter != null) {
                    mPresenter.toCurLocation();
                }
            }
        });
    }

    private void initMapView(ViewGroup parent) {
        mMapView = new LJMapView(this);
        // The map's real view is added into fl_map, and the presenter is built around this same
        // LJMapView instance.
        parent.addView(mMapView.getRealMapView());
        initPresenter();
    }

    private void initViews() {
        mTitle = findViewById(R.id.tv_title);
        mQuery = findViewById(R.id.iv_query);
        fl_map = (FrameLayout) findViewById(R.id.fl_map);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        mFocusImage = (ImageView) findViewById(R.id.iv_map_tab_focus);
        mFocusImage.setOnClickListener(this);
        mCooperationImage = (ImageView) findViewById(R.id.iv_map_tab_cooperation);
        mCooperationImage.setOnClickListener(this);
        mNonCooperationImage = (ImageView) findViewById(R.id.iv_map_tab_noncooperation);
        mNonCooperationImage.setOnClickListener(this);
        mFiterLayout = (LinearLayout) findViewById(R.id.ll_filter_layout);
        // For the isFJHApp build the three tab icons are disabled, so clickMapTab is never reached
        // from them.
        if (CurrentAppConfig.isFJHApp()) {
            mFocusImage.setEnabled(false);
            mCooperationImage.setEnabled(false);
            mNonCooperationImage.setEnabled(false);
        } else {
            mFocusImage.setEnabled(true);
            mCooperationImage.setEnabled(true);
            mNonCooperationImage.setEnabled(true);
        }
        initBottomDrawer();
        initFilterView();
    }

    private void initFilterView() {
        String fromPage = "house_map";
        // Example: a target of (31.2, 121.4) gives "detail", while the (-1, -1) from toMe(context)
        // or a missing key gives "house_map". The value is passed to the view model's
        // getRequestData.
        if (mOutLatitude > 0 && mOutLongitude > 0) {
            fromPage = "detail";
        }
        mNewHouseFilterView = (HouseListFilterView) findViewById(R.id.fv_filter_view);
        final NewHouseListViewModel viewModel = ViewModelProviders.of(this).get(NewHouseListViewModel.class);
        final String finalFromPage = fromPage;
        viewModel.setOnFilterChangeListener(new NewHouseListViewModel.OnFilterChangeListener() {
            @Override
            public void onFilterReady() {
                //有来源页时不在此刷新数据，参数刷新后，地图会自动刷新
                if (!TextUtils.isEmpty(finalFromPage)) {
                    return;
                }
                // Grouping for the refresh is derived from the map's current zoom level, so the
                // data matches what is shown.
                final String ljGroupType = NewHouseMapZoomUtil.getLJGroupType(mMapView.getCurrentMapLevel());
                mPresenter.refreshMapData(ljGroupType, true);
            }
        });
        mNewHouseFilterView.setViewModel(this, viewModel);
        mNewHouseFilterView.setOnFilterTypeListener(new HouseListFilterView.OnFilterTypeListener() {
            @Override
            public void onFilter(HouseListFilterView.FilterType filterType, String value) {
                // Each user filter change refreshes map data for the current zoom level, then logs
                // an event built from the view model's updated request.
                final String ljGroupType = NewHouseMapZoomUtil.getLJGroupType(mMapView.getCurrentMapLevel());
                mPresenter.refreshMapData(ljGroupType, true, true);
                HouseSearchRequest houseHouseSearchRequest = ViewModelProviders.of(MapHousesActivity.this).get(NewHouseListViewModel.class).getHouseRequest();
                digFilter(filterType, houseHouseSearchRequest);
            }
        });
        viewModel.getRequestData(fromPage);
    }

    private void digFilter(HouseListFilterView.FilterType type, HouseSearchRequest houseSearchRequest) {
        // With no request there is nothing to report, so no event is saved.
        if (houseSearchRequest == null) {
            return;
        }
        String id = "";
        DigActionParams.Builder builder = new DigActionParams.Builder();
        // Each filter type chooses its own event id and request fields; a type outside these five
        // cases leaves id empty but still saves an event carrying only agent and city.
        switch (type) {
            case AREA:
                id = "34978";
                builder.put("subway", houseSearchRequest.subway);
                builder.put("area", houseSearchRequest.area);
                builder.put("distance", houseSearchRequest.distance);
                builder.put("latitude", houseSearchRequest.latitude);
                builder.put("longitude", houseSearchRequest.longitude);
                break;
            case PRICE:
                id = "34977";
                builder.put("price_total_ranges", houseSearchRequest.price_total_ranges);
                builder.put("price_unit_ranges", houseSearchRequest.price_unit_ranges);
                break;
            case ROOM:
                id = "34979";
                builder.put("room_count_list", houseSearchRequest.room_count_list);
                break;
            case SORT:
                id = "34980";
                builder.put("sort_field", houseSearchRequest.sort_field);
                builder.put("sort_type", houseSearchRequest.sort_type);
                break;
            case MORE:
                id = "34981";
                builder.put("newhouse_choice_tag", houseSearchRequest.tags);
                builder.put("filter_type", houseSearchRequest.property_type);
                builder.put("newshouse_sell_status", houseSearchRequest.sell_status);
                builder.put("newhouse_cooperative", houseSearchRequest.status);
                builder.put("cycle_line", houseSearchRequest.lines);
                builder.put("decoration", houseSearchRequest.decoration);
                builder.put("open_time", houseSearchRequest.open_time);
                break;
        }
        // Agent id and city code are added for every type after the switch, so each case only adds
        // its own fields.
        DigStatisticsManager.saveEvent(id, "AppClick",
                "newhouse/project/map",
                builder.put("agent_ucid", AgentConfig.getAgentId())
                        .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .build());
    }

    /**
     * 初始化底部抽屉
     */
    private void initBottomDrawer() {
        hvc_drawer = (HoverViewContainer) findViewById(R.id.hvc_drawer);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setAdapter(mAdapter = new MapBottomDrawerAdapter(this));
        rv.setLayoutManager(new LinearLayoutManager(this));

        // State changes are forwarded to mPresenter, which is only created later by initMapView;
        // this relies on no state change firing before onSafeCreate has finished.
        hvc_drawer.setOnStateChanged(new HoverViewContainer.OnStateChanged() {
            @Override
            public void onStateChanged(ViewState state) {
                mPresenter.onStateChanged(state);
            }
        });

        // Closing is posted so it runs after the container has been attached and laid out; the
        // alive check skips it if the activity was destroyed before the post ran.
        hvc_drawer.post(new Runnable() {
            @Override
            public void run() {
                if (UiCache.checkLifeAlive(getActivity())) {
                    closeDrawer();
                }
            }
        });
    }

    /**
     * 地图加载完成回调
     */
    private void initMapLoaded() {
        // Both coordinates must be above zero, so a point with a negative latitude or longitude
        // takes the default-load branch. With a target, setFilterVisible(false) shows the filter
        // and resets nothing, and the tab layout is then made visible explicitly.
        if (mOutLongitude > 0 && mOutLatitude > 0) {
            mPresenter.moveToWithData(new Coordinate(mOutLatitude, mOutLongitude));//移动到经纬度
            setFilterVisible(false);
            mFiterLayout.setVisibility(View.VISIBLE);
        } else {
            mPresenter.initLoad();//初始化数据
        }
    }

    /**
     * 判断是否有定位权限
     */
    public boolean isLocServiceEnable() {
        // 判断 android 6.0 以上版本的 API 是否有开启定位权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6.0, permissions are granted at install time, so there is nothing to
            // check at runtime.
            return true;
        }

        // Returns true only when both coarse and fine location are granted; either one alone gives
        // false.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PermissionChecker.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PermissionChecker.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * hover是否显示
     */
    public boolean isDrawerShowing() {
        return hvc_drawer.getVisibility() == View.VISIBLE;
    }

    /**
     * 关闭hover
     */
    public void closeDrawer() {
        // The drawer is moved to CLOSE first and then hidden, so isDrawerShowing reports false
        // afterwards.
        hvc_drawer.changeState(ViewState.CLOSE, true);
        hvc_drawer.setVisibility(View.GONE);
    }


    /**
     * 展示hover
     */
    public void showDrawer(List<MapResblockItemBean> list) {
        // Rebuilds the adapter and layout manager only if they are missing; normally
        // initBottomDrawer has set both.
        if (null == mAdapter) {
            rv.setAdapter(mAdapter = new MapBottomDrawerAdapter(this));
            rv.setLayoutManager(new LinearLayoutManager(this));
        }
        mAdapter.setDataList(list);
        hvc_drawer.setVisibility(View.VISIBLE);
        // The drawer is made visible before moving to FILL, so the state change runs on a shown
        // view.
        hvc_drawer.changeState(ViewState.FILL, true);
    }


    /**
     * 初始化引导页
     */
    public void initGuideView(List<String> imgUrls) {
        if (!UiCache.checkLifeAlive(this)) {
            return;
        }

        // Exactly three URLs are required, one per guide image; any other count leaves
        // guideImgUrls unchanged, so showGuideView stays a no-op.
        if (CollectionUtils.isEmpty(imgUrls) || imgUrls.size() != 3) {
            return;
        }

        // Stored so showGuideView can tell that the guide views have been looked up; mRlGuideView
        // and the guide images are only set from here on.
        this.guideImgUrls = imgUrls;
        mRlGuideView = (RelativeLayout) findViewById(R.id.rl_guide);
        guide01 = (ImageView) findViewById(R.id.guide01);
        guide02 = (ImageView) findViewById(R.id.guide02);
        guide03 = (ImageView) findViewById(R.id.guide03);

        CydetecImageLoader.load(this, imgUrls.get(0), guide01);
        CydetecImageLoader.load(this, imgUrls.get(1), guide02);
        CydetecImageLoader.load(this, imgUrls.get(2), guide03);

        mShowNext = (TextView) findViewById(R.id.tv_next);
        mShowNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on "next" steps the guide forward: image 1 to 2, 2 to 3, and after 3
                // the tip popup is offered and the whole guide is hidden.
                if (guide01.getVisibility() == View.VISIBLE) {
                    guide01.setVisibility(View.GONE);
                    guide02.setVisibility(View.VISIBLE);
                } else if (guide02.getVisibility() == View.VISIBLE) {
                    guide02.setVisibility(View.GONE);
                    guide03.setVisibility(View.VISIBLE);
                } else if (guide03.getVisibility() == View.VISIBLE) {
                    guide03.setVisibility(View.GONE);
                    showGuideTip(mQuery);
                    hideGuideView();
                }
            }
        });
    }

    /**
     * 展示引导页
     */
    public void showGuideView() {
        // Needs both loaded URLs and a pending tap; a tap before initGuideView succeeded leaves
        // the flag set, so the guide does not open.
        if (!CollectionUtils.isEmpty(guideImgUrls) && showGuideFlag) {
            guide01.setVisibility(View.VISIBLE);
            mRlGuideView.setVisibility(View.VISIBLE);
            showGuideFlag = false;
        }
    }

    /**
     * 隐藏引导页
     */
    private void hideGuideView() {
        mRlGuideView.setVisibility(View.GONE);
    }

    private void showGuideTip(ImageView view) {
        // Once "guide_show_tip" is true, from this popup or from the mQuery tap, the tip is never
        // shown again.
        boolean guideShowShowTip = BaseSharedPreferences.getInstance().getSpHelper().getBoolean("guide_show_tip", false);
        if (guideShowShowTip)
            return;
        // The popup is built and shown only once per activity; later calls while it exists do
        // nothing.
        if (guidePopWindow == null) {
            guidePopWindow = new GuidePopWindow(getContext());
            guidePopWindow.setText("点击可以重复观看指南~")
                    .setUpTriMargin(DensityUtil.dip2px(getContext(),30))
                    .setPadding(DensityUtil.dip2px(getContext(), 10),0,0,0)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            guidePopWindow.dismiss();
                            BaseSharedPreferences.getInstance().getSpHelper().put("guide_show_tip", true);
                        }
                    })
                    .showAsDropDown(view, -DensityUtil.dip2px(getContext(), 95), DensityUtil.dip2px(getContext(), 15));
        }
    }

    @Override
    protected void onDestroy() {
        // onDestroy clears the guide URLs, lets the presenter clean up, and dismisses the popup
        // before the base class finishes destruction.
        guideImgUrls.clear();
        if (mPresenter != null) {
            mPresenter.onDestory();
        }
        if (guidePopWindow != null)
            guidePopWindow.dismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the three tab ids are dispatched here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_map_tab_focus) {
            clickMapTab(mFocusImage, R.drawable.map_focus_select);
        } else if (id == R.id.iv_map_tab_cooperation) {
            clickMapTab(mCooperationImage, R.drawable.map_cooperation_select);
        } else if (id == R.id.iv_map_tab_noncooperation) {
            clickMapTab(mNonCooperationImage, R.drawable.map_noncooperation_select);
        }
    }

    private void clickMapTab(ImageView imageView, int resId) {
        mFocusImage.setImageResource(R.drawable.map_focus_unselect);
        mCooperationImage.setImageResource(R.drawable.map_cooperation_unselect);
        mNonCooperationImage.setImageResource(R.drawable.map_noncooperation_unselect);
        // Tapping the already selected tab clears the selection and sends 0; tapping another tab
        // selects it and sends 1, 2 or 3. Example: focus then focus again sends 1 then 0.
        if (mSelectedImage != null && mSelectedImage == imageView) {
            mSelectedImage = null;
            mPresenter.updateData(0);
        } else {
            mSelectedImage = imageView;
            mSelectedImage.setImageResource(resId);
            if (imageView == mFocusImage) {
                mPresenter.updateData(1);
            } else if (imageView == mCooperationImage) {
                mPresenter.updateData(2);
            } else if (imageView == mNonCooperationImage) {
                mPresenter.updateData(3);
            }
        }
    }

    public void setFilterVisible(boolean visible) {
        setFilterVisible(visible, false);
    }

    public void setFilterVisible(boolean visible, boolean isShowAll) {
        // The flag is inverted: true hides the tab layout and filter view, false shows them.
        // Hiding also clears the tab selection icons, but does not notify the presenter.
        mFiterLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            mSelectedImage = null;
            mFocusImage.setImageResource(R.drawable.map_focus_unselect);
            mCooperationImage.setImageResource(R.drawable.map_cooperation_unselect);
            mNonCooperationImage.setImageResource(R.drawable.map_noncooperation_unselect);
        }

        int vis = visible ? View.GONE : View.VISIBLE;

        // Work runs only when visibility actually changes; with isShowAll, the filter's status and
        // the view model's request are reset before the filter is shown or hidden.
        if (vis != mNewHouseFilterView.getVisibility()) {
            if (isShowAll) {
                mNewHouseFilterView.resetStatus();
                ViewModelProviders.of(this).get(NewHouseListViewModel.class).initHouseListRequest();
            }
            mNewHouseFilterView.setVisibility(vis);
        }
    }
}
