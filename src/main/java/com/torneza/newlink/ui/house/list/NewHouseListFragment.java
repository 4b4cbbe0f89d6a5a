/*
 * Shows a filterable, paged list of new-house projects and opens a project's detail or the map
 * screen. On creation it reads the keyword and passes it, the more-filters list and the search
 * request to a new presenter, then starts location. The filter view receives the same request
 * object. Each page load sets paging on the request and asks the presenter, which answers through
 * refreshHouseListView. Filter changes arrive through selectFilterView or through a
 * HouseFilterMoreEvent on the default EventBus, which is registered in onCreateView and
 * unregistered in onDestroyView. Both paths then call onRefresh.
 */
package com.torneza.newlink.ui.house.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libcore.base.BaseOldListFragment;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.util.NewHouseHttpMsgNoticeUtils;
import com.torneza.newlink.ui.house.list.view.NewHouseFilterListener;
import com.torneza.newlink.ui.house.list.view.NewHouseFilterView;
import com.torneza.newlink.ui.house.map.MapHousesActivity;
import com.torneza.newlink.ui.house.map.bkbase.UIUtils;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.ui.house.model.event.CloseVrMarkEvent;
import com.torneza.newlink.ui.house.model.event.HouseFilterMoreEvent;
import com.torneza.newlink.house.model.request.NewHouseSearchRequest;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.router2.annotation.InjectParam;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(desc = "房源列表页，被二手插件引用", value = "lianjialink://newhouse/fragment/resblock/list")
public class NewHouseListFragment extends BaseOldListFragment<NewhousesItem> implements BDLocationUtil.LocationListener, NewHouseFilterListener, NewHouseListContract.View {

    /**
     * Created once by initLocation and destroyed in onDestroyView.
     */
    private BDLocationUtil mLocationUtil;
    /**
     * Last position accepted in onReceiveLocation; while it is null, every data load starts
     * location again.
     */
    private BDLocation mBDLocation;

    /**
     * Search keyword from the injector or from getParams; it is passed to the presenter and to the
     * filter view when they are set up.
     */
    @InjectParam(desc = "搜索关键字", key = "keyWord")
    String keyWord;

    private static final String SEARCH_KEY = "keyWord";

    //    更多筛选条件
    private List<NewHouseFilterBean> moreFilterList = new ArrayList<>();
    /**
     * Shows the filter choices; its more-filters list is replaced whenever a HouseFilterMoreEvent
     * arrives.
     */
    private NewHouseFilterView mNewHouseFilterView;

    private ImageView iv_map;

    /**
     * Created in initData during onCreate, so it exists before any data load calls
     * getHouseListData.
     */
    private NewHouseListPresenter mPresenter;

    /**
     * One request object shared with the presenter and the filter view; paging and filter values
     * are written into it before each fetch.
     */
    private NewHouseSearchRequest request = new NewHouseSearchRequest();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keyword before initData runs, so the presenter receives it.
        getParams();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = mPluginThemeWrappedInflater.inflate(R.layout.fragment_new_house_list, container, false);
        // Registering here pairs with the unregister in onDestroyView, so events reach the
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
        initViews(mainView);
        // Binds the map button and the filter view. The filter view loads with the shared request
        // and keyword, which initData already prepared in onCreate.
        initCommonView(mainView);
        return mainView;
    }

    @Override
    protected BaseListAdapter<NewhousesItem> getAdapter() {
        return new NewHousesListAdapter(getPluginContext());
    }

    @Override
    protected void getDatas() {
        // Location is retried on every load until one arrives, so a distance filter can later use
        // coordinates.
        initLocation();
        request.limit = 20;
        // Offset is the page index times 20, e.g. index 1 gives offset 20.
        request.offset = getPageIndex() * 20;

        mPresenter.getHouseListData(request);
    }

    @Override
    public void selectFilterView(NewHouseSearchRequest request) {
        // Coordinates are added only when a distance filter is chosen and a location has been
        // received. They are stored as strings, e.g. longitude 116.4 becomes the text 116.4.
        if (!TextUtils.isEmpty(request.distance) && mBDLocation != null) {
            request.longitude = mBDLocation.getLongitude() + "";
            request.latitude = mBDLocation.getLatitude() + "";
        }
        dig();
        onRefresh();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation, boolean drawMarker) {
        // Only locations delivered with drawMarker true are kept.
        if (drawMarker) {
            mBDLocation = bdLocation;
        }
    }

    @Override
    public void onLocationStart() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The map button logs a click with the agent and city ids, then opens the map screen.
        if (v.getId() == R.id.iv_map) {
            DigStatisticsManager.saveClickEventWithAction("newhouse/project/map",
                    new DigActionParams.Builder().put("linkxinfangapp_click", "10108")
                            .put("agent_id", BaseSharedPreferences.getAgentId())
                            .put("city_id", BaseSharedPreferences.getInstance().getCityCode().code)
                            .build());
            MapHousesActivity.toMe(getActivity());
        }
    }

    @Override
    protected void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the list view count, and positions past the loaded items are ignored.
        if (parent.getId() == R.id.list) {
            if (position < getItems().size()) {
                // Two events are logged before the detail screen opens. The first carries the tap
                // position and the focus flag, and the second carries the item's page, position
                // and city.
                DigStatisticsManager.saveEvent("21307",
                        "IMClick",
                        "newhouse/project/detail",
                        new DigActionParams.Builder()
                                .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                .put("agent_ucid", AgentConfig.getAgentId())
                                .put("project_name", getItems().get(position).projectName)
                                .put("location", position)
                                .put("is_focus", getItems().get(position).isFocus)
                                .build());

                DigStatisticsManager.saveClickEventWithAction("newhouse",
                        new DigActionParams.Builder().put("project_name", getItems().get(position).projectName).put("house_page", getItems().get(position).housePage).
                                put("house_position", getItems().get(position).housePosition).put("city_id", getItems().get(position).cityId)
                                .put("linkxinfangapp_click", "10107").build());
                BusUtil.goToHouseDetail(getActivity(), getItems().get(position).projectId);
            }
        }
    }

    @Override
    public void refreshHouseListView(Result<ListVo<NewhousesItem>> result) {
        // When a no-data view is built from the result, it replaces the default empty view.
        View view = NewHouseHttpMsgNoticeUtils.initListNoDataView(result);
        if (view != null) {
            defultNoDataView = view;
        }
        int total = 0;
        // The page count is set to 0 first and stays 0 unless the result carries a list.
        setTotalPages(total);
        List<NewhousesItem> mDatas = new ArrayList<>();
        // A result with a non-null list sets the page count from its total and copies the items.
        if (result != null && result.data != null && result.data.voList != null) {
            setTotalPages(getTotalPages(result.data.total));
            total = result.data.total;
            mDatas.addAll(result.data.voList);
            // 仅在第一页且可见时提示总数
            if (getPageIndex() == 0 && !isHidden()) {
                ToastUtil.getToast(getPluginContext(), UIUtils.getString(R.string.newhouse_house_notice, total + "")).show();
            }
        }
        // A fresh list is passed each time; it is empty when the result had no list.
        setDatas(mDatas);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Stops location tracking only if the helper was ever created.
        if (mLocationUtil != null) {
            mLocationUtil.destroy();
        }
    }

    /**
     * Reads the keyword straight from the arguments; an absent key sets it to null.
     */
    private void getParams() {
        Bundle data = getArguments();
        if (data != null) {
            keyWord = data.getString(SEARCH_KEY);
        }
    }

    private void initData() {
        mPresenter = new NewHouseListPresenter(getActivity(), this);
        mPresenter.setMoreFilterData(moreFilterList, request, keyWord);
        initLocation();
        DigStatisticsManager.saveEvent("1,3", "访问", "newhouse/project",
                new DigActionParams.Builder().put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .put("agent_ucid", AgentConfig.getAgentId()).build());
        DigStatisticsManager.savePvEvent("newhouse");
    }

    /**
     * Starts location only while none has been received. The helper is created once and started
     * again on later calls.
     */
    private void initLocation() {
        if (null == mBDLocation) {
            if (mLocationUtil == null) {
                mLocationUtil = BDLocationUtil.newInstance(this);
            }
            mLocationUtil.start();
        }
    }

    private void initCommonView(View parentView) {
        iv_map = (ImageView) findViewById(parentView, R.id.iv_map);
        iv_map.setOnClickListener(this);

        mNewHouseFilterView = (NewHouseFilterView) findViewById(parentView, R.id.fv_filter_view);
        // This fragment is passed as the listener, so filter changes come back through
        // selectFilterView.
        mNewHouseFilterView.loadFilterData(request, keyWord, this);
        mNewHouseFilterView.setMoreFilterData(moreFilterList);
    }

    /**
     * Logs the current filters and joins min and max price with a dash, e.g. 100 and 300 give
     * 100-300.
     */
    private void dig() {
        DigActionParams.Builder builder = new DigActionParams.Builder();
        builder.put("area", request.area).put("price", request.minPrice + "-" + request.maxPrice)
                .put("room", request.room).put("type", request.type + "").put("sort", request.sort);
        DigStatisticsManager.savePvEventWithAction("home", builder.build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVrMark(CloseVrMarkEvent mTabClickEvent) {
        // Casts the adapter to the type that getAdapter creates and calls its closeVrMark.
        if (mAdapter != null) {
            ((NewHousesListAdapter) mAdapter).closeVrMark();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFilter(HouseFilterMoreEvent event) {
        // A null event changes nothing.
        if (event == null) {
            return;
        }
        // The event's list replaces the field. The filter view and the shared request are updated
        // from it before the list reloads.
        moreFilterList = event.list;
        mNewHouseFilterView.setMoreFilterData(moreFilterList);
        mPresenter.setMoreFilterRequest(moreFilterList, request);
        onRefresh();
    }
}
