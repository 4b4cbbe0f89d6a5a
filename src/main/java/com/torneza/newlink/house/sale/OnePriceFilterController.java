/*
 * Drives a four-tab filter bar (sale status, building, frames, style) whose options appear in a
 * dropdown list panel. The first tab click fetches the filter options, turns each group into
 * FilterInfo rows with a leading no-limit entry and restores earlier selections; then it opens the
 * panel for that tab. Later clicks reuse the cached result. Picking a row closes the panel,
 * updates the tab title, writes the value into the shared request info and notifies the refresh
 * listener. onDestroy cancels a pending fetch and dismisses the progress indicator.
 */
package com.torneza.newlink.house.sale;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.model.OnePriceFilterRequestInfo;
import com.torneza.newlink.house.model.OnePriceFilterResult;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.VisibleUtil;
import com.torneza.newlink.libcore.view.filterbar.FilterAdapter;
import com.torneza.newlink.libcore.view.filterbar.FilterBarLayout;
import com.torneza.newlink.libcore.view.filterbar.FilterDataSet;
import com.torneza.newlink.libcore.view.filterbar.FilterInfo;
import com.torneza.newlink.libcore.view.filterbar.FilterTabEntity;
import com.torneza.newlink.libcore.view.filterbar.OnFilterRefreshListener;
import com.torneza.newlink.libcore.view.filterbar.OnFilterSelectListener;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 房态 一房一价筛选
 */
public class OnePriceFilterController implements FilterBarLayout.OnClickTabListener, AdapterView.OnItemClickListener, OnFilterSelectListener {

    /**
     * The tag constants route tab clicks, by FilterTabEntity.tag, and selections, by
     * FilterInfo.tag, to the matching list and request field.
     */
    public static final String TAB_SELL_STATUS = "tab_sell_status";
    public static final String TAB_BAN = "tab_ban";
    public static final String TAB_FRAMES = "tab_frames";
    public static final String TAB_STYLE = "tab_style";

    private FlowerProgressBar mProgressBar;
    private Context mContext;
    private FilterBarLayout mFilterBarLayout;
    private View mFilterPanel;
    private ListView mLvFilter;
    private FilterAdapter mFilterAdapter;
    /**
     * Null until the first successful fetch; its nullness decides whether onClickTab fetches or
     * opens the panel straight away.
     */
    private OnePriceFilterResult mFilterResult;
    /**
     * Passed in by the caller and changed in place by onSelect, so the caller reads the new ids
     * when onFilterRefresh fires.
     */
    private OnePriceFilterRequestInfo mRequestInfo;
    private OnFilterRefreshListener mOnFilterRefreshListener;
    private int ITEM_HEIGHT;
    /**
     * Above this many rows the list gets a fixed height and scrolls; at or below it the list wraps
     * its content.
     */
    private int mMaxVisibleItemCount = 5;
    /**
     * These four lists stay null until buildData runs, and after it each has the no-limit row at
     * index 0.
     */
    private List<FilterInfo> sell_status;
    private List<FilterInfo> ban;
    private List<FilterInfo> frames;
    private List<FilterInfo> style;
    /**
     * Kept so a newer fetch or onDestroy can cancel the request still in flight.
     */
    private HttpCall<Result<OnePriceFilterResult>> mHttpCall;
    private String mNoLimitText;

    public void setOnFilterRefreshListener(OnFilterRefreshListener onFilterRefreshListener) {
        mOnFilterRefreshListener = onFilterRefreshListener;
    }

    private OnePriceFilterController(Context context, FilterBarLayout filterBarLayout, View filterPanel, ListView lvFilter, OnePriceFilterRequestInfo requestInfo) {
        mContext = context;
        mProgressBar = new FlowerProgressBar(mContext);
        mFilterBarLayout = filterBarLayout;
        mFilterPanel = filterPanel;
        mLvFilter = lvFilter;
        mRequestInfo = requestInfo;
        init();
    }

    /**
     * The list view's adapter and item listener are wired lazily in update rather than here; a
     * click on the panel's background closes the panel.
     */
    private void init() {
        mNoLimitText = mContext.getString(R.string.newhouse_filter_all);
        ITEM_HEIGHT = UIUtil.getDimens(mContext, R.dimen.filter_item_height);
        mFilterBarLayout.setClickTabListener(this);
        mFilterPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(false);
            }
        });
    }

    public static OnePriceFilterController newInstance(Context context, FilterBarLayout filterBarLayout,
                                                       View filterPanel, ListView lvFilter, OnePriceFilterRequestInfo requestInfo) {
        return new OnePriceFilterController(context, filterBarLayout, filterPanel, lvFilter, requestInfo);
    }

    /**
     * The adapter is created on the first call even when tag is null. An unrecognised tag leaves
     * datas null, so the list wraps its content and the adapter receives null.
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

        List<FilterInfo> datas = null;
        switch (tag) {
            case TAB_SELL_STATUS:
                datas = sell_status;
                break;
            case TAB_BAN:
                datas = ban;
                break;
            case TAB_FRAMES:
                datas = frames;
                break;
            case TAB_STYLE:
                datas = style;
                break;
        }

        // Example: 8 rows exceeds the limit of 5, so the height is 5 * ITEM_HEIGHT; 4 rows gives
        // WRAP_CONTENT.
        if (datas != null && datas.size() > mMaxVisibleItemCount) {
            mLvFilter.getLayoutParams().height = ITEM_HEIGHT * mMaxVisibleItemCount;
        } else {
            mLvFilter.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mFilterAdapter.setDatas(datas);
    }

    /**
     * Inserts at index 0 of the given list, shifting every option down by one. An option's adapter
     * position is therefore its trans index plus one.
     */
    private List<FilterInfo> addNoLimit(List<FilterInfo> datas, String tag) {
        datas.add(0, new FilterInfo().getNoLimitInfo(mNoLimitText).tag(tag));
        return datas;
    }

    /**
     * Needs mFilterResult to be set. Selections are restored from the request info only for the
     * sale-status and frames lists.
     */
    private void buildData() {
        sell_status = addNoLimit(trans(mFilterResult.sell_status, TAB_SELL_STATUS), TAB_SELL_STATUS);
        ban = addNoLimit(trans(mFilterResult.ban, TAB_BAN), TAB_BAN);
        frames = addNoLimit(trans(mFilterResult.frames, TAB_FRAMES), TAB_FRAMES);
        style = addNoLimit(trans(mFilterResult.style, TAB_STYLE), TAB_STYLE);

        if (mRequestInfo != null) {
            if (!TextUtils.isEmpty(mRequestInfo.sell_status_id)) {
                for (int i = 0; i < sell_status.size(); i++) {
                    FilterInfo info = sell_status.get(i);
                    // Every row's flag is overwritten, so only rows whose value equals the stored
                    // id end up selected.
                    info.selected = TextUtils.equals(info.value, mRequestInfo.sell_status_id);
                }
            }

            if (!TextUtils.isEmpty(mRequestInfo.frame_id)) {
                for (int i = 0; i < frames.size(); i++) {
                    FilterInfo info = frames.get(i);
                    // A frame row needs both its value to match the stored id and its name to
                    // equal the title shown on the tab at index 2. A row with the same value but
                    // another name stays unselected.
                    info.selected = TextUtils.equals(info.value, mRequestInfo.frame_id)
                            && TextUtils.equals(info.name, mFilterBarLayout.getTabEntity(2).showTitle);
                }
            }
        }
    }

    private void showPanel(boolean isShow) {
        VisibleUtil.show(mFilterPanel, isShow);
    }

    /**
     * A null source gives an empty list; each row's position is its index in the source, before
     * the no-limit row is added.
     */
    public static List<FilterInfo> trans(List<? extends FilterDataSet> datas, String tag) {
        List<FilterInfo> list = new ArrayList<>();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                FilterDataSet data = datas.get(i);
                FilterInfo info = new FilterInfo();
                info.name = data.getText();
                info.value = data.getValue();
                info.position = i;
                info.tag = tag;
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Marks exactly the row at position as selected and clears the rest; an out-of-range position
     * clears all.
     */
    private void updateFilterInfo(int position, List<FilterInfo> filterInfo) {
        for (int i = 0; i < filterInfo.size(); i++) {
            filterInfo.get(i).selected = i == position;
        }
    }

    /**
     * Toggle logic: if the panel is open on the same tab, it closes; if it is open on another tab,
     * the list is swapped; if it is closed, it opens and fills. Example: clicking the frames tab
     * twice opens and then closes it.
     */
    public void showPanel(String tab, String tag) {
        if (VisibleUtil.isVisible(mFilterPanel)) {
            if (TextUtils.equals(tab, tag)) {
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
    public void onClickTab(int lastPos, int pos, final FilterTabEntity filterTabEntity) {
        // A negative lastPos means no tab was clicked before, so tab is null and never equals tag.
        final String tab = lastPos < 0 ? null : mFilterBarLayout.getTabEntity(lastPos).tag;
        final String tag = mFilterBarLayout.getTabEntity(pos).tag;

        // Any earlier request is cancelled before a new one starts, so only the latest response
        // builds the data.
        if (mFilterResult == null) {
            mProgressBar.show();
            if (mHttpCall != null) {
                mHttpCall.cancel();
            }
            // mRequestInfo must be non-null here, since its ids are read directly.
            mHttpCall = ApiClient.create(HouseApi.class)
                    .getOnePriceFilter(mRequestInfo.resblock_id, mRequestInfo.property_type);
            mHttpCall.enqueue(new SimpleCallback<Result<OnePriceFilterResult>>() {

                @Override
                public void onResponse(HttpCall<Result<OnePriceFilterResult>> call, Result<OnePriceFilterResult> result) {
                    mProgressBar.dismiss();
                    // When the result check fails, a toast is shown and mFilterResult stays null,
                    // so the next tab click fetches again.
                    if (hasData()) {
                        mFilterResult = result.data;
                        buildData();
                        showPanel(tab, tag);
                    } else {
                        ToastUtil.toast(mContext, R.string.toast_pull_filter_data_fail);
                    }
                }

            });
        } else {
            showPanel(tab, tag);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getLastPos is taken as the tab whose list is open. Row 0 is the no-limit entry, so that
        // tab returns to its default title; any other row puts the chosen name on the tab.
        showPanel(false);
        int lastPos = mFilterBarLayout.getLastPos();
        if (position == 0) {
            mFilterBarLayout.resetTab(lastPos);
        } else {
            FilterInfo filterInfo = mFilterAdapter.getItem(position);
            FilterTabEntity tabEntity = mFilterBarLayout.getTabEntity(lastPos);
            tabEntity.update(filterInfo.name);
            mFilterBarLayout.updateTab(tabEntity);
        }

        // The no-limit row goes through onSelect too, so its value is written into the request
        // like any other choice.
        onSelect(mFilterAdapter.getItem(position));
        String tag = mFilterBarLayout.getTabEntity(lastPos).tag;
        if (tag == null) {
            return;
        }
        // Updating the selected flags afterwards keeps the chosen row highlighted when this tab's
        // list is shown again.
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

    public void onDestroy(){
        if (mHttpCall != null) {
            mHttpCall.cancel();
        }
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
    }

    /**
     * The request field is changed before the listener fires, so the refresh sees the new value; a
     * null tag returns without any refresh.
     */
    @Override
    public void onSelect(FilterInfo info) {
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
        if (mOnFilterRefreshListener != null)
            mOnFilterRefreshListener.onFilterRefresh();
    }

    @Override
    public void onMultiSelect(List<FilterInfo> infos) {
    }
}
