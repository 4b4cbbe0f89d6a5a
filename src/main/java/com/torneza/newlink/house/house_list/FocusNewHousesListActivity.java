/*
 * Shows a paged list of focus new-house projects for one city, fetched from HouseApi and drawn by
 * NewHousesListAdapter. initIntentData settles the city id and the source tag. init builds a
 * pinned total header, wires item clicks, logs a visit and asks for the first page. Each
 * successful response does four things: it updates the total on the first page, rebuilds the
 * title-bar text action from the returned url, adds or removes the bet banner as a list header,
 * and hands the items to the pager. The banner views are inflated once and then reused for later
 * responses.
 */
package com.torneza.newlink.house.house_list;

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

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_list.adapter.NewHousesListAdapter;
import com.torneza.newlink.house.model.FocusListVo;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.house.model.request.NewHouseSearchRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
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
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

public class FocusNewHousesListActivity extends BasePageListActivity<NewhousesItem> {
    private ImageView mBannerBg;
    private RelativeLayout mBannerContainer;
    private TextView mBannerTitle, mBannerContent, mBannerStatus, mBannerBtn;
    TextView mHouseTotal;
    /**
     * Only limit and offset are ever set on this request, and onFetchList passes them on as plain
     * arguments.
     */
    private NewHouseSearchRequest request = new NewHouseSearchRequest();
    /**
     * May first come from the injected "cityId" extra. A URI query parameter overrides it, and the
     * stored city code replaces it when it ends up empty.
     */
    String cityIdStr = "";
    String source = "";


    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        super.init(container, titleBar);

        mTitleBar.setTitle(R.string.focus_list_title);
        // Pull-to-refresh is turned off, so the list's first load comes from the refreshData call
        // at the end of init.
        mPullRefreshRecyclerWidget.setRefreshEnable(false);

        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewhousesItem>() {
            @Override
            public void onItemClick(NewhousesItem data, View view, int position) {
                // Logs click code 10103 with the project name before opening the project's detail
                // page by projectId.
                DigStatisticsManager.saveClickEventWithAction("newh/icon/foucsres",
                        new DigActionParams.Builder()
                                .put("project_name", data.projectName)
                                .put("linkxinfangapp_click", "10103")
                                .build());
                BusUtil.goToHouseDetail(getContext(), data.projectId);
            }
        });

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so its size comes only from the layout params given to
        // addPinnedHeaderView: full width and 40dp converted to pixels.
        mHouseTotal = (TextView) inflater.inflate(R.layout.activity_house_focus_list_top,null);

        addPinnedHeaderView(mHouseTotal,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(getContext(),40)));

        DigStatisticsManager.saveEvent("1,3", "访问",
                "newhouse/icon/focus",
                new DigActionParams.Builder().put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .put("agent_ucid", AgentConfig.getAgentId())
                        .build());
        // Runs last, after the header view, item click handling and visit event are in place.
        refreshData();
    }

    @Override
    protected void onFetchList(PagerHandler<NewhousesItem> pagerHandler) {
        request.limit = pagerHandler.pageLimit();
        request.offset = pagerHandler.pageOffset();

        ApiClient.create(HouseApi.class)
                .getFocusNewHousesList(cityIdStr, request.offset, request.limit)
                .enqueue(new SimpleCallback<Result<FocusListVo<NewhousesItem>>>(this) {
                    @Override
                    public void onResponse(HttpCall<Result<FocusListVo<NewhousesItem>>> call, Result<FocusListVo<NewhousesItem>> response) {
                        if(response != null && response.data != null){
                            // The total is written only for the first page, so later pages leave
                            // it alone. For example, a total of 12 shows "共12个聚焦楼盘".
                            if(mPagerHandler.isRefreshFirstPage()){
                                mHouseTotal.setVisibility(View.VISIBLE);
                                mHouseTotal.setText("共"+ response.data.total +"个聚焦楼盘");
                            }

                            // Unlike the total, the title action and the banner are rebuilt on
                            // every successful page.
                            addTextAction(response.data.url);
                            addBetInfoView(response.data.bet_info);

                            // The more flag tells the pager whether another page can follow.
                            mPagerHandler.addList(response.data.voList, response.data.more);
                        }else {
                            // A null response or null data is reported to the pager as a failed
                            // load.
                            mPagerHandler.addListError();
                        }



                    }
                });
    }

    /**
     *  加载押宝横幅视图
     */
    protected void initHeaderChildView() {
        // The views are inflated without a parent. Only mBannerContainer is later attached, as a
        // list header, and the other fields are filled by addBetInfoView.
        View mBannerRoot = View.inflate(this, R.layout.lib_newhouse_detail_bet_on, null);
        mBannerContainer = mBannerRoot.findViewById(R.id.rl_banner_container);
        mBannerBg = mBannerRoot.findViewById(R.id.iv_banner_bg);
        mBannerTitle = mBannerRoot.findViewById(R.id.tv_title);
        mBannerStatus = mBannerRoot.findViewById(R.id.tv_status);
        mBannerBtn = mBannerRoot.findViewById(R.id.tv_btn);
        mBannerContent = mBannerRoot.findViewById(R.id.tv_content);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        Intent intent = getIntent();
        // Query parameters from a URI launch override the values set from extras.
        // getQueryParameter returns null for a missing key, so source may become null here.
        if(intent.getData() != null){
            source = intent.getData().getQueryParameter("source");
            cityIdStr = intent.getData().getQueryParameter("cityId");
        }

        // Both null and empty city ids fall back to the stored city code.
        if(TextUtils.isEmpty(cityIdStr)){
            cityIdStr = BaseSharedPreferences.getInstance().getCityCode().code;
        }

        DigStatisticsManager.savePvEventWithAction("newh/icon/foucsres",
                new DigActionParams.Builder()
                        .put("source",source)
                        .put("city_id",cityIdStr)
                        .build());
    }

    /**
     * 添加右上角文字导航
     */
    public void addTextAction(final String url) {
        // A null or empty url clears every title-bar action, so the link disappears when a later
        // response stops sending it.
        if(!TextUtils.isEmpty(url)){
            // Each non-empty response calls this again, so earlier actions are removed first.
            mTitleBar.removeAllActions();
            mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.focus_list_title_bar_right)) {
                @Override
                public void performAction(View view) {
                    // Logs click code 10102, then opens the url in a web view titled with the same
                    // text as the action.
                    DigStatisticsManager.saveClickEventWithAction("newh/icon/foucsres",
                            new DigActionParams.Builder()
                                    .put("linkxinfangapp_click", "10102")
                                    .build());
                    BusUtil.goToWebViewActivity(FocusNewHousesListActivity.this.getContext(), url,
                            FocusNewHousesListActivity.this.getResources().getString(R.string.focus_list_title_bar_right));
                }
            });
        }else {
            mTitleBar.removeAllActions();
        }
    }

    private void addBetInfoView(final FocusListVo.BetInfo betInfo) {
        // A non-null container marks the banner views as already inflated, so they are built at
        // most once.
        if(mBannerContainer == null){
            initHeaderChildView();
        }

        // The banner is shown only when bet info exists with a non-empty back_url. Otherwise the
        // header is removed.
        if(null != betInfo && !TextUtils.isEmpty(betInfo.back_url)){
            CydetecImageLoader.load(mContext,betInfo.back_url,mBannerBg);

            // The exposure event is logged each time a response carries a banner, later pages
            // included.
            DigStatisticsManager.saveEvent("21321", "AppElementExpo",
                    "newhouse/icon/focus",
                    new DigActionParams.Builder()
                            .put("agent_ucid", AgentConfig.getAgentId())
                            .build());

            if(!TextUtils.isEmpty(betInfo.back_url)){
                // The listener is replaced on each response, so a click opens the latest betInfo's
                // action_url, not back_url.
                mBannerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DigStatisticsManager.saveEvent("21322", "AppClick",
                                "newhouse/icon/focus",
                                new DigActionParams.Builder()
                                        .put("agent_ucid", AgentConfig.getAgentId())
                                        .build());
                        BusUtil.goToWebViewActivity(FocusNewHousesListActivity.this, betInfo.action_url, "聚焦押宝");
                    }
                });


            }

            mBannerTitle.setText(betInfo.title);
            // The status and button labels are made visible only when their text is non-empty.
            if(!TextUtils.isEmpty(betInfo.status_text)){
                mBannerStatus.setVisibility(View.VISIBLE);
                mBannerStatus.setText(betInfo.status_text);
            }

            if(!TextUtils.isEmpty(betInfo.button_text)){
                mBannerBtn.setVisibility(View.VISIBLE);
                mBannerBtn.setText(betInfo.button_text);
            }

            mBannerContent.setText(betInfo.content);

            // Called on every response that has a banner, so the container is taken off before
            // it is added again as a header.
            mPullRefreshRecyclerWidget.getRecyclerView().removeHeaderView(mBannerContainer);
            mPullRefreshRecyclerWidget.getRecyclerView().addHeaderView(mBannerContainer);

        }else {
            if(null != mBannerContainer){
                mPullRefreshRecyclerWidget.getRecyclerView().removeHeaderView(mBannerContainer);
            }

        }
    }

    @Override
    protected AbsRecyclerViewAdapter<NewhousesItem> newAdapter() {
        // The adapter is built from the hosting activity.
        return new NewHousesListAdapter(getActivity());
    }
}
