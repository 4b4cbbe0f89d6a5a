/*
 * Shows the new-house list with filters and an optional search keyword, loading data through
 * NewHouseListViewModel instead of calling the API directly. init adds the filter layout beside
 * the list. initViews then hands the filter view the shared view model and seeds the request with
 * the keyword and clueSourceType. Each filter change adds coordinates when a distance filter is
 * set, reloads the list and logs an analytics event. onFetchList puts the pager's offset and limit
 * into the view model and asks it to load, and a LiveData observer feeds each result back to the
 * pager. A location lookup runs between onStart and onStop until one succeeds.
 */
package com.torneza.newlink.house.house_list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.location.BDLocation;
import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.house.house_list.adapter.NewHousesListAdapter;
import com.torneza.newlink.house.house_list.view.HouseListFilterView;
import com.torneza.newlink.house.house_list.view.NewHouseListViewModel;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.house.model.request.HouseSearchRequest;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListFragment;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

/**
 * 新建房源列表Fragment
 */
public class NewHouseListFragment extends BasePageListFragment<NewhousesItem> implements BDLocationUtil.LocationListener {
    /**
     * Same key the router injector reads, so both paths fill keyWord from one argument.
     */
    private static final String SEARCH_KEY = "keyWord";

    private BDLocationUtil mLocationUtil;
    /**
     * The last successful location. It is kept across stop and start, so no new lookup runs once
     * it is set.
     */
    private BDLocation mBDLocation;

    String keyWord;
    /**
     * Static, so every instance shares one value. This class only reads it: it goes into the
     * request setup and, as a string, to the detail page.
     */
    protected static int clueSourceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null arguments give "". Arguments without the key give null, which isHouseListPage also
        // treats as empty.
        keyWord = getArguments() == null ? "" : getArguments().getString(SEARCH_KEY);
    }

    @Override
    public void onStart() {
        super.onStart();
        initLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The lookup helper is destroyed and dropped on stop, so the next onStart builds a new one
        // when no location is known yet.
        if (mLocationUtil != null) {
            mLocationUtil.destroy();
            mLocationUtil = null;
        }
    }

    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        super.init(container, titleBar);
        // The container is passed only so the layout's params resolve; attachToRoot is false, and
        // the view is added by hand below.
        View dataView = LibConfig.getInflater().inflate(R.layout.fragment_new_house_list, container, false);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPullRefreshRecyclerWidget.getLayoutParams();
        // The cast needs the list's parent to use LinearLayout params, otherwise it throws
        // ClassCastException. The 40dp margin is converted to pixels first.
        lp.setMargins(0, DensityUtil.dip2px(LibConfig.getContext(),40),0,0);
        container.addView(dataView);

        // Observers and listeners are set up before refreshData, so the first result reaches the
        // pager.
        initViewAndActions(dataView);
        refreshData();
    }

    private void initViewAndActions(View view) {
        // init views
        initViews(view);
        // When the view model reports the filters ready, it loads the list with the current
        // request.
        ViewModelProviders.of(this).get(NewHouseListViewModel.class).setOnFilterChangeListener(new NewHouseListViewModel.OnFilterChangeListener() {
            @Override
            public void onFilterReady() {
                ViewModelProviders.of(NewHouseListFragment.this).get(NewHouseListViewModel.class).getNewHouseListData();
            }
        });

        // 获取数据
        ViewModelProviders.of(this).get(NewHouseListViewModel.class).getHouseListLiveData().observe(this, new Observer<Result<ListVo<NewhousesItem>>>() {
            @Override
            public void onChanged(Result<ListVo<NewhousesItem>> result) {
                // There are three outcomes. Data is added to the pager. A non-zero errno shows a
                // network error with the server's message. Anything else, such as errno 0 with
                // null data, is a failed load.
                if (result != null && result.data != null) {
                    // The total toast appears only for a first-page refresh while the fragment is
                    // visible. For example, a total of 35 is passed into the string as "35".
                    if (mPagerHandler.isRefreshFirstPage() && isVisible()) {
                        ToastUtil.toast(getPluginContext(), UIUtils.getString(R.string.newhouse_house_notice, result.data.total + ""));
                    }
                    mPagerHandler.addList(result.data.voList, result.data.more);
                } else if (result != null && result.errno != 0 ) {
                    mLoadingHelper.showNetworkError(result.error);
                } else {
                    mPagerHandler.addListError();
                }
            }
        });

        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewhousesItem>() {
            @Override
            public void onItemClick(NewhousesItem data, View view, int position) {
                // Logs the click first, then opens the detail page with clueSourceType as a string
                // and "newhouse_list" as the source.
                addEventOnItemClick(data, position);
                HouseDetailActivity.invoke(LibConfig.getContext(), data.projectId, String.valueOf(clueSourceType), "newhouse_list");
            }
        });

        addEventOnInit();

    }

    private void addEventOnInit() {
        // 访问
        DigStatisticsManager.saveEvent("1,3", "访问",
                "newhouse/project",
                new DigActionParams.Builder().put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .put("agent_ucid", AgentConfig.getAgentId())
                        .build());

        // The page-view event is logged alongside the visit event, both once per init.
        DigStatisticsManager.savePvEvent("newhouse");
    }

    private void addEventOnItemClick(NewhousesItem data, int position) {
        // Both branches send event 21292 with the same fields. Only the page path differs, set by
        // whether the item is a focus project.
        if(data.isFocus) {
            DigStatisticsManager.saveEvent("21292", "AppClick",
                    "newhouse/icon/focus",
                    new DigActionParams.Builder()
                            .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                            .put("agent_ucid", AgentConfig.getAgentId())
                            .put("project_name", data.projectName)
                            .put("location", position)
                            .put("is_focus", data.isFocus)
                            .build());
        } else {
            DigStatisticsManager.saveEvent("21292", "AppClick",
                    "newhouse/project",
                    new DigActionParams.Builder()
                            .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                            .put("agent_ucid", AgentConfig.getAgentId())
                            .put("project_name", data.projectName)
                            .put("location", position)
                            .put("is_focus", data.isFocus)
                            .build());
        }

        // A second click event, code 10107, carries the item's own page, position and city fields.
        DigStatisticsManager.saveClickEventWithAction("newhouse",
                new DigActionParams.Builder()
                        .put("project_name", data.projectName)
                        .put("house_page", data.housePage)
                        .put("house_position", data.housePosition)
                        .put("city_id", data.cityId)
                        .put("linkxinfangapp_click", "10107")
                        .build());
    }

    private void initViews(View view) {
        // init view
        HouseListFilterView mFilterView = findViewById(view, R.id.fv_filter_view);
        NewHouseListViewModel model = ViewModelProviders.of(this).get(NewHouseListViewModel.class);
        // The filter view shares this fragment's view model instance, since ViewModelProviders
        // returns one instance per fragment for a class.
        mFilterView.setViewModel(this, model);

        // Seeds the shared request with the search keyword and the static source type.
        model.getRequestData(keyWord, clueSourceType);
        // 筛选监听
        mFilterView.setOnFilterTypeListener(new HouseListFilterView.OnFilterTypeListener() {
            @Override
            public void onFilter(HouseListFilterView.FilterType type, String changeValue) {
                NewHouseListViewModel model = ViewModelProviders.of(NewHouseListFragment.this).get(NewHouseListViewModel.class);
                HouseSearchRequest houseRequest = model.getHouseRequest();
                // 当 自定义筛选中有 附近筛选，需要带入定位经纬度参数
                if (!TextUtils.isEmpty(houseRequest.distance) && mBDLocation != null) {
                    // 经度
                    houseRequest.longitude = mBDLocation.getLongitude() + "";
                    // 纬度
                    houseRequest.latitude = mBDLocation.getLatitude() + "";
                }

                // The list reloads before logging, and digFilter reads the same request object the
                // filter just changed.
                refreshData();
                digFilter(type, houseRequest);
            }
        });
    }

    private void digFilter(HouseListFilterView.FilterType type, HouseSearchRequest data) {
        // A null request logs nothing.
        if (data == null) return;
        DigActionParams.Builder builder = new DigActionParams.Builder();
        // If the type matches none of the cases, eventId stays empty and only the agent and city
        // fields are sent.
        String eventId = "";
        switch (type) {
            case AREA:
                builder.put("subway", data.subway);
                builder.put("area", data.area);
                builder.put("distance", data.distance);
                builder.put("latitude", data.latitude);
                builder.put("longitude", data.longitude);
                eventId = "22628";
                break;
            case PRICE:
                builder.put("price_total_ranges", data.price_total_ranges);
                builder.put("price_unit_ranges", data.price_unit_ranges);
                eventId = "33848";
                break;
            case ROOM:
                builder.put("room_count_list", data.room_count_list);
                eventId = "33849";
                break;
            case SORT:
                builder.put("sort_field", data.sort_field);
                builder.put("sort_type", data.sort_type);
                eventId = "33850";
                break;
            case MORE:
                builder.put("newhouse_choice_tag", data.tags);
                builder.put("filter_type", data.property_type);
                builder.put("newshouse_sell_status", data.sell_status);
                builder.put("newhouse_cooperative", data.status);
                builder.put("cycle_line", data.lines);
                builder.put("decoration", data.decoration);
                builder.put("open_time", data.open_time);
                eventId = "22629";
                break;
        }

        // Every filter event also gets the agent id and the login city code.
        DigStatisticsManager.saveEvent(eventId, "AppClick",
                "newhouse/project",
                builder.put("agent_ucid", AgentConfig.getAgentId())
                .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .build());
    }

    private void initLocation() {
        // A lookup starts only while no location is known. An existing helper is reused rather
        // than rebuilt.
        if (mBDLocation == null) {
            if (mLocationUtil == null) mLocationUtil = BDLocationUtil.newInstance(this);
            mLocationUtil.start();
        }
    }

    @Override
    public void onLocationStart() {

    }

    @Override
    public void onReceiveLocation(BDLocation location, boolean success) {
        // Failed lookups are ignored, so the previous location, possibly null, stays. A null
        // location makes the next onStart try again.
        if (success) {
            mBDLocation = location;
        }
    }

    @Override
    protected void onFetchList(PagerHandler<NewhousesItem> pagerHandler) {
        // The pager's offset and limit go into the view model before the load. The result comes
        // back through the LiveData observer set in initViewAndActions.
        ViewModelProviders.of(this).get(NewHouseListViewModel.class).setRequestOffset(pagerHandler.pageOffset(), pagerHandler.pageLimit());
        ViewModelProviders.of(this).get(NewHouseListViewModel.class).getNewHouseListData();
    }

    @Override
    protected AbsRecyclerViewAdapter<NewhousesItem> newAdapter() {
        // The adapter is given both the plugin context and the hosting activity.
        return new NewHousesListAdapter(getPluginContext(), getActivity());
    }

    /**
     * True on the plain list page (no search keyword).
     */
    public boolean isHouseListPage() {
        // TextUtils.isEmpty treats a null keyword the same as an empty one.
        return TextUtils.isEmpty(keyWord);
    }
}
