/*
 * Shows a paged list of new-house projects built from a query in the launch bundle. Type NEARBY
 * adds latitude and longitude. Type MONTH adds a "yyyy-MM" month and an optional project id. Each
 * page sends the whole HouseRequest, turned into a body map by RequestMapGenerateUtil. On the
 * first page of a refresh, the total count is shown as a toast. The title comes from the "title"
 * extra; if that is empty, types 1 to 3 take it from a string resource or a string array.
 */
package com.torneza.business_house_center.house.house_list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.api.HouseApi;
import com.torneza.business_house_center.house.HouseDetailActivity;
import com.torneza.business_house_center.house.house_list.adapter.HouseCardListAdapter;
import com.torneza.business_house_center.house.model.NewhousesItem;
import com.torneza.business_house_center.house.model.request.HouseRequest;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.view.map.bkbase.UIUtils;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class NewHousesListActivity extends BasePageListActivity<NewhousesItem> {

    /**
     * Filled from the bundle in initIntentData. Its limit and offset are then overwritten before
     * each page request.
     */
    private HouseRequest request = new HouseRequest();
    /**
     * Read from the "ui_code" extra and used as the page-view event code in init. It stays null
     * when there is no bundle.
     */
    private String uiCode;
    public static final String YEARMONTH = "yearMonth";
    public static final String LATITUDE = "latitude";
    /**
     * Used as it is spelled; the key passed in the bundle must match this spelling.
     */
    public static final String LONGTITUDE = "longtitude";

    /**
     * The type codes the bundle's "type" value is compared against. Any other value still goes
     * into the request.
     */
    public interface HOUSES_TYPE {
        int MONTH = 1;
        int NEARBY = 2;
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        if (bundle != null) {
            // The value is read as a plain Object and converted with toString, so both an int and
            // a numeric string work: "2" and 2 both become 2.
            Object type = bundle.get("type");
            if(type != null){
                request.type = SafeParseUtil.parseInt(type.toString());
            }
            uiCode = bundle.getString("ui_code");
            if (request.type == HOUSES_TYPE.NEARBY) {
                // A missing key gives 0.0 from getDouble.
                request.latitude = bundle.getDouble(LATITUDE);
                request.longitude = bundle.getDouble(LONGTITUDE);
            } else if (request.type == HOUSES_TYPE.MONTH) {
                // yearMonth is passed in seconds
                long yearMonth = bundle.getLong(YEARMONTH, System.currentTimeMillis() / 1000);
                // The seconds value is multiplied by 1000 to get milliseconds for Date, then
                // formatted down to year and month. A missing value defaults to the current time
                // in seconds, which gives the current month.
                request.yearMonth = DateUtil.getSafeSimpleDateFormat("yyyy-MM").format(new Date(yearMonth * 1000));
                // Set only for MONTH. When it is non-null, the title becomes the
                // same-month-opening string.
                request.projectId = bundle.getString("id");
            }
        }
    }

    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        super.init(container, titleBar);
        DigStatisticsManager.savePvEvent(uiCode);
        // A non-empty "title" extra overrides both title lookups below.
        String title = mIntentData.getString("title");
        // The array is indexed directly by type, so only types 1 to 3 are looked up, and the array
        // needs at least four entries. For example, type 2 with no title uses entry 2 of
        // newhouse_house_list_type.
        if (TextUtils.isEmpty(title) && request.type > 0 && request.type < 4) {
            if (request.type == HOUSES_TYPE.MONTH && request.projectId != null) {
                title = UIUtil.getString(this, R.string.hc_str_same_month_open);
            } else {
                title = UIUtil.getStringArray(mContext, R.array.newhouse_house_list_type)[request.type];
            }
        }

        mTitleBar.setTitle(title);
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewhousesItem>() {
            @Override
            public void onItemClick(NewhousesItem data, View view, int pos) {
                HouseDetailActivity.invoke(getContext(), data.projectId, "newhouse_list");
            }
        });
        refreshData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click on the back button finishes the activity, after the base class has handled the
        // click.
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFetchList(PagerHandler<NewhousesItem> handler) {
        request.limit = handler.pageLimit();
        request.offset = handler.pageOffset();
        // Sends every request field as body parameters: type, location or month, project id, limit
        // and offset.
        ApiClient.create(HouseApi.class).getNewHousesList(RequestMapGenerateUtil.getBodyParams(request))
                .enqueue(new SimpleCallback<Result<ListVo<NewhousesItem>>>(this) {
                    @Override
                    public void onResponse(HttpCall<Result<ListVo<NewhousesItem>>> call, Result<ListVo<NewhousesItem>> result) {
                        // A missing result or data marks the page as failed, and nothing is added.
                        if (result == null || result.data == null) {
                            mPagerHandler.addListError();
                            return;
                        }
                        if (mPagerHandler.isRefreshFirstPage()) {
                            // The total fills the resource's placeholder as a string; a total of
                            // 25 is passed as "25". The toast uses the library's context.
                            ToastUtil.toast(LibConfig.getContext(),
                                    UIUtils.getString(R.string.hc_newhouse_house_notice, result.data.total + ""));
                        }
                        mPagerHandler.addList(result.data.voList, result.data.more);
                    }
                });
    }

    @Override
    protected AbsRecyclerViewAdapter<NewhousesItem> newAdapter() {
        // Items are shown as house cards. The other two list screens use NewHousesListAdapter.
        return new HouseCardListAdapter(getContext());
    }

}
