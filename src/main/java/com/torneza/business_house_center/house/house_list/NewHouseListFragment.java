/*
 * Shows a paged list of new-house projects: the plain list when no keyword argument is set, or
 * search results when one is. A filter bar either floats above the list or appears as a row inside
 * it. onFetchList converts the adapter offset to a server offset and asks the shared
 * NewHouseListViewModel for a page. The view model's LiveData then returns results, loading state,
 * business tools and filter config to observers set up in initViewAndActions. The list may begin
 * with a tools row followed by a filter row, and the offset math and row lookups rely on that
 * layout.
 */
package com.torneza.business_house_center.house.house_list;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.HouseDetailActivity;
import com.torneza.business_house_center.house.house_list.adapter.HouseCardListAdapter;
import com.torneza.business_house_center.house.house_list.presenter.HouseDyGuidePresenter;
import com.torneza.business_house_center.house.house_list.presenter.HouseOneAttentionPresenter;
import com.torneza.business_house_center.house.house_list.view.HouseListFilterView;
import com.torneza.business_house_center.house.house_list.view.NewHouseListViewModel;
import com.torneza.business_house_center.house.house_list.view.TopLayoutManager;
import com.torneza.business_house_center.house.house_list.view.filter.QuickFilterOption;
import com.torneza.business_house_center.house.model.HouseFilterDataBean;
import com.torneza.business_house_center.house.model.HouseFilterEventPoint;
import com.torneza.business_house_center.house.model.HouseListBusiness;
import com.torneza.business_house_center.house.model.HouseListVo;
import com.torneza.business_house_center.house.model.NewhousesItem;
import com.torneza.business_house_center.house.model.SearchHouseParamInfo;
import com.torneza.business_house_center.house.model.request.HouseSearchRequest;
import com.torneza.business_house_center.house.search.NewHouseSearchHouseFragment;
import com.torneza.newlink.aiassistant.constant.ConstantUtil;
import com.torneza.newlink.aiassistant.router.RouterFunction;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libbase.view.FilterTitleBean;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.view.map.bkbase.UIUtils;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListFragment;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.router2.Router;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.LoadingHelper;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 房源楼盘页面
 */
public class NewHouseListFragment extends BasePageListFragment<NewhousesItem> implements BDLocationUtil.LocationListener {
    /**
     * Each constant overrides toString to return a display label instead of its constant name, so
     * concatenating or logging a value yields that label.
     */
    public enum LastlyOperation {
        SEARCH_SUG {
            @Override
            public String toString() {
                return "搜索sug";
            }
        }
        ,
        SEARCH_ENTER {
            @Override
            public String toString() {
                return "搜索回车";
            }
        }
        ,
        FILTER {
            @Override
            public String toString() {
                return "筛选项";
            }
        }
        ,
        NONE {
            @Override
            public String toString() {
                return "未搜未筛";
            }
        }
    }

    /**
     * Protected and static, so every instance and subclass shares one value; it goes into the view
     * model request and, as text, to HouseDetailActivity.
     */
    protected static int clueSourceType = 0;
    private static final String SEARCH_KEY = "keyWord";
    private static final String BUILD_TYPE_KEY = "buildType";
    /**
     * Created lazily by initLocation and destroyed in onStop; onStart calls start on it again
     * while no valid location is stored.
     */
    private BDLocationUtil mLocationUtil;
    /**
     * Holds the last valid location from onReceiveLocation; once it is set, initLocation no longer
     * starts location requests on later onStart calls.
     */
    private BDLocation mBDLocation;
    /**
     * Search text from the arguments; null or empty means the plain list page, per
     * isHouseListPage. It is package-visible so the router param injector can write it.
     */
    String keyWord;
    String selectArgs;
    /**
     * Extra search info parsed from buildType; it may be null, and addSearchDigEvent checks for
     * that before reading typeName or source.
     */
    SearchHouseParamInfo searchHouseParamInfo;
    private HouseListFilterView mFloatingFilterView;
    /**
     * False until the first onResume, which only sets it, so business data is refetched on every
     * resume after the first.
     */
    private boolean isResume = false;
    /**
     * Limits the search view event in addSearchDigEvent to at most one per fragment instance.
     */
    private boolean hasSearchDigInit = false;
    /**
     * Becomes true after the first updateBusinessInfo call, including one that returns early on an
     * empty list; only a call made while it is still false may hide the floating filter in home
     * mode.
     */
    private boolean hasUpdateBusiness = false;
    /**
     * Makes onResume open the floating window and report visibility only on the first resume;
     * later showings go through onHiddenChanged.
     */
    private boolean isFirstVisibleToUser = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString returns null for a missing key, which isHouseListPage treats the same as an
        // empty keyword.
        keyWord = getArguments() == null ? "" : getArguments().getString(SEARCH_KEY);
        String buildType = getArguments() == null ? "" : getArguments().getString(BUILD_TYPE_KEY);
        // buildType is split by the search fragment's parsers into extra info for logging and the
        // filter argument string passed to getRequestData.
        searchHouseParamInfo = NewHouseSearchHouseFragment.parseExtraParam(buildType);
        selectArgs = NewHouseSearchHouseFragment.parseOriginParam(buildType);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding reports "0" and closes the floating window; showing reopens it through
        // showFloatWindow, which reports "1".
        if (hidden) {
            RouterFunction.fragmentHiddenChange("0");
            hideFloatWindow();
        } else {
            showFloatWindow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstVisibleToUser) {
            showFloatWindow();
            RouterFunction.houseSourceFragmentHiddenChange("1");
            isFirstVisibleToUser = false;
        }
        // Reattaches the floating filter's listeners on every resume, matching clearListener in
        // onPause.
        if (mFloatingFilterView != null) {
            mFloatingFilterView.refreshListener();
        }
        if (!isResume) {
            isResume = true;
            return;
        }
        // The refetched tools arrive through getHouseBusinessLiveData and are merged into the list
        // by updateBusinessInfo.
        ViewModelProviders.of(this).get(NewHouseListViewModel.class)
                .getBusinessData(isHouseListPage());
    }

    @Override
    public void onPause() {
        super.onPause();
        hideFloatWindow();
        if (mFloatingFilterView != null) {
            mFloatingFilterView.clearListener();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops location updates while the fragment is stopped; initLocation calls start again on
        // the next onStart if no valid location was stored.
        if (mLocationUtil != null) {
            mLocationUtil.destroy();
        }
    }

    /**
     * Decides whether search events are logged, whether the filter pin scroll listener is added,
     * how click order_id is computed and whether the in-list filter row is refreshed.
     */
    public boolean isHouseListPage() {
        return TextUtils.isEmpty(keyWord);
    }

    @Override
    protected void init(ViewGroup mainContainer, TitleBar titleBar) {
        super.init(mainContainer, titleBar);
        setBgColor(LibConfig.getContext().getResources().getColor(R.color.white));
        View view = LibConfig.getInflater().inflate(R.layout.hc_fragment_new_house_list, mainContainer, false);
        ((LinearLayout.LayoutParams) mPullRefreshRecyclerWidget.getLayoutParams()).setMargins(0, DensityUtil.dip2px(LibConfig.getContext(), 90),
                0, 0);
        mainContainer.addView(view);
        initViewAndActions(view);
        initPresenter(view);
        refreshData();
        initEmptyItem(mLoadingHelper);
    }

    /**
     * Builds the empty-list tip and installs it as the loading helper's empty view; it does
     * nothing if there is no loading helper.
     */
    private void initEmptyItem(LoadingHelper mLoadingHelper) {
        if (mLoadingHelper == null) return;
        SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder("如需建盘，可点击此处反馈房源信息");

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(LibConfig.getResources().getColor(R.color.theme_color_app_base_color));
        // The color span and the click span both cover [6, 10), so the colored text is exactly the
        // tappable text; changing the string means moving both ranges.
        spanStringBuilder.setSpan(colorSpan, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Setting a transparent highlight keeps the TextView from flashing a selection
                // color when tapped.
                if (widget != null && widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                }
                BusUtil.goToWebViewActivity(getContext(), "https://feedback.example/mobileFeedback");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spanStringBuilder.setSpan(clickSpan, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        View view = LibConfig.getInflater().inflate(R.layout.hc_layout_house_list_empty_tip, null, false);
        TextView tvTipH5 = view.findViewById(R.id.tv_tip_h5);
        // LinkMovementMethod is what routes touches on the TextView to the ClickableSpan; without
        // it the span would not react.
        tvTipH5.setMovementMethod(LinkMovementMethod.getInstance());
        SensitiveDataMonitor.monitor(spanStringBuilder);
        tvTipH5.setText(spanStringBuilder);
        mLoadingHelper.setEmptyView(view);
    }

    /**
     * Detects embedding in the home screen by comparing the host activity's simple class name with
     * "MainActivity"; any other host, or no activity, counts as not home mode.
     */
    private boolean isHomeMode() {
        FragmentActivity activity = getActivity();
        return activity != null && TextUtils.equals(activity.getClass().getSimpleName(), "MainActivity");
    }

    private void initViewAndActions(View view) {
        initViews(view);
        // Once filter config is ready, the view model loads the first page (second argument true);
        // the activity check drops the callback after the fragment has detached.
        ViewModelProviders.of(this).get(NewHouseListViewModel.class).setOnFilterChangeListener(new NewHouseListViewModel.OnFilterChangeListener() {
            @Override
            public void onFilterReady() {
                if (getActivity() == null) return;
                ViewModelProviders.of(NewHouseListFragment.this).get(NewHouseListViewModel.class).getNewHouseListData(mLoadingHelper, true);
            }

            @Override
            public void onFilterError() {
                mLoadingHelper.showNetworkError();
            }
        });
        ViewModelProviders.of(this).get(NewHouseListViewModel.class)
                .getHouseListLiveData().observe(this, (Observer<Result<HouseListVo>>) houseListVoResult -> {
            if (houseListVoResult != null && houseListVoResult.data != null) {
                if (mPagerHandler.isRefreshFirstPage() && isVisible()) {
                    ToastUtil.toast(getPluginContext(), UIUtils.getString(R.string.hc_newhouse_house_notice, houseListVoResult.data.total + ""));
                }
                // wrapBusinessData may prepend the tools row and filter row to a first page before
                // the rows are added.
                mPagerHandler.addList(wrapBusinessData(houseListVoResult.data.voList), houseListVoResult.data.more);
                // Pads the footer so that a short list can still scroll the filter row to the top.
                maybeInsertEmptyViewForScroller();
            } else if (houseListVoResult != null && houseListVoResult.errno != 0) {
                mLoadingHelper.showNetworkError(houseListVoResult.error);
            } else {
                mPagerHandler.addListError();
            }
            addSearchDigEvent(houseListVoResult);
        });
        ViewModelProviders.of(this).get(NewHouseListViewModel.class).getFilterLoadedLv().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The view model sends "0" to start the loading indicator and "1" to stop it; any
                // other value is ignored.
                if (TextUtils.equals(s, "0")) {
                    showLoading();
                } else if (TextUtils.equals(s, "1")) {
                    dismissLoading();
                }
            }
        });
        ViewModelProviders.of(this).get(NewHouseListViewModel.class).getHouseBusinessLiveData().observe(this, new Observer<HouseListBusiness>() {
            @Override
            public void onChanged(HouseListBusiness houseListBusiness) {
                updateBusinessInfo(houseListBusiness);
            }
        });
        // Outside home mode, sizes the list's top margin for the floating bar: 40dp when the
        // config has no quick filter options, 90dp when it has some. In home mode the margin is
        // left to initViews and updateBusinessInfo.
        ViewModelProviders.of(this).get(NewHouseListViewModel.class).getHouseFilterLiveData().observe(this, new Observer<HouseFilterDataBean>() {
            @Override
            public void onChanged(HouseFilterDataBean houseFilterDataBean) {
                if (isHomeMode()) {
                    return;
                }
                if (houseFilterDataBean.quick_filter == null || CollectionUtil.isEmpty(houseFilterDataBean.quick_filter.options)) {
                    setTopMarginWithNoFilter(40);
                } else {
                    setTopMarginWithNoFilter(90);
                }
            }
        });
        // A tools row does nothing, and a card row logs an event and opens the AI page. A row
        // without projectId is ignored. Any other row logs the click first, then shows
        // disableDetailMsg if present; otherwise it opens detailSchema through the router, or
        // falls back to HouseDetailActivity when there is no schema or context.
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewhousesItem>() {
            @Override
            public void onItemClick(NewhousesItem itemEntity, View v, int position) {
                if (itemEntity.tools != null) {
                    return;
                }
                if (itemEntity.cardInfo != null) {
                    DigStatisticsManager.saveEvent("86623", "AppClick", "xfzc_ai_agent", new DigActionParams.Builder().build());
                    RouterFunction.jumpAIPage(new HashMap<>(), ConstantUtil.AI_FLOAT_FROM_SOURCE_LIST_FEED);
                    return;
                }
                if (itemEntity.projectId == null) {
                    return;
                }
                addEventOnItemClick(itemEntity, position);

                if (!TextUtils.isEmpty(itemEntity.disableDetailMsg)) {
                    ToastUtil.toast(getPluginContext(), itemEntity.disableDetailMsg);
                    return;
                }

                if (!TextUtils.isEmpty(itemEntity.detailSchema) && getContext() != null) {
                    Router.create(itemEntity.detailSchema)
                            .with("context", getContext())
                            .navigate(getContext());
                } else {
                    HouseDetailActivity.invoke(LibConfig.getContext(), itemEntity.projectId,
                            clueSourceType + "", "newhouse_list");
                }
            }
        });
        addEventOnInit();
    }

    private void addSearchDigEvent(Result<HouseListVo> houseListVoResult) {
        // Fires only on the search page and only once; total is 0 when the result or its data is
        // missing, and source falls back to the search-box label when no source is given.
        if (!isHouseListPage() && !hasSearchDigInit) {
            hasSearchDigInit = true;
            int total = 0;
            if (houseListVoResult != null && houseListVoResult.hasData()) {
                total = houseListVoResult.data.total;
            }
            DigStatisticsManager.saveEvent("50622", "Module_View", "newhouse/project",
                    new DigActionParams.Builder()
                            .put("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                            .put("user_id", AgentConfig.getAgentId())
                            .put("query_content", TextUtils.isEmpty(keyWord) ? "" : keyWord)
                            .put("number", total)
                            .put("sub_type", searchHouseParamInfo != null ? searchHouseParamInfo.typeName : "")
                            .put("source", searchHouseParamInfo != null && searchHouseParamInfo.source != null ? searchHouseParamInfo.source : "搜索框搜索")
                            .build());
        }
    }

    /**
     * Wraps the tools into a row and merges it into the adapter list. With an empty list nothing
     * is inserted; when the first page arrives, wrapBusinessData reads the same LiveData value and
     * inserts the row there.
     */
    private void updateBusinessInfo(HouseListBusiness houseListBusiness) {
        NewhousesItem businessItem = new NewhousesItem();
        businessItem.tools = houseListBusiness;
        List<NewhousesItem> mList = mAdapter.getList();
        if (CollectionUtil.isEmpty(mList)) {
            hasUpdateBusiness = true;
            return;
        }
        // notifyDataSetChanged runs only when updateOrInsertToolData reports a change, so
        // repeating the same tools object does not rebind the list.
        boolean hasDataSetChanged = updateOrInsertToolData(mList, businessItem);
        if (hasDataSetChanged) {
            mAdapter.notifyDataSetChanged();
        }
        // In home mode, if the floating filter is showing and the first fully visible row is 0 or
        // 1, the top margin drops to 0. Only the first call (while hasUpdateBusiness is false)
        // also hides the floating filter.
        if (isHomeMode()) {
            if (mFloatingFilterView != null && mFloatingFilterView.getVisibility() == View.VISIBLE &&
                    mPullRefreshRecyclerWidget != null && mPullRefreshRecyclerWidget.getRecyclerView() != null) {
                RecyclerView.LayoutManager layoutManager = mPullRefreshRecyclerWidget.getRecyclerView().getLayoutManager();
                if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                    int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    if (firstVisiblePosition <= 1) {
                        if (!hasUpdateBusiness) {
                            mFloatingFilterView.setVisibility(View.GONE);
                        }
                        setTopMarginWithNoFilter(0);
                    }
                }
            }
        }
        hasUpdateBusiness = true;
    }

    /**
     * There are three cases, and the method returns whether the list changed. With no tools row
     * yet and non-empty tools, it inserts the tools row at 0 plus a filter row. With an existing
     * tools row and non-empty tools, it swaps in the new tools when the reference differs, so an
     * equal but new object still counts as a change. With an existing tools row and empty tools,
     * it removes the tools row and then the filter row.
     */
    private boolean updateOrInsertToolData(List<NewhousesItem> mList, NewhousesItem businessItem) {
        boolean hasDataSetChanged = false;
        if (mList.isEmpty() || mList.get(0).tools == null) {
            if (businessItem.tools != null && businessItem.tools.toolsIsNotEmpty()) {
                mList.add(0, businessItem);
                insertOrUpdateFilterData(mList);
                hasDataSetChanged = true;
            }
        } else {
            if (businessItem.tools != null && businessItem.tools.toolsIsNotEmpty()) {
                if (mList.get(0).tools != businessItem.tools) {
                    hasDataSetChanged = true;
                    mList.get(0).tools = businessItem.tools;
                }
            } else {
                hasDataSetChanged = true;
                mList.remove(0);
                // getPinViewPosition returns -1 when no filter row exists, so in that case only
                // the tools row is removed.
                int removeP = getPinViewPosition();
                if (removeP >= 0) {
                    mList.remove(removeP);
                }
            }
        }
        return hasDataSetChanged;
    }

    /**
     * Keeps a single filter row. The first row with filterBean set gets fresh data from the
     * floating filter; if there is none, a new row is inserted at index 1, right after the tools
     * row. Example: [tools, p1, p2] becomes [tools, filter, p1, p2].
     */
    private void insertOrUpdateFilterData(List<NewhousesItem> mList) {
        if (mList.isEmpty()) return;
        NewhousesItem filterItem = null;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).filterBean != null) {
                filterItem = mList.get(i);
                break;
            }
        }
        if (filterItem == null) {
            NewhousesItem filterInsertItem = new NewhousesItem();
            filterInsertItem.filterBean = mFloatingFilterView.getFilterCombineData();
            if (mList.size() >= 1) {
                mList.add(1, filterInsertItem);
            } else {
                mList.add(filterInsertItem);
            }
        } else {
            filterItem.filterBean = mFloatingFilterView.getFilterCombineData();
        }
    }

    private List<NewhousesItem> wrapBusinessData(List<NewhousesItem> voList) {
        // Later pages and empty first pages come back unchanged; only a non-empty first page can
        // gain header rows.
        if (CollectionUtil.isEmpty(voList) || !mPagerHandler.isRefreshFirstPage()) {
            return voList;
        }
        NewHouseListViewModel viewModel = ViewModelProviders.of(this).get(NewHouseListViewModel.class);
        HouseListBusiness houseListBusiness = viewModel.getHouseBusinessLiveData().getValue();
        // Header rows are added only when the view model already holds non-empty tools and the
        // page does not already start with a tools row; the incoming list itself is modified and
        // returned.
        if (houseListBusiness != null && houseListBusiness.toolsIsNotEmpty() && voList.get(0) != null && voList.get(0).tools == null) {
            NewhousesItem businessItem = new NewhousesItem();
            businessItem.tools = houseListBusiness;
            voList.add(0, businessItem);
            insertOrUpdateFilterData(voList);
        }
        return voList;
    }

    private void addEventOnInit() {
        // Logs a page view event and a page view under "newhouse" once, when init wires up the
        // views.
        DigStatisticsManager.saveEvent("1,3", "访问", "newhouse/project",
                new DigActionParams.Builder()
                        .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .put("agent_ucid", AgentConfig.getAgentId())
                        .build());
        DigStatisticsManager.savePvEvent("newhouse");
    }

    private void addEventOnItemClick(NewhousesItem itemEntity, int position) {
        // state is "1" when the item has a disable message, which the click handler then shows
        // instead of opening the detail page.
        String state = TextUtils.isEmpty(itemEntity.disableDetailMsg) ? "0" : "1";
        HouseFilterEventPoint filterEventPoint = ViewModelProviders.of(NewHouseListFragment.this).get(NewHouseListViewModel.class).getFilterEventPoint();
        // Focused items log under a different path with the same event id; the field sets
        // otherwise match. order_id shifts position by the leading rows: position 3 gives 2 on the
        // list page and 4 on the search page.
        if (itemEntity.isFocus) {
            DigStatisticsManager.saveEvent("21292", "AppClick", "newhouse/icon/focus",
                    new DigActionParams.Builder()
                            .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                            .put("agent_ucid", AgentConfig.getAgentId())
                            .put("project_name", itemEntity.projectName)
                            .put("location", position)
                            .put("project_id", itemEntity.projectId)
                            .put("order_id", isHouseListPage() ? position - 1 : position + 1)
                            .put("projectName", itemEntity.resblockName)
                            .put("is_focus", itemEntity.isFocus)
                            .put("is_submit", itemEntity.topInfo == null ? "0" : "1")
                            .put("state", state)
                            .put("str1", filterEventPoint.str1)
                            .put("str2", filterEventPoint.str2)
                            .put("str3", filterEventPoint.str3)
                            .put("pic_id", TextUtils.isEmpty(itemEntity.pid) ? "" : itemEntity.pid)
                            .put("source", itemEntity.qsrc == null ? "" : itemEntity.qsrc)
                            .build());
        } else {
            DigStatisticsManager.saveEvent("21292", "AppClick", "newhouse/project",
                    new DigActionParams.Builder()
                            .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                            .put("agent_ucid", AgentConfig.getAgentId())
                            .put("project_name", itemEntity.projectName)
                            .put("location", position)
                            .put("is_focus", itemEntity.isFocus)
                            .put("is_submit", itemEntity.topInfo == null ? "0" : "1")
                            .put("project_id", itemEntity.projectId)
                            .put("order_id", isHouseListPage() ? position - 1 : position + 1)
                            .put("projectName", itemEntity.resblockName)
                            .put("str1", filterEventPoint.str1)
                            .put("str2", filterEventPoint.str2)
                            .put("str3", filterEventPoint.str3)
                            .put("state", state)
                            .put("pic_id", TextUtils.isEmpty(itemEntity.pid) ? "" : itemEntity.pid)
                            .put("source", itemEntity.qsrc == null ? "" : itemEntity.qsrc)
                            .build());
        }
        // Every click also logs a second event with the violation flag and a third newhouse click
        // event with paging fields, whether or not the item is focused.
        DigStatisticsManager.saveEvent("46712", "AppClick", "newhouse/project",
                new DigActionParams.Builder()
                        .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .put("agent_ucid", AgentConfig.getAgentId())
                        .put("project_id", itemEntity.projectId)
                        .put("project_name", itemEntity.projectName)
                        .put("location", position)
                        .put("is_focus", itemEntity.isFocus)
                        .put("is_violation", itemEntity.isMain)
                        .build());
        DigStatisticsManager.saveClickEventWithAction("newhouse", new DigActionParams.Builder()
                .put("project_name", itemEntity.projectName)
                .put("house_page", itemEntity.housePage)
                .put("house_position", itemEntity.housePosition)
                .put("city_id", itemEntity.cityId)
                .put("linkxinfangapp_click", "10107")
                .build());
    }

    private void initPresenter(View view) {
        // The presenters are created for their setup side effects; this fragment keeps no
        // reference to them.
        new HouseDyGuidePresenter(this, findViewById(view, R.id.house_dy_guide_container));
        new HouseOneAttentionPresenter(this);
    }

    private void initViews(View view) {
        // TopLayoutManager is required by maybeInsertEmptyViewForScroller, which returns early for
        // any other layout manager.
        mPullRefreshRecyclerWidget.setLayoutManager(new TopLayoutManager(getContext()));
        NewHouseListViewModel viewModel = ViewModelProviders.of(this).get(NewHouseListViewModel.class);
        mFloatingFilterView = (HouseListFilterView) findViewById(view, R.id.fv_filter_view);
        mFloatingFilterView.setViewModel(this, viewModel);
        mFloatingFilterView.setOnFilterTypeListener(new HouseListFilterView.OnFilterTypeListener() {
            @Override
            public void onFilter(HouseListFilterView.FilterType filterType, String mFilterPrice) {
                onSelectFilterItem(filterType, mFilterPrice);
            }
        });
        // When the floating filter's visibility changes and a filter row exists past index 0, the
        // list's top margin drops to 0.
        mFloatingFilterView.setOnViewVisibilityChangeListener(new HouseListFilterView.OnViewVisibilityChangeListener() {
            @Override
            public void onChange(View view) {
                int pinP = getPinViewPosition();
                if (pinP <= 0) return;
                setTopMarginWithNoFilter(0);
            }
        });
        // In home mode the floating filter starts hidden and the list has no top margin.
        if (isHomeMode()) {
            mFloatingFilterView.setVisibility(View.GONE);
            setTopMarginWithNoFilter(0);
        }
        // Changes made in the floating filter are copied into the in-list filter row; a quick
        // option change at position 0 or above also reloads the list.
        mFloatingFilterView.setOnFilterTitleClickListener(new HouseListFilterView.OnFilterTitleDataChangeListener() {
            @Override
            public void onFilterChange(int position, List<FilterTitleBean> filterTitleBean) {
                notifyScrollFilterDataChange(filterTitleBean, mFloatingFilterView.getQuickFilterData());
            }

            @Override
            public void onQuickChange(int position, List<QuickFilterOption> quickFilterOptions) {
                notifyScrollFilterDataChange(mFloatingFilterView.getFilterTitleData(), quickFilterOptions);
                if (position >= 0) {
                    onSelectFilterItem(null, "");
                }
            }
        });

        // Only the plain list page pins the filter while scrolling. When nothing is pinned, the
        // margin returns to 90dp if quick filter options exist, otherwise 40dp.
        if (isHouseListPage()) {
            mPullRefreshRecyclerWidget.getRecyclerView().addOnScrollListener(new PinViewScrollListener() {
                @Override
                int getScrollerViewPosition() {
                    return getPinViewPosition();
                }

                @Override
                View getPinView() {
                    return mFloatingFilterView;
                }

                @Override
                void noPinView() {
                    LiveData<HouseFilterDataBean> houseFilterData = ViewModelProviders.of(NewHouseListFragment.this).get(NewHouseListViewModel.class).getHouseFilterLiveData();
                    if (houseFilterData.getValue() != null && houseFilterData.getValue().quick_filter != null
                            && houseFilterData.getValue().quick_filter.options != null
                            && !houseFilterData.getValue().quick_filter.options.isEmpty()) {
                        setTopMarginWithNoFilter(90);
                    } else {
                        setTopMarginWithNoFilter(40);
                    }
                }
            });
        }
        // Hands keyWord, selectArgs and clueSourceType to the view model, which builds the
        // request; the filter-ready callback then loads the first page.
        viewModel.getRequestData(keyWord, selectArgs, clueSourceType);
    }

    /**
     * Takes a value in dp and converts it to pixels, except 0, which is used as is. It returns
     * early when the margin already matches, and does nothing if the widget has no LinearLayout
     * params.
     */
    private void setTopMarginWithNoFilter(int topMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPullRefreshRecyclerWidget.getLayoutParams();
        if (layoutParams == null) return;
        int topMargin2px = topMargin == 0 ? 0 : DensityUtil.dip2px(LibConfig.getContext(), topMargin);
        if (layoutParams.topMargin == topMargin2px) return;
        layoutParams.setMargins(0, topMargin2px, 0, 0);
    }

    /**
     * Acts only on the list page when a filter row exists past index 0. It builds a new filter
     * wrapper from the given data and returns if nothing changed. When the child at that index is
     * a HouseListFilterView, both its shown data and the stored wrapper are compared; otherwise
     * only the stored wrapper is compared. If something changed, it stores the wrapper and posts a
     * rebind of that row.
     */
    private void notifyScrollFilterDataChange(List<FilterTitleBean> filterTitleBean, List<QuickFilterOption> quickFilterData) {
        if (!isHouseListPage()) return;
        int nowP = getPinViewPosition();
        if (nowP > 0) {
            NewhousesItem pinItem = mAdapter.getList().get(nowP);
            NewhousesItem.WrapperFilterBean pinItemFilter = new NewhousesItem.WrapperFilterBean();
            pinItemFilter.filterTitleBean = filterTitleBean;
            pinItemFilter.quickFilterOptions = quickFilterData;
            if (mPullRefreshRecyclerWidget != null && mPullRefreshRecyclerWidget.getRecyclerView() != null
                    && nowP < mPullRefreshRecyclerWidget.getRecyclerView().getChildCount()) {
                View child = mPullRefreshRecyclerWidget.getRecyclerView().getChildAt(nowP);
                if (child != null && child instanceof HouseListFilterView) {
                    HouseListFilterView tempFilterView = (HouseListFilterView) child;
                    // 如果滑动位置的逻辑未改变则不通知刷新
                    if (Objects.equals(filterTitleBean, tempFilterView.getFilterTitleData())
                            && Objects.equals(quickFilterData, tempFilterView.getQuickFilterData())
                            && Objects.equals(pinItem.filterBean, pinItemFilter)) {
                        return;
                    }
                }
            } else {
                if (Objects.equals(pinItem.filterBean, pinItemFilter)) {
                    return;
                }
            }
            pinItem.filterBean = pinItemFilter;
            if (mPullRefreshRecyclerWidget != null) {
                // The rebind is posted to run later on the widget's message queue and is skipped
                // if the fragment is finishing by then.
                mPullRefreshRecyclerWidget.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish()) return;
                        mAdapter.notifyItemChanged(nowP);
                    }
                });
            }
        }
    }

    /**
     * True when the fragment has no activity, is detached, or is being removed; callbacks use it
     * to avoid touching views after teardown.
     */
    private boolean isFinish() {
        return getActivity() == null || isDetached() || isRemoving();
    }

    /**
     * Returns the index of the first row whose filterBean is set, or -1 for an empty list or when
     * there is no such row; callers treat a value above 0 as a filter row after the tools row.
     */
    private int getPinViewPosition() {
        int pinViewPosition = -1;
        List<NewhousesItem> mList = mAdapter.getList();
        if (CollectionUtil.isEmpty(mList)) {
            return pinViewPosition;
        }
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            if (mList.get(i).filterBean != null) {
                pinViewPosition = i;
                break;
            }
        }
        return pinViewPosition;
    }

    private void onSelectFilterItem(HouseListFilterView.FilterType filterType, String mFilterPrice) {
        if (isFinish()) return;
        HouseSearchRequest houseSearchRequest = ViewModelProviders.of(this).get(NewHouseListViewModel.class).getHouseRequest();
        // Copies the current location into the request only when a distance filter is set and a
        // valid location exists; otherwise the request keeps whatever coordinates it already had.
        if (!TextUtils.isEmpty(houseSearchRequest.distance) && mBDLocation != null) {
            houseSearchRequest.longitude = mBDLocation.getLongitude() + "";
            houseSearchRequest.latitude = mBDLocation.getLatitude() + "";
        }

        refreshData();

        // Quick-filter changes pass a null type, so they reload without logging a filter event.
        if (filterType != null) {
            digFilter(filterType, houseSearchRequest, mFilterPrice);
        }
    }

    /**
     * Picks an event id for each filter type and adds that type's selection; ROOM adds no title,
     * and any other type logs with an empty id. user_id and city_id are added for every type.
     */
    private void digFilter(HouseListFilterView.FilterType filterType, HouseSearchRequest request, String mFilterPrice) {
        if (request == null || isFinish()) return;

        DigActionParams.Builder builder = new DigActionParams.Builder();
        NewHouseListViewModel mViewModel = ViewModelProviders.of(this).get(NewHouseListViewModel.class);
        String digKey = "";
        switch (filterType) {
            case AREA:
                digKey = "46559";
                builder.put("title", mViewModel.selectedAreaGroup)
                        .put("tab_click", mViewModel.selectThirdGroup == null ? "" : mViewModel.selectThirdGroup)
                        .put("tab_type", mViewModel.selectFourthGroup == null ? "" : mViewModel.selectFourthGroup);
                break;
            case PRICE:
                digKey = "46560";
                builder.put("title", mViewModel.selectPriceType == null ? "" : mViewModel.selectPriceType);
                break;
            case ROOM:
                digKey = "46561";
                break;
            case SORT:
                digKey = "46570";
                builder.put("title", mFilterPrice);
                break;
            case MORE:
                digKey = "46575";
                HouseSearchRequest moreSearchDigData = mViewModel.moreSearchDigData;
                builder.put("title", moreSearchDigData);
                builder.put("str1", moreSearchDigData.tags);
                builder.put("str2", moreSearchDigData.property_type);
                builder.put("str3", moreSearchDigData.sell_status);
                builder.put("str4", moreSearchDigData.open_time);
                break;
            default:
                break;
        }
        DigStatisticsManager.saveEvent(digKey, "AppClick", "newhouse/project",
                builder.put("user_id", AgentConfig.getAgentId())
                        .put("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .build());
    }

    private void initLocation() {
        // Starts location only while no valid location is stored; the helper is created once and
        // reused on later starts.
        if (mBDLocation == null) {
            if (mLocationUtil == null) {
                mLocationUtil = BDLocationUtil.newInstance(this);
            }
            mLocationUtil.start();
        }
    }

    @Override
    public void onLocationStart() {

    }

    @Override
    public void onReceiveLocation(BDLocation mBDLocation, boolean isValid) {
        // Invalid results are ignored, so an earlier valid location is kept; the parameter shadows
        // the field, hence the this prefix.
        if (isValid) {
            this.mBDLocation = mBDLocation;
        }
    }

    @Override
    protected void onFetchList(PagerHandler<NewhousesItem> pageHandler) {
        // pageOffset counts adapter rows, including the inserted filter row and tools row, so
        // these are subtracted to get the server's offset. Example: offset 12, filter row at 1 and
        // business tools present gives 12 - 1 - 1 = 10.
        int offset = pageHandler.pageOffset();
        int realOffset = offset;
        // The filter row adjustment applies only from offset 2 up and only when a filter row
        // exists past index 0. Example: offset 12 with a filter row gives 11, while offset 0 on
        // refresh stays 0.
        if (offset >= 2) {
            int pinPosition = getPinViewPosition();
            if (pinPosition > 0) {
                realOffset = offset - 1;
            }
        }
        // The tools row is counted from the view model's current value rather than from the list,
        // and the subtraction never takes realOffset below 0.
        HouseListBusiness value = ViewModelProviders.of(this).get(NewHouseListViewModel.class).getHouseBusinessLiveData().getValue();
        if (value != null && value.toolsIsNotEmpty() && realOffset >= 1) {
            realOffset -= 1;
        }
        ViewModelProviders.of(this).get(NewHouseListViewModel.class).setRequestOffset(realOffset, pageHandler.pageLimit());
        ViewModelProviders.of(this).get(NewHouseListViewModel.class).getNewHouseListData(mLoadingHelper, mPagerHandler.isRefreshFirstPage());
        // Business tools are refetched with every first-page refresh; the results are merged by
        // updateBusinessInfo.
        if (mPagerHandler.isRefreshFirstPage()) {
            ViewModelProviders.of(this).get(NewHouseListViewModel.class).getBusinessData(isHouseListPage());
        }
    }

    @Override
    protected AbsRecyclerViewAdapter<NewhousesItem> newAdapter() {
        HouseCardListAdapter houseCardListAdapter = new HouseCardListAdapter(getPluginContext(), getActivity(), this);
        houseCardListAdapter.setOnFilterTitleDataChangeListener(new HouseListFilterView.OnFilterTitleDataChangeListener() {
            @Override
            public void onFilterChange(int position, List<FilterTitleBean> filterTitleData) {
                safeSmoothFilterToTop(position);
                mFloatingFilterView.updateFilterTitleData(position, filterTitleData);
            }

            @Override
            public void onQuickChange(int position, List<QuickFilterOption> quickFilterOptions) {
                safeSmoothFilterToTop(position);
                mFloatingFilterView.updateQuickFilterData(position, quickFilterOptions);
                if (position >= 0) {
                    onSelectFilterItem(null, "");
                }
            }
        });
        return houseCardListAdapter;
    }

    private void safeSmoothFilterToTop(int position) {
        // Negative positions do nothing. The footer is padded before scrolling so that a short
        // list has enough height to bring the filter row to the top.
        if (position >= 0) {
            maybeInsertEmptyViewForScroller();
            int pinP = getPinViewPosition();
            if (pinP >= 0) {
                mPullRefreshRecyclerWidget.getRecyclerView().smoothScrollToPosition(pinP);
            }
        }
    }

    /**
     * Footer spacer that is created once, attached once and then resized; a height of 0 hides it
     * while it stays attached.
     */
    private FrameLayout mEmptyViewForScroller;

    /**
     * Pads the footer only when a filter row exists past index 0, row 0 is laid out and the
     * adapter has fewer than 7 items. The height is the container height plus the first row's
     * height minus the top of the last visible row. Example: 1600 + 300 − 1200 gives a 700px
     * spacer. In every other case an attached spacer is collapsed to 0.
     */
    private void maybeInsertEmptyViewForScroller() {
        if (mAdapter != null && mAdapter.getList().size() > 0) {
            int pinP = getPinViewPosition();
            if (pinP > 0) {
                RecyclerView.LayoutManager layoutManager = mPullRefreshRecyclerWidget.getRecyclerView().getLayoutManager();
                if (!(layoutManager instanceof TopLayoutManager)) return;
                View firstView = layoutManager.findViewByPosition(0);
                // Without a laid-out row 0 the height cannot be computed, so an attached spacer is
                // collapsed instead.
                if (firstView == null) {
                    if (mEmptyViewForScroller != null && mEmptyViewForScroller.getParent() != null) {
                        mEmptyViewForScroller.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
                    }
                    return;
                }
                View lastView = layoutManager.findViewByPosition(((TopLayoutManager) layoutManager).findLastVisibleItemPosition());
                int lastY = lastView != null ? (int) lastView.getY() : 0;
                int emptyViewHeight = getContainerHeight() + firstView.getHeight() - lastY;
                // A height of 0 or less means the rows already fill enough space, so the spacer is
                // collapsed rather than grown.
                if (emptyViewHeight > 0 && mPullRefreshRecyclerWidget.getAdapter().getItemCount() < 7) {
                    if (mEmptyViewForScroller == null) {
                        mEmptyViewForScroller = new FrameLayout(getPluginContext());
                    }
                    mEmptyViewForScroller.setLayoutParams(new LinearLayout.LayoutParams(-1, emptyViewHeight));
                    if (mEmptyViewForScroller.getParent() == null) {
                        mPullRefreshRecyclerWidget.getRecyclerView().addFooterView(mEmptyViewForScroller);
                    }
                } else {
                    if (mEmptyViewForScroller != null && mEmptyViewForScroller.getParent() != null) {
                        mEmptyViewForScroller.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
                    }
                }
                return;
            }
        }
        if (mEmptyViewForScroller != null && mEmptyViewForScroller.getParent() != null) {
            mEmptyViewForScroller.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
        }
    }

    private void showFloatWindow() {
        // Reports "1" and opens the floating window under this fragment's name; hideFloatWindow
        // closes it on pause or hide.
        RouterFunction.fragmentHiddenChange("1");
        RouterFunction.fragmentOpenFloatWindow("NewHouseListFragment");
    }

    private void hideFloatWindow() {
        RouterFunction.fragmentCloseFloatWindow();
    }
}
