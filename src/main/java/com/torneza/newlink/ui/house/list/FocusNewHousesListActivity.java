/*
 * Shows a paged list of focus new-house projects for one city, fetched 20 at a time from the house
 * API. The city id and source come from injected extras or the launch URI, and the city falls back
 * to the saved city code. getDatas fetches a page and stores the list, the side link and the
 * banner info in fields. handleAssistData then updates the total label, the right title-bar link
 * and the banner header from those fields. Clicks open the link, the banner's page or a project's
 * detail, and each click is logged to the statistics manager.
 */
package com.torneza.newlink.ui.house.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.ui.house.model.FocusListVo;
import com.torneza.newlink.ui.house.model.NewhousesItem;
import com.torneza.newlink.ui.house.model.request.NewHouseSearchRequest;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.InjectParam;
import com.cydetec.router2.annotation.Route;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聚焦楼盘列表
 */
@Route(value = "lianjialink://newhouse/focuslist", desc = "聚焦楼盘")
public class FocusNewHousesListActivity extends BaseListActivityL<NewhousesItem> {

    /**
     * Sent as the city argument of every list request; initIntentData replaces an empty or null
     * value with the saved city code.
     */
    @InjectParam(key = "cityId", desc = "城市id")
    String cityIdStr = "";

    /**
     * Only reported to statistics; a source query parameter in the launch URI overrides the
     * injected extra.
     */
    @InjectParam(key = "source", desc = "来源")
    String source = "";

    /**
     * Only its paging fields are used here; getDatas sets limit and offset before each request.
     */
    private NewHouseSearchRequest request = new NewHouseSearchRequest();
    /**
     * The pending list request, kept so that a newer page load or onDestroy can cancel it.
     */
    private HttpCall<Result<FocusListVo<NewhousesItem>>> mListCall;

    private LinearLayout mBack;
    private CommonTextView mTvBarLeft, mTvBarRight, mHouseTotal;
    private ImageView mIvBetAction;
    /**
     * Last list that passed the response check; it is shown again when a later response fails that
     * check.
     */
    private List<NewhousesItem> mHouseLists;
    /**
     * Target of the right title-bar link; an empty or null value hides that link.
     */
    private String mUrl;
    /**
     * Banner data from the latest good response; a non-empty picture URL makes the header image
     * visible with content.
     */
    private FocusListVo.BetInfo mBetInfo;

    @Override
    protected BaseListAdapter<NewhousesItem> getAdapter() {
        return new NewHousesListAdapter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disables the refresh view, so the user cannot pull down to reload the list.
        mRefreshView.setEnabled(false);
        initView();
        setTitle(R.string.focus_list_title);
        DigStatisticsManager.saveEvent("1,3", "访问", "newhouse/icon/focus",
                new DigActionParams.Builder().put("city",
                        BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .put("agent_ucid", AgentConfig.getAgentId()).build());
    }

    /**
     * Binds the custom title bar; the left text is cleared, and the back button is routed through
     * onClick.
     */
    private void initView() {
        mBack = (LinearLayout) findViewById(R.id.btn_back);
        mTvBarLeft = (CommonTextView) findViewById(R.id.tv_bar_left);
        mTvBarRight = (CommonTextView) findViewById(R.id.tv_bar_right);
        mHouseTotal = (CommonTextView) findViewById(R.id.tv_house_total);
        mTvBarLeft.setText("");
        mBack.setOnClickListener(this);
    }

    /**
     * listview header
     */
    @Override
    protected View initHeaderChildView() {
        // Header image 80dp tall that spans the list width. It stays blank until handleAssistData
        // loads a banner into it, and it is removed from the list when no banner comes.
        mIvBetAction = new ImageView(this);
        mIvBetAction.setLayoutParams(
                new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 80)));
        return mIvBetAction;
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        Intent intent = getIntent();
        // A deep-link URI overrides the injected extras. A parameter missing from the URI sets the
        // field to null, and the check below covers that case for the city.
        if (intent.getData() != null) {
            source = intent.getData().getQueryParameter("source");
            cityIdStr = intent.getData().getQueryParameter("cityId");
        }

        // An empty or null city id falls back to the saved city code before any request is made.
        if (TextUtils.isEmpty(cityIdStr)) {
            cityIdStr = BaseSharedPreferences.getInstance().getCityCode().code;
        }

        DigStatisticsManager.savePvEventWithAction("newh/icon/foucsres",
                new DigActionParams.Builder().put("source", source).put("city_id", cityIdStr).build());
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_house_focus_list);
    }


    @Override
    public void handleAssistData(List<NewhousesItem> houseList, int houseTotal) {
        // A total of 0 hides the count label; 0 is also the value passed when the response check
        // fails. A total of 12 shows the count text built with 12.
        if (houseTotal != 0) {
            mHouseTotal.setVisibility(View.VISIBLE);
            mHouseTotal.setText("共" + houseTotal + "个聚焦楼盘");
        } else {
            mHouseTotal.setVisibility(View.GONE);
        }

        // The right title-bar link appears only when the last good response carried a URL.
        if (TextUtils.isEmpty(mUrl)) {
            mTvBarRight.setVisibility(View.GONE);
        } else {
            mTvBarRight.setText(R.string.focus_list_title_bar_right);
            mTvBarRight.setVisibility(View.VISIBLE);
            mTvBarRight.setOnClickListener(this);
        }

        // The banner shows only when a picture URL exists. The image is loaded center-cropped and
        // an exposure event is logged; a click handler is added only when an action URL also
        // exists.
        if (mBetInfo != null && !TextUtils.isEmpty(mBetInfo.pic_url)) {
            CydetecImageLoader.loadCenterCrop(mContext, mBetInfo.pic_url, mIvBetAction);

            DigStatisticsManager.saveEvent("21321", "AppElementExpo", "newhouse/icon/focus",
                    new DigActionParams.Builder()
                            .put("agent_ucid", AgentConfig.getAgentId())
                            .build());

            if (!TextUtils.isEmpty(mBetInfo.action_url)) {
                mIvBetAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DigStatisticsManager.saveEvent("21322", "AppClick", "newhouse/icon/focus",
                                new DigActionParams.Builder()
                                        .put("agent_ucid", AgentConfig.getAgentId())
                                        .build());

                        BusUtil.goToWebViewActivity2(FocusNewHousesListActivity.this, mBetInfo.action_url, "聚焦押宝");
                    }
                });
            }
        } else {
            // Without banner data, the header image is taken out of the list if the list has any
            // header.
            if (mIvBetAction != null && mAdapterView.getHeaderViewsCount() > 0) {
                mAdapterView.removeHeaderView(mIvBetAction);
            }
        }
    }

    @Override
    protected void onListResponse(Result<ListVo<NewhousesItem>> result) {
        // Only records the end of start-up timing; list data arrives through the callback set up
        // in getDatas.
        BootTimeUtil.logEndTime(this);
    }

    @Override
    protected void getDatas() {
        // Offset is the page index times the page size, e.g. page index 2 with limit 20 requests
        // items starting at 40.
        request.limit = 20;
        request.offset = (getPageIndex() * 20);

        // Cancels the previous request, so only the newest one is left pending.
        if (mListCall != null) {
            mListCall.cancel();
        }
        mListCall = ApiClient.create(HouseApi.class).getFocusNewHousesList(cityIdStr, request.offset, request.limit);
        mListCall.enqueue(new SimpleCallback<Result<FocusListVo<NewhousesItem>>>() {

            @Override
            public void onResponse(HttpCall<Result<FocusListVo<NewhousesItem>>> call, Result<FocusListVo<NewhousesItem>> result) {
                int total = 0;
                // Fields change only for errno 0 with a non-null list. Otherwise total stays 0 and
                // the previously stored list, URL and banner are used again.
                if (result != null && result.errno == 0 && null != result.data && result.data.voList != null) {
                    // The page count is derived from the item total that the server reports.
                    setTotalPages(getTotalPages(result.data.total));
                    total = result.data.total;
                    mHouseLists = result.data.voList;
                    mUrl = result.data.url;
                    mBetInfo = result.data.bet_info;
                }
                setDatas(mHouseLists);
                handleAssistData(mHouseLists, total);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The back button then closes the screen, and the
        // right title-bar text logs a click and opens mUrl in a web view.
        super.onClick(v);
        int btnId = v.getId();
        if (btnId == R.id.btn_back) {
            finish();
        } else if (btnId == R.id.tv_bar_right) {
            DigStatisticsManager.saveClickEventWithAction("newh/icon/foucsres",
                    new DigActionParams.Builder().put("linkxinfangapp_click", "10102").build());
            BusUtil.gotoWebViewActivity(this, mUrl, getResources().getString(R.string.focus_list_title_bar_right));
        }
    }

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions past the loaded items before it reads the project name and id.
        if (position < getItems().size()) {
            DigStatisticsManager.saveClickEventWithAction("newh/icon/foucsres",
                    new DigActionParams.Builder().put("project_name", getItems().get(position).projectName)
                            .put("linkxinfangapp_click", "10103").build());
            BusUtil.goToHouseDetail(this, getItems().get(position).projectId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus and cancels any pending list request.
        EventBus.getDefault().unregister(this);
        if (mListCall != null) {
            mListCall.cancel();
        }
    }
}
