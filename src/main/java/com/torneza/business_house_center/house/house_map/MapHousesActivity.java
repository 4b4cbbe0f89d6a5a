/*
 * Shows house projects on a map. The static launchers first resolve a work city through
 * NewHouseMapShowPresenter.geoWorkCity and route to the map only on success, passing latitude,
 * longitude and project_id extras. On creation the activity reads those extras, builds the
 * LJMapView and the presenter that shares it, and wires the filter view, tab images and bottom
 * drawer. Once the map reports it has loaded, it either centres on the passed coordinate or runs
 * the presenter's initial load. Coordinates of zero or below mean no target was given, and every
 * branch here tests them with > 0.
 */
package com.torneza.business_house_center.house.house_map;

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
import android.widget.TextView;

import androidx.core.content.PermissionChecker;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_detail.widgets.common_view.GuidePopWindow;
import com.torneza.business_house_center.house.house_list.view.HouseListFilterView;
import com.torneza.business_house_center.house.house_list.view.NewHouseListViewModel;
import com.torneza.business_house_center.house.house_map.adapter.MapBottomDrawerAdapter;
import com.torneza.business_house_center.house.house_map.bottomdrawer.HoverViewContainer;
import com.torneza.business_house_center.house.house_map.bottomdrawer.ViewState;
import com.torneza.business_house_center.house.house_map.present.NewHouseMapShowPresenter;
import com.torneza.business_house_center.house.model.request.HouseSearchRequest;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.view.map.base.LJMapView;
import com.torneza.newlink.libcore.view.map.base.NewHouseMapZoomUtil;
import com.torneza.newlink.libcore.view.map.base.OnLJMapLoadedCallback;
import com.torneza.newlink.libcore.view.map.bean.MapResblockItemBean;
import com.torneza.newlink.libcore.view.map.bkbase.Coordinate;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.router2.Router;
import com.cyrivia.support.component.UiCache;

import java.util.ArrayList;
import java.util.List;

public class MapHousesActivity extends BaseActivity {

    /**
     * Key of an optional nested Bundle inside the extras; when it is present, initBundles reads
     * the coordinates and project id from it instead of from the top-level extras.
     */
    public static final String PARAM_INTENT = "intentData";

    TextView mTitle;
    FrameLayout fl_map;
    ImageView iv_location;
    HoverViewContainer hvc_drawer;
    RecyclerView rv;
    MapBottomDrawerAdapter mAdapter;
    LJMapView mMapView;
    String project_id;
    /**
     * Together with mOutLongitude this holds the target coordinate. Positive values mean one was
     * passed; 0 or -1 (as toMe(Context) sends) mean none, which selects the "house_map" filter
     * source and the presenter's initLoad instead of moveToWithData.
     */
    double mOutLatitude;
    double mOutLongitude;
    private ImageView mSelectedImage;
    private ImageView mFocusImage;
    private ImageView mCooperationImage;
    private ImageView mNonCooperationImage;
    private HouseListFilterView mNewHouseFilterView;
    private NewHouseMapShowPresenter mPresenter;
    private LinearLayout mFiterLayout;

    private GpsSettingDialog gpsSettingDialog;

    GuidePopWindow guidePopWindow;

    public List<String> guideImgUrls = new ArrayList<>();

    /**
     * Uses -1 for both coordinates and an empty project id, so the > 0 checks treat the launch as
     * having no target location.
     */
    public static void toMe(Context context) {
        toMe(context, -1.0d, -1.0d, "");
    }

    /**
     * Navigation happens only when geoWorkCity reports success, and it uses the coordinates
     * returned in the callback rather than the ones passed in; on failure the call does nothing.
     */
    public static void toMe(final Context context, Double latitude, Double longitude, final String projectId) {
        toMe(latitude, longitude, new MapHousesMiddleActivity.OnFinishListener() {
            @Override
            public void onFinish(boolean isSuccess, double workCityLatitude, double workCityLongitude) {
                if (isSuccess) {
                    toMeReal(context, workCityLatitude, workCityLongitude, projectId);
                }
            }
        });
    }

    /**
     * Skips the work-city check. Neither coordinate may be null, because putDouble unboxes them.
     * The three keys must match those read by initBundles and the generated param injector.
     */
    public static void toMeReal(Context context, Double latitude, Double longitude, String projectId) {
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        bundle.putString("project_id", projectId);
        Router.create("lianjiaatom://newhouse/project/map")
                .with(bundle)
                .navigate(context);
    }

    /**
     * Hands the lookup straight to the presenter; the outcome reaches the caller only through
     * onFinishListener.
     */
    public static void toMe(Double latitude, Double longitude, MapHousesMiddleActivity.OnFinishListener onFinishListener){
        NewHouseMapShowPresenter.geoWorkCity(latitude,longitude,onFinishListener);
    }

    /**
     * Re-reading the extras and rerunning initMapLoaded lets an existing instance move to a new
     * coordinate. This relies on mPresenter already having been built in onSafeCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initBundles(intent);
        initMapLoaded();
    }

    /**
     * The callback ignores isSuccess and the coordinates it receives. It animates to the city
     * coordinate stored in shared preferences, at zoom 12, and does nothing if no coordinate is
     * stored.
     */
    private void checkWorkCityAndMoveCityCenter(double latitude, double longitude) {
        NewHouseMapShowPresenter.geoWorkCity(latitude, longitude, new MapHousesMiddleActivity.OnFinishListener() {
            @Override
            public void onFinish(boolean isSuccess, double workCityLatitude, double workCityLongitude) {
                BaseSharedPreferences instance = BaseSharedPreferences.getInstance();
                // Appending the agent id gives each agent their own stored city coordinate.
                String key = BaseSharedPreferences.KEY_CURRENT_CITY_COORDINATE + BaseSharedPreferences.getAgentIdWithNonNull();
                Coordinate currentCityCoordinate = instance.getObject(key, Coordinate.class);

                if (currentCityCoordinate == null) {
                    return;
                }
                mMapView.animateMapStatus(currentCityCoordinate, 12f);


            }
        });
    }

    /**
     * The order matters. initBundles must run before initViews because initFilterView picks its
     * source page from the coordinates. initMapView must run after initViews because it needs
     * fl_map and iv_location, and it creates the presenter that the map-loaded callback uses.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        initBundles(getIntent());

        setContentView(R.layout.hc_activity_map_houses);
        initViews();

        initMapView(fl_map);

        // With no positive target coordinate, the camera is recentred on the stored city while the
        // map loads.
        if (mOutLatitude <= 0 || mOutLongitude <= 0) {
            checkWorkCityAndMoveCityCenter(mOutLatitude, mOutLongitude);
        }

        // Data loading waits for the map-loaded callback instead of starting here.
        mMapView.setOnMapLoadedCallback(new OnLJMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                initMapLoaded();
            }
        });

        // Only shows a toast asking the user to grant location in settings; no permission request
        // is made.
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

        DigStatisticsManager.savePvEventWithAction("newhouse/project/map", new DigActionParams.Builder()
                .put("agent_ucid", BaseSharedPreferences.getAgentId())
                .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                .build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the map view; the null check skips this while the map view has not
        // been created.
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
        // The exposure event is recorded on every resume, including the first one after creation.
        DigStatisticsManager.saveEvent("1,3", "AppElementExpo", "newhouse/project/map",
                new DigActionParams.Builder()
                        .put("agent_ucid", BaseSharedPreferences.getAgentId())
                        .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                        .build());
    }

    /**
     * Unlike the injector, a missing latitude or longitude resets that field to 0, and a missing
     * project_id becomes null. A null intent or absent extras leave all three fields untouched.
     * Example: extras {intentData: {latitude: 31.2}} give latitude 31.2 and longitude 0, so the >
     * 0 checks treat the launch as having no target.
     */
    private void initBundles(Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.getBundle(PARAM_INTENT) != null) {
            bundle = bundle.getBundle(PARAM_INTENT);
        }
        if (bundle != null) {
            mOutLatitude = bundle.containsKey("latitude") ?
                    bundle.getDouble("latitude") : 0;
            mOutLongitude = bundle.containsKey("longitude") ?
                    bundle.getDouble("longitude") : 0;
            project_id = bundle.getString("project_id");
        }
    }

    /**
     * The presenter is built only once and receives project_id as it is at that moment. A value
     * read later by onNewIntent is not passed to it here, and repeated calls only re-attach the
     * location button listener.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new NewHouseMapShowPresenter(this, mMapView, project_id);
        }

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
     * The map's underlying view goes into the container, and the presenter is built right after so
     * it shares this same LJMapView instance.
     */
    private void initMapView(ViewGroup viewGroup) {
        mMapView = new LJMapView(this);
        viewGroup.addView(mMapView.getRealMapView());
        initPresenter();
    }

    private void initViews() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        fl_map = (FrameLayout) findViewById(R.id.fl_map);
        iv_location = (ImageView) findViewById(R.id.iv_location);

        mFocusImage = (ImageView) findViewById(R.id.iv_map_tab_focus);
        // Passing this as the listener routes tab clicks to onClick below.
        mFocusImage.setOnClickListener(this);

        mCooperationImage = (ImageView) findViewById(R.id.iv_map_tab_cooperation);
        mCooperationImage.setOnClickListener(this);

        mNonCooperationImage = (ImageView) findViewById(R.id.iv_map_tab_noncooperation);
        mNonCooperationImage.setOnClickListener(this);

        mFiterLayout = findViewById(R.id.ll_filter_layout);
        mFocusImage.setEnabled(true);
        mCooperationImage.setEnabled(true);
        mNonCooperationImage.setEnabled(true);

        // The drawer is set up before the filter view, and both are set up before initMapView
        // creates the presenter that their listeners call.
        initBottomDrawer();

        initFilterView();
    }

    private void initFilterView() {
        final String fromPage;
        // Example: latitude 31.2 and longitude 121.4 give "detail"; latitude -1 gives "house_map".
        // The chosen value is passed to getRequestData at the end of this method.
        if (mOutLatitude > 0 && mOutLongitude > 0) {
            fromPage = "detail";
        } else {
            fromPage = "house_map";
        }

        mNewHouseFilterView = (HouseListFilterView) findViewById(R.id.fv_filter_view);
        // ViewModelProviders.of(this) scopes the view model to this activity, so onFilter and
        // setFilterVisible get back this same instance and its shared house request.
        NewHouseListViewModel viewModel = ViewModelProviders.of(this).get(NewHouseListViewModel.class);
        viewModel.setOnFilterChangeListener(new NewHouseListViewModel.OnFilterChangeListener() {
            @Override
            public void onFilterReady() {
                if (!TextUtils.isEmpty(fromPage)) {
                    return;
                }
                String ljGroupType = NewHouseMapZoomUtil.getLJGroupType(mMapView.getCurrentMapLevel());
                mPresenter.refreshMapData(ljGroupType, true);
            }

            @Override
            public void onFilterError() {

            }
        });
        mNewHouseFilterView.setViewModel(this, viewModel);
        mNewHouseFilterView.setOnFilterTypeListener(new HouseListFilterView.OnFilterTypeListener() {
            @Override
            public void onFilter(HouseListFilterView.FilterType type, String value) {
                // Each filter choice refreshes the map using the group type for the current zoom
                // level, then logs the view model's current request.
                String ljGroupType = NewHouseMapZoomUtil.getLJGroupType(mMapView.getCurrentMapLevel());
                mPresenter.refreshMapData(ljGroupType, true, true);
                NewHouseListViewModel viewModel = ViewModelProviders.of(MapHousesActivity.this).get(NewHouseListViewModel.class);
                HouseSearchRequest houseRequest = viewModel.getHouseRequest();
                digFilter(type, houseRequest);
            }
        });
        // The request is issued only after both listeners are attached.
        viewModel.getRequestData(fromPage);
    }

    /**
     * Logs the filter fields that belong to the chosen type under that type's event id; a null
     * request logs nothing.
     */
    private void digFilter(HouseListFilterView.FilterType type, HouseSearchRequest request) {
        if (request == null) {
            return;
        }
        DigActionParams.Builder paramsBuilder = new DigActionParams.Builder();
        String eventId = "";
        switch (type) {
            case AREA:
                paramsBuilder.put("subway", request.subway);
                paramsBuilder.put("area", request.area);
                paramsBuilder.put("distance", request.distance);
                paramsBuilder.put("latitude", request.latitude);
                paramsBuilder.put("longitude", request.longitude);
                eventId = "34978";
                break;
            case PRICE:
                paramsBuilder.put("price_total_ranges", request.price_total_ranges);
                paramsBuilder.put("price_unit_ranges", request.price_unit_ranges);
                eventId = "34977";
                break;
            case ROOM:
                paramsBuilder.put("room_count_list", request.room_count_list);
                eventId = "34979";
                break;
            case SORT:
                paramsBuilder.put("sort_field", request.sort_field);
                paramsBuilder.put("sort_type", request.sort_type);
                eventId = "34980";
                break;
            case MORE:
                paramsBuilder.put("newhouse_choice_tag", request.tags);
                paramsBuilder.put("filter_type", request.property_type);
                paramsBuilder.put("newshouse_sell_status", request.sell_status);
                paramsBuilder.put("newhouse_cooperative", request.status);
                paramsBuilder.put("cycle_line", request.lines);
                paramsBuilder.put("decoration", request.decoration);
                paramsBuilder.put("open_time", request.open_time);
                eventId = "34981";
                break;
        }

        // Unlike the other events here, the agent id comes from AgentConfig and the city from the
        // login result info.
        DigStatisticsManager.saveEvent(eventId, "AppClick", "newhouse/project/map", paramsBuilder.put("agent_ucid", AgentConfig.getAgentId())
                .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode).build());
    }

    private void initBottomDrawer() {
        hvc_drawer = (HoverViewContainer) findViewById(R.id.hvc_drawer);
        rv = (RecyclerView) findViewById(R.id.rv);
        mAdapter = new MapBottomDrawerAdapter(this);
        rv.setAdapter(mAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        hvc_drawer.setOnStateChanged(new HoverViewContainer.OnStateChanged() {
            @Override
            public void onStateChanged(ViewState viewState) {
                // Drawer state changes go straight to the presenter, which must exist by the time
                // the user first moves the drawer.
                mPresenter.onStateChanged(viewState);
            }
        });

        // Posting defers the close until the container has been attached and laid out. The
        // liveness check skips it if the activity has gone away by then, and either way the drawer
        // starts hidden.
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
     * Needs mPresenter to be set. With a positive target it moves to that point with data and
     * shows both the filter view and the filter-type row; otherwise it runs the initial load.
     */
    private void initMapLoaded() {
        if (mOutLongitude > 0 && mOutLatitude > 0) {
            mPresenter.moveToWithData(new Coordinate(mOutLatitude, mOutLongitude));
            // The argument is named hide, so false makes the filter visible.
            setFilterVisible(false);
            maybeSetFilterTypeViewVisibility(View.VISIBLE);
        } else {
            mPresenter.initLoad();
        }
    }

    /**
     * The filter-type row honours the requested visibility only when
     * CurrentAppConfig.isNewLinkBApp() is true; in any other case it stays GONE.
     */
    private void maybeSetFilterTypeViewVisibility(int visibility) {
        if (CurrentAppConfig.isNewLinkBApp()) {
            mFiterLayout.setVisibility(visibility);
        } else {
            mFiterLayout.setVisibility(View.GONE);
        }
    }

    public boolean isLocServiceEnable() {
        // Below API 23 permissions are granted at install time, so this returns true. From API 23
        // on, both coarse and fine location must be granted.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return PermissionChecker.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION")
                == PermissionChecker.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                == PermissionChecker.PERMISSION_GRANTED;
    }

    public boolean isDrawerShowing() {
        // Reports only the container's visibility, not its drawer state.
        return hvc_drawer.getVisibility() == View.VISIBLE;
    }

    public void closeDrawer() {
        // The state change runs before the container is hidden.
        hvc_drawer.changeState(ViewState.CLOSE, true);
        hvc_drawer.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the adapter if it is missing, replaces its data, then makes the drawer visible and
     * opens it to FILL.
     */
    public void showDrawer(List<MapResblockItemBean> dataList) {
        if (mAdapter == null) {
            mAdapter = new MapBottomDrawerAdapter(this);
            rv.setAdapter(mAdapter);
            rv.setLayoutManager(new LinearLayoutManager(this));
        }
        mAdapter.setDataList(dataList);
        hvc_drawer.setVisibility(View.VISIBLE);
        hvc_drawer.changeState(ViewState.FILL, true);
    }

    private void showGuideTip(ImageView guide) {
        BaseSharedPreferences baseSharedPreferences = BaseSharedPreferences.getInstance();
        // The tip shows only until the user taps it once; that tap stores true under
        // "guide_show_tip" and stops it for good. Within one activity it is created at most once.
        boolean show_tip = baseSharedPreferences.getSpHelper().getBoolean("guide_show_tip", false);
        if (!show_tip) {
            if (guidePopWindow == null) {
                guidePopWindow = new GuidePopWindow(getContext());
                // Margins, padding and the drop-down offsets are given in dp and converted to
                // pixels for the current density.
                guidePopWindow.setText("点击可以重复观看指南~").setUpTriMargin(DensityUtil.dip2px(getContext(), 30))
                        .setPadding(DensityUtil.dip2px(getContext(), 10), 0, 0, 0)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guidePopWindow.dismiss();
                                BaseSharedPreferences.getInstance().getSpHelper().put("guide_show_tip", true);
                            }
                        }).showAsDropDown(guide, -DensityUtil.dip2px(getContext(), 95), DensityUtil.dip2px(getContext(), 15));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter and any open pop-up or dialog are released before super.onDestroy.
        guideImgUrls.clear();
        if (mPresenter != null) {
            mPresenter.onDestory();
        }
        if (guidePopWindow != null) {
            guidePopWindow.dismiss();
        }
        if (gpsSettingDialog != null) {
            gpsSettingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_map_tab_focus) {
            // All tabs are drawn unselected first, so clickMapTab only has to draw the chosen one
            // as selected; tapping the selected tab again leaves all three dark.
            darkenOtherTabs();
            clickMapTab(mFocusImage, R.drawable.map_focus_select);
        } else if (id == R.id.iv_map_tab_cooperation) {
            darkenOtherTabs();
            clickMapTab(mCooperationImage, R.drawable.map_cooperation_select);
        } else if (id == R.id.iv_map_tab_noncooperation) {
            darkenOtherTabs();
            clickMapTab(mNonCooperationImage, R.drawable.map_noncooperation_select);
        }
    }

    // Tab types passed to the presenter: 0 all, 1 focus, 2 cooperation, 3 non-cooperation
    private void clickMapTab(ImageView imageView, int selectResId) {
        // Example: with focus selected, tapping cooperation selects it and sends 2; tapping
        // cooperation again clears the selection and sends 0.
        if (mSelectedImage != null && mSelectedImage == imageView) {
            mSelectedImage = null;
            mPresenter.updateData(0);
        } else {
            mSelectedImage = imageView;
            mSelectedImage.setImageResource(selectResId);
            if (mSelectedImage == mFocusImage) {
                mPresenter.updateData(1);
            } else if (mSelectedImage == mCooperationImage) {
                mPresenter.updateData(2);
            } else if (mSelectedImage == mNonCooperationImage) {
                mPresenter.updateData(3);
            }
        }
    }

    private void darkenOtherTabs() {
        mFocusImage.setImageResource(R.drawable.map_focus_unselect);
        mCooperationImage.setImageResource(R.drawable.map_cooperation_unselect);
        mNonCooperationImage.setImageResource(R.drawable.map_noncooperation_unselect);
    }

    public void setFilterVisible(boolean hide) {
        // Shows or hides the filter without resetting its status.
        setFilterVisible(hide, false);
    }

    // Passing true hides the filter views and clears the tab selection
    public void setFilterVisible(boolean hide, boolean reset) {
        int filterSetVisibility = hide ? View.GONE : View.VISIBLE;
        maybeSetFilterTypeViewVisibility(hide ? View.GONE : View.VISIBLE);
        if (hide) {
            mSelectedImage = null;
            mFocusImage.setImageResource(R.drawable.map_focus_unselect);
            mCooperationImage.setImageResource(R.drawable.map_cooperation_unselect);
            mNonCooperationImage.setImageResource(R.drawable.map_noncooperation_unselect);
        }
        // Nothing happens to the filter view unless its visibility actually changes. On a change
        // with reset set, the view's status and the shared house request are reinitialised before
        // the new visibility is applied; a second identical call does nothing.
        if (filterSetVisibility != mNewHouseFilterView.getVisibility()) {
            if (reset) {
                mNewHouseFilterView.resetStatus();
                NewHouseListViewModel viewModel = ViewModelProviders.of(MapHousesActivity.this).get(NewHouseListViewModel.class);
                viewModel.initHouseListRequest();
            }
            mNewHouseFilterView.setVisibility(filterSetVisibility);
        }
    }

    public void onReceiveLocation(Coordinate coordinate) {
        maybeOpenGpsSettingsDialog(coordinate);
    }

    /**
     * A missing coordinate, a latitude of 0 or a latitude equal to Double.MIN_VALUE (the smallest
     * positive double) counts as no fix. The dialog is then skipped if the stored flag says the
     * GPS guide was already shown, or if this activity has already created a dialog, so each
     * instance shows it at most once.
     */
    private void maybeOpenGpsSettingsDialog(Coordinate coordinate) {
        if (coordinate == null
                || coordinate.getLatitude() == 0
                || coordinate.getLatitude() == Double.MIN_VALUE) {

            if (BaseSharedPreferences.getInstance().haveShowGpsGuild()) {
                return;
            }
            if (gpsSettingDialog != null) {
                return;
            }
            gpsSettingDialog = new GpsSettingDialog(getContext())
                    .basicSetting(new GpsSettingDialog.OnSettingClickListener() {
                        @Override
                        public boolean onInterceptDismissSettings() {
                            // Dismissing the dialog records the house-map GPS setting in
                            // preferences. Both hooks return false.
                            BaseSharedPreferences.getInstance().updateHouseMapGpsSettings();
                            return false;
                        }

                        @Override
                        public boolean onInterceptOpenSettings() {
                            return false;
                        }
                    });
            if (gpsSettingDialog.isShowing()) {
                return;
            }

            gpsSettingDialog.show();
        }
    }

}
