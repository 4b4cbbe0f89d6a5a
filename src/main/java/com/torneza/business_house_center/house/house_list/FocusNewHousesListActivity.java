/*
 * Shows a paged list of focus new-house projects for one city. Each page comes from
 * HouseApi.getFocusNewHousesList, called with cityIdStr and the offset and limit taken from the
 * base class's pager handler. init sets the title, item clicks and a pinned total header, then
 * starts the first load. Each successful page response does several things: on the first page of a
 * refresh it shows the total, it resets the title bar's text action from the returned url, and it
 * rebuilds the bet-info banner header. Only after that are the items handed to the pager, whose
 * "more" flag decides whether another page is requested.
 */
package com.torneza.business_house_center.house.house_list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.api.HouseApi;
import com.torneza.business_house_center.house.house_list.adapter.NewHousesListAdapter;
import com.torneza.business_house_center.house.model.FocusListVo;
import com.torneza.business_house_center.house.model.NewhousesItem;
import com.torneza.business_house_center.house.model.request.NewHouseSearchRequest;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListActivity;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

public class FocusNewHousesListActivity extends BasePageListActivity<NewhousesItem> {

    /**
     * Only limit and offset are written on this object. Those two values are passed on to the API
     * call; the object itself is never sent.
     */
    private NewHouseSearchRequest request = new NewHouseSearchRequest();
    /**
     * A header view inflated once in init. Its text is set only when the first page of a refresh
     * arrives.
     */
    TextView mHouseTotal;
    /**
     * Starts empty and can be replaced by the router injector or by initIntentData. initIntentData
     * swaps an empty or null value for the stored city code.
     */
    String cityIdStr = "";
    String source = "";
    /**
     * The banner views stay null until the first call to addBetInfoView creates them through
     * initHeaderChildView.
     */
    private RelativeLayout mBannerContainer;
    private ImageView mBannerBg;
    private TextView mBannerTitle;
    private TextView mBannerStatus;
    private TextView mBannerBtn;
    private TextView mBannerContent;

    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        // mTitleBar, mPullRefreshRecyclerWidget and mAdapter, used just below, are base-class
        // fields, so the base init runs first.
        super.init(container, titleBar);
        mTitleBar.setTitle(R.string.hc_focus_list_title);
        // Pull-to-refresh is off, so the list reloads only through refreshData calls.
        mPullRefreshRecyclerWidget.setRefreshEnable(false);
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewhousesItem>() {
            @Override
            public void onItemClick(NewhousesItem data, View view, int pos) {
                // Logs the click with the project name and the fixed click code 10103, then opens
                // the project's detail page.
                DigStatisticsManager.saveClickEventWithAction("newh/icon/foucsres",
                        new DigActionParams.Builder()
                        .put("project_name", data.projectName)
                        .put("linkxinfangapp_click", "10103")
                        .build());
                BusUtil.goToHouseDetail(getContext(), data.projectId);
            }
        });
        // The layout is inflated with a null parent, so its layout params come from the
        // addPinnedHeaderView call below. The cast means the layout's root must be a TextView.
        mHouseTotal = (TextView) LayoutInflater.from(getContext())
                              .inflate(R.layout.hc_activity_house_focus_list_top, null);
        // The header is full width and 40dp tall, converted to pixels for the current screen
        // density.
        addPinnedHeaderView(mHouseTotal,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 40F)));
        // The visit event is tagged with the city code from the login info, not with cityIdStr,
        // and with the agent id.
        DigStatisticsManager.saveEvent("1,3", "访问",
                "newhouse/icon/focus", new DigActionParams.Builder()
                        .put("city",
                                BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .put("agent_ucid", AgentConfig.getAgentId())
                        .build());
        // Starts the first page load, which arrives through onFetchList.
        refreshData();
    }

    @Override
    protected AbsRecyclerViewAdapter<NewhousesItem> newAdapter() {
        return new NewHousesListAdapter(getActivity());
    }

    @Override
    protected void onFetchList(PagerHandler<NewhousesItem> handler) {
        // The pager handler supplies the page size and start offset for each request.
        request.limit = handler.pageLimit();
        request.offset = handler.pageOffset();
        ApiClient.create(HouseApi.class).getFocusNewHousesList(cityIdStr, request.offset, request.limit)
                .enqueue(new SimpleCallback<Result<FocusListVo<NewhousesItem>>>(this) {
                    @Override
                    public void onResponse(HttpCall<Result<FocusListVo<NewhousesItem>>> call,
                            Result<FocusListVo<NewhousesItem>> result) {
                        // When the result or its data is missing, the pager is told of an error.
                        // The header, title action and banner are left as they were.
                        if (result == null || result.data == null) {
                            mPagerHandler.addListError();
                        } else {
                            // Only for the first page of a refresh. For example, a total of 12
                            // gives the header text "共12个聚焦楼盘".
                            if (mPagerHandler.isRefreshFirstPage()) {
                                mHouseTotal.setVisibility(View.VISIBLE);
                                String totalText = "共" + result.data.total + "个聚焦楼盘";
                                // The text goes through the sensitive-data monitor before it is
                                // displayed.
                                SensitiveDataMonitor.monitor(totalText);
                                mHouseTotal.setText(totalText);
                            }
                            // Runs on every page response, so each non-empty url replaces the
                            // title action.
                            addTextAction(result.data.url);
                            // Shows, refreshes or removes the banner header, depending on this
                            // page's bet_info.
                            addBetInfoView(result.data.bet_info);
                            // The "more" flag tells the pager whether a further page can be
                            // fetched.
                            mPagerHandler.addList(result.data.voList, result.data.more);
                        }
                    }
                });
    }

    /**
     * Inflates the banner layout with no parent and keeps references to its child views.
     * mBannerContainer is the view that addBetInfoView adds to and removes from the list header.
     */
    protected void initHeaderChildView() {
        View mBannerView = View.inflate(this, R.layout.hc_lib_newhouse_detail_bet_on, null);
        mBannerContainer = mBannerView.findViewById(R.id.rl_banner_container);
        mBannerBg = mBannerView.findViewById(R.id.iv_banner_bg);
        mBannerTitle = mBannerView.findViewById(R.id.tv_title);
        mBannerStatus = mBannerView.findViewById(R.id.tv_status);
        mBannerBtn = mBannerView.findViewById(R.id.tv_btn);
        mBannerContent = mBannerView.findViewById(R.id.tv_content);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // The base class handles the bundle first. The deep-link query parameters below then take
        // precedence over any values already in the fields.
        super.initIntentData(bundle);
        Intent intent = getIntent();
        // getQueryParameter returns null for a key that is missing, so source can end up null. A
        // null cityIdStr is caught by the isEmpty check below.
        if (intent.getData() != null) {
            source = intent.getData().getQueryParameter("source");
            cityIdStr = intent.getData().getQueryParameter("cityId");
        }
        if (TextUtils.isEmpty(cityIdStr)) {
            // If neither the injector nor the URI gave a city, the stored city code is used.
            cityIdStr = BaseSharedPreferences.getInstance().getCityCode().code;
        }
        // The page-view event records the source and city id that are finally resolved.
        DigStatisticsManager.savePvEventWithAction("newh/icon/foucsres", new DigActionParams.Builder()
                                                                                                              .put("source", source)
                                                                                                              .put("city_id", cityIdStr)
                                                                                                              .build());
    }

    /**
     * A non-empty url clears the title bar's actions and adds one text action that opens the url
     * in a web view, labelled with the same string as the action. An empty or null url clears all
     * actions. Either way, the result of an earlier response is replaced.
     */
    public void addTextAction(final String url) {
        if (!TextUtils.isEmpty(url)) {
            mTitleBar.removeAllActions();
            mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.hc_focus_list_title_bar_right)) {
                @Override
                public void performAction(View view) {
                    // Logs click code 10102 before opening the web page.
                    DigStatisticsManager.saveClickEventWithAction("newh/icon/foucsres",
                            new DigActionParams.Builder()
                                    .put("linkxinfangapp_click", "10102")
                                    .build());

                    BusUtil.goToWebViewActivity(getContext(), url,
                            getResources().getString(R.string.hc_focus_list_title_bar_right));
                }
            });
        } else {
            mTitleBar.removeAllActions();
        }
    }

    /**
     * Builds the banner views on the first call. When there is no bet info, or its back_url is
     * empty, any banner header is removed and nothing else changes, so a later page without bet
     * info removes a banner that an earlier page added.
     */
    private void addBetInfoView(final FocusListVo.BetInfo betInfo) {
        if (mBannerContainer == null) {
            initHeaderChildView();
        }
        if (betInfo == null || TextUtils.isEmpty(betInfo.back_url)) {
            if (mBannerContainer != null) {
                mPullRefreshRecyclerWidget.getRecyclerView().removeHeaderView(mBannerContainer);
            }
            return;
        }
        // back_url is the banner's background image.
        CydetecImageLoader.load(mContext, betInfo.back_url, mBannerBg);

        // The exposure event is logged on every successful response that carries a banner, so it
        // fires once per loaded page.
        DigStatisticsManager.saveEvent("21321",
                "AppElementExpo", "newhouse/icon/focus", new DigActionParams.Builder()
                                   .put("agent_ucid", AgentConfig.getAgentId())
                                   .build());
        if (!TextUtils.isEmpty(betInfo.back_url)) {
            mBannerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DigStatisticsManager.saveEvent("21322",
                            "AppClick", "newhouse/icon/focus", new DigActionParams.Builder()
                                               .put("agent_ucid", AgentConfig.getAgentId())
                                               .build());
                    // A click opens action_url, not the background's back_url, in a web view
                    // titled "聚焦押宝".
                    BusUtil.goToWebViewActivity(FocusNewHousesListActivity.this, betInfo.action_url, "聚焦押宝");
                }
            });
        }

        SensitiveDataMonitor.monitor(betInfo.title);
        mBannerTitle.setText(betInfo.title);
        // The status and button views are made visible only when their text is non-empty. This
        // method never sets them back to GONE.
        if (!TextUtils.isEmpty(betInfo.status_text)) {
            mBannerStatus.setVisibility(View.VISIBLE);
            SensitiveDataMonitor.monitor(betInfo.status_text);
            mBannerStatus.setText(betInfo.status_text);
        }
        if (!TextUtils.isEmpty(betInfo.button_text)) {
            mBannerBtn.setVisibility(View.VISIBLE);
            SensitiveDataMonitor.monitor(betInfo.button_text);
            mBannerBtn.setText(betInfo.button_text);
        }
        SensitiveDataMonitor.monitor(betInfo.content);
        mBannerContent.setText(betInfo.content);
        // Runs on every successful page response, so the container is taken off before it is
        // added again as a header.
        mPullRefreshRecyclerWidget.getRecyclerView().removeHeaderView(mBannerContainer);
        mPullRefreshRecyclerWidget.getRecyclerView().addHeaderView(mBannerContainer);
    }
}
