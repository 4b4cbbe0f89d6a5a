/*
 * Shows one customer's progress detail: the maintainer avatars, progress rows and follow-up
 * remarks. The request, title, attend status and action time come from the Bundle given to
 * initIntentData. onCreate closes the screen when no request is present; otherwise it builds the
 * views, shows the loading state and fetches the detail. The response fills the avatar grid and
 * adds progress and remark rows by hand into LinearLayouts. Writing a follow-up opens
 * WriteCustomRemarkActivity with request code 0, and the returned remark is inserted locally at
 * the top. back() packs the newest follow-up text and time into the result Intent for the caller.
 * EventBus is registered in onCreate and unregistered in onDestroy, and any EditRecordEvent closes
 * the screen.
 */
package com.torneza.newlink.ui.customer.detail.progress;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.NewHouseHttpMsgNoticeUtils;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.customer.detail.remark.WriteCustomRemarkActivity;
import com.torneza.newlink.ui.customer.dialog.ContactCaseFieldDialogFragment;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerFollowDetailInfo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerFollowDetailVo;
import com.torneza.newlink.ui.customer.model.NewHouseRemarkInfoVo;
import com.torneza.newlink.ui.customer.model.request.CustomFollowInfoRequest;
import com.torneza.newlink.ui.customer.model.request.CustomerProgressDetailRequest;
import com.torneza.newlink.ui.work.model.event.EditRecordEvent;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 客户进度详情界面
 */
public class CustomProgressDetailActivity extends BaseActivity implements OnItemClickListener<NewHouseAgentItem>{

    /**
     * Bundle key for the action time, read in initIntentData. back() treats the value as seconds
     * and uses 0 to mean unset.
     */
    public static final String ITEM_ACTION_TIME = "item_action_time";
    private LinearLayout btn_back;
    private TextView tv_title;

    /**
     * Holds the pending detail request so it can be cancelled before a new fetch and in onDestroy.
     */
    private HttpCall<Result<NewHouseCustomerFollowDetailVo>> mProgressDetailCall;

    private CustomerProgressDetailRequest mProgressDetailRequest;
    private String mMaintainGrpName;
    /**
     * 列表
     */
    private LinearLayout write_follow_listview_container;

    /**
     * 存放进度列表布局
     */
    private LinearLayout custom_prgroess_listview_container;

    /**
     * A value of 0 makes the write-follow-up button visible and clickable, unless the agent level
     * is 4.
     */
    private int mAttendStatus;
    private TextView write_follow_txt;

    /**
     * 跟进List
     */
    private List<NewHouseRemarkInfoVo> mRemarkList = new ArrayList<NewHouseRemarkInfoVo>();
    private NewHouseFollowupAdapter mRemarkAdapter;

    /**
     * 维护人
     */
    private TextView team_member_txt;
    private AgentAvatarAdapter mAgentAvatarAdapter;
    /**
     * Fallback follow-up time in seconds that back() returns when there are no remarks; 0 means
     * use the current time.
     */
    private long mActionTime;

    private int mHeight;

    private TextView no_follow_txt;
    private ImageView state_divider_vertical;
    private LinearLayout ll_no_data;
    private LinearLayout ll_loading;
    private LinearLayout ll_content;

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // Every value stays at its default when the Bundle is null, and onCreate then finishes
        // because the request is missing.
        if (savedInstanceState != null) {
            mMaintainGrpName = savedInstanceState.getString("name");
            try {
                mProgressDetailRequest = (CustomerProgressDetailRequest) savedInstanceState.getSerializable("data");
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            mAttendStatus = savedInstanceState.getInt("info");
            mActionTime = savedInstanceState.getLong(ITEM_ACTION_TIME);
        }
        // When no login info is stored, mUserId stays null, and onItemClick then returns early
        // only for agents whose id is also null.
        AgentInfoVo agentInfo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        if (agentInfo != null) {
            mUserId = agentInfo.id;
        }
    }
    private String mUserId;

    @Subscribe
    public void close(EditRecordEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The request must already be filled in by initIntentData; without it there is nothing to
        // query, so the screen closes before inflating any layout.
        if (mProgressDetailRequest == null) {
            finish();
            return;
        }
        // Records a page view tagged with the customer and registration ids of this request.
        DigStatisticsManager.savePvEventWithAction("cust/detail/progdetail",
                new DigActionParams.Builder()
                        .put("customerid", mProgressDetailRequest.customerId)
                        .put("registerid", mProgressDetailRequest.registerId).build());
        setContentView(R.layout.activity_newhouse_custom_progress_detail);
        initView();
        initListeners();
        // Loading must be shown before the fetch, because the response handler is what hides it
        // again.
        resetLoading(true);
        getDataFromNet();
    }

    private void initView() {

        btn_back = (LinearLayout) findViewByIdExt(R.id.btn_back);
        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(mMaintainGrpName);
        ll_no_data = (LinearLayout) findViewByIdExt(R.id.ll_no_data);
        ll_loading = (LinearLayout) findViewByIdExt(R.id.ll_loading);
        ll_content = (LinearLayout) findViewByIdExt(R.id.ll_content);
        GridView grid_team_member_avatar = (GridView) findViewById(R.id.grid_team_member_avatar);
        // The activity is both the adapter's context and its avatar click listener, so avatar taps
        // reach onItemClick.
        mAgentAvatarAdapter = new AgentAvatarAdapter(this, this);
        grid_team_member_avatar.setAdapter(mAgentAvatarAdapter);
        custom_prgroess_listview_container = (LinearLayout) findViewByIdExt(R.id.custom_prgroess_listview_container);
        write_follow_listview_container = (LinearLayout) findViewByIdExt(R.id.write_follow_listview_container);
        write_follow_txt = (TextView) findViewByIdExt(R.id.write_follow_txt);
        team_member_txt = (TextView) findViewByIdExt(R.id.team_member_txt);
        state_divider_vertical = (ImageView) findViewByIdExt(R.id.state_divider_vertical);
        no_follow_txt = (TextView) findViewByIdExt(R.id.no_follow_txt);
    }

    private void initListeners() {
        btn_back.setOnClickListener(this);
        // Agent level 4 never gets the button. For other levels, attend status 0 shows it and
        // attaches the listener, and any other status hides it and removes the listener.
        if (AgentConfig.getAgentLevel() == 4) {
            write_follow_txt.setVisibility(View.GONE);
        } else {
            if (mAttendStatus == 0) {
                write_follow_txt.setVisibility(View.VISIBLE);
                write_follow_txt.setOnClickListener(this);
            } else {
                write_follow_txt.setVisibility(View.GONE);
                write_follow_txt.setOnClickListener(null);
            }
        }
    }

    private void getDataFromNet() {
        // Cancels any in-flight detail call so only one response can update the screen.
        if (mProgressDetailCall != null) {
            mProgressDetailCall.cancel();
        }
        Map<String, String> requsetMap = RequestMapGenerateUtil.getBodyParams(mProgressDetailRequest);
        if (mProgressDetailCall != null) {
            mProgressDetailCall.cancel();
        }
        mProgressDetailCall = ApiClient.create(CustomerApi.DetailApi.class).getCustomerProgressInfo(requsetMap);
        mProgressDetailCall.enqueue(new SimpleCallback<Result<NewHouseCustomerFollowDetailVo>>() {

            @Override
            public void onResponse(HttpCall<Result<NewHouseCustomerFollowDetailVo>> call, Result<NewHouseCustomerFollowDetailVo> response) {
                // Loading is hidden first on every response, including a null one.
                resetLoading(false);
                if (response != null) {
                    // The UI is filled only for errno 0 with non-null data; other responses skip
                    // straight to the no-data decision.
                    if (response.errno == 0 && response.data != null) {
                        updateUI(response.data);
                    }
                }
                // The no-data view is derived from the whole response, null or error included. A
                // returned view replaces the old placeholder and hides the content; a null return
                // shows the content.
                View v = NewHouseHttpMsgNoticeUtils.initDetailNoDataView(response);
                if (v != null) {
                    ll_no_data.removeAllViews();
                    ll_no_data.addView(v);
                    resetContentView(true);
                } else {
                    resetContentView(false);
                }

            }
        });
    }

    /**
     * Showing the loading state also hides the no-data and content areas. Hiding it leaves those
     * two for resetContentView to decide.
     */
    private void resetLoading(boolean isLoading) {
        if (isLoading) {
            ll_loading.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
        } else {
            ll_loading.setVisibility(View.GONE);
        }
    }

    private void resetContentView(boolean isNoData) {
        if (isNoData) {
            ll_no_data.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
        }
    }

    private void updateUI(NewHouseCustomerFollowDetailVo bean) {
        // An empty or missing maintainer list leaves the avatar adapter untouched.
        if (bean.maintainPerson != null && bean.maintainPerson.size() > 0) {
            mAgentAvatarAdapter.setDatas(bean.maintainPerson);
        }
        if (bean.followDetailList != null && bean.followDetailList.size() > 0) {
            initCusomProgress(bean.followDetailList);
        } else {
            custom_prgroess_listview_container.setVisibility(View.GONE);
        }
        // With no remarks, the list container is hidden and the no-follow-up text is shown in its
        // place.
        if (bean.remarkList != null && bean.remarkList.size() > 0) {
            initFollowupList(bean.remarkList);
            no_follow_txt.setVisibility(View.GONE);
        } else {
            write_follow_listview_container.setVisibility(View.GONE);
            no_follow_txt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 线条 客户进度列表
     *
     * @param datas
     */
    private void initCusomProgress(List<NewHouseCustomerFollowDetailInfo> datas) {
        // Each row is inflated once through the adapter and added as a plain child rather than a
        // scrolling list, so 3 entries give exactly 3 child views. removeAllViews makes a repeat
        // call rebuild the rows instead of appending them.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        custom_prgroess_listview_container.setVisibility(View.VISIBLE);
        custom_prgroess_listview_container.removeAllViews();
        CustomerProgressAdapter adpater = new CustomerProgressAdapter(this);
        adpater.setDatas(datas);
        for (int i = 0; i < datas.size(); i++) {
            View view = adpater.getView(i, null, custom_prgroess_listview_container);
            custom_prgroess_listview_container.addView(view);
        }
    }

    /**
     * 跟进记录
     *
     * @param data
     */
    private void initFollowupList(List<NewHouseRemarkInfoVo> data) {
        // The adapter is created once and reused across calls.
        if (mRemarkAdapter == null) {
            mRemarkAdapter = new NewHouseFollowupAdapter(this);
        }
        mRemarkAdapter.setDatas(data);
        // mRemarkList becomes the same list instance that was passed in, so a later add(0) in
        // onActivityResult changes the list that back() reads.
        mRemarkList = data;
        write_follow_listview_container.setVisibility(View.VISIBLE);
        write_follow_listview_container.removeAllViews();
        int length = mRemarkAdapter.getCount();
        for (int i = 0; i < length; i++) {
            View view = mRemarkAdapter.getView(i, null, null);
            // Only the last row hides its divider: with 3 remarks, the row at index 2 has
            // remark_divider set to GONE.
            if (i == length - 1) {
                view.findViewById(R.id.remark_divider).setVisibility(View.GONE);
            }
            write_follow_listview_container.addView(view, i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // back() runs before finish() so the result Intent is set before the activity
                // closes.
                back();
                finish();
                break;
            case R.id.write_follow_txt:

                Bundle bundle = new Bundle();
                //1 新房的写跟进
                bundle.putInt("from", 1);
                // The customer id goes under "customerId" and the registration id under "data".
                // Request code 0 is matched in onActivityResult.
                bundle.putString("customerId", mProgressDetailRequest.customerId);
                bundle.putString("data", mProgressDetailRequest.registerId);
                IntentUtil.goToOthersForResult(mContext, WriteCustomRemarkActivity.class, bundle, 0);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the follow-up writer, request code 0, is handled.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            CustomFollowInfoRequest c = (CustomFollowInfoRequest) data.getSerializableExtra("custom_remark");
            // 在本地插入一条新的跟进记录
            NewHouseRemarkInfoVo newrecord = new NewHouseRemarkInfoVo();
            // The new remark is stamped with the current time in seconds and the "me" label
            // string, then placed at index 0 so back() reports it as the newest follow-up.
            newrecord.remark = c.content;
            newrecord.time = System.currentTimeMillis() / 1000;
            newrecord.managerName = getString(R.string.newhouse_me);
            mRemarkList.add(0, newrecord);
            if (mRemarkList != null && mRemarkList.size() > 0) {
                // Re-renders every remark row from the updated list, which also moves the hidden
                // divider to the new last row.
                initFollowupList(mRemarkList);
                no_follow_txt.setVisibility(View.GONE);
            } else {
                write_follow_listview_container.setVisibility(View.GONE);
                no_follow_txt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 准备返回刷新数据
     */
    public void back() {
        Intent data = new Intent();
        String curFollowup = getString(R.string.newhouse_zanwu);
        // With no remarks and mActionTime 0, the result carries the placeholder text and the
        // current time in seconds. With a first remark present, its text and time replace both.
        long followupTime = mActionTime == 0 ? System.currentTimeMillis() / 1000 : mActionTime;
        if (mRemarkList != null && mRemarkList.size() > 0 && mRemarkList.get(0) != null) {
            curFollowup = mRemarkList.get(0).remark;
            followupTime = mRemarkList.get(0).time;
        }

        // These extra keys are read by MyCustomProgressListActivity when it receives request code
        // 5.
        data.putExtra("custom_followup", curFollowup);
        data.putExtra("custom_followup_time_key", followupTime);
        setResult(RESULT_OK, data);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed() finishes the activity, so the caller
        // still receives it.
        back();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending call keeps a late response from updating this activity's views
        // after it is destroyed.
        if (mProgressDetailCall != null) {
            mProgressDetailCall.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(int position, NewHouseAgentItem data, View converView) {
        // Tapping the logged-in agent's own avatar does nothing; any other agent opens the contact
        // dialog with a one-element list.
        if (TextUtils.equals(mUserId, data.id)) {
            return;
        }
        List<NewHouseAgentItem> list = new ArrayList<>();
        list.add(data);
        ContactCaseFieldDialogFragment dialogFragment = ContactCaseFieldDialogFragment.newInstance(list);
        dialogFragment.show(getFragmentManager(), "agent_info_contact");
    }
}
