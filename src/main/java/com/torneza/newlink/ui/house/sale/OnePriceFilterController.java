/*
 * Drives a filter bar whose tabs are tagged sell status, ban, frames and style, over a dropdown
 * panel that holds a ListView. On the first tab click it fetches the filter options from HouseApi
 * and turns each category into FilterInfo rows led by a no-limit entry. It marks the rows that
 * match the initial request, then shows the clicked tab's options in the panel. Choosing a row
 * writes its value into the shared OnePriceFilterRequestInfo, updates the tab's title and
 * selection marks, and notifies the OnFilterRefreshListener. The owner calls onDestroy to cancel a
 * pending fetch and dismiss the progress bar.
 */
package com.torneza.newlink.ui.house.sale;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.VisibleUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.libcore.view.filterbar.FilterAdapter;
import com.torneza.newlink.libcore.view.filterbar.FilterBarLayout;
import com.torneza.newlink.libcore.view.filterbar.FilterDataSet;
import com.torneza.newlink.libcore.view.filterbar.FilterInfo;
import com.torneza.newlink.libcore.view.filterbar.FilterTabEntity;
import com.torneza.newlink.libcore.view.filterbar.OnFilterRefreshListener;
import com.torneza.newlink.libcore.view.filterbar.OnFilterSelectListener;
import com.torneza.newlink.ui.house.model.OnePriceFilterRequestInfo;
import com.torneza.newlink.ui.house.model.OnePriceFilterResult;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class OnePriceFilterController implements FilterBarLayout.OnClickTabListener,
        AdapterView.OnItemClickListener, OnFilterSelectListener {
    /**
     * Tab tags: the tags the owner sets on its FilterTabEntity objects must equal these strings,
     * because update, onItemClick and onSelect all dispatch on them.
     */
    public static final String TAB_SELL_STATUS = "tab_sell_status";
    public static final String TAB_BAN = "tab_ban";
    public static final String TAB_FRAMES = "tab_frames";
    public static final String TAB_STYLE = "tab_style";
    private View mFilterPanel;
    private ListView mLvFilter;
    private FilterBarLayout mFilterBarLayout;
    private Context mContext;
    private OnePriceFilterResult mFilterResult;
    private MyProgressBar mProgressBar;
    private HttpCall<Result<OnePriceFilterResult>> mHttpCall;
    /**
     * When a tab has more options than this, the list is capped at this many rows and the rest
     * scroll.
     */
    private int mMaxVisibleItemCount = 5;
    /**
     * Pixel height of one filter row, read from resources in init.
     */
    private int ITEM_HEIGHT;
    private String mNoLimitText;
    private FilterAdapter mFilterAdapter;
    /**
     * Option lists per tab, null until buildData runs after the first successful fetch; each list
     * starts with the no-limit entry at index 0.
     */
    private List<FilterInfo> sell_status, ban, frames, style;

    /**
     * This is the same object the activity sends with its list request, so the values onSelect
     * writes here reach the next reload.
     */
    private OnePriceFilterRequestInfo mRequestInfo;
    private OnFilterRefreshListener mOnFilterRefreshListener;

    private OnePriceFilterController(Context context, FilterBarLayout filterBarLayout, View filterPanel,
                                     ListView listView, OnePriceFilterRequestInfo requestInfo) {
        this.mContext = context;
        mProgressBar = new MyProgressBar(context);
        this.mFilterBarLayout = filterBarLayout;
        this.mFilterPanel = filterPanel;
        this.mLvFilter = listView;
        this.mRequestInfo = requestInfo;
        init();
    }

    public void setOnFilterRefreshListener(OnFilterRefreshListener onFilterRefreshListener) {
        mOnFilterRefreshListener = onFilterRefreshListener;
    }

    private void init() {
        mNoLimitText = mContext.getString(R.string.newhouse_filter_all);
        ITEM_HEIGHT = UIUtil.getDimens(mContext, R.dimen.filter_item_height);
        mFilterBarLayout.setClickTabListener(this);
        // A tap on the panel outside the list rows hides the panel.
        mFilterPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(false);
            }
        });
    }

    public static OnePriceFilterController newInstance(Context context, FilterBarLayout filterBarLayout,
                                                       View filterPanel, ListView listView, OnePriceFilterRequestInfo requestInfo) {
        return new OnePriceFilterController(context, filterBarLayout, filterPanel, listView, requestInfo);
    }

    /**
     * The adapter is created on the first call and reused afterwards. A tag that matches none of
     * the four leaves filterInfos null, so the list wraps its content and setDatas receives null.
     */
    public void update(String tag) {
        if (mFilterAdapter == null) {
            mFilterAdapter = new FilterAdapter(mContext);

            mLvFilter.setAdapter(mFilterAdapter);
            mLvFilter.setOnItemClickListener(this);
        }
        if (tag == null) {
            return;
        }
        List<FilterInfo> filterInfos = null;
        switch (tag) {
            case TAB_SELL_STATUS:
                filterInfos = sell_status;
                break;
            case TAB_BAN:
                filterInfos = ban;
                break;
            case TAB_FRAMES:
                filterInfos = frames;
                break;
            case TAB_STYLE:
                filterInfos = style;
                break;
        }
        // With the limit of 5, eight options (seven plus no-limit) set the height to 5 *
        // ITEM_HEIGHT and the rest scroll; five or fewer use WRAP_CONTENT.
        if (filterInfos != null && filterInfos.size() > mMaxVisibleItemCount) {
            mLvFilter.getLayoutParams().height = ITEM_HEIGHT * mMaxVisibleItemCount;
        } else {
            mLvFilter.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        mFilterAdapter.setDatas(filterInfos);
    }

    /**
     * 增加不限选项
     */
    private List<FilterInfo> addNoLimit(List<FilterInfo> list, String type) {
        // Changes and returns the list it is given. The no-limit entry takes index 0, which shifts
        // every converted option's list index up by one, while each option's position field keeps
        // its source index.
        list.add(0, new FilterInfo().getNoLimitInfo(mNoLimitText).tag(type));
        return list;
    }

    /**
     * Must run only after mFilterResult is set. Only sell status and frames take their selection
     * from the request info; ban and style start with nothing selected.
     */
    private void buildData() {
        sell_status = addNoLimit(trans(mFilterResult.sell_status, TAB_SELL_STATUS), TAB_SELL_STATUS);
        ban = addNoLimit(trans(mFilterResult.ban, TAB_BAN), TAB_BAN);
        frames = addNoLimit(trans(mFilterResult.frames, TAB_FRAMES), TAB_FRAMES);
        style = addNoLimit(trans(mFilterResult.style, TAB_STYLE), TAB_STYLE);

        if (mRequestInfo != null) {
            // When a sell_status_id is present, the option whose value equals it is selected and
            // all others are cleared, including no-limit.
            if (!TextUtils.isEmpty(mRequestInfo.sell_status_id)) {
                for (int i = 0; i < sell_status.size(); i++) {
                    FilterInfo filterInfo = sell_status.get(i);
                    filterInfo.selected = TextUtils.equals(filterInfo.value, mRequestInfo.sell_status_id);
                }
            }
            if (!TextUtils.isEmpty(mRequestInfo.frame_id)) {
                for (int i = 0; i < frames.size(); i++) {
                    FilterInfo filterInfo = frames.get(i);
                    // A frame option is selected only when both its value and its name match; the
                    // name is compared with the title shown on the tab at index 2.
                    filterInfo.selected = TextUtils.equals(filterInfo.value, mRequestInfo.frame_id)
                            && TextUtils.equals(filterInfo.name, mFilterBarLayout.getTabEntity(2).showTitle);
                }
            }
        }
    }

    private void showPanel(boolean show) {
        VisibleUtil.show(mFilterPanel, show);
    }

    @NonNull
    public static List<FilterInfo> trans(@Nullable List<? extends FilterDataSet> list, String type) {
        List<FilterInfo> filterInfos = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                FilterDataSet dataSet = list.get(i);
                FilterInfo filterInfo = new FilterInfo();
                filterInfo.name = dataSet.getText();
                filterInfo.value = dataSet.getValue();
                filterInfo.position = i;
                filterInfo.tag = type;
                filterInfos.add(filterInfo);
            }
        }
        return filterInfos;
    }

    /**
     * Marks only index pos as selected; for example, pos 0 selects no-limit and clears every other
     * row.
     */
    private void updateFilterInfo(int pos, List<FilterInfo> filterInfos) {
        for (int i = 0; i < filterInfos.size(); i++) {
            filterInfos.get(i).selected = (i == pos);
        }
    }

    /**
     * Three cases: if the panel is open and the same tab is tapped again, the panel closes. If it
     * is open and another tab is tapped, the options are swapped in place. If it is closed, it
     * opens and loads the tab's options.
     */
    public void showPanel(String lastTag, String tag) {
        if (VisibleUtil.isVisible(mFilterPanel)) {
            if (TextUtils.equals(lastTag, tag)) {
                VisibleUtil.gone(mFilterPanel);
            } else {
                update(tag);
            }
        } else {
            showPanel(true);
            update(tag);
        }
    }

    @Override
    public void onClickTab(final int lastPos, int curPos, FilterTabEntity entity) {
        // 获取上一个tag和当前tag
        final String lastTag = lastPos < 0 ? null : mFilterBarLayout.getTabEntity(lastPos).tag;
        final String tag = mFilterBarLayout.getTabEntity(curPos).tag;
        // The options are fetched only until a fetch succeeds; after that, tab clicks only toggle
        // the panel.
        if (mFilterResult == null) {
            mProgressBar.show();
            // 先获取数据
            if (mHttpCall != null) {
                // A second tap before the first response cancels the earlier call, so only one
                // fetch is in flight at a time; this line needs mRequestInfo to be non-null.
                mHttpCall.cancel();
            }
            mHttpCall = ApiClient.create(HouseApi.class).getOnePriceFilter(mRequestInfo.resblock_id, mRequestInfo.property_type);

            mHttpCall.enqueue(new SimpleCallback<Result<OnePriceFilterResult>>() {
                @Override
                public void onResponse(HttpCall<Result<OnePriceFilterResult>> call, Result<OnePriceFilterResult> response) {
                    mProgressBar.dismiss();
                    // The tags captured at click time are replayed once the data arrives, so the
                    // panel opens for the tab that was tapped.
                    if (hasData()) {
                        mFilterResult = response.data;
                        buildData();
                        showPanel(lastTag, tag);
                    } else {
                        // When hasData is false, mFilterResult stays null, so the next tab tap
                        // fetches again.
                        ToastUtil.toast(mContext, R.string.toast_pull_filter_data_fail);
                    }
                }
            });
        } else {
            showPanel(lastTag, tag);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The panel closes before the selection is applied; the tab being changed is the last one
        // clicked, as read from the bar.
        showPanel(false);
        int lastPos = mFilterBarLayout.getLastPos();
        // 设置选中
        if (position == 0) {
            mFilterBarLayout.resetTab(lastPos);
        } else {
            FilterInfo info = mFilterAdapter.getItem(position);

            FilterTabEntity tabEntity = mFilterBarLayout.getTabEntity(lastPos);
            tabEntity.update(info.name);
            mFilterBarLayout.updateTab(tabEntity);
        }
        // onSelect also runs for row 0, which writes the no-limit entry's value into the request.
        onSelect(mFilterAdapter.getItem(position));
        String tag = mFilterBarLayout.getTabEntity(lastPos).tag;
        if (tag == null) {
            return;
        }
        // Moves the selection mark to the tapped row in this tab's list, so the row is still
        // marked when the panel reopens.
        switch (tag) {
            case TAB_SELL_STATUS:
                updateFilterInfo(position, sell_status);
                break;
            case TAB_BAN:
                updateFilterInfo(position, ban);
                break;
            case TAB_FRAMES:
                updateFilterInfo(position, frames);
                break;
            case TAB_STYLE:
                updateFilterInfo(position, style);
                break;
        }
    }

    /**
     * Called from the activity's onDestroy.
     */
    public void onDestroy() {
        if (mHttpCall != null) {
            mHttpCall.cancel();
        }
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
    }

    @Override
    public void onSelect(FilterInfo info) {
        // The info's own tag, not the active tab, decides which request field is set. A null tag
        // returns before the refresh, but an unknown non-null tag changes nothing and still
        // triggers a refresh.
        String tag = info.tag;
        if (tag == null) {
            return;
        }
        switch (tag) {
            case TAB_SELL_STATUS:
                mRequestInfo.sell_status_id = info.value;
                break;
            case TAB_BAN:
                mRequestInfo.ban_id = info.value;
                break;
            case TAB_FRAMES:
                mRequestInfo.frame_id = info.value;
                break;
            case TAB_STYLE:
                mRequestInfo.style_id = info.value;
                break;
        }
        if (mOnFilterRefreshListener != null) {
            mOnFilterRefreshListener.onFilterRefresh();
        }
    }

    @Override
    public void onMultiSelect(List<FilterInfo> list) {

    }
}
