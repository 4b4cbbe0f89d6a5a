/*
 * Drives the four-tab filter bar above the new-customer list: agent, duplicate, source and sort.
 * Filter options are fetched on the first tab click and cached in mFilterResult, and later clicks
 * only toggle the shared panel. That panel shows either the agent block view or a single-choice
 * ListView fed through one FilterAdapter. Choosing an option writes its value into the RequestInfo
 * shared with the activity and then calls the refresh listener, so the activity's next list
 * request carries the filter. Each tab's option list keeps its own selected flags, which are
 * updated after every choice.
 */
package com.torneza.newlink.manager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.VisibleUtil;
import com.torneza.newlink.libcore.ui.manager.IRouteAgentFilterDataSet;
import com.torneza.newlink.libcore.ui.manager.RouteAgentFilterBlockView;
import com.torneza.newlink.libcore.view.filterbar.FilterAdapter;
import com.torneza.newlink.libcore.view.filterbar.FilterBarLayout;
import com.torneza.newlink.libcore.view.filterbar.FilterDataSet;
import com.torneza.newlink.libcore.view.filterbar.FilterInfo;
import com.torneza.newlink.libcore.view.filterbar.FilterTabEntity;
import com.torneza.newlink.libcore.view.filterbar.OnFilterRefreshListener;
import com.torneza.newlink.libcore.view.filterbar.OnFilterSelectListener;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.response.IncreaseCusFilterResult;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 *  新增客源列表的筛选控制器
 */
public class IncreasedCusFilterController implements FilterBarLayout.OnClickTabListener, AdapterView.OnItemClickListener, OnFilterSelectListener, RouteAgentFilterBlockView.OnFilterItemClick {

    /**
     * Tags are attached to tabs in buildTabEntity and route clicks in update, onItemClick and
     * onSelect.
     */
    public static final String TAB_AGENT = "tab_agent";
    public static final String TAB_DUPLICATE = "tab_duplicate";
    public static final String TAB_SOURCE = "tab_source";
    public static final String TAB_SORT = "tab_sort";


    private Context mContext;
    private List<FilterTabEntity> mTabEntityList = new ArrayList<>();

    private List<FilterInfo> mDuplicate;
    private List<FilterInfo> mSource;
    private List<FilterInfo> mSort;

    private FilterBarLayout mFilterBarLayout;
    private View mFilterPanel;
    private RouteAgentFilterBlockView mAgentPanel;
    private ListView mLvFilter;
    private FlowerProgressBar mProgressBar;
    private FilterAdapter mFilterAdapter;


    /**
     * Pixel height of one filter row, read in init and used to cap the option list at five rows.
     */
    private int ITEM_HEIGHT;

    /**
     * Stays null until the first successful filter request; onClickTab uses null to decide whether
     * to fetch.
     */
    private IncreaseCusFilterResult mFilterResult;

    /**
     * This object is shared with the activity and changed in place by onSelect and
     * onFilterItemClick, which is how filters reach the list request.
     */
    private IncreasedCustomerActivity.RequestInfo mRequestInfo;
    private OnFilterRefreshListener mOnFilterRefreshListener;

    /**
     * Kept so that a pending filter request can be cancelled before a new one starts.
     */
    private HttpCall<Result<IncreaseCusFilterResult>> mHttpCall;

    private IncreasedCusFilterController(Context context, FilterBarLayout filterBarLayout, View filterPanel, RouteAgentFilterBlockView agentPanel, ListView lvFilter, IncreasedCustomerActivity.RequestInfo requestInfo) {
        this.mContext = context;
        mProgressBar = new FlowerProgressBar(context);

        this.mFilterBarLayout = filterBarLayout;
        this.mFilterPanel = filterPanel;
        this.mAgentPanel = agentPanel;

        this.mLvFilter = lvFilter;
        this.mRequestInfo = requestInfo;
        // init registers listeners and builds tabs, so every field above must be assigned before
        // it runs.
        init();
    }

    public static IncreasedCusFilterController newInstance(Context context, FilterBarLayout filterBarLayout, View filterPanel, RouteAgentFilterBlockView agentPanel, ListView lvFilter, IncreasedCustomerActivity.RequestInfo requestInfo) {
        return new IncreasedCusFilterController(context, filterBarLayout, filterPanel, agentPanel, lvFilter, requestInfo);
    }

    /**
     * 设置刷新listener
     *
     * @param onFilterRefreshListener
     */
    public void setOnFilterRefreshListener(OnFilterRefreshListener onFilterRefreshListener) {
        this.mOnFilterRefreshListener = onFilterRefreshListener;
    }

    private void buildTabEntity() {
        // The array needs at least four entries. The order here makes position 0 the agent tab,
        // which onFilterItemClick relies on when it resets or relabels tab 0.
        String[] tabs = mContext.getResources().getStringArray(R.array.manager_filter_increasecustomer_tab_name);
        mTabEntityList.add(new FilterTabEntity(tabs[0]).tag(TAB_AGENT));
        mTabEntityList.add(new FilterTabEntity(tabs[1]).tag(TAB_DUPLICATE));
        mTabEntityList.add(new FilterTabEntity(tabs[2]).tag(TAB_SOURCE));
        mTabEntityList.add(new FilterTabEntity(tabs[3]).tag(TAB_SORT));
        mFilterBarLayout.setData(mTabEntityList);
    }

    private void init() {
        ITEM_HEIGHT = UIUtil.getDimens(mContext, R.dimen.filter_item_height);
        mFilterBarLayout.setClickTabListener(this);
        // A click on the agent panel itself closes the shared panel and dismisses the agent view;
        // agent item clicks arrive through onFilterItemClick instead.
        mAgentPanel.setOnClickListener((v) -> {
            showPanel(null, false);
            mAgentPanel.dismiss();
        });
        // A click on the panel area outside the list hides the panel without changing any filter.
        mFilterPanel.setOnClickListener((v)->{
            showPanel(null, false);
        });

        buildTabEntity();
    }

    private void buildData() {
        // Must run after mFilterResult is assigned; every list here is rebuilt from it.
        initAgentPanel();

        mDuplicate = trans(mFilterResult.duplicate, TAB_DUPLICATE);
        mSource = trans(mFilterResult.source, TAB_SOURCE);
        mSort = trans(mFilterResult.sort, TAB_SORT);

    }

    private void initAgentPanel() {
        if (CollectionUtil.isNotEmpty(mFilterResult.agents)) {
            // The first agent is preselected, matching onFilterItemClick, where position 0 clears
            // searchAgentId.
            mFilterResult.agents.get(0).isSelected = true;
            mAgentPanel.setData(mFilterResult.agents);
        }
        // The item listener is registered even when the agent list is empty.
        mAgentPanel.setOnFilterItemClick(this);
    }

    /**
     * 服务器给的数据 转成本地结构
     *
     * @param filterDataSets
     * @param tag
     * @return
     */
    private List<FilterInfo> trans(List<? extends FilterDataSet> filterDataSets, String tag) {
        List<FilterInfo> data = new ArrayList<>();
        // A null list from the server yields an empty option list rather than null.
        if (filterDataSets != null) {
            for (int i = 0; i < filterDataSets.size(); i++) {
                FilterDataSet filterDataSet = filterDataSets.get(i);
                FilterInfo filterInfo = new FilterInfo();
                filterInfo.name = filterDataSet.getText();
                filterInfo.value = filterDataSet.getValue();
                // The index is stored so onSelect can tell whether the first option was chosen.
                filterInfo.position = i;
                // Duplicate and source start with their first option selected, while sort starts
                // with none; e.g. three source options get true, false, false and three sort
                // options get all false.
                filterInfo.selected = TAB_SORT.equals(tag) ? false : i == 0;
                filterInfo.tag = tag;
                data.add(filterInfo);
            }
        }
        return data;
    }

    /**
     * 单选list选中 更新item
     *
     * @param position
     * @param data
     */
    private void updateFilterInfo(int position, List<FilterInfo> data) {
        // Single choice: only the clicked position ends up selected, and a position outside the
        // list clears every flag.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).selected = i == position;
        }
    }

    private void update(String tag) {
        // The adapter is created on the first update and then reused for every tab.
        if (mFilterAdapter == null) {
            mFilterAdapter = new FilterAdapter(mContext);
            mLvFilter.setAdapter(mFilterAdapter);
            mLvFilter.setOnItemClickListener(this);
        }

        List<FilterInfo> data = null;
        // A null tag returns before new data is set, so the adapter keeps whatever it showed last.
        if (null == tag){
            return;
        }
        switch (tag) {
            case TAB_DUPLICATE:
                data = mDuplicate;
                break;
            case TAB_SOURCE:
                data = mSource;
                break;
            case TAB_SORT:
                data = mSort;
                break;
            case TAB_AGENT:
                // The agent tab leaves data null; showPanel never calls update for it.
                break;
        }
        // More than five options caps the list at five row-heights so it scrolls; e.g. eight
        // options with a 44 px row give 220 px. Five or fewer wrap their content.
        if (data != null && data.size() > 5) {
            mLvFilter.getLayoutParams().height = ITEM_HEIGHT * 5;
        } else {
            mLvFilter.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mFilterAdapter.setDatas(data);
    }

    /**
     * 框架核心逻辑：展示newPanel，隐藏oldPanel
     *
     * @param tag
     */
    public void showPanel(String tag, boolean show) {
        // Hiding affects only the outer panel; the inner agent and list views keep their
        // visibility until the next show.
        if (!show) {
            VisibleUtil.gone(mFilterPanel);
        } else {
            // Exactly one of the two inner views is made visible before the outer panel is shown.
            if (TAB_AGENT.equals(tag)) {
                VisibleUtil.gone(mLvFilter);
                VisibleUtil.visible(mAgentPanel);
            } else {
                VisibleUtil.gone(mAgentPanel);
                VisibleUtil.visible(mLvFilter);
                update(tag);
            }
            VisibleUtil.visible(mFilterPanel);
        }
    }

    @Override
    public void onClickTab(int lastPos, int currentPos, FilterTabEntity filterTabEntity) {
        // The tag is read before any request and captured for use in the callback.
        String tag = mFilterBarLayout.getTabEntity(currentPos).tag;

        if (mFilterResult == null) {
            mProgressBar.show();
            // A second tab click before the response arrives cancels the first filter request.
            if (null != mHttpCall){
               mHttpCall.cancel();
            }
            // Filters are requested for the same time range and type as the list.
            mHttpCall = ApiClient.create(Api.class).getIncreasedCustomerFilters(mRequestInfo.startDate, mRequestInfo.endDate, mRequestInfo.type);
            mHttpCall.enqueue(new SimpleCallback<Result<IncreaseCusFilterResult>>() {
                @Override
                public void onResponse(HttpCall<Result<IncreaseCusFilterResult>> call, Result<IncreaseCusFilterResult> response) {
                    mProgressBar.dismiss();
                    // If this check fails, a toast is shown and mFilterResult stays null, so the
                    // next tab click fetches again.
                    if (hasData()) {
                        mFilterResult = response.data;
                        buildData();

                        // The panel opens when another tab was clicked or when it is hidden, and
                        // clicking the open tab again closes it; e.g. lastPos 1, currentPos 1 and
                        // a visible panel give show=false.
                        showPanel(tag, lastPos != currentPos || !VisibleUtil.isVisible(mFilterPanel));
                    } else {
                        ToastUtil.toast(mContext, R.string.toast_pull_filter_data_fail);
                    }
                }
            });
        } else {
            showPanel(tag, lastPos != currentPos || !VisibleUtil.isVisible(mFilterPanel));

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showPanel(null, false);

        // The last tab position identifies which tab opened the option list.
        int pos = mFilterBarLayout.getLastPos();
        // Row 0 resets the tab label; any other row replaces the label with the option name.
        if (position == 0) {
            mFilterBarLayout.resetTab(pos);
        } else {
            FilterInfo filterInfo = mFilterAdapter.getItem(position);
            FilterTabEntity filterTabEntity = mFilterBarLayout.getTabEntity(pos);
            filterTabEntity.update(filterInfo.name);
            mFilterBarLayout.updateTab(filterTabEntity);
        }

        // The request is updated and the refresh is triggered before the selected flags below
        // change.
        onSelect(mFilterAdapter.getItem(position));

        //更新当前tab的选中项
        String tag = mFilterBarLayout.getTabEntity(pos).tag;
        if (null == tag){
            return;
        }
        switch (tag) {
            case TAB_DUPLICATE:
                updateFilterInfo(position, mDuplicate);
                break;
            case TAB_SOURCE:
                updateFilterInfo(position, mSource);
                break;
            case TAB_SORT:
                updateFilterInfo(position, mSort);
                break;
        }
    }

    @Override
    public void onSelect(FilterInfo filterInfo) {
        String tag = filterInfo.tag;
        if (null == tag){
            return;
        }
        int i = filterInfo.position;
        switch (tag) {
            case TAB_DUPLICATE:
                // Position 0 sends null, which clears the duplicate or source filter; other
                // positions send the option value.
                mRequestInfo.isDuplicated = i == 0 ? null : filterInfo.value;
                break;
            case TAB_SOURCE:
                mRequestInfo.source = i == 0 ? null : filterInfo.value;
                break;
            case TAB_SORT:
                // Sort always sends its value, including at position 0.
                mRequestInfo.sort = filterInfo.value;
                break;
        }

        if (mOnFilterRefreshListener != null) {
            mOnFilterRefreshListener.onFilterRefresh();
        }
    }

    @Override
    public void onMultiSelect(List<FilterInfo> res) {

    }

    @Override
    public void onFilterItemClick(int position, IRouteAgentFilterDataSet filterDataSet) {
        showPanel(null, false);

        // The first agent clears the agent filter and restores tab 0; any other agent sets its id
        // and its label on tab 0.
        if (position == 0) {
            mRequestInfo.searchAgentId = null;
            mFilterBarLayout.resetTab(0);
        }else {
            mRequestInfo.searchAgentId = filterDataSet.getValue();
            FilterTabEntity filterTabEntity = mFilterBarLayout.getTabEntity(0);
            filterTabEntity.update(filterDataSet.getAgentText());
            mFilterBarLayout.updateTab(filterTabEntity);
        }

        if (mOnFilterRefreshListener != null) {
            mOnFilterRefreshListener.onFilterRefresh();
        }
    }
}
