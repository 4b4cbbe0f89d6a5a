/*
 * Shows a paged list of new-house projects filtered by values from the launching bundle.
 * initIntentData fills the shared HouseRequest with a type and then either coordinates (nearby) or
 * a month string and project id (month). init relies on those fields and on uiCode to log the page
 * view and choose a title, then routes item taps to the detail screen and starts a refresh. Each
 * page fetch copies the pager's limit and offset into the same request, posts it, and hands the
 * returned list or an error back to the pager.
 */
package com.torneza.newlink.house.house_list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.house.house_list.adapter.NewHousesListAdapter;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.house.model.request.HouseRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class NewHousesListActivity extends BasePageListActivity<NewhousesItem> {

    /**
     * One request object is reused for every page, so filters set at launch persist through
     * refreshes and only limit and offset change per fetch.
     */
    private HouseRequest request = new HouseRequest();
    /**
     * Page-view key read from the bundle's "ui_code"; it stays null when absent and is passed as
     * is to savePvEvent.
     */
    private String uiCode;
    public static final String LATITUDE = "latitude";
    public static final String LONGTITUDE = "longtitude";
    public static final String YEARMONTH = "yearMonth";

    /**
     * Type values that change which bundle fields are read; init also treats types 1 to 3 as
     * indexes into the title string array.
     */
    public interface HOUSES_TYPE {
        int NEARBY = 2;
        int MONTH = 1;
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        if (bundle != null) {
            // Read as Object and parsed from toString, so "type" may be stored as an int or a
            // String; when it is absent, request.type keeps HouseRequest's default.
            Object typeObject = bundle.get("type");
            if (typeObject != null) {
                request.type = SafeParseUtil.parseInt(typeObject.toString());
            }
            uiCode = bundle.getString("ui_code");
            if(request.type == HOUSES_TYPE.NEARBY){
                // Missing coordinates fall back to 0.0 from getDouble.
                request.latitude = bundle.getDouble(LATITUDE);
                request.longitude = bundle.getDouble(LONGTITUDE);
            }else if(request.type == HOUSES_TYPE.MONTH){
                // The bundle value is in seconds and defaults to now, so a missing value selects
                // the current month; it is multiplied by 1000 because Date expects milliseconds,
                // and the pattern keeps only year and month.
                long yearMonth = bundle.getLong(YEARMONTH, System.currentTimeMillis()/1000);
                request.yearMonth = DateUtil.getSafeSimpleDateFormat("yyyy-MM").format(new Date(yearMonth * 1000));
                request.projectId = bundle.getString("id");
            }
        }
    }

    @Override
    protected void init(ViewGroup contentView, TitleBar titleBar) {
        super.init(contentView,titleBar);
        DigStatisticsManager.savePvEvent(uiCode);
        // A non-empty "title" extra wins; otherwise a title is derived only for types 1 to 3, and
        // other types set a null or empty title.
        String title = mIntentData.getString("title");
        if (TextUtils.isEmpty(title) && request.type > 0 && request.type < 4) {
            // Type 1 with a project id gets its own string instead of the array entry.
            if (request.type == 1 && request.projectId != null) {//同月开盘
                title = UIUtil.getString(this, R.string.str_same_month_open);
            } else {
                // The array is indexed by the raw type, so it needs at least four entries; for
                // example type 2 (NEARBY) picks element 2.
                title = UIUtil.getStringArray(mContext, R.array.newhouse_house_list_type)[request.type];
            }
        }
        mTitleBar.setTitle(title);
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewhousesItem>() {
            @Override
            public void onItemClick(NewhousesItem data, View view, int position) {
                // Opens the detail screen for the tapped project with "newhouse_list" as the
                // source tag.
                HouseDetailActivity.invoke(getContext(), data.projectId, "newhouse_list");
            }
        });
        // Starts loading only after the title and click listener are in place.
        refreshData();
    }

    @Override
    protected void onFetchList(final PagerHandler<NewhousesItem> pagerHandler) {
        // Paging is carried in the shared request, so each call overwrites the previous limit and
        // offset before the request is turned into body params.
        request.limit = pagerHandler.pageLimit();
        request.offset = pagerHandler.pageOffset();
        ApiClient
                .create(HouseApi.class)
                .getNewHousesList(RequestMapGenerateUtil.getBodyParams(request))
                .enqueue(new SimpleCallback<Result<ListVo<NewhousesItem>>>(this) {
                    @Override
                    public void onResponse(HttpCall<Result<ListVo<NewhousesItem>>> call, Result<ListVo<NewhousesItem>> response) {
                        // A null response or null data is reported to the pager as a failed page.
                        if (response != null && response.data != null) {
                            // Only the first page of a refresh shows the total-count toast; later
                            // pages append silently.
                            if (NewHousesListActivity.this.mPagerHandler.isRefreshFirstPage()) {
                                // total is concatenated with "" so it is passed to the format
                                // string as text.
                                ToastUtil.toast(LibConfig.getContext(), UIUtils.getString(R.string.newhouse_house_notice, response.data.total + ""));
                            }
                            // more tells the pager whether another page may be requested.
                            NewHousesListActivity.this.mPagerHandler
                                    .addList(response.data.voList, response.data.more);
                        } else {
                            NewHousesListActivity.this.mPagerHandler.addListError();
                        }
                    }
                });
    }

    @Override
    protected AbsRecyclerViewAdapter<NewhousesItem> newAdapter() {
        // Uses the single-argument constructor, so the adapter's mActivity stays unset for this
        // screen.
        return new NewHousesListAdapter(getContext());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Back button closes the screen after the base class has handled the click.
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
