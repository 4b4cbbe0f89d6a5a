/*
 * Runs the bottom sliding drawer that lists the houses inside the current map view, driven
 * entirely by LiveData from activity-scoped view models. A list-button fun event, or a map move or
 * non-AREA filter change while the drawer is open, calls loadHouseListData, which pairs the filter
 * request with the map bound from the callback and asks MapHouseViewModel to load. The list result
 * then goes either to showMarkerHouseList, which fills the adapter and opens the panel, or to
 * operateFailResult. The isClickListBtn flag is set just before a button-driven load and cleared
 * after every result, and it decides whether an empty result gives a toast or an empty state
 * inside the open drawer. Whether the drawer is open is never stored; isMarkerDrawerShowing reads
 * it from view visibility each time.
 */
package com.torneza.business_house_center.house.hosue_map_v2.logic;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.MapHouseActivityV2;
import com.torneza.business_house_center.house.hosue_map_v2.bean.FunStateBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapSearchRequest;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapBottomHouseCloseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapMoveBean;
import com.torneza.business_house_center.house.hosue_map_v2.view.CustomMapToast;
import com.torneza.business_house_center.house.hosue_map_v2.view.EventInterceptView;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.MapHouseListFilterView;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapFilterSelectBean;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.vm.MapFilterViewModel;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapHouseViewModel;
import com.torneza.business_house_center.house.house_list.view.ListHouseCardView;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.MultiClickUtil;
import com.torneza.newlink.house.house_map.base.LJMapBound;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.libcore.view.slidinguppanel.SlidingUpPanelLayout;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cyrivia.support.component.UiCache;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.List;

/**
 * Inflates no layout of its own: every view is looked up in the given panel layout or activity, so
 * both must already be inflated when it is constructed.
 */
public class MapFunHouseListOperation {

    private MapHouseActivityV2 mMapHouseActivityV2;

    private SlidingUpPanelLayout mSlidingPanelLayout;

    /**
     * The panel holds four content containers, and opening the list shows only the project list
     * one.
     */
    private RelativeLayout mPanelView;
    private ViewGroup mProjectListContentContainer;
    private ViewGroup mProjectDetailContentContainer;
    private ViewGroup mBlockListContainer;
    private ViewGroup mSecondListContainer;

    /**
     * Its visibility, together with that of mProjectListContentContainer, is the open state that
     * isMarkerDrawerShowing reads.
     */
    private ViewGroup mDragView;
    private TextView mTotalCountTv;
    private RecyclerView mRecycleView;
    /**
     * Made visible only once the panel reaches EXPANDED or ANCHORED, and hidden again whenever the
     * drawer closes.
     */
    private EventInterceptView mInterceptView;

    private MapHouseCardListAdapter mCardListAdapter;
    /**
     * Registered only when the drawer first opens and removed on every close path, so it is never
     * added twice to the panel.
     */
    private SlidingUpPanelLayout.SimplePanelSlideListener mPanelSlideListener;
    /**
     * May be null, in which case loads are sent with a null map bound.
     */
    private IMapParamsGetCallBack mMapGetCallBack;
    private ViewGroup mEmptyContainer;
    /**
     * True only between a list-button request and its result; auto-refresh loads clear it first.
     */
    private boolean isClickListBtn;

    /**
     * Views are looked up before the listener and observers are created, because both of them
     * touch these fields.
     */
    public MapFunHouseListOperation(MapHouseActivityV2 activityV2, SlidingUpPanelLayout slidingUpPanelLayout, IMapParamsGetCallBack callBack) {
        this.mMapHouseActivityV2 = activityV2;
        this.mSlidingPanelLayout = slidingUpPanelLayout;
        this.mMapGetCallBack = callBack;
        initView();
        initListener();
        initObserver();
    }


    /**
     * Only builds the listener; showMarkerHouseList registers it with the panel on first open.
     */
    private void initListener() {
        mPanelSlideListener = new SlidingUpPanelLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                super.onPanelSlide(panel, slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                super.onPanelStateChanged(panel, previousState, newState);

                // A collapse or hide closes the list, and so does settling into ANCHORED straight
                // from DRAGGING. So a user drag ending at the anchor closes it, while an ANCHORED
                // reached from any other state falls to the branch below and keeps it open.
                if (newState != null && (newState == SlidingUpPanelLayout.PanelState.COLLAPSED
                        || newState == SlidingUpPanelLayout.PanelState.HIDDEN)
                        || (newState != null && (previousState != null && newState == SlidingUpPanelLayout.PanelState.ANCHORED && previousState == SlidingUpPanelLayout.PanelState.DRAGGING))) {
                    mDragView.setVisibility(View.INVISIBLE);
                    mProjectListContentContainer.setVisibility(View.INVISIBLE);
                    mInterceptView.setVisibility(View.GONE);
                    // Unregistering here lets the next showMarkerHouseList add the listener again
                    // without stacking duplicates.
                    mSlidingPanelLayout.removePanelSlideListener(mPanelSlideListener);
                } else if (newState != null && (newState == SlidingUpPanelLayout.PanelState.EXPANDED || newState == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    mInterceptView.setVisibility(View.VISIBLE);
                    if (mMapHouseActivityV2 != null) {
                        mMapHouseActivityV2.dismissLoading();
                    }
                }
            }
        };
    }

    private void initObserver() {
        ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class).getHouseListLiveData().observe(mMapHouseActivityV2, new Observer<ListVo<NewhousesItem>>() {
            @Override
            public void onChanged(ListVo<NewhousesItem> newhousesItemListVo) {
                // A null or empty list, or a finishing activity, all take the failure path.
                boolean isActivityAlive = mMapHouseActivityV2 != null && !mMapHouseActivityV2.isFinishing();
                if (isActivityAlive && (newhousesItemListVo != null && CollectionUtils.isNotEmpty(newhousesItemListVo.voList))) {
                    showMarkerHouseList(newhousesItemListVo);
                } else {
                    operateFailResult();
                }
                // Cleared after every result, so the next map or filter refresh is handled as a
                // silent refresh rather than a button press.
                isClickListBtn = false;
            }
        });

        ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class).getFunStateLv().observe(mMapHouseActivityV2, new Observer<FunStateBean>() {
            @Override
            public void onChanged(FunStateBean funStateBean) {
                if (funStateBean == null) {
                    return;
                }

                // Only the "house_list" fun value triggers a load; other fun events are ignored by
                // this class.
                if (TextUtils.equals("house_list", funStateBean.fun)) {
                    isClickListBtn = true;
                    loadHouseListData();
                }
            }
        });

        ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class).getMapBottomCloseLiveData().observe(mMapHouseActivityV2, new Observer<MapBottomHouseCloseBean>() {
            @Override
            public void onChanged(MapBottomHouseCloseBean mapBottomHouseCloseBean) {
                // Fires for any close event; hideMarkerHouseList itself returns early when the
                // drawer is not open.
                hideMarkerHouseList();
            }
        });

        ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class).getMapMoveEventLiveData().observe(mMapHouseActivityV2, new Observer<MapMoveBean>() {
            @Override
            public void onChanged(MapMoveBean mapMoveBean) {
                // Map moves refresh the list only while it is open, and as a non-button request,
                // so an empty result shows the in-drawer empty state instead of a toast.
                if (isMarkerDrawerShowing()) {
                    isClickListBtn = false;
                    loadHouseListData();
                }
            }
        });

        ViewModelProviders.of(mMapHouseActivityV2).get(MapFilterViewModel.class).getMapFilterChangeLiveData().observe(mMapHouseActivityV2, new Observer<MapFilterSelectBean>() {
            @Override
            public void onChanged(MapFilterSelectBean mapFilterChangeBean) {
                // AREA filter changes never reload here; any other filter type reloads only while
                // the drawer is open.
                if (mapFilterChangeBean != null && mapFilterChangeBean.type != null
                        && mapFilterChangeBean.type != MapHouseListFilterView.FilterType.AREA && isMarkerDrawerShowing()) {
                    isClickListBtn = false;
                    loadHouseListData();
                }
            }
        });

    }


    /**
     * Always ends the loading. A button request gets a toast and leaves the drawer untouched; a
     * refresh with the drawer open shows a zero count and swaps the list for the empty container;
     * a refresh with the drawer closed does nothing more.
     */
    private void operateFailResult() {
        mMapHouseActivityV2.dismissLoading();
        if (isClickListBtn) {
            CustomMapToast.toast(mMapHouseActivityV2, "可视范围内无楼盘", "请修改查找条件或拖动地图");
        }
        if (!isClickListBtn && isMarkerDrawerShowing()) {
            SpanHelper.newInstance(mTotalCountTv)
                    .append(SpanBuilder.span("可视范围内共有"))
                    .append(SpanBuilder.span("0").type(Typeface.BOLD).color(UIUtil.getColor(mMapHouseActivityV2, R.color.theme_color_app_base_color)))
                    .append(SpanBuilder.span("个楼盘"))
                    .commit();
            mRecycleView.setVisibility(View.INVISIBLE);
            mEmptyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Most views come from the sliding panel layout, but the cover and empty container are
     * searched across the whole activity.
     */
    private void initView() {
        mPanelView = mSlidingPanelLayout.findViewById(R.id.map_panel_view);
        mProjectListContentContainer = mSlidingPanelLayout.findViewById(R.id.map_project_list_content_container);
        mProjectDetailContentContainer = mSlidingPanelLayout.findViewById(R.id.map_project_detail_content_container);
        mBlockListContainer = mSlidingPanelLayout.findViewById(R.id.map_block_list_content_container);
        mSecondListContainer = mSlidingPanelLayout.findViewById(R.id.map_project_second_content_container);
        mDragView = mSlidingPanelLayout.findViewById(R.id.map_dragView_project_detail);
        mRecycleView = mSlidingPanelLayout.findViewById(R.id.map_bottom_house_list);
        mTotalCountTv = mSlidingPanelLayout.findViewById(R.id.map_project_list_total_tv);
        mInterceptView = mMapHouseActivityV2.findViewById(R.id.map_bottom_house_list_cover);
        mEmptyContainer = mMapHouseActivityV2.findViewById(R.id.map_bottom_house_list_empty_container);

        mCardListAdapter = new MapHouseCardListAdapter(mMapHouseActivityV2);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mMapHouseActivityV2));

        mRecycleView.setAdapter(mCardListAdapter);
    }


    /**
     * Takes the current filter request from MapFilterViewModel. The loading shown here is
     * dismissed later by operateFailResult, by showMarkerHouseList when the drawer is already
     * open, or by the slide listener when a first open completes.
     */
    private void loadHouseListData() {
        HouseMapSearchRequest houseRequest = ViewModelProviders.of(mMapHouseActivityV2).get(MapFilterViewModel.class).getHouseRequest();
        LJMapBound mapBound = null;
        if (mMapGetCallBack != null) {
            mapBound = mMapGetCallBack.getCustomMapBound();
        }

        mMapHouseActivityV2.showLoading();
        ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class).loadMapBottomHouseList(mapBound, houseRequest);
    }


    /**
     * Empty input only ends the loading and leaves the panel as it is.
     */
    private void showMarkerHouseList(ListVo<NewhousesItem> houseList) {
        if (houseList == null || CollectionUtils.isEmpty(houseList.voList)) {
            mMapHouseActivityV2.dismissLoading();
            return;
        }

        List<NewhousesItem> voList = houseList.voList;
        // Screen height minus 125dp in pixels; for example, a 2000px screen at density 3 gives
        // 2000 - 375 = 1625.
        int maxHeight = DeviceUtil.getScreenHeight(mMapHouseActivityV2) - DensityUtil.dip2px(mMapHouseActivityV2, 125);

        // The exposure event is recorded on every successful display, refreshes of an open drawer
        // included.
        DigStatisticsManager.saveEvent("52037", "AppElementExpo", "newhouse/project/new_map", new DigActionParams.Builder()
                .put("user_id", AgentConfig.getAgentId())
                .put("city_id", BaseSharedPreferences.getInstance().getCityCode().code)
                .build());

        mCardListAdapter.initList(voList);
        // The bold number is houseList.total, not the size of voList that the adapter receives.
        SpanHelper.newInstance(mTotalCountTv)
                .append(SpanBuilder.span("可视范围内共有"))
                .append(SpanBuilder.span(houseList.total + "").type(Typeface.BOLD).color(UIUtil.getColor(mMapHouseActivityV2, R.color.theme_color_app_base_color)))
                .append(SpanBuilder.span("个楼盘"))
                .commit();

        // Only one content container may be visible at a time, so the other three are hidden, and
        // the list replaces any earlier empty state.
        mProjectListContentContainer.setVisibility(View.VISIBLE);
        mProjectDetailContentContainer.setVisibility(View.GONE);
        mBlockListContainer.setVisibility(View.GONE);
        mSecondListContainer.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        mEmptyContainer.setVisibility(View.GONE);

        // Giving the panel the list as its scrollable view lets list scrolling and panel dragging
        // share the same gestures.
        mSlidingPanelLayout.setScrollableView(mRecycleView);
        // On first open the drag handle, listener and layout are set up and the views revealed.
        // When the drawer is already open, only the content changes, no state change fires the
        // listener, and so the loading is dismissed directly.
        if (!isMarkerDrawerShowing()) {
            mSlidingPanelLayout.setDragView(R.id.map_dragView_project_detail);
            mSlidingPanelLayout.addPanelSlideListener(mPanelSlideListener);
            mSlidingPanelLayout.buildPanelLayoutByType(13);
            mPanelView.setVisibility(View.VISIBLE);
            mDragView.setVisibility(View.VISIBLE);
        } else {
            mMapHouseActivityV2.dismissLoading();
        }
        // The height is written into the drag view's existing params object.
        ViewGroup.LayoutParams layoutParams = mDragView.getLayoutParams();

        layoutParams.height = maxHeight;
    }


    /**
     * Does nothing when the drawer is closed or the activity is no longer alive.
     */
    public void hideMarkerHouseList() {
        if (!isMarkerDrawerShowing() || !UiCache.checkLifeAlive(mMapHouseActivityV2)) {
            return;
        }
        // The listener is removed before HIDDEN is set, so the views are reset here directly
        // rather than through its callback.
        mSlidingPanelLayout.removePanelSlideListener(mPanelSlideListener);
        mSlidingPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        mDragView.setVisibility(View.INVISIBLE);
        mInterceptView.setVisibility(View.GONE);
        mProjectListContentContainer.setVisibility(View.INVISIBLE);
        // Also asks the view model to cancel the house-list load and ends any loading still
        // showing.
        ViewModelProviders.of(mMapHouseActivityV2).get(MapHouseViewModel.class).cancelHouseList();
        mMapHouseActivityV2.dismissLoading();
    }

    /**
     * True only when both the drag view and the list container are VISIBLE and the panel is not
     * hidden; a null panel layout counts as not hidden.
     */
    public boolean isMarkerDrawerShowing() {
        return mDragView != null && mDragView.getVisibility() == View.VISIBLE
                && mProjectListContentContainer != null && mProjectListContentContainer.getVisibility() == View.VISIBLE
                && (mSlidingPanelLayout == null || !mSlidingPanelLayout.isHidePanel());

    }


    /**
     * 楼盘列表
     */
    class MapHouseCardListAdapter extends AbsRecyclerViewAdapter<NewhousesItem> {

        /**
         * Items arrive through initList from showMarkerHouseList.
         */
        public MapHouseCardListAdapter(Context context) {
            super(context);
        }

        /**
         * Registers the single holder type used for every row.
         */
        @Override
        protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<NewhousesItem>>> list) {
            list.add(MapHouseViewHolder.class);
        }


        /**
         * Defers the row type to the base adapter, so all rows use MapHouseViewHolder.
         */
        @Override
        protected Class<? extends AbsRecycleViewHolder<NewhousesItem>> requestViewType(int position, NewhousesItem data) {
            return super.requestViewType(position, data);
        }
    }

    /**
     * Builds each row from the layout named in requestLayoutId, holding a house card and a no-data
     * footer.
     */
    static class MapHouseViewHolder extends AbsRecycleViewHolder<NewhousesItem> {

        @Override
        public int requestLayoutId() {
            return R.layout.hc_map_item_new_houselist;
        }

        ListHouseCardView mHouseCardView;
        View mNoDataView;


        public MapHouseViewHolder(View itemView) {
            super(itemView);
            mHouseCardView = itemView.findViewById(R.id.list_house_card);
            mNoDataView = itemView.findViewById(R.id.map_item_no_data);
        }

        @Override
        protected void bindView(NewhousesItem bean, int selfPos, Context context) {
            // Only the last row shows the no-data footer; with 5 items, position 4 shows it. The
            // else branch is needed because recycled holders may still have it visible.
            if (getAdapter() != null && selfPos == getAdapter().getItemCount() - 1) {
                mNoDataView.setVisibility(View.VISIBLE);
            } else {
                mNoDataView.setVisibility(View.GONE);
            }

            mHouseCardView.setData(bean);
            // Set again on every bind, so each click uses the bean and position of the latest
            // bind.
            mHouseCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getContext() == null || bean == null) {
                        return;
                    }
                    // Repeated rapid clicks are dropped before logging or navigating.
                    if (MultiClickUtil.isMultiClick()) {
                        return;
                    }

                    // order_id is 1-based and location 0-based. is_submit is "1" when topInfo
                    // exists, and state is "1" when disableDetailMsg is non-empty.
                    DigStatisticsManager.saveEvent("52038", "AppClick", "newhouse/project/new_map", new DigActionParams.Builder()
                            .put("user_id", AgentConfig.getAgentId())
                            .put("city_id", BaseSharedPreferences.getInstance().getCityCode().code)
                            .put("project_id", bean.projectId)
                            .put("pic_id", TextUtils.isEmpty(bean.pid) ? "" : bean.pid)
                            .put("project_name", bean.projectName)
                            .put("order_id", selfPos + 1)
                            .put("is_focus", bean.isFocus)
                            .put("projectName", bean.resblockName)
                            .put("location", selfPos)
                            .put("projectName", bean.resblockName)
                            .put("is_submit", bean.topInfo == null ? "0" : "1")
                            .put("state", TextUtils.isEmpty(bean.disableDetailMsg) ? "0" : "1")
                            .build());

                    // Opens the project detail from its id and detail schema, passing an empty
                    // string for the middle argument.
                    BusUtil.goToHouseDetailBySchema(getContext(), bean.projectId, "", bean.detailSchema);
                }
            });

        }
    }

}
