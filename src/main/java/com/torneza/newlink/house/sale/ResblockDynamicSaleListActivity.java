/*
 * Shows a paged list of a housing estate's dynamic-sale records behind a filter bar, with a villa
 * row layout or a standard one. The intent supplies the request object, the villa flag and the
 * first values for two filter tabs. The filter controller edits the tab panel and calls back
 * through onFilterRefresh. That call reloads the list through the base class, which calls getDatas
 * once per page, so mRequestInfo is the single request state shared by the filters and the paging
 * code.
 */
package com.torneza.newlink.house.sale;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.model.DynamicSaleBean;
import com.torneza.newlink.house.model.OnePriceFilterRequestInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.view.filterbar.FilterBarLayout;
import com.torneza.newlink.libcore.view.filterbar.FilterTabEntity;
import com.torneza.newlink.libcore.view.filterbar.OnFilterRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ResblockDynamicSaleListActivity extends BaseListActivityL implements OnFilterRefreshListener {

    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;

    @BindView(R.id.filterbar_layout)
    FilterBarLayout mFilterbarLayout;

    @BindView(R.id.lv_filter)
    ListView mLvFilter;

    @BindView(R.id.fl_panel)
    FrameLayout mFlPanel;

    private OnePriceFilterController mFilterController;

    /**
     * Holds the latest list request so a newer page load or onDestroy can cancel it before its
     * response lands.
     */
    private HttpCall<Result<ListVo<DynamicSaleBean>>> mListCall;

    private OnePriceFilterRequestInfo mRequestInfo;

    /** 是否为别墅类型，别墅不显示楼栋筛选并使用别墅列表样式 */
    private boolean mPropertyVilla = false;


    /**
     * Intent extra keys whose strings become the first values of the sell-status and frames tabs.
     */
    public static final String SELL_STATUS = "sell_status";
    public static final String FRAMES = "frames";

    /**
     * Tabs in display order; filled once by buildTabEntity and passed to the filter bar in
     * onSafeCreate.
     */
    private List<FilterTabEntity> mTabEntityList = new ArrayList<>();


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_dynamic_sale_layout);
        ButterKnife.bind(this);
        setTitle(R.string.dynamic_sale_list_title);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // A missing request makes the screen close, but finish() does not return from this method,
        // so the lines below still run.
        mRequestInfo = (OnePriceFilterRequestInfo) mIntentData.getSerializable("info");
        if (mRequestInfo == null) {
            finish();
        }
        mPropertyVilla = bundle.getBoolean("type", false);

        // Must come after mPropertyVilla is read, because the villa check decides whether the
        // building tab is added.
        buildTabEntity();
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        mBtnBack.setOnClickListener(this);
        // Relies on initIntentData having already filled mTabEntityList.
        mFilterbarLayout.setData(mTabEntityList);
        mFilterController = OnePriceFilterController.newInstance(this, mFilterbarLayout, mFlPanel, mLvFilter, mRequestInfo);
        mFilterController.setOnFilterRefreshListener(this);
    }


    /**
     * Takes labels from a four-entry string array by fixed index. A villa gets three tabs (sell
     * status, frames, style) and skips index 1. Any other type gets all four tabs in array order.
     */
    private void buildTabEntity() {
        String[] nameArray = getResources().getStringArray(R.array.filter_oneprice_tab_name);

        mTabEntityList.add(new FilterTabEntity(nameArray[0], mIntentData.getString(SELL_STATUS)).tag("tab_sell_status"));
        if (!mPropertyVilla) {
            mTabEntityList.add(new FilterTabEntity(nameArray[1]).tag("tab_ban"));
        }
        mTabEntityList.add(new FilterTabEntity(nameArray[2], mIntentData.getString(FRAMES)).tag("tab_frames"));
        mTabEntityList.add(new FilterTabEntity(nameArray[3]).tag("tab_style"));

    }

    @Override
    protected BaseListAdapter getAdapter() {
        if (mPropertyVilla) {
            return new VillaDynamicSaleAdapter(this);
        }
        return new ResblockDynamicSaleAdapter(this);
    }

    @Override
    protected void getDatas() {
        // The page size of 20 must match ONEPAGECOUNT in calTotalPages, or the page count and
        // offsets disagree. For example, page index 2 gives offset 40.
        mRequestInfo.limit = 20;
        mRequestInfo.offset = mRequestInfo.limit * getPageIndex();
        // Cancelling the previous call keeps a slow older page from landing after a filter change.
        if (mListCall != null) {
            mListCall.cancel();
        }
        mListCall = ApiClient.create(HouseApi.class).getDynamicSaleList(RequestMapGenerateUtil.getBodyParams(mRequestInfo));
        handleCall(mListCall);
    }

    /**
     * Ceiling division. For example, 121 items give 6 full pages of 20 plus 1 extra page, so 7.
     * Zero items give 0 pages.
     */
    protected int calTotalPages(int totalCount) {
        // Must equal the limit set in getDatas.
        final int ONEPAGECOUNT = 20;
        int rest = totalCount % ONEPAGECOUNT;
        int division = totalCount / ONEPAGECOUNT;
        if (rest != 0) {
            division++;
        }
        return division;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onFilterRefresh() {
        // A filter change restarts loading from the first page through the base class.
        onLoadingRefresh();
    }

    @Override
    protected void onDestroy() {
        // Stops the pending request and releases the filter controller before the base class tears
        // down the screen.
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mFilterController != null) {
            mFilterController.onDestroy();
        }
        super.onDestroy();
    }
}
