/*
 * Runs a filter bar whose tab tags pick one of four option lists; the lists are loaded from the
 * server once and shown in a drop-down panel. A tab tap goes to onClickTab, which on first use
 * fetches the data and calls buildData to build each list with a no-limit entry at its head.
 * showPanel(last, tag) and update(tag) then open, close or switch the list. Picking an item hides
 * the panel, retitles the tab and writes the value into the shared request info through onSelect,
 * which tells the refresh listener. The item is then marked selected in its list.
 */
package com.torneza.business_house_center.house.sale;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.api.HouseApi;
import com.torneza.business_house_center.house.model.OnePriceFilterRequestInfo;
import com.torneza.business_house_center.house.model.OnePriceFilterResult;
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
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

import java.util.ArrayList;
import java.util.List;

public class OnePriceFilterController implements FilterBarLayout.OnClickTabListener, AdapterView.OnItemClickListener, OnFilterSelectListener {
    /**
     * Tab tags. A tab entity's tag must be one of these for update, onItemClick and onSelect to
     * find its list and its request field.
     */
    public static final String TAB_SELL_STATUS = "tab_sell_status";
    public static final String TAB_BAN = "tab_ban";
    public static final String TAB_FRAMES = "tab_frames";
    public static final String TAB_STYLE = "tab_style";

    /**
     * Overlay that holds the list. init makes a tap on it close the panel, and its visibility
     * decides whether a tab tap toggles the panel or opens it.
     */
    private View mFilterPanel;
    private FilterBarLayout mFilterBarLayout;


    private Context mContext;

    private FilterAdapter mFilterAdapter;

    private ListView mLvFilter;
    private FlowerProgressBar mProgressBar;
    private String mNoLimitText;
    private OnFilterRefreshListener mOnFilterRefreshListener;
    /**
     * A list with more rows than this gets a fixed height of this many rows, so it scrolls; a
     * shorter list wraps its content.
     */
    private int mMaxVisibleItemCount = 5;
    private int ITEM_HEIGHT;

    /**
     * The caller's object, changed in place. buildData reads its ids to preselect entries, and
     * onSelect overwrites them on each pick.
     */
    private OnePriceFilterRequestInfo mRequestInfo;

    /**
     * The filter request in flight. It is cancelled before a new one starts and in onDestroy.
     */
    private HttpCall<Result<OnePriceFilterResult>> mHttpCall;

    /**
     * Null until the first successful load. While it is null, every tab tap sends a request
     * instead of opening the panel.
     */
    private OnePriceFilterResult mFilterResult;

    /**
     * Option lists for each tab. Each one has the no-limit entry at index 0, and all are null
     * until buildData runs.
     */
    private List<FilterInfo> sell_status;
    private List<FilterInfo> ban;
    private List<FilterInfo> frames;
    private List<FilterInfo> style;

    /**
     * Private, so callers go through newInstance. init runs last because it needs the context and
     * views already stored.
     */
    private OnePriceFilterController(Context context, FilterBarLayout filterBarLayout, View filterPanel, ListView lvFilter, OnePriceFilterRequestInfo filterRequestInfo) {
        mContext = context;
        mProgressBar = new FlowerProgressBar(context);
        mFilterBarLayout = filterBarLayout;
        mFilterPanel = filterPanel;
        mLvFilter = lvFilter;
        mRequestInfo = filterRequestInfo;
        init();
    }

    /**
     * Called from onSelect after every pick. If it is left null, a pick only updates the request
     * info.
     */
    public void setOnFilterRefreshListener(OnFilterRefreshListener onFilterRefreshListener) {
        mOnFilterRefreshListener = onFilterRefreshListener;
    }

    private void init() {
        mNoLimitText = mContext.getString(R.string.hc_newhouse_filter_all);
        ITEM_HEIGHT = UIUtil.getDimens(mContext, R.dimen.filter_item_height);
        mFilterBarLayout.setClickTabListener(this);
        mFilterPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(false);
            }
        });
    }

    public static OnePriceFilterController newInstance(Context context, FilterBarLayout filterBarLayout, View filterPanel, ListView lvFilter, OnePriceFilterRequestInfo filterRequestInfo) {
        return new OnePriceFilterController(context, filterBarLayout, filterPanel, lvFilter, filterRequestInfo);
    }

    /**
     * Creates and attaches the adapter on the first call, then shows the list for tag. An unknown
     * tag leaves list null, so the height wraps and setDatas gets null. Example: with the limit of
     * 5, a list of 8 entries gets a height of 5 * ITEM_HEIGHT, and a list of 3 wraps.
     */
    public void update(String tag) {
        if (mFilterAdapter == null) {
            mFilterAdapter = new FilterAdapter(mContext);
            mLvFilter.setAdapter(mFilterAdapter);
            mLvFilter.setOnItemClickListener(this);
        }
        // A null tag still leaves the adapter attached; only the data and the height stay
        // unchanged.
        if (tag == null) {
            return;
        }

        List<FilterInfo> list = null;
        switch (tag) {
            case TAB_BAN:
                list = ban;
                break;
            case TAB_SELL_STATUS:
                list = sell_status;
                break;
            case TAB_FRAMES:
                list = frames;
                break;
            case TAB_STYLE:
                list = style;
                break;
        }

        // 自适应
        if (list != null && list.size() > mMaxVisibleItemCount) {
            mLvFilter.getLayoutParams().height = ITEM_HEIGHT * mMaxVisibleItemCount;
        } else {
            mLvFilter.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        mFilterAdapter.setDatas(list);
    }

    /**
     * Inserts the no-limit entry at index 0 and shifts the rest, changing the list passed in.
     * After the shift, list indices match adapter positions, but each FilterInfo.position set in
     * trans keeps its index from before the shift.
     */
    private List<FilterInfo> addNoLimit(List<FilterInfo> list, String tag) {
        list.add(0, new FilterInfo().getNoLimitInfo(mNoLimitText).tag(tag));
        return list;
    }

    /**
     * Converts the four server lists and puts the no-limit entry first in each. It then preselects
     * entries that match ids already in the request. Only sell status and frames are preselected
     * here. A frame entry also needs its name to equal the title of the tab at index 2.
     */
    private void buildData() {
        sell_status = trans(mFilterResult.sell_status, TAB_SELL_STATUS);
        ban = trans(mFilterResult.ban, TAB_BAN);
        frames = trans(mFilterResult.frames, TAB_FRAMES);
        style = trans(mFilterResult.style, TAB_STYLE);

        sell_status = addNoLimit(sell_status,TAB_SELL_STATUS);
        ban = addNoLimit(ban, TAB_BAN);
        frames =addNoLimit( frames,TAB_FRAMES);
        style = addNoLimit(style,TAB_STYLE);

        // With no request info or an empty id, the lists keep the flags they were built with. With
        // an id that matches no entry, every entry in that list, no-limit included, is unselected.
        if (mRequestInfo != null) {
            if (!TextUtils.isEmpty(mRequestInfo.sell_status_id)) {
                for (int i = 0; i < sell_status.size(); i++) {
                    FilterInfo item = sell_status.get(i);
                    item.selected = TextUtils.equals(item.value, mRequestInfo.sell_status_id);
                }
            }
            if (!TextUtils.isEmpty(mRequestInfo.frame_id)) {
                for (int i = 0; i < frames.size(); i++) {
                    FilterInfo info = frames.get(i);
                    info.selected = TextUtils.equals(info.value, mRequestInfo.frame_id)
                            && TextUtils.equals(info.name, mFilterBarLayout.getTabEntity(2).showTitle);
                }
            }
        }

    }

    private void showPanel(boolean visible) {
        VisibleUtil.show(mFilterPanel, visible);
    }


    /**
     * Maps each data set to a FilterInfo that carries its text, value, index and tag. A null input
     * gives an empty list, so addNoLimit then leaves just the no-limit entry.
     */
    public static List<FilterInfo> trans(List<? extends FilterDataSet> list, String tag) {
        List<FilterInfo> items = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                FilterDataSet filterDataSet = list.get(i);
                FilterInfo info = new FilterInfo();
                info.name = filterDataSet.getText();
                info.value = filterDataSet.getValue();
                info.position = i;
                info.tag = tag;
                items.add(info);
            }
        }
        return items;
    }

    /**
     * Selects only the entry at position and clears the others; a position outside the list clears
     * them all.
     */
    private void updateFilterInfo(int position, List<FilterInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            FilterInfo info = list.get(i);
            info.selected = (i == position);
        }
    }

    /**
     * When the panel is open, tapping the same tab closes it and another tab swaps in its list.
     * When the panel is closed, it always opens with the list for tag.
     */
    public void showPanel(String last, String tag) {
        if (VisibleUtil.isVisible(mFilterPanel)) {
            // 点击的是 同一个tab，则隐藏
            if (TextUtils.equals(last, tag)) {
                VisibleUtil.gone(mFilterPanel);
            } else {
                // 更新tab
                update(tag);
            }
        } else {
            // 不可见时总可见
            showPanel(true);
            update(tag);
        }
    }

    @Override
    public void onClickTab(final int lastPos, int pos, FilterTabEntity entity) {
        // A negative lastPos means no tab was picked before, so last is null.
        final String last = lastPos < 0 ? null : mFilterBarLayout.getTabEntity(lastPos).tag;
        final String tag = mFilterBarLayout.getTabEntity(pos).tag;
        // Filter data is fetched on the first tap and cached. last and tag are final so the
        // callback can open the right list once the data arrives.
        if (mFilterResult == null) {
            mProgressBar.show();
            // Cancels an earlier request still in flight, so only the latest response builds the
            // lists.
            if (mHttpCall != null) {
                mHttpCall.cancel();
            }
            mHttpCall = ApiClient.create(HouseApi.class).getOnePriceFilter(mRequestInfo.resblock_id,mRequestInfo.property_type);
            mHttpCall.enqueue(new SimpleCallback<Result<OnePriceFilterResult>>() {
                @Override
                public void onResponse(HttpCall<Result<OnePriceFilterResult>> call, Result<OnePriceFilterResult> resp) {
                    mProgressBar.dismiss();
                    if (hasData()) {
                        mFilterResult = resp.data;
                        buildData();
                        showPanel(last, tag);
                    } else {
                        // mFilterResult stays null here, so the next tab tap sends the request
                        // again.
                        ToastUtil.toast(mContext, R.string.toast_pull_filter_data_fail);
                    }
                }
            });
        } else {
            showPanel(last, tag);
        }
    }

    /**
     * The current tab comes from getLastPos. Position 0 is the no-limit entry, so it resets the
     * tab title, and any other position renames the tab to the item's name. onSelect writes the
     * request and fires the refresh before the selected flags are updated.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showPanel(false);
        int lastPos = mFilterBarLayout.getLastPos();
        if (position == 0) {
            // 不限 重置tab文案
            mFilterBarLayout.resetTab(lastPos);
        } else {
            FilterInfo item = mFilterAdapter.getItem(position);
            FilterTabEntity entity = mFilterBarLayout.getTabEntity(lastPos);
            entity.update(item.name);
            mFilterBarLayout.updateTab(entity);
        }

        onSelect(mFilterAdapter.getItem(position));

        String tag = mFilterBarLayout.getTabEntity(lastPos).tag;
        if (tag == null) {
            return;
        }

        // The tag maps to an index and the index to its list. An unknown tag keeps -1, and no list
        // changes.
        int filterTypeIndex = -1;
        switch (tag) {
            case TAB_SELL_STATUS:
                filterTypeIndex = 0;
                break;
            case TAB_BAN:
                filterTypeIndex = 1;
                break;
            case TAB_FRAMES:
                filterTypeIndex = 2;
                break;
            case TAB_STYLE:
                filterTypeIndex = 3;
                break;
        }

        switch (filterTypeIndex) {
            case 0:
                updateFilterInfo(position, sell_status);
                break;
            case 1:
                updateFilterInfo(position, ban);
                break;
            case 2:
                updateFilterInfo(position, frames);
                break;
            case 3:
                updateFilterInfo(position, style);
                break;
        }
    }


    /**
     * remember to reclaim resource
     */
    public void onDestroy() {
        // Cancels any pending filter request, then dismisses the progress bar that onClickTab may
        // have left showing.
        if (mHttpCall != null) {
            mHttpCall.cancel();
        }
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
    }

    /**
     * Writes the picked value into the request field for the entry's tag, then asks the listener
     * to reload. An entry with no tag is ignored, while an unknown tag still triggers the refresh.
     */
    @Override
    public void onSelect(FilterInfo filterInfo) {

        String tag = filterInfo.tag;
        if (tag == null) {
            return;
        }

        switch (tag) {
            case TAB_SELL_STATUS:
                mRequestInfo.sell_status_id = filterInfo.value;
                break;
            case TAB_BAN:
                mRequestInfo.ban_id = filterInfo.value;
                break;
            case TAB_FRAMES:
                mRequestInfo.frame_id = filterInfo.value;
                break;
            case TAB_STYLE:
                mRequestInfo.style_id = filterInfo.value;
                break;
        }

        if (mOnFilterRefreshListener != null) {
            mOnFilterRefreshListener.onFilterRefresh();
        }
    }

    @Override
    public void onMultiSelect(List<FilterInfo> filterInfo) {

    }
}
