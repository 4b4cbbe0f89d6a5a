/*
 * Shows a customer's follow-up detail: team member avatars, the progress steps and the remark
 * list, all loaded in one request built from the CustomerProgressDetailRequest read in
 * initIntentData. onSafeCreate records a page view, binds the views and starts the request; the
 * response fills the avatar grid and rebuilds two LinearLayout containers row by row from adapter
 * views. A remark written in WriteCustomRemarkActivity is prepended to mRemarkList locally without
 * reloading, and back() returns the newest remark and its time to the caller. Any EditRecordEvent
 * on the default EventBus closes the page.
 */
package com.torneza.newlink.customer.detail.progress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.detail.remark.WriteCustomRemarkActivity;
import com.torneza.newlink.customer.dialog.ContactCaseFieldDialogFragment;
import com.torneza.newlink.customer.model.NewHouseCustomerFollowDetailInfo;
import com.torneza.newlink.customer.model.NewHouseCustomerFollowDetailVo;
import com.torneza.newlink.customer.model.NewHouseRemarkInfoVo;
import com.torneza.newlink.customer.model.request.CustomFollowInfoRequest;
import com.torneza.newlink.customer.model.request.CustomerProgressDetailRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.util.NewHouseHttpMsgNoticeUtils;
import com.torneza.newlink.work.model.event.EditRecordEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 客户跟进详情页面
 */
public class CustomProgressDetailActivity extends BaseActivity implements OnItemClickListener<NewHouseAgentItem> {

    /**
     * Remarks shown in the follow-up container, newest first; after a load it is the same list
     * object the response held, so onActivityResult prepends to it in place and back() reads its
     * first entry.
     */
    private List<NewHouseRemarkInfoVo> mRemarkList = new ArrayList<>();

    private AgentAvatarAdapter mAgentAvatarAdapter;
    /**
     * Created on the first remark load and reused for later rebuilds.
     */
    private NewHouseFollowupAdapter mRemarkAdapter;

    /**
     * Kept so a new load and onDestroy can cancel the request in flight.
     */
    private HttpCall<Result<NewHouseCustomerFollowDetailVo>> mProgressDetailCall;
    /**
     * Required: onSafeCreate finishes at once when it is null, e.g. when there is no bundle or the
     * bundle holds another type under "data".
     */
    private CustomerProgressDetailRequest mProgressDetailRequest;
    private String mMaintainGrpName;
    /**
     * The logged-in agent's id; tapping that agent's own avatar opens no dialog.
     */
    private String mUserId;
    /**
     * Fallback time in seconds for back(); 0 means use the current time.
     */
    private long mActionTime;

    public static final String ITEM_ACTION_TIME = "item_action_time";

    private LinearLayout write_follow_listview_container;
    private LinearLayout custom_prgroess_listview_container;

    //顶部titlebar
    private LinearLayout btn_back;
    private TextView tv_title;

    //无数据layout
    private LinearLayout ll_no_data;
    //loading layout
    private ViewGroup ll_loading;
    //有数据layout
    private LinearLayout ll_content;


    /**
     * 0 lets an agent below level 4 write a follow-up; any other value hides the entry.
     */
    private int mAttendStatus;
    private int mHeight;
    private ImageView state_divider_vertical;
    private TextView write_follow_txt;
    private TextView team_member_txt;
    private TextView no_follow_txt;

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // All four values come from the passed bundle; with no bundle they keep their defaults
        // (null, 0, 0), and the null request makes onSafeCreate finish.
        if (null != savedInstanceState) {
            mMaintainGrpName = savedInstanceState.getString("name");
            try {
                mProgressDetailRequest = (CustomerProgressDetailRequest) savedInstanceState.getSerializable("data");
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            mAttendStatus = savedInstanceState.getInt("info");
            mActionTime = savedInstanceState.getLong(ITEM_ACTION_TIME);
        }

        AgentInfoVo agentVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        if (agentVo != null) {
            mUserId = agentVo.id;
        }

    }

    /**
     * Finishes on any EditRecordEvent; relies on the registration made in onSafeCreate.
     */
    @Subscribe
    public void close(EditRecordEvent event) {
        finish();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Registering before the null check means onDestroy's unregister still has a matching
        // registration when the page finishes early.
        EventBus.getDefault().register(this);
        if (null == mProgressDetailRequest) {
            finish();
            return;
        }

        // 统计
        DigActionParams actionParams = new DigActionParams.Builder()
                .put("customerid", mProgressDetailRequest.customerId)
                .put("registerid", mProgressDetailRequest.registerId)
                .build();
        // Records a page-view event tagged with the customer and register ids.
        DigStatisticsManager.savePvEventWithAction("cust/detail/progdetail", actionParams);
        setContentView(R.layout.activity_newhouse_custom_progress_detail);
        // initView must run before initListeners, which uses btn_back and write_follow_txt, and
        // both precede the request so the callback finds every view bound.
        initView();
        initListeners();
        resetLoading(true);
        getDataFromNet();
    }

    private void initView() {

        //顶部titlebar
        btn_back = (LinearLayout) findViewByIdExt(R.id.btn_back);
        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(mMaintainGrpName);

        //无数据layout
        ll_no_data = (LinearLayout) findViewByIdExt(R.id.ll_no_data);
        //loading layout
        ll_loading = (ViewGroup) findViewByIdExt(R.id.ll_loading);
        //有数据layout
        ll_content = (LinearLayout) findViewByIdExt(R.id.ll_content);
        GridView mGridView = (GridView) findViewById(R.id.grid_team_member_avatar);
        // The activity is the avatar click listener; see onItemClick.
        mAgentAvatarAdapter = new AgentAvatarAdapter(CustomProgressDetailActivity.this, this);
        mGridView.setAdapter(mAgentAvatarAdapter);

        custom_prgroess_listview_container = (LinearLayout) findViewByIdExt(R.id.custom_prgroess_listview_container);
        write_follow_listview_container = (LinearLayout) findViewByIdExt(R.id.write_follow_listview_container);
        write_follow_txt = (TextView) findViewByIdExt(R.id.write_follow_txt);
        team_member_txt = (TextView) findViewByIdExt(R.id.team_member_txt);
        state_divider_vertical = (ImageView) findViewByIdExt(R.id.state_divider_vertical);
        no_follow_txt = (TextView) findViewByIdExt(R.id.no_follow_txt);
    }

    private void initListeners() {
        btn_back.setOnClickListener(this);

        // Agent level 4 always has the write entry hidden; otherwise mAttendStatus 0 shows it with
        // this activity as its click handler, and any other status hides it and drops the
        // listener.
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
        // Any earlier request is cancelled before the field is replaced, so it is not left running
        // untracked.
        if (null != mProgressDetailCall) {
            mProgressDetailCall.cancel();
        }

        Map<String, String> params = RequestMapGenerateUtil.getBodyParams(mProgressDetailRequest);

        if (mProgressDetailCall != null) {
            mProgressDetailCall.cancel();
        }

        mProgressDetailCall = ApiClient.create(CustomerApi.DetailApi.class).getCustomerProgressInfo(params);
        mProgressDetailCall.enqueue(new SimpleCallback<Result<NewHouseCustomerFollowDetailVo>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseCustomerFollowDetailVo>> call, Result<NewHouseCustomerFollowDetailVo> response) {
                // Loading is hidden for every response, successful or not.
                resetLoading(false);
                // The UI is filled only for errno 0 with non-null data; other responses leave the
                // containers as they were.
                if (null != response && response.errno == 0
                        && null != response.data) {
                    updateUI(response.data);
                }

                // Which panel shows is decided separately: a non-null view from
                // initDetailNoDataView replaces the no-data panel's children and hides the
                // content, while null reveals the content.
                View vp = NewHouseHttpMsgNoticeUtils.initDetailNoDataView(response);
                if (vp != null) {
                    ll_no_data.removeAllViews();
                    ll_no_data.addView(vp);
                    ll_no_data.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.GONE);
                } else {
                    resetContentView(false);
                }
            }
        });
    }

    /**
     * Showing hides both other panels; hiding only removes the spinner, leaving the caller to
     * choose between content and no-data.
     */
    private void resetLoading(boolean show) {
        if (show) {
            ll_loading.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
        } else {
            ll_loading.setVisibility(View.GONE);
        }
    }

    private void resetContentView(boolean isShowNoData) {
        if (isShowNoData) {
            ll_no_data.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
        }
    }

    private void updateUI(NewHouseCustomerFollowDetailVo data) {
        // An empty or missing member list leaves the grid's current data untouched.
        if (null != data.maintainPerson && data.maintainPerson.size() > 0) {
            mAgentAvatarAdapter.setDatas(data.maintainPerson);
        }

        // Progress steps render only when present, otherwise their container is hidden; remarks
        // likewise toggle between their container and the no_follow_txt label.
        if (null != data.followDetailList && data.followDetailList.size() > 0) {
            initCusomProgress(data.followDetailList);
        } else {
            custom_prgroess_listview_container.setVisibility(View.GONE);
        }

        if (null != data.remarkList && data.remarkList.size() > 0) {
            initFollowupList(data.remarkList);
            no_follow_txt.setVisibility(View.GONE);
        } else {
            write_follow_listview_container.setVisibility(View.GONE);
            no_follow_txt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders every step eagerly into a LinearLayout: a new CustomerProgressAdapter produces each
     * row with no convertView, so three steps add three fresh views after the old ones are
     * removed.
     */
    private void initCusomProgress(List<NewHouseCustomerFollowDetailInfo> mFollowList) {

        if (null == mFollowList || mFollowList.isEmpty()) {
            return;
        }

        custom_prgroess_listview_container.setVisibility(View.VISIBLE);
        custom_prgroess_listview_container.removeAllViews();

        int mProgressCount;
        CustomerProgressAdapter mCustomerProgressAdapter = new CustomerProgressAdapter(this);
        mCustomerProgressAdapter.setDatas(mFollowList);
        mProgressCount = mFollowList.size();
        for (int i = 0; i < mProgressCount; i++) {
            View itemView = mCustomerProgressAdapter.getView(i, null, custom_prgroess_listview_container);
            custom_prgroess_listview_container.addView(itemView);
        }
    }

    /**
     * Rebuilds the remark container from scratch with NewHouseFollowupAdapter rows and keeps mList
     * as mRemarkList, so later additions go to this same list.
     */
    private void initFollowupList(List<NewHouseRemarkInfoVo> mList) {
        if (null == mRemarkAdapter) {
            mRemarkAdapter = new NewHouseFollowupAdapter(CustomProgressDetailActivity.this);
        }
        mRemarkAdapter.setDatas(mList);
        mRemarkList = mList;
        write_follow_listview_container.setVisibility(View.VISIBLE);
        write_follow_listview_container.removeAllViews();

        int mProgressCount = mRemarkAdapter.getCount();
        for (int i = 0; i < mProgressCount; i++) {
            // Each row is built anew with no recycled view, and the container was cleared above,
            // so inserting at index i keeps list order.
            View itemView = mRemarkAdapter.getView(i, null, null);
            // Only the last row loses its divider; with two remarks, row 1 hides remark_divider
            // and row 0 keeps it.
            if (i == mProgressCount - 1) {
                itemView.findViewById(R.id.remark_divider).setVisibility(View.GONE);
            }
            write_follow_listview_container.addView(itemView, i);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // back() sets the result before finish() so the caller receives the latest remark.
        if (id == R.id.btn_back) {
            back();
            finish();

        } else if (id == R.id.write_follow_txt) {
            Bundle oBundle = new Bundle();
            oBundle.putInt("from", 1);
            oBundle.putString("customerId", mProgressDetailRequest.customerId);
            oBundle.putString("data", mProgressDetailRequest.registerId);
            // Request code 0 is the one onActivityResult handles; registerId travels under the
            // "data" key.
            IntentUtil.goToOthersForResult(mContext, WriteCustomRemarkActivity.class, oBundle, 0);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is handled; the result is read as a
        // CustomFollowInfoRequest under custom_remark.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            CustomFollowInfoRequest followInfoRequest = (CustomFollowInfoRequest) data.getSerializableExtra("custom_remark");

            // The new remark is built locally, not fetched: content from the result, the current
            // time in seconds to match the * 1000L scaling the remark adapters apply, and the
            // newhouse_me string as managerName.
            NewHouseRemarkInfoVo vo = new NewHouseRemarkInfoVo();
            vo.remark = followInfoRequest.content;
            vo.time = System.currentTimeMillis() / 1000;
            vo.managerName = getString(R.string.newhouse_me);

            // Prepending makes it the first entry, which back() reports as the newest remark.
            mRemarkList.add(0, vo);
            if (null != mRemarkList && mRemarkList.size() > 0) {
                // The whole container is rebuilt so the new row appears on top and only the last
                // row lacks a divider.
                initFollowupList(mRemarkList);
                no_follow_txt.setVisibility(View.GONE);
            } else {
                write_follow_listview_container.setVisibility(View.GONE);
                no_follow_txt.setVisibility(View.VISIBLE);
            }
        }
    }

    //关闭之前更新最后的跟进内容
    public void back() {
        Intent intent = new Intent();
        String followupContent = getString(R.string.newhouse_zanwu);
        // With no remarks the result is the newhouse_zanwu string and mActionTime, or the current
        // seconds when mActionTime is 0; e.g. mActionTime 0 at 1700000000000 ms gives 1700000000.
        long time = mActionTime == 0 ? System.currentTimeMillis() / 1000 : mActionTime;
        //第一条数据就是最新内容
        if (mRemarkList != null && mRemarkList.size() > 0 && mRemarkList.get(0) != null) {
            followupContent = mRemarkList.get(0).remark;
            time = mRemarkList.get(0).time;
        }
        intent.putExtra("custom_followup", followupContent);
        intent.putExtra("custom_followup_time_key", time);
        // Only sets the result; onClick and onBackPressed finish the activity afterwards.
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed() finishes the activity.
        back();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The pending load is cancelled and the EventBus registration from onSafeCreate is
        // removed.
        if (mProgressDetailCall != null) {
            mProgressDetailCall.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    //联系人adpter点击，弹出联系人dialog
    @Override
    public void onItemClick(int position, NewHouseAgentItem item, View v) {
        //点击自己不弹
        if (TextUtils.equals(mUserId, item.id)) return;
        // The contact dialog takes a list, so the single tapped agent is wrapped in one.
        List<NewHouseAgentItem> datas = new ArrayList<>();
        datas.add(item);
        ContactCaseFieldDialogFragment contactFragment = ContactCaseFieldDialogFragment.newInstance(datas);
        contactFragment.show(getFragmentManager(), "agent_info_contact");
    }
}
