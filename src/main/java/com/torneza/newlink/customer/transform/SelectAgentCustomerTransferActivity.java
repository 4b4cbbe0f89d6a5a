/*
 * Lets the user pick the agent who will receive a customer transfer. Intent extras are read into
 * fields and into apiParams, and one list request then fills three sections of agent rows:
 * history, recommended and same-group. Tapping the search box switches to a suggestion ListView
 * that is queried again on every text change. Every agent tap, from any section or from the
 * suggestions, ends in checkCustomer, which branches on source. Each kind of request is held in
 * its own field, so a new call cancels the pending one of that kind, and onDestroy cancels all
 * four.
 */
package com.torneza.newlink.customer.transform;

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
import com.torneza.newlink.customer.model.CustomerTransferCheckBean;
import com.torneza.newlink.customer.model.RecommendCustomerAgentBean;
import com.torneza.newlink.customer.model.SelectAgentListBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.SearchView;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：选择转接经纪人
 */
public class SelectAgentCustomerTransferActivity extends BaseActivity {

    /**
     * The mode decides whether text changes fetch suggestions. Only SEARCH_MODE makes the text
     * watcher call getSugData.
     */
    public static final int SHOW_MODE = 1;
    public static final int SEARCH_MODE = 2;

    /**
     * Values parsed from the "source" extra. NEW_TO_ER sends the transfer through
     * submitNewHouseToErShou and adds bizcircle_ids to the list request. ER_TO_NEW and NEW_TO_NEW
     * add phone and customer name to that request. Every value other than NEW_TO_ER takes the
     * recheck path in checkCustomer.
     */
    public static final int NEW_TO_NEW = 1;
    public static final int ER_TO_NEW = 2;
    public static final int NEW_TO_ER = 3;

    @BindView(R.id.tv_bar_left)
    CommonTextView mTvBarLeft;

    @BindView(R.id.et_show_search)
    SearchView mEtShowSearch;

    /**
     * Holds the grouped sections shown in SHOW_MODE. It swaps visibility with mLvSugAgent when the
     * mode changes.
     */
    @BindView(R.id.sv_agent_list)
    ScrollView mSvAgentList;

    @BindView(R.id.lv_sug_agent)
    ListView mLvSugAgent;
//历史转接
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;
    /**
     * Container that history rows are added to, while mLlHistory is the whole section, shown or
     * hidden depending on whether the list is empty.
     */
    @BindView(R.id.ll_history_agent)
    LinearLayout mLlHistoryAgent;

//推荐
    @BindView(R.id.ll_reccomend)
    LinearLayout mLlReccomend;
    /**
     * Container for recommended rows, filled by setRecommendView.
     */
    @BindView(R.id.ll_reccomend_agent)
    LinearLayout mLlReccomendAgent;

    @BindView(R.id.ll_same_group)
    LinearLayout mLlSameGroup;
    @BindView(R.id.ll_group_agent)
    LinearLayout mLlGroupAgent;

    /**
     * Shown only when there are more than three groupmates. Tapping it expands the list and hides
     * the button.
     */
    @BindView(R.id.rl_see_more)
    RelativeLayout mRlSeeMore;
    @BindView(R.id.tv_see_more)
    CommonTextView mTvSeeMore;
    /**
     * Container that the groupmate rows are actually added to.
     */
    @BindView(R.id.ll_same_group_agent)
    LinearLayout mLlSameGroupAgent;
    /**
     * Plays the same role as mRlSeeMore, but for the recommended section.
     */
    @BindView(R.id.recommend_see_more)
    RelativeLayout mRecommendSeeMore;


    /**
     * One call field per request kind. Each is cancelled before being replaced and again in
     * onDestroy.
     */
    private HttpCall<Result<ListVo<RecommendCustomerAgentBean>>> mSugCall;
    private HttpCall<Result<SelectAgentListBean>> mShowCall;
    private HttpCall<Result<CustomerTransferCheckBean>> mReCheckCall;
    private HttpCall<Result<CustomerTransferCheckBean>> mNewHouseToErShouCall; //新房转接到二手


    /**
     * apiParams is filled in initIntentData and sent by getNetData. mNewHouseToErShouparams is
     * rebuilt on every NEW_TO_ER tap.
     */
    private HashMap<String, String> apiParams = new HashMap<>();
    private HashMap<String, String> mNewHouseToErShouparams = new HashMap<>();

    private int mode = SHOW_MODE;
    /**
     * The last text from the watcher. It stays null until the text first changes and is sent
     * unchanged as the suggestion query.
     */
    private String query;
    private SugAgentAdapter mSugAgentAdapter;

    /**
     * Mirrors the adapter's data so that ListView click positions map to beans. It is replaced on
     * every successful suggestion response.
     */
    private List<RecommendCustomerAgentBean> listAgent = new ArrayList<>();
    private String extra;

    /**
     * Copied from intent extras in initIntentData and used when building the transfer and recheck
     * requests.
     */
    private String customerId;
    private String phone;
    private String customerName;


    private boolean sameGroupIsShow; //是否展开同组经纪人，默认不展开
    private boolean recommendGroupIsShow; //是否展开推荐经纪人，默认不展开
    /**
     * Parsed from the "source" extra, and compared against NEW_TO_NEW, ER_TO_NEW and NEW_TO_ER.
     */
    private int source;
    private String bizcircle_ids;//商圈Id

    /**
     * The order matters: the layout must be set before ButterKnife binds, binding must happen
     * before init touches the views, and the list request goes out only once the listeners are in
     * place.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_select_agent_customer_transfer);
        ButterKnife.bind(this);
        init();
        getNetData();
    }

    /**
     * Wires the search box and the suggestion list. Only these listeners move the screen between
     * SHOW_MODE and SEARCH_MODE.
     */
    private void init() {
        mTvBarLeft.setText("");
        setTitle(R.string.select_recieve_agent);

        mSugAgentAdapter = new SugAgentAdapter(this);
        mLvSugAgent.setAdapter(mSugAgentAdapter);

        mEtShowSearch.setChangeEmptyReset(false);
        mEtShowSearch.setHint(getString(R.string.select_agent_search_hint));
        mEtShowSearch.setOnEditTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE hides the grouped list but keeps its layout space.
                mode = SEARCH_MODE;
                mSvAgentList.setVisibility(View.INVISIBLE);
                mLvSugAgent.setVisibility(View.VISIBLE);
                // The tap keeps the typed text, so its suggestions are asked for at once.
                getSugData();
            }
        });

        // Safe to index listAgent because it is assigned in the same callback that hands the same
        // list to the adapter.
        mLvSugAgent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkCustomer(listAgent.get(position));
            }
        });

        // The query is stored in either mode, so a later tap on the box searches for the latest
        // text.
        mEtShowSearch.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                query = s;
                if (mode == SEARCH_MODE) {
                    getSugData();
                }
            }
        });

        // Clearing returns to show mode. It cancels the pending suggestion call and empties the
        // adapter before swapping the views back.
        mEtShowSearch.setOnClearListener(new SearchView.OnClearListener() {
            @Override
            public void onClear(SearchView view) {
                mode = SHOW_MODE;
                if (mSugCall != null) {
                    mSugCall.cancel();
                }
                mSugAgentAdapter.clear();
                mLvSugAgent.setVisibility(View.INVISIBLE);
                mSvAgentList.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Cancels the previous call first, so during fast typing only the newest query stays pending.
     * With data, the list is shown and refilled. With a response that has no data, its error is
     * toasted and the list is hidden. A null response only hides the list.
     */
    private void getSugData() {

        if (mSugCall != null) {
            mSugCall.cancel();
        }

        mSugCall = ApiClient.create(CustomerApi.TranformApi.class).getSugRecommendAgentList(query);
        mSugCall.enqueue(new SimpleCallback<Result<ListVo<RecommendCustomerAgentBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<RecommendCustomerAgentBean>>> call, Result<ListVo<RecommendCustomerAgentBean>> response) {
                if (response != null) {
                    if (response.hasData()) {
                        mLvSugAgent.setVisibility(View.VISIBLE);
                        // listAgent must hold the same list as the adapter, or the item click
                        // would pick the wrong agent.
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

    private SelectAgentListBean data;


    /**
     * Sends apiParams as built by initIntentData and cancels any earlier list call first.
     */
    public void getNetData() {

        if (mShowCall != null) {
            mShowCall.cancel();
        }

        mShowCall = ApiClient.create(CustomerApi.TranformApi.class).getRecommendAgentList(apiParams);
        mShowCall.enqueue(new SimpleCallback<Result<SelectAgentListBean>>() {


            @Override
            public void onResponse(HttpCall<Result<SelectAgentListBean>> call, Result<SelectAgentListBean> response) {

                if(response!=null){
                    // Made visible first and hidden again if the response has no data, in which
                    // case the error is toasted.
                    mSvAgentList.setVisibility(View.VISIBLE);
                    if(response.hasData()){
                        data = response.data;
                        updateShowUi(data);
                    }else{
                        mSvAgentList.setVisibility(View.INVISIBLE);
                        ToastUtil.toast(SelectAgentCustomerTransferActivity.this,response.error);
                    }
                }else{
                    mSvAgentList.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    /**
     * Builds the history rows, then the recommended rows through setRecommendView, then the
     * groupmate rows. Rows are always appended to their containers.
     */
    private void updateShowUi(SelectAgentListBean response) {

        if (CollectionUtil.isNotEmpty(response.history)) {
            mLlHistory.setVisibility(View.VISIBLE);
            // The divider is hidden on the last row. For example, with two history agents, the row
            // at index 1 has no divider.
            for (int i = 0; i < response.history.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_customer_transfer_select_agent, mLlHistoryAgent, false);
                if (i == response.history.size()-1) {
                    view.findViewById(R.id.select_agent_divider).setVisibility(View.INVISIBLE);
                }
                mLlHistoryAgent.addView(initAgentView(view, response.history.get(i)));
                // A final copy of the loop index, so the click listener can capture it.
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first two history rows log an analytics click, each with its
                        // own fixed code. Later rows only call checkCustomer.
                        if(finalI == 0){
                            DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click","10090").build());
                        }else if(finalI == 1){
                            DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click","10091").build());
                        }

                        checkCustomer(response.history.get(finalI));
                    }
                });
            }
        } else {
            mLlHistory.setVisibility(View.GONE);
        }

        // setRecommendView reads the field data, which getNetData assigned just before calling
        // here.
        setRecommendView();


        if (CollectionUtil.isNotEmpty(response.groupmate)) {
            mLlSameGroup.setVisibility(View.VISIBLE);
            // With more than three groupmates, only indexes 0 to 2 are built, and the divider is
            // hidden on index 2. For example, five groupmates show three rows plus the see-more
            // button.
            if (response.groupmate.size() > 3) {
                mRlSeeMore.setVisibility(View.VISIBLE);
                for (int i = 0; i < 3; i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_customer_transfer_select_agent, mLlSameGroupAgent, false);
                    if (i == 2) {
                        view.findViewById(R.id.select_agent_divider).setVisibility(View.INVISIBLE);
                    }
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(finalI == 0){
                                DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click","10093_1").build());
                            }else if(finalI == 1){
                                DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click","10093_2").build());
                            }else if(finalI == 2){
                                DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click","10093_3").build());
                            }
                            checkCustomer(response.groupmate.get(finalI));
                        }
                    });
                    mLlSameGroupAgent.addView(initAgentView(view, response.groupmate.get(i)));
                }
                // The flag starts false, so the first tap removes the three preview rows and
                // rebuilds every groupmate row. The button hides itself on that same tap.
                mRlSeeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click","10094").build());
                        mRlSeeMore.setVisibility(View.GONE);
                        if(!sameGroupIsShow){
                            mLlSameGroupAgent.removeAllViews();
                            for (int i = 0; i < response.groupmate.size(); i++) {
                                View view = LayoutInflater.from(SelectAgentCustomerTransferActivity.this).inflate(R.layout.item_customer_transfer_select_agent, mLlSameGroupAgent, false);
                                // In the expanded list, the code suffix is the row index, so the
                                // row at index 4 logs "10093_4".
                                final String click = "10093_"+i;
                                final int finalI = i;
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click",click).build());
                                        checkCustomer(response.groupmate.get(finalI));
                                    }
                                });
                                mLlSameGroupAgent.addView(initAgentView(view, response.groupmate.get(i)));
                            }
                        }
                        sameGroupIsShow = !sameGroupIsShow;
                    }
                });
            } else {
                // With three or fewer groupmates, all rows are built, the last divider is hidden
                // and the see-more button stays hidden.
                mRlSeeMore.setVisibility(View.GONE);
                for (int i = 0; i < response.groupmate.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_customer_transfer_select_agent, mLlSameGroupAgent, false);

                    if (i == response.groupmate.size()-1) {
                        view.findViewById(R.id.select_agent_divider).setVisibility(View.INVISIBLE);
                    }
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The suffix is the index here too. For example, the first row logs
                            // "10093_0".
                            String click = "10093_"+finalI;
                            DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click",click).build());
                            checkCustomer(response.groupmate.get(finalI));
                        }
                    });
                    mLlSameGroupAgent.addView(initAgentView(view, response.groupmate.get(i)));
                }
            }
        }else {
            // An empty or missing groupmate list hides the section together with its see-more
            // button.
            mLlSameGroup.setVisibility(View.GONE);
            mRlSeeMore.setVisibility(View.GONE);
        }
    }


    /**
     * Uses the same three-row preview and expand rules as the groupmate section, but logs no
     * analytics on clicks.
     */
    private void setRecommendView() {
        if (CollectionUtil.isNotEmpty(data.recommed)) {
            mLlReccomend.setVisibility(View.VISIBLE);
            if (data.recommed.size() > 3) {
                mRecommendSeeMore.setVisibility(View.VISIBLE);
                for (int i = 0; i < 3; i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_customer_transfer_select_agent, mLlReccomendAgent, false);
                    if (i == 2) {
                        view.findViewById(R.id.select_agent_divider).setVisibility(View.INVISIBLE);
                    }
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkCustomer(data.recommed.get(finalI));
                        }
                    });
                    mLlReccomendAgent.addView(initAgentView(view, data.recommed.get(i)));
                }
                mRecommendSeeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRecommendSeeMore.setVisibility(View.GONE);
                        // As with groupmates, the first tap replaces the preview with every
                        // recommended row.
                        if(!recommendGroupIsShow){
                            mLlReccomendAgent.removeAllViews();
                            for (int i = 0; i < data.recommed.size(); i++) {
                                View view = LayoutInflater.from(SelectAgentCustomerTransferActivity.this).inflate(R.layout.item_customer_transfer_select_agent, mLlReccomendAgent, false);
                                final int finalI = i;
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        checkCustomer(data.recommed.get(finalI));
                                    }
                                });
                                mLlReccomendAgent.addView(initAgentView(view, data.recommed.get(i)));
                            }
                        }
                        recommendGroupIsShow = !recommendGroupIsShow;
                    }
                });
            } else {
                mRecommendSeeMore.setVisibility(View.GONE);
                for (int i = 0; i < data.recommed.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_customer_transfer_select_agent, mLlReccomendAgent, false);

                    // When there are three or fewer recommended agents, the last row's divider is
                    // hidden. For example, with one agent, index 0 has no divider.
                    if (i == data.recommed.size()-1) {
                        view.findViewById(R.id.select_agent_divider).setVisibility(View.INVISIBLE);
                    }
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkCustomer(data.recommed.get(finalI));
                        }
                    });
                    mLlReccomendAgent.addView(initAgentView(view, data.recommed.get(i)));
                }
            }
        }else {
            mLlReccomend.setVisibility(View.GONE);
            mRecommendSeeMore.setVisibility(View.GONE);
        }
    }

    /**
     * NEW_TO_ER submits the transfer directly. Every other source rechecks the customer against
     * the chosen agent and, on success, opens the confirmation page. Each branch cancels its own
     * pending call before starting a new one.
     */
    private void checkCustomer(final RecommendCustomerAgentBean bean) {

        if(source == NEW_TO_ER){
            // Built fresh on each tap from the tapped agent's id plus the customer and bizcircle
            // ids read from the intent.
            mNewHouseToErShouparams = new HashMap<>();
            mNewHouseToErShouparams.put("nh_customer_id",customerId);
            mNewHouseToErShouparams.put("sc_agent_id",bean.id);
            mNewHouseToErShouparams.put("bizcircle_ids",bizcircle_ids);

            if (mNewHouseToErShouCall != null) {
                mNewHouseToErShouCall.cancel();
            }
            mNewHouseToErShouCall = ApiClient.create(CustomerApi.TranformApi.class).submitNewHouseToErShou(mNewHouseToErShouparams);
            mNewHouseToErShouCall.enqueue(new SimpleCallback<Result<CustomerTransferCheckBean>>() {
                @Override
                public void onResponse(HttpCall<Result<CustomerTransferCheckBean>> call, Result<CustomerTransferCheckBean> response) {
                    if (response != null) {
                        if(response.hasData()){
                            // Status is compared as the string "1". On success, the message is
                            // toasted and the customer detail opens. Any other status only toasts
                            // the message. With no data, the error is toasted, and a null response
                            // does nothing.
                            if(response.data.status.equals("1")){
                                ToastUtil.toast(SelectAgentCustomerTransferActivity.this, response.data.msg);
                                BusUtil.goTo2CustomDetail(getContext(), customerId);
                            }else {
                                ToastUtil.toast(SelectAgentCustomerTransferActivity.this,response.data.msg);
                            }
                        }else{
                            ToastUtil.toast(SelectAgentCustomerTransferActivity.this,response.error);
                        }

                    }
                }
            });
        }else {
            if (mReCheckCall != null) {
                mReCheckCall.cancel();
            }
            // The recheck sends the agent id, the customer id and the phone number from the
            // intent.
            mReCheckCall = ApiClient.create(CustomerApi.TranformApi.class).recheckCustomer(bean.id, customerId, phone);

            mReCheckCall.enqueue(new SimpleCallback<Result<CustomerTransferCheckBean>>() {

                @Override
                public void onResponse(HttpCall<Result<CustomerTransferCheckBean>> call, Result<CustomerTransferCheckBean> response) {

                    if(response!=null){
                        if(response.hasData()){
                            if(response.data.status.equals("1")){
                                //进入二次确认页
                                Bundle bundle = new Bundle();
                                // source travels as a string, matching how this screen reads its
                                // own "source" extra.
                                bundle.putString("id", bean.id);
                                bundle.putString("customer_id", customerId);
                                bundle.putString("source", "" + source);
                                // agentInfo is set only when the name is non-empty. The position
                                // is appended with no separator, so name "A" with position "B"
                                // gives "AB".
                                if (!TextUtils.isEmpty(bean.name)) {
                                    String s = bean.name;
                                    if (!TextUtils.isEmpty(bean.positionName)) {
                                        s += bean.positionName;
                                    }
                                    bundle.putString("agentInfo", s);
                                }
                                if (!TextUtils.isEmpty(customerName)) {
                                    bundle.putString("customer_name", customerName);
                                }
                                IntentUtil.goToOthers(SelectAgentCustomerTransferActivity.this, ReccomendCustomerActivity.class, bundle);
                            }else{
                                // Any status other than "1" shows the server's message and stays
                                // on this screen.
                                ToastUtil.toast(SelectAgentCustomerTransferActivity.this,response.data.msg);
                            }
                        }else{
                            ToastUtil.toast(SelectAgentCustomerTransferActivity.this,response.error);
                        }
                    }

                }
            });
        }
    }

    /**
     * Fills an inflated row from the bean and returns that same view, so callers can both add it
     * and attach a click listener to it.
     */
    private View initAgentView(View view, RecommendCustomerAgentBean bean) {
        //姓名·级别·职位
        CommonTextView mTv_agent = view.findViewById(R.id.tv_agent_baseinfo);
        // Joins name, level and position with "·", skipping empty parts. For example, an empty
        // name with level "L3" and position "P" gives "L3·P", and all three empty gives "".
        String name_level = TextUtils.isEmpty(bean.name)? "": bean.name;
        if(!TextUtils.isEmpty(name_level)){
            if(!TextUtils.isEmpty(bean.level)){
                name_level += "·" + bean.level;
            }
        }else{
            if(!TextUtils.isEmpty(bean.level)) {
                name_level = bean.level;
            }
        }

        if(!TextUtils.isEmpty(name_level)){
            if(!TextUtils.isEmpty(bean.positionName)){
                name_level += "·" + bean.positionName;
            }
        }else{
            if(!TextUtils.isEmpty(bean.positionName)) {
                name_level = bean.positionName;
            }
        }
        mTv_agent.setText(name_level);
        //头像
        RoundedImageView mIv_avater = view.findViewById(R.id.iv_agent_avatar);
        // A 1dp white border and a 50dp corner radius, both converted to pixels. The avatar is
        // loaded only when its URL is non-empty.
        mIv_avater.setBorderWidth((1) * (float) DensityUtil.dip2px(this, 1.0F));
        mIv_avater.setBorderColor(getResources().getColor(R.color.white));
        mIv_avater.setCornerRadius(DensityUtil.dip2px(this, 50));
        if (!TextUtils.isEmpty(bean.avatar)) {
            CydetecImageLoader.loadCenterCrop(this, bean.avatar, mIv_avater);
        }
        //经纪人区域
        String area_org = TextUtils.isEmpty(bean.areaName)? "": bean.areaName;
        if(!TextUtils.isEmpty(bean.orgName)){
            area_org += bean.orgName;
        }
        CommonTextView mTv_area = view.findViewById(R.id.tv_area_org);
        mTv_area.setText(area_org);

        //最近3个月成交单数 带看成交转化率
        CommonTextView mTv_deal_rate = view.findViewById(R.id.tv_deal_rate);
        // The deal line is set only when both values are present. Rows are freshly inflated each
        // time, so a skipped row keeps its layout default.
        if (!TextUtils.isEmpty(bean.last3MonthDealCt) && !TextUtils.isEmpty(bean.last3MonthVisitDealRate)) {
            SpanHelper.newInstance(mTv_deal_rate).clear()
                    .append(SpanBuilder.span("近3个月成交")
                            .color(UIUtil.getColor(mContext, R.color.color_9297a6)))
                    .append(SpanBuilder.span(bean.last3MonthDealCt)
                            .color(getResources().getColor(R.color.theme_color_app_base_color)))
                    .append(SpanBuilder.span("单，带看成交转化率")
                            .color(UIUtil.getColor(mContext, R.color.color_9297a6)))
                    .append(SpanBuilder.span(bean.last3MonthVisitDealRate)
                            .color(getResources().getColor(R.color.theme_color_app_base_color)))
                    .commit();
        }


        return view;
    }

    /**
     * Reads the extras into fields and builds apiParams for the list request. getNetData needs
     * this done first, because it sends the map as it stands.
     */
    @Override
    protected void initIntentData(Bundle bundle) {
        if (bundle != null) {
            extra = bundle.getString("extra_params");
            // source arrives as a string, because startActivity stores it with "" + source.
            source = SafeParseUtil.parseInt(bundle.getString("source"));
            phone = bundle.getString("phone");
            customerName = bundle.getString("customer_name");
            customerId = bundle.getString("customer_id");

            // bizcircle_ids goes into the list request only for NEW_TO_ER, but the field below is
            // always stored for use in checkCustomer.
            if(source == NEW_TO_ER){
                apiParams.put("bizcircle_ids", bundle.getString("bizcircle_ids"));
            }

            if (!TextUtils.isEmpty(extra)) {
                apiParams.put("extra_params", extra);
            }

            bizcircle_ids = bundle.getString("bizcircle_ids");
            apiParams.put("source", "" + source);

            // Falls back to the "customerId" key when "customer_id" is missing or empty.
            if (TextUtils.isEmpty(customerId)) {
                customerId = bundle.getString("customerId");
            }

            // The customer id is added only when it is still non-null after the fallback.
            if (customerId != null) {
                apiParams.put("customer_id", customerId);
            }

            // ER_TO_NEW takes the name from "customer_name". NEW_TO_NEW reads "customerName"
            // instead and adds it only when present.
            if (source == ER_TO_NEW) {
                apiParams.put("phone", bundle.getString("phone"));
                apiParams.put("customer_name", bundle.getString("customer_name"));
            }

            if (source == NEW_TO_NEW) {
                apiParams.put("phone", bundle.getString("phone"));
                if (bundle.getString("customerName") != null) {
                    apiParams.put("customer_name", bundle.getString("customerName"));
                }
            }
        }
    }


    /**
     * Stores source as a string to match initIntentData. No "extra_params" is set here, so extra
     * stays null and apiParams gets no extra_params entry.
     */
    public static void startActivity(Context context, String bizcircleIds, int source, String customerId, String phone, String customerName) {
        Intent intent = new Intent(context, SelectAgentCustomerTransferActivity.class);
        intent.putExtra("bizcircle_ids", bizcircleIds);
        intent.putExtra("source", "" + source);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("phone", phone);
        intent.putExtra("customer_name", customerName);
        context.startActivity(intent);
    }

    /**
     * Cancels every call field before the screen is torn down.
     */
    @Override
    protected void onDestroy() {
        if (mReCheckCall != null) {
            mReCheckCall.cancel();
        }

        if (mShowCall != null) {
            mShowCall.cancel();
        }

        if (mSugCall != null) {
            mSugCall.cancel();
        }

        if (mNewHouseToErShouCall != null) {
            mNewHouseToErShouCall.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A caller waiting for a result sees success even on back.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
