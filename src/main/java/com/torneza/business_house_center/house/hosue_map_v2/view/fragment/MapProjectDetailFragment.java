/*
 * Fragment that shows the project list for one resblock. It takes the city id, resblock id and tab
 * from its arguments, or later from a PluginMapProjectListEvent, and asks MapHouseViewModel to
 * load the details. The view model's live data then moves the state view between loading, error,
 * empty and content. A non-empty result is bound to the bottom house view and to a new
 * MapProjectListAdapter in the recycler view. The views are found in onCreateView, and
 * onViewCreated then runs the param, listener, observer and load steps in that order.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapSearchRequest;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapProjectCardVo;
import com.torneza.business_house_center.house.hosue_map_v2.constant.NewMapUtil;
import com.torneza.business_house_center.house.hosue_map_v2.utils.MaphouseNavigationUtils;
import com.torneza.business_house_center.house.hosue_map_v2.view.MapBottomHouseView;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapHouseViewModel;
import com.torneza.model.event.PluginMapProjectListEvent;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.libcore.util.NewPluginEventBus;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.Coordinate;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapProjectDetailFragment extends BaseFragment {

    private View mContentView;
    private RecyclerView mRecycleView;
    private StateView mStateView;
    /**
     * Request inputs. initParams fills them from the arguments, and each list refresh event
     * replaces all three.
     */
    private String resblockId;
    private String cityId;
    private String tabSelect;
    /**
     * Last non-empty result bound by initData.
     */
    private MapProjectCardVo mMapProjectCardVo;
    private MapBottomHouseView mBottomHouseView;
    /**
     * Created lazily by initBdNavigotor on the first location click, and left null while there is
     * no activity.
     */
    private MaphouseNavigationUtils mMaphouseNavigationUtils;

    private static final String TAG = "MapProjectDetailFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the plugin inflater rather than the one passed in. initView has to run
        // here so the state and content views exist before onViewCreated shows the loading state.
        View view = getPluginLayoutInflater().inflate(R.layout.hc_fragment_map_project_detail, container, false);
        initView(view);
        // Registered for as long as the view exists and unregistered in onDestroyView, so refresh
        // events are handled only while the view is alive.
        NewPluginEventBus.register(this);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NewPluginEventBus.unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initParams must fill resblockId before loadData reads it, and the observer is attached
        // before the first request starts.
        initParams();
        initListener();
        initObserver();
        loadData();
    }

    private void initListener() {
        if (mStateView != null) {
            // Retry reruns loadData with whatever resblockId and cityId are current.
            mStateView.setOnRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    private void initView(View view) {
        mRecycleView = view.findViewById(R.id.fragment_map_marker_house_hover_list);
        mStateView = view.findViewById(R.id.fragment_map_state_view);
        mContentView = view.findViewById(R.id.fragment_map_project_detail_content_container);
        mBottomHouseView = view.findViewById(R.id.fragment_map_bottom_drawer_house_view);
    }

    private void initParams() {
        // Missing keys default to empty strings. With no arguments at all the fields stay null,
        // and loadData then shows the error state.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            cityId = bundle.getString("resblock_city_id", "");
            resblockId = bundle.getString("resblock_id", "");
            tabSelect = bundle.getString("tab_select", "");
        }
    }


    private void initObserver() {
        // Without an activity no observer is attached, so the results of later loads never reach
        // the screen.
        if (getActivity() == null) {
            return;
        }
        LogUtil.i(TAG, "initObserver-init");
        // ViewModelProviders.of(this) scopes the view model to this fragment. loadData therefore
        // gets the same instance, and its result arrives here.
        MapHouseViewModel viewModel = ViewModelProviders.of(this).get(MapHouseViewModel.class);
        // Tied to the view lifecycle owner, so updates stop once the view is destroyed.
        viewModel.getHouseDetailLiveData().observe(getViewLifecycleOwner(), new Observer<MapProjectCardVo>() {
            @Override
            public void onChanged(MapProjectCardVo data) {
                LogUtil.i(TAG, "initObserver-after");
                // A null value means the load failed. A non-null value switches to content first,
                // and initData may then switch to the empty state if the list is empty.
                if (data != null) {
                    showCardContent();
                    initData(data);
                } else {
                    showCardError();
                }
            }
        });
    }

    private void initData(MapProjectCardVo data) {
        // Null data or an empty list stops here with the empty state. Nothing is rebound, so any
        // adapter from an earlier result stays attached behind the hidden content.
        if (data == null || CollectionUtil.isEmpty(data.list)) {
            showEmpty();
            return;
        }
        if (data != null) {

            // Logs one exposure event per non-empty result, tagged with the current tab.
            DigStatisticsManager.saveEvent("52034", "AppElementExpo", "newhouse/project/new_map",
                    new DigActionParams.Builder()
                            .put("source", "二手")
                            .put("value", tabSelect)
                            .build());

            // The fragment is passed to the bottom view along with the data. onClick below handles
            // any view whose tag is a MapProjectCardVo.
            mBottomHouseView.bindData(data, this);

            mMapProjectCardVo = data;
            List<MapProjectCardVo.MapProjectItem> list = data.list;
            // Hides the divider on the last item only; with three items, only index 2 gets
            // isShowLine false. This changes the item inside the list that came from the live
            // data.
            if (CollectionUtils.isNotEmpty(list)) {
                list.get(list.size() - 1).isShowLine = false;
            }
            // Every result gets a new adapter and layout manager instead of an update to the
            // existing adapter.
            MapProjectListAdapter adapter = new MapProjectListAdapter(list, this, tabSelect);
            mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecycleView.setAdapter(adapter);
        }
    }

    /**
     * Reacts only to views tagged with a MapProjectCardVo. It logs a click event, converts the
     * item's position string to a Coordinate and opens the navigation dialog with longitude and
     * latitude as strings.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v != null && v.getTag() != null && v.getTag() instanceof MapProjectCardVo) {
            DigStatisticsManager.saveEvent("52036", "AppClick", "newhouse/project/new_map",
                    new DigActionParams.Builder()
                            .put("user_id", AgentConfig.getAgentId())
                            .put("city_id", BaseSharedPreferences.getInstance().getCityCode().code)
                            .build());

            MapProjectCardVo item = (MapProjectCardVo) v.getTag();
            // The navigation helper is built on first use. If there is no activity it stays null
            // and the dialog is skipped, although the coordinate is still computed.
            initBdNavigotor();
            Coordinate coordinate = NewMapUtil.positonToLocation(item.position);

            if (mMaphouseNavigationUtils != null)
                mMaphouseNavigationUtils.showNavigationDialog(item.resblock_name, coordinate.getLongitude() + "", coordinate.getLatitude() + "");
        }
    }

    //触发列表刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainSugEvent(PluginMapProjectListEvent event) {
        // All three request inputs are replaced before the reload. A null or empty resblock_id in
        // the event leads to the error state.
        this.cityId = event.resblock_city_id;
        this.resblockId = event.resblock_id;
        this.tabSelect = event.tab_select;
        loadData();
    }

    private void initBdNavigotor() {
        if (mMaphouseNavigationUtils == null && getActivity() != null) {
            mMaphouseNavigationUtils = new MaphouseNavigationUtils(getActivity(), null);
        }
    }


    private void loadData() {
        // The loading state is shown first, so an empty resblockId passes through loading before
        // it lands on the error state.
        showCardLoading();
        if (TextUtils.isEmpty(resblockId)) {
            showCardError();
            return;
        }
        // Only the city id goes into the request, and the resblock id is passed separately. The
        // result arrives later through the live data observed in initObserver.
        HouseMapSearchRequest request = new HouseMapSearchRequest();
        request.resblock_city_id = cityId;
        MapHouseViewModel viewModel = ViewModelProviders.of(this).get(MapHouseViewModel.class);
        viewModel.loadHouseDetailList(resblockId, request, "33");
    }

    // StateView states: 4 loading, 1 error, 3 empty
    private void showCardLoading() {
        // Each state helper does nothing until initView has found both the state view and the
        // content view.
        if (mStateView != null && mContentView != null) {
            mContentView.setVisibility(View.GONE);
            mStateView.setState((byte) 4);
        }
    }

    private void showCardError() {
        if (mStateView != null && mContentView != null) {
            mContentView.setVisibility(View.GONE);
            mStateView.setState((byte) 1);
        }
    }

    private void showCardContent() {
        if (mStateView != null && mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
            // Unlike the other helpers, this one hides the state view instead of setting a state
            // on it.
            mStateView.setVisibility(View.GONE);
        }
    }

    private void showEmpty() {
        if (mStateView != null && mContentView != null) {
            mContentView.setVisibility(View.GONE);
            mStateView.setState((byte) 3);
        }
    }
}
