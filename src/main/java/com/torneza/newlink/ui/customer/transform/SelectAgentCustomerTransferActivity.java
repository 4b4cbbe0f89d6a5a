/*
 * Lets the user pick an agent to receive a customer, either from three server-supplied groups
 * (history, recommed, groupmate) or from a search. onCreate binds the views, wires the search box,
 * and requests the groups using the params that initIntentData built from the incoming bundle.
 * Tapping the search field switches to search mode, where each text change fetches suggestions
 * into a list view; clearing the field returns to the grouped lists. Every agent tap goes through
 * checkCustomer, which branches on source: it either submits a transfer directly and opens the
 * customer detail, or runs a recheck and opens the recommend page. Each kind of request has its
 * own call field, which is cancelled before being replaced and again in onDestroy.
 */
package com.torneza.newlink.ui.customer.transform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.SearchView;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.model.CustomerTransferCheckBean;
import com.torneza.newlink.ui.customer.model.RecommendCustomerAgentBean;
import com.torneza.newlink.ui.customer.model.SelectAgentListBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Router entry for the receiving-agent picker; startActivity below offers a typed way to build the
 * same extras.
 */
@Route(value = "lianjialink://newhouse/recommend/agentlist", desc = "推荐客源接收经纪人选择页")
public class SelectAgentCustomerTransferActivity extends BaseActivity {

    //SHOW_MODE搜索是没搜索 从ShowModel中选择 SEARCH_MODE搜索是搜索输入的内容,
    public static final  int SHOW_MODE    = 1;
    public static final  int SEARCH_MODE  = 2;

    /**
     * Values compared against source; NEW_TO_ER selects the direct-submit branch in checkCustomer
     * and adds bizcircle_ids to the list request.
     */
    public static final int NEW_TO_NEW = 1;  //新房给新房
    public static final int ER_TO_NEW  = 2;  //二手房给新房
    public static final int NEW_TO_ER  = 3;  //新房给二手房


    @BindView(R.id.tv_bar_left)
    CommonTextView        mTvBarLeft;
    @BindView(R.id.sv_agent_list)
    ScrollView            mSvAgentList;
    @BindView(R.id.ll_history_agent)
    LinearLayout          mLlHistoryAgent;
    @BindView(R.id.ll_reccomend_agent)
    LinearLayout          mLlReccomendAgent;
    @BindView(R.id.ll_same_group_agent)
    LinearLayout          mLlSameGroupAgent;
    @BindView(R.id.tv_see_more)
    CommonTextView        mTvSeeMore;
    @BindView(R.id.rl_see_more)
    RelativeLayout        mRlSeeMore;
    @BindView(R.id.ll_history)
    LinearLayout          mLlHistory;
    @BindView(R.id.ll_reccomend)
    LinearLayout          mLlReccomend;
    @BindView(R.id.ll_same_group)
    LinearLayout          mLlSameGroup;
    @BindView(R.id.et_show_search)
    SearchView            mEtShowSearch;
    @BindView(R.id.lv_sug_agent)
    ListView              mLvSugAgent;

    /**
     * Starts in SHOW_MODE, so typing before the search field is tapped only records the query.
     */
    private int                                  mode              = SHOW_MODE;
    /**
     * One call field per request kind, so a newer request of the same kind can cancel the older
     * one and onDestroy can cancel all four.
     */
    private HttpCall<Result<SelectAgentListBean>>          mShowCall;
    private HttpCall<Result<ListVo<RecommendCustomerAgentBean>>> mSugCall;
    private HttpCall<Result<CustomerTransferCheckBean>>    mReCheckCall;
    private HttpCall<Result<CustomerTransferCheckBean>>    mNewHouseToErShouCall;
    private SugAgentAdapter                      mSugAgentAdapter;
    /**
     * Mirrors the list last handed to mSugAgentAdapter, so a suggestion row's position indexes the
     * same agent here.
     */
    private List<RecommendCustomerAgentBean>               listAgent         = new ArrayList<>();
    private String           query;
    private boolean          sameGroupIsShow;
    /**
     * Query map for the grouped-list request, filled in initIntentData before getNetData sends it.
     */
    private HashMap<String, String> params            = new HashMap<>();
    /**
     * Rebuilt on every NEW_TO_ER selection, so values from an earlier tap never carry over.
     */
    private HashMap<String, String> mNewHouseToErShouparams = new HashMap<>();
    private int              source;//1新房给新房 2二手房给新房
    private String bizcircle_ids;   //商圈ID
    private String            phone;
    private String            customerName;
    private HashMap<String, String> extra;
    private SelectAgentListBean data;
    private String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_agent_customer_transfer);
        // Binding must follow setContentView because the annotated fields are looked up in that
        // inflated layout; init uses those fields, and getNetData runs last so the adapter and
        // listeners exist before any response arrives.
        ButterKnife.bind(this);
        init();
        getNetData();
    }

    /**
     * Wires the suggestion adapter and the three search-box callbacks that move the screen between
     * SHOW_MODE and SEARCH_MODE.
     */
    private void init() {
        mTvBarLeft.setText("");
        setTitle(R.string.select_recieve_agent);
        mSugAgentAdapter = new SugAgentAdapter(this);
        mLvSugAgent.setAdapter(mSugAgentAdapter);
        mEtShowSearch.setChangeEmptyReset(false);
        mEtShowSearch.setHint(getString(R.string.select_agent_search_hint));
        //设置搜索点击项
        mEtShowSearch.setOnEditTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = SEARCH_MODE;
                // INVISIBLE rather than GONE keeps the scroll view's space in the layout while the
                // suggestion list covers it.
                mSvAgentList.setVisibility(View.INVISIBLE);
                mLvSugAgent.setVisibility(View.VISIBLE);
                // The tap keeps the typed text, so its suggestions are asked for at once.
                getSugData();
            }
        });

        //联系建议经纪人列表
        mLvSugAgent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Safe to index listAgent here because getSugData assigns it the same list it
                // gives the adapter.
                checkCustomer(listAgent.get(position));
            }
        });
        //搜索栏
        mEtShowSearch.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // The query is stored on every change even outside SEARCH_MODE, so a later tap on
                // the field can search with whatever was typed.
                query = s;
                if (mode == SEARCH_MODE)
                    getSugData();
            }
        });

        //搜索栏x关闭
        mEtShowSearch.setOnClearListener(new SearchView.OnClearListener() {
            @Override
            public void onClear(SearchView view) {
                // Cancels the pending suggestion request and empties the adapter before swapping
                // the views back, so stale suggestions are not left behind for the next search.
                mode = SHOW_MODE;
                if (mSugCall != null) mSugCall.cancel();
                mSugAgentAdapter.clear();
                mLvSugAgent.setVisibility(View.INVISIBLE);
                mSvAgentList.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Cancels the previous suggestion request and sends one for the current query. With data, both
     * listAgent and the adapter get the new list. Without data, the error is shown in a toast. In
     * both the no-data and null-response cases, the suggestion list is hidden.
     */
    private void getSugData() {
        if (mSugCall != null) mSugCall.cancel();
        mSugCall = ApiClient.create(CustomerApi.TranformApi.class).getSugRecommendAgentList(query);
        mSugCall.enqueue(new SimpleCallback<Result<ListVo<RecommendCustomerAgentBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<RecommendCustomerAgentBean>>> call, Result<ListVo<RecommendCustomerAgentBean>> response) {
                if (response != null) {
                    if (response.hasData()) {
                        mLvSugAgent.setVisibility(View.VISIBLE);
                        // Reassigned rather than copied, so listAgent and the adapter refer to the
                        // same voList.
                        listAgent = response.data.voList;
                        mSugAgentAdapter.setDatas(response.data.voList);
                        mSugAgentAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.toast(SelectAgentCustomerTransferActivity.this,response.error);
                        mLvSugAgent.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mLvSugAgent.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Sends the grouped-list request built from params and passes its data to updateShowUi. The
     * scroll view is made visible first and hidden again if the response has no data or is null.
     */
    public void getNetData() {
        if (mShowCall != null) mShowCall.cancel();
        mShowCall = ApiClient.create(CustomerApi.TranformApi.class).getRecommendAgentList(params);
        mShowCall.enqueue(new SimpleCallback<Result<SelectAgentListBean>>() {
            @Override
            public void onResponse(HttpCall<Result<SelectAgentListBean>> call, Result<SelectAgentListBean> response) {
                if (response != null) {
                    mSvAgentList.setVisibility(View.VISIBLE);
                    if (response.hasData()) {
                        // Stored in a field as well as passed on, so the click listeners created
                        // in updateShowUi read from the same response.
                        data = response.data;
                        updateShowUi(data);
                    } else {
                        mSvAgentList.setVisibility(View.INVISIBLE);
                        ToastUtil.toast(SelectAgentCustomerTransferActivity.this,response.error);
                    }
                } else {
                    mSvAgentList.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    //  最近跟进人
    //  商圈推荐
    //  同组
    private void updateShowUi(SelectAgentListBean data) {
        if (CollectionUtil.isNotEmpty(data.history)) {
            //最近跟进人
            mLlHistory.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.history.size(); i++) {
                // Inflated against the container with attachToRoot false, so it gets that parent's
                // layout params; it is added explicitly only after initAgentView has filled it in.
                View view = LayoutInflater.from(this).inflate(R.layout.item_customer_transfer_select_agent, mLlHistoryAgent, false);
                if (i == data.history.size() - 1) view.findViewById(R.id.select_agent_divider).setVisibility(View.INVISIBLE);
                mLlHistoryAgent.addView(initAgentView(view, data.history.get(i)));
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only positions 0 and 1 log a click code; taps on later history rows go
                        // straight to checkCustomer without logging.
                        if (finalI == 0) DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", "10090").build());
                        else if (finalI == 1) DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", "10091").build());
                        checkCustomer(data.history.get(finalI));
                    }
                });
            }
        } else mLlHistory.setVisibility(View.GONE);
        if (CollectionUtil.isNotEmpty(data.recommed)) {
            //商圈推荐
            mLlReccomend.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.recommed.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_customer_transfer_select_agent, mLlReccomendAgent, false);
                if (i == data.recommed.size() - 1) view.findViewById(R.id.select_agent_divider).setVisibility(View.INVISIBLE);
                mLlReccomendAgent.addView(initAgentView(view, data.recommed.get(i)));
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every recommend row logs the same code, whatever its position.
                        DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", "10092").build());
                        checkCustomer(data.recommed.get(finalI));
                    }
                });
            }
        } else mLlReccomend.setVisibility(View.GONE);
        if (CollectionUtil.isNotEmpty(data.groupmate)) {
            //同组
            mLlSameGroup.setVisibility(View.VISIBLE);
            // With more than three groupmates, only the first three are shown and the see-more row
            // is revealed. For example, with five groupmates, indexes 0–2 are drawn, the divider
            // is hidden on index 2, and the see-more row is shown.
            if (data.groupmate.size() > 3){
                mRlSeeMore.setVisibility(View.VISIBLE);
                for (int i = 0; i< 3; i++){
                    View view = LayoutInflater.from(this).inflate(R.layout.item_customer_transfer_select_agent, mLlSameGroupAgent, false);
                    if (i == 2) view.findViewById(R.id.select_agent_divider).setVisibility(View.INVISIBLE);
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // These three rows log suffixes _1, _2 and _3 for indexes 0, 1 and 2.
                            if (finalI == 0) DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", "10093_1").build());
                            else if (finalI == 1) DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", "10093_2").build());
                            else if (finalI == 2) DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", "10093_3").build());
                            checkCustomer(data.groupmate.get(finalI));
                        }
                    });
                    mLlSameGroupAgent.addView(initAgentView(view, data.groupmate.get(i)));
                }
                mRlSeeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", "10094").build());
                        // The see-more row hides itself on its first tap. While sameGroupIsShow is
                        // still false, the three preview rows are removed and replaced by one row
                        // per groupmate.
                        mRlSeeMore.setVisibility(View.GONE);
                        if (!sameGroupIsShow) {
                            mLlSameGroupAgent.removeAllViews();
                            for (int i = 0; i< data.groupmate.size(); i++) {
                                View view = LayoutInflater.from(SelectAgentCustomerTransferActivity.this).inflate(R.layout.item_customer_transfer_select_agent, mLlSameGroupAgent, false);
                                final int finalI = i;
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The suffix here is the zero-based index, so the first
                                        // row logs 10093_0, the second 10093_1, and so on.
                                        DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", "10093_"+finalI).build());
                                        checkCustomer(data.groupmate.get(finalI));
                                    }
                                });
                                mLlSameGroupAgent.addView(initAgentView(view, data.groupmate.get(i)));
                            }
                        }
                        // Flipped after each tap, so the rebuild only runs while the flag is
                        // false.
                        sameGroupIsShow = !sameGroupIsShow;
                    }
                });
            }else {
                // With three or fewer groupmates, every entry is drawn directly and no see-more
                // row is needed.
                mRlSeeMore.setVisibility(View.GONE);
                for (int i = 0; i< data.groupmate.size(); i++){
                    View view = LayoutInflater.from(this).inflate(R.layout.item_customer_transfer_select_agent, mLlSameGroupAgent, false);
                    if (i == data.groupmate.size() - 1) view.findViewById(R.id.select_agent_divider).setVisibility(View.INVISIBLE);
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Built from the zero-based index; a single groupmate at index 0 logs
                            // 10093_0.
                            String extStr = "10093_"+finalI;
                            DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", extStr).build());
                            checkCustomer(data.groupmate.get(finalI));
                        }
                    });
                    mLlSameGroupAgent.addView(initAgentView(view, data.groupmate.get(i)));
                }
            }
        } else {
            mLlSameGroup.setVisibility(View.GONE);
            mRlSeeMore.setVisibility(View.GONE);
        }
    }

    /**
     * Handles any agent tap. When source is NEW_TO_ER, it submits the transfer with the customer
     * id, the agent id and bizcircle_ids, and on status "1" reopens the customer detail with
     * clear-top. For any other source, it rechecks with the agent id, customer id and phone, and
     * on status "1" opens ReccomendCustomerActivity. For any other status, the message from the
     * response is shown in a toast; when the response has no data, its error is shown instead.
     */
    private void checkCustomer(RecommendCustomerAgentBean data) {
        if (source == NEW_TO_ER){
            mNewHouseToErShouparams = new HashMap<>();
            mNewHouseToErShouparams.put("nh_customer_id", customerId);
            mNewHouseToErShouparams.put("sc_agent_id", data.id);
            mNewHouseToErShouparams.put("bizcircle_ids", bizcircle_ids);
            if (mNewHouseToErShouCall != null) mNewHouseToErShouCall.cancel();
            mNewHouseToErShouCall = ApiClient.create(CustomerApi.TranformApi.class).submitNewHouseToErShou(mNewHouseToErShouparams);
            mNewHouseToErShouCall.enqueue(new SimpleCallback<Result<CustomerTransferCheckBean>>() {
                @Override
                public void onResponse(HttpCall<Result<CustomerTransferCheckBean>> call, Result<CustomerTransferCheckBean> response) {
                    if (response != null) {
                        if (response.hasData()) {
                            // Only the exact string "1" counts as success; any other status shows
                            // the returned message and stays on this page.
                            if (response.data.status.equals("1")) {
                                //跳入全新的客源详情
                                ToastUtil.toast(SelectAgentCustomerTransferActivity.this, response.data.msg);
                                Bundle bundle = new Bundle();
                                bundle.putString("customerId",customerId);
                                // Clear-top lets CustomDetailActivity come back up for the same
                                // customerId instead of stacking another copy above this picker.
                                IntentUtil.startWithClearTop(SelectAgentCustomerTransferActivity.this, CustomDetailActivity.class ,bundle);
                            } else {
                                ToastUtil.toast(SelectAgentCustomerTransferActivity.this, response.data.msg);
                            }
                        } else {
                            ToastUtil.toast(SelectAgentCustomerTransferActivity.this,response.error);
                        }
                    }
                }
            });
        }else {
            if (mReCheckCall != null) mReCheckCall.cancel();
            mReCheckCall = ApiClient.create(CustomerApi.TranformApi.class).recheckCustomer(data.id, customerId, phone);
            mReCheckCall.enqueue(new SimpleCallback<Result<CustomerTransferCheckBean>>() {
                @Override
                public void onResponse(HttpCall<Result<CustomerTransferCheckBean>> call, Result<CustomerTransferCheckBean> response) {
                    if (response != null) {
                        if (response.hasData()) {
                            // Only status "1" moves on to the recommend page; other statuses keep
                            // the user here with the server's message.
                            if (response.data.status.equals("1")) {
                                //跳入具体的客源推荐页面
                                Bundle bundle = new Bundle();
                                bundle.putString("id", data.id);
                                bundle.putString("customer_id", customerId);
                                bundle.putInt("source", source);
                                // agentInfo is put only when name is non-empty, and positionName
                                // is joined with no separator; for example, name "Li" and
                                // positionName "Lead" give "LiLead".
                                if (!TextUtils.isEmpty(data.name)){
                                    String s = data.name;
                                    if (!TextUtils.isEmpty(data.positionName)){
                                        s += data.positionName;
                                    }
                                    bundle.putString("agentInfo", s);
                                }

                                // customer_name is omitted when empty, so the next page reads a
                                // missing key in that case.
                                if (!TextUtils.isEmpty(customerName)) {
                                    bundle.putString("customer_name",customerName);
                                }
                                IntentUtil.goToOthers(SelectAgentCustomerTransferActivity.this, ReccomendCustomerActivity.class, bundle);
                            } else {
                                ToastUtil.toast(SelectAgentCustomerTransferActivity.this, response.data.msg);
                            }
                        } else {
                            ToastUtil.toast(SelectAgentCustomerTransferActivity.this,response.error);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills one inflated row from an agent and returns the same view so callers can add it inline.
     * The first line joins name, level and positionName with "·", skipping empty parts; for
     * example, empty name, level "L2" and positionName "PM" give "L2·PM". areaName and orgName are
     * joined without a separator.
     */
    private View initAgentView(View parent, RecommendCustomerAgentBean agentInfo) {
        CommonTextView tvAgentInfo = parent.findViewById(R.id.tv_agent_baseinfo);
        String agentStr = "";
        if (!TextUtils.isEmpty(agentInfo.name))agentStr = agentInfo.name;

        if (!TextUtils.isEmpty(agentStr)) {
            if (!TextUtils.isEmpty(agentInfo.level))agentStr += "·"+agentInfo.level;
        }else {
            if (!TextUtils.isEmpty(agentInfo.level))agentStr = agentInfo.level;
        }

        if (!TextUtils.isEmpty(agentStr)) {
            if (!TextUtils.isEmpty(agentInfo.positionName))agentStr += "·"+agentInfo.positionName;
        }else {
            if (!TextUtils.isEmpty(agentInfo.positionName))agentStr = agentInfo.positionName;
        }
        tvAgentInfo.setText(agentStr);

        RoundedImageView ivAgentAvatar = parent.findViewById(R.id.iv_agent_avatar);
        // dip2px converts the dp values to pixels for this display; the *1f turns the border width
        // into a float.
        ivAgentAvatar.setBorderWidth(DensityUtil.dip2px(this, 1) * 1f);
        ivAgentAvatar.setBorderColor(getResources().getColor(R.color.white));
        ivAgentAvatar.setCornerRadius(DensityUtil.dip2px(this, 50));
        // The avatar is loaded only when a URL is present; otherwise the view keeps whatever image
        // the layout gave it.
        if (!TextUtils.isEmpty(agentInfo.avatar)) CydetecImageLoader.loadCenterCrop(this, agentInfo.avatar, ivAgentAvatar);

        String areaStr = "";
        if (!TextUtils.isEmpty(agentInfo.areaName))areaStr += agentInfo.areaName;
        if (!TextUtils.isEmpty(agentInfo.orgName))areaStr += agentInfo.orgName;

        CommonTextView tvAreaOrg = parent.findViewById(R.id.tv_area_org);
        tvAreaOrg.setText(areaStr);
        CommonTextView tvDealRate = parent.findViewById(R.id.tv_deal_rate);
        // Both deal figures must be present, or the rate line is left as inflated; for example, a
        // deal count of "4" with an empty rate skips the span entirely.
        if (TextUtils.isEmpty(agentInfo.last3MonthDealCt) || TextUtils.isEmpty(agentInfo.last3MonthVisitDealRate)) {
            return parent;
        }
        // Alternates grey labels with theme-coloured values; clear() runs first so the spans are
        // built on an empty text.
        SpanHelper.newInstance(tvDealRate)
                .clear()
                .append(SpanBuilder.span("近3个月成交").color(UIUtil.getColor(mContext,R.color.color_9297a6)))
                .append(SpanBuilder.span(agentInfo.last3MonthDealCt).color(ThemeHelper.getColor(mContext,R.attr.theme_color_app_base_color)))
                .append(SpanBuilder.span("单，带看成交转化率").color(UIUtil.getColor(mContext,R.color.color_9297a6)))
                .append(SpanBuilder.span(agentInfo.last3MonthVisitDealRate).color(ThemeHelper.getColor(mContext,R.attr.theme_color_app_base_color)))
                .commit();

        return parent;
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        if (null != bundle) {
            extra = (HashMap<String, String>) bundle.getSerializable("extra_params");
            source = bundle.getInt("source");
            phone = bundle.getString("phone");
            customerName = bundle.getString("customer_name");
            customerId = bundle.getString("customer_id");
            if (source == NEW_TO_ER) params.put("bizcircle_ids", bundle.getString("bizcircle_ids"));
            bizcircle_ids = bundle.getString("bizcircle_ids");
            // Stored as text because params only holds strings; for example, source 3 becomes "3".
            params.put("source", bundle.getInt("source") + "");
            String customerId = bundle.getString("customer_id");
            if (customerId != null) params.put("customer_id", customerId);
            if (source == ER_TO_NEW) params.put("phone", bundle.getString("phone"));
        }
    }

    /**
     * Puts each argument under the key that initIntentData reads. It does not set extra_params, so
     * extra stays null when this entry point is used.
     */
    public static void startActivity(Context context, String bizcircle_ids, int source, String customerId, String phone, String customerName) {
        Intent intent = new Intent(context,SelectAgentCustomerTransferActivity.class);
        intent.putExtra("bizcircle_ids", bizcircle_ids);
        intent.putExtra("source", source);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("phone", phone);
        intent.putExtra("customer_name", customerName);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // All four pending requests are cancelled before super.onDestroy, so no callback set up by
        // this activity is left waiting on its views after it is gone.
        if (mReCheckCall != null) mReCheckCall.cancel();
        if (mShowCall != null) mShowCall.cancel();
        if (mSugCall != null) mSugCall.cancel();
        if (mNewHouseToErShouCall != null) mNewHouseToErShouCall.cancel();
        super.onDestroy();
    }
}
