/*
 * Shows one customer from the new-house shared pool and lets the signed-in agent claim that
 * customer. initIntentData works out the customer id and the logged-in user id. getPageCall builds
 * the detail request for that id, and updateUI receives the same NewhouseCustomerSharePoolVo type
 * and fills in the views bound by init. updateUI shows the name, sex, grey-prefixed code, tags,
 * days in pool, reason, demands, the first follow-up item and the first remark. Tapping the bottom
 * container sends a claim request; on success the page finishes and refresh events are posted.
 * Tapping an agent row opens a contact dialog unless the agent is the current user.
 */
package com.torneza.newlink.customer.sharepool;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.model.event.CustomerRefreshEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.detail.info.NewHouseCustomDemandAdapter;
import com.torneza.newlink.customer.detail.info.NewHouseRemarkAdapter;
import com.torneza.newlink.customer.detail.progress.MyCustomProgressListActivity;
import com.torneza.newlink.customer.detail.progress.NewHouseMyCustomProgressAdapter;
import com.torneza.newlink.customer.dialog.ContactCustomDialogFragment;
import com.torneza.newlink.customer.model.ContactCustomItemBean;
import com.torneza.newlink.customer.model.CustomerDemandInfo;
import com.torneza.newlink.customer.model.NewHouseCustomerSelfFollowInfo;
import com.torneza.newlink.customer.model.NewHouseRemarkInfoVo;
import com.torneza.newlink.customer.model.NewhouseCustomerSharePoolVo;
import com.torneza.newlink.customer.model.SecondHouseCustomerToNewHouseRequest;
import com.torneza.newlink.customer.model.event.SharePoolRefreshEvent;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.TagUtil;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 新房公用池的客戶詳情頁頁面
 */
public class CustomerSharePoolActivity extends BaseOldLoadActivity<NewhouseCustomerSharePoolVo> implements View.OnClickListener, OnItemClickListener<NewHouseAgentItem> {
    /**
     * Package-private so the router's param injector can also write it. Used for the page-view
     * event, the detail request and the claim request.
     */
    String mCustomId;
    private LinearLayout ll_tags;
    /**
     * Set in init to the screen width minus four margin dimensions; for example, 1080 px minus 4 ×
     * 30 px gives 960 px. TagUtil.initTags lays tags out within this width.
     */
    private int labelContainerLength; // itemContent的長度
    private TextView tv_customer_name;
    private TextView tv_customer_code;
    private TextView btn_see_more;
    private RelativeLayout ll_customer_demand;
    private TextView tv_customer_enterpool;
    private LinearLayout share_bottom_container;
    private TextView tv_nomaintain_cause;
    private TextView tv_nomaintain_cause_txt;
    private TextView tv_customer_sex;
    private LinearLayout my_custom_progress_container;
    private LinearLayout progress_listview_container;
    private TextView tv_my_custom_progress;
    private TextView tv_seeall;
    private TextView tv_remark_num;
    private View mllNomaintainCause;

    /**
     * Last detail passed to updateUI; null until then, which is why the tv_seeall branch of
     * onClick checks it.
     */
    private NewhouseCustomerSharePoolVo mData;
    private String mMyUserId;
    /**
     * How many demand rows are shown: 1 when collapsed, the full list size when expanded. Only
     * initRemandContent writes it, and the see-more click reads it to choose the next state.
     */
    private int mDemandlimit;
    /**
     * The list last rendered by initMyCustomProgress (from updateUI it holds only the first follow
     * item); onActivityResult renders again from it.
     */
    private List<NewHouseCustomerSelfFollowInfo> mMyCustomProgressData;
    private NewHouseMyCustomProgressAdapter mMyCustomProgressAdapter;
    private NewHousePrivateCustomerBean mPrivateCustomBean;
    /**
     * onActivityResult acts only for this request code together with RESULT_OK.
     */
    public static final int REQUEST_WRITE_FOLLOWUP = 5;

    /**
     * Claim request in flight; a new tap on the claim container cancels it before starting
     * another.
     */
    private HttpCall<Result> mClaimCall;
    private NewHouseRemarkAdapter mRemarkAdapter;
    private LinearLayout remark_listview_container;
    private LinearLayout ll_remand_container;
    /**
     * Its customerId is kept equal to mCustomId by initIntentData.
     */
    private SecondHouseCustomerToNewHouseRequest newToSecondRequest = new SecondHouseCustomerToNewHouseRequest();

    @Override
    protected void initIntentData(Bundle bundle) {
        // If the key is absent, getString returns null and the id stays null unless the bean below
        // supplies one.
        mCustomId = bundle.getString("customerId");
        newToSecondRequest.customerId = mCustomId;
        // A serialized customer bean, when present with a non-empty customerId, takes priority
        // over the plain extra. It is also kept so updateUI can write the loaded name and phones
        // back into it.
        mPrivateCustomBean = (NewHousePrivateCustomerBean) bundle.getSerializable("data");
        if (mPrivateCustomBean != null && !TextUtils.isEmpty(mPrivateCustomBean.customerId)) {
            mCustomId = mPrivateCustomBean.customerId;
            newToSecondRequest.customerId = mCustomId;
        }
        // With no stored login info, mMyUserId stays null; TextUtils.equals then treats it as
        // equal only to an item whose id is also null.
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        if (agentInfoVo != null) {
            mMyUserId = agentInfoVo.id;
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Starts the load timing that updateUI ends with logEndTime.
        BootTimeUtil.logStartTime(CustomerSharePoolActivity.this);
        DigStatisticsManager.savePvEventWithAction("cust/detail",new DigActionParams.Builder().put("customerid", mCustomId).build());
    }

    @Override
    protected HttpCall<Result<NewhouseCustomerSharePoolVo>> getPageCall() {
        // Detail request for the resolved mCustomId; an id of null is passed through unchanged.
        return ApiClient.create(CustomerApi.DetailApi.class).getSharepoolCustomerDetailNew(mCustomId);
    }

    @Override
    protected void init() {
        ll_tags = (LinearLayout) findViewByIdExt(R.id.ll_tags);
        remark_listview_container = (LinearLayout) findViewByIdExt(R.id.remark_listview_container);
        tv_customer_name = (TextView) findViewByIdExt(R.id.tv_customer_name);
        tv_customer_code = (TextView) findViewByIdExt(R.id.tv_customer_code);
        ll_remand_container = (LinearLayout) findViewByIdExt(R.id.ll_remand_container);
        btn_see_more = (TextView) findViewByIdExt(R.id.btn_see_more);
        ll_customer_demand = (RelativeLayout) findViewByIdExt(R.id.ll_customer_demand);
        progress_listview_container = (LinearLayout) findViewByIdExt(R.id.progress_listview_container);
        tv_seeall = (TextView) findViewByIdExt(R.id.tv_seeall);
        // The width available to the tag row, as described on the field.
        labelContainerLength = DeviceUtil.getScreenWidth(CustomerSharePoolActivity.this) - UIUtil.getDimens(mContext, R.dimen.margin) * 4;
        share_bottom_container = (LinearLayout) findViewByIdExt(R.id.share_bottom_container);
        tv_customer_enterpool = (TextView) findViewByIdExt(R.id.tv_customer_enterpool);
        tv_nomaintain_cause = (TextView) findViewByIdExt(R.id.tv_nomaintain_cause);
        mllNomaintainCause = findViewByIdExt(R.id.ll_nomaintain_cause);
        tv_nomaintain_cause_txt = (TextView) findViewByIdExt(R.id.tv_nomaintain_cause_txt);
        tv_my_custom_progress = (TextView) findViewByIdExt(R.id.tv_my_custom_progress);
        // Turns on the rows that belong to the pool view and makes the bottom container the claim
        // button handled in onClick.
        mllNomaintainCause.setVisibility(View.VISIBLE);
        share_bottom_container.setVisibility(View.VISIBLE);
        share_bottom_container.setOnClickListener(this);
        tv_customer_enterpool.setVisibility(View.VISIBLE);
        tv_nomaintain_cause.setVisibility(View.VISIBLE);
        tv_nomaintain_cause_txt.setVisibility(View.VISIBLE);
        tv_customer_sex = (TextView) findViewByIdExt(R.id.tv_customer_sex);
        my_custom_progress_container = (LinearLayout) findViewByIdExt(R.id.my_custom_progress_container);
        tv_remark_num = (TextView) findViewById(R.id.tv_remark_num);
        tv_remark_num.setOnClickListener(this);
    }

    @Override
    protected void updateUI(NewhouseCustomerSharePoolVo data) {
        // Ends the timing started in onSafeCreate.
        BootTimeUtil.logEndTime(CustomerSharePoolActivity.this);
        mData = data;
        // Phones are copied only when non-null, so an existing list in the bean is not cleared;
        // the name is copied in every case.
        if (mPrivateCustomBean != null) {
            if (mData.baseInfo.phone != null) {
                mPrivateCustomBean.phoneList = mData.baseInfo.phone;
            }
            mPrivateCustomBean.name = mData.baseInfo.name;
        }
        tv_customer_name.setText(StringUtil.trim(data.baseInfo.name));
        // Only the value 2 shows female; any other value, including 0, shows male.
        if (data.baseInfo.sex == 2) {
            tv_customer_sex.setText(getString(R.string.newhouse_female));
        } else {
            tv_customer_sex.setText(getString(R.string.newhouse_male));
        }
        String customerId = getString(R.string.str_customer_id, data.baseInfo.customerId);
        // Greys the first five characters of the formatted code string (see handContent).
        handContent(tv_customer_code, customerId, 5);
        initTags(data);
        // 0 days shows the "today" text; a positive count is put into the HTML template, e.g. 3
        // becomes "3"; a negative count clears the text.
        if (data.inPoolDay == 0) {
            tv_customer_enterpool.setText(getString(R.string.newhouse_in_pool_today));
        } else if (data.inPoolDay > 0) {
            tv_customer_enterpool.setText(StringUtil.getFromHtmlString(getString(R.string.newhouse_in_pool_time), new String[]{data.inPoolDay + ""}));
        } else {
            tv_customer_enterpool.setText("");
        }
        tv_nomaintain_cause.setText(data.reason);
        initDemand(data.demandInfo);
        // Only the first follow item is rendered, while tv_seeall shows the full count; for
        // example, 4 items show one row and the count 4.
        if (data.selfFollowInfoList != null && data.selfFollowInfoList.size() > 0) {
            my_custom_progress_container.setVisibility(View.VISIBLE);
            tv_my_custom_progress.setText(R.string.my_custom_progress);
            if (CollectionUtil.isNotEmpty(data.selfFollowInfoList)) {
                tv_seeall.setText(getResources().getString(R.string.customer_detail_remark_num, data.selfFollowInfoList.size() + ""));
            }
            List<NewHouseCustomerSelfFollowInfo> newHouseCustomerSelfFollowInfoList = new ArrayList<>();
            newHouseCustomerSelfFollowInfoList.add(data.selfFollowInfoList.get(0));
            initMyCustomProgress(newHouseCustomerSelfFollowInfoList);
        } else {
            my_custom_progress_container.setVisibility(View.GONE);
        }
        // With no remarks, the row is disabled and its arrow removed, so the tv_remark_num click
        // cannot open the detail. Otherwise the count shown is the server's total, not the list
        // size, and only the first remark is rendered.
        if (data.remark == null || data.remark.list.size() <= 0) {
            remark_listview_container.setVisibility(View.GONE);
            tv_remark_num.setText(getResources().getString(R.string.customer_detail_remark_no));
            tv_remark_num.setCompoundDrawables(null, null, null, null);
            tv_remark_num.setEnabled(false);
        } else {
            // 跳转详情
            Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
            tv_remark_num.setCompoundDrawables(null, null, drawable, null);
            tv_remark_num.setText(getResources().getString(R.string.customer_detail_remark_num, data.remark.total + ""));
            List<NewHouseRemarkInfoVo> followRecordInfoList = new ArrayList<>();
            followRecordInfoList.add(data.remark.list.get(0));
            updateRemarkList(followRecordInfoList);
            tv_remark_num.setEnabled(true);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_pool;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_seeall:
                // Opens the full progress list only after data has loaded and only when follow
                // items exist; is_sharepool marks the source.
                if (mData != null && mData.selfFollowInfoList != null && mData.selfFollowInfoList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("customerId", mData.baseInfo.customerId);
                    bundle.putBoolean("is_sharepool", true);
                    IntentUtil.goToOthers(mContext, MyCustomProgressListActivity.class, bundle);
                }
                break;
            case R.id.share_bottom_container:
                // Cancelling first keeps at most one claim call alive from repeated taps.
                if (mClaimCall != null) {
                    mClaimCall.cancel();
                }
                mProgressBar.show();
                mClaimCall = ApiClient.create(CustomerApi.DetailApi.class).claimSPCustomer(mCustomId);
                mClaimCall.enqueue(new SimpleCallback<Result>() {
                    @Override
                    public void onResponse(HttpCall<Result> call, Result response) {
                        mProgressBar.dismiss();
                        if (response != null) {
                            // errno 0 means the claim succeeded: the page closes and both
                            // SharePoolRefreshEvent and CustomerRefreshEvent are posted for their
                            // listeners.
                            if (response.errno == 0) {
                                ToastUtil.toast(CustomerSharePoolActivity.this, R.string.newhouse_claim_success_notice);
                                finish();
                                SharePoolRefreshEvent.post();
                                CustomerRefreshEvent.post();
                            } else {
                                // Prefers the server's error text; an empty error or a null
                                // response falls back to the generic failure string.
                                if (!TextUtils.isEmpty(response.error)) {
                                    ToastUtil.toast(mContext, response.error);
                                } else {
                                    ToastUtil.toast(mContext, R.string.newhouse_claim_faile_notice);
                                }
                            }
                        } else {
                            ToastUtil.toast(mContext, R.string.newhouse_claim_faile_notice);
                        }
                    }
                });
                break;
            case R.id.tv_remark_num:
                // Uses the id from the loaded data; the view is enabled only by updateUI when
                // remarks exist.
                BusUtil.goTo2CustomDetail(getContext(), mData.baseInfo.customerId);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early if the progress block was never rendered, because mMyCustomProgressData is
        // set only by initMyCustomProgress.
        if (requestCode == REQUEST_WRITE_FOLLOWUP && resultCode == RESULT_OK) {
            if (mMyCustomProgressData == null) {
                return;
            }

            if (CollectionUtil.isNotEmpty(mMyCustomProgressData)) {
                tv_seeall.setText(getResources().getString(R.string.customer_detail_remark_num, mMyCustomProgressData.size() + ""));
            }
            List<NewHouseCustomerSelfFollowInfo> newHouseCustomerSelfFollowInfoList = new ArrayList<>();
            // Renders only the first stored item again, matching what updateUI shows.
            newHouseCustomerSelfFollowInfoList.add(mMyCustomProgressData.get(0));
            initMyCustomProgress(newHouseCustomerSelfFollowInfoList);
        }
    }

    /**
     * Creates the remark adapter once and reuses it; every call removes and rebuilds all rows. The
     * last row's divider is hidden, so the single remark passed by updateUI shows no divider.
     */
    private void updateRemarkList(List<NewHouseRemarkInfoVo> list) {
        if (mRemarkAdapter == null) {
            mRemarkAdapter = new NewHouseRemarkAdapter(this);
        }
        mRemarkAdapter.setDatas(list);
        remark_listview_container.setVisibility(View.VISIBLE);
        remark_listview_container.removeAllViews();
        int remarkCount = mRemarkAdapter.getCount();
        for (int j = 0; j < remarkCount; j++) {
            // With no convertView or parent, the adapter inflates a new row each time.
            View convertView = mRemarkAdapter.getView(j, null, null);
            if (j == remarkCount - 1) {
                convertView.findViewById(R.id.remark_divider).setVisibility(View.GONE);
            }
            remark_listview_container.addView(convertView, j);
        }
    }

    /**
     * 展示客户标签
     */
    private void initTags(NewhouseCustomerSharePoolVo customerDetailVo) {
        // With no tags, ll_tags is left as the layout set it. Otherwise each tag becomes a
        // RoundTextView in the theme colour, and TagUtil places them within labelContainerLength
        // with 6 dp spacing.
        if (customerDetailVo.baseInfo.tags != null && customerDetailVo.baseInfo.tags.size() > 0) {
            ll_tags.setVisibility(View.VISIBLE);
            List<TextView> labelTvs = new ArrayList<>();
            for (int i = 0; i < customerDetailVo.baseInfo.tags.size(); i++) {
                RoundTextView label = TagUtil.getDefaultTag(mContext, customerDetailVo.baseInfo.tags.get(i));
                label.setTextColor(getResources().getColor(R.color.theme_color_app_base_color));
                labelTvs.add(label);
            }
            TagUtil.initTags(ll_tags, labelContainerLength, labelTvs, DensityUtil.dip2px(mContext, 6f));
        }
    }

    /**
     * 初始化客户需求
     */
    private void initDemand(final List<CustomerDemandInfo> data) {
        // With no demands, both the demand block and the toggle are hidden. Otherwise the list
        // starts collapsed to one row, and the toggle appears only when there is more than one
        // entry.
        if (data == null || data.isEmpty()) {
            ll_customer_demand.setVisibility(View.GONE);
            btn_see_more.setVisibility(View.GONE);
            return;
        }
        ll_customer_demand.setVisibility(View.VISIBLE);
        final int size = data.size();
        initRemandContent(data, 1, size);
        if (size > 1) {
            btn_see_more.setVisibility(View.VISIBLE);
            // initRemandContent has just set mDemandlimit to 1, so the label always starts as "see
            // more".
            btn_see_more.setText(mDemandlimit == 1 ? R.string.customer_detail_see_more : R.string.customer_detail_pack_up);
            btn_see_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles on mDemandlimit. For 3 demands, the first tap shows 3 rows and the
                    // "pack up" label; the next tap goes back to 1 row and "see more".
                    if (mDemandlimit == 1) {
                        initRemandContent(data, size, size);
                        btn_see_more.setText(R.string.customer_detail_pack_up);
                    } else {
                        initRemandContent(data, 1, size);
                        btn_see_more.setText(R.string.customer_detail_see_more);
                    }
                }

            });
        } else {
            btn_see_more.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the limit, then rebuilds the container with a new adapter sized to the full list.
     * subList(0, limit) needs limit ≤ data.size(); the callers pass 1 or size. The divider of the
     * last shown row is hidden.
     */
    private void initRemandContent(List<CustomerDemandInfo> data, int limit, int size) {
        mDemandlimit = limit;
        ll_remand_container.removeAllViews();
        NewHouseCustomDemandAdapter demandAdapter = new NewHouseCustomDemandAdapter(this, size);
        demandAdapter.setDatas(data.subList(0, mDemandlimit));
        for (int i = 0; i < mDemandlimit; i++) {
            View convertView = demandAdapter.getView(i, null, ll_remand_container);
            ll_remand_container.addView(convertView);
            if (i == mDemandlimit - 1) {
                convertView.findViewById(R.id.divider).setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty or null list hides the block. tv_seeall gets its click listener only here, so the
     * "see all" tap does nothing until some progress has been rendered.
     */
    private void initMyCustomProgress(List<NewHouseCustomerSelfFollowInfo> myCustomProgressList) {
        if (myCustomProgressList == null || myCustomProgressList.isEmpty()) {
            progress_listview_container.setVisibility(View.GONE);
            return;
        }

        tv_seeall.setOnClickListener(this);
        progress_listview_container.setVisibility(View.VISIBLE);
        progress_listview_container.removeAllViews();
        // This activity is passed as the item listener, so taps on progress rows reach
        // onItemClick.
        mMyCustomProgressAdapter = new NewHouseMyCustomProgressAdapter(this, 0, true, this);
        mMyCustomProgressData = myCustomProgressList;
        mMyCustomProgressAdapter.setDatas(mMyCustomProgressData);
        // Renders at most two rows, however long the list is.
        for (int i = 0; i < myCustomProgressList.size() && i < 2; i++) {
            View convertView = mMyCustomProgressAdapter.getView(i, null, progress_listview_container);
            progress_listview_container.addView(convertView);
        }
    }

    /**
     * Greys the first digitCount characters; allContent must be at least that long, or setSpan
     * throws.
     */
    private void handContent(TextView id_textView, String allContent, int digitCount) {
        Spannable span = new SpannableString(allContent);
        // 前缀文字置灰
        span.setSpan(new ForegroundColorSpan(UIUtil.getColor(mContext, R.color.color_999999)), 0, digitCount, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        id_textView.setText(span);

    }

    /**
     * Builds a contact list with one entry, the agent's mobile, and shows it in the contact
     * dialog; a tap on the current user's own row does nothing.
     */
    @Override
    public void onItemClick(int position, NewHouseAgentItem item, View v) {
        // 假如点击的是自己则不拨打电话
        if (TextUtils.equals(mMyUserId, item.id)) {
            return;
        }

        List<ContactCustomItemBean> clickItemBeenList = new ArrayList<>();
        ContactCustomItemBean bean = new ContactCustomItemBean();
        bean.telNum = item.mobile;
        clickItemBeenList.add(bean);

        // The two listed position codes open the dialog with 3 as its last argument; every other
        // code, including null, uses 2.
        if ("10010".equals(item.positionCode) || "10011".equals(item.positionCode)) {
            ContactCustomDialogFragment.newInstance(item.name, clickItemBeenList, 3).show(getFragmentManager(), "contact_custom");
        } else {
            ContactCustomDialogFragment.newInstance(item.name, clickItemBeenList, 2).show(getFragmentManager(), "contact_custom");
        }
    }
}
