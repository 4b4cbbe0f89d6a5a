/*
 * Lists the current agent's customer progress entries, which come in through the Bundle key
 * "data"; getDatas loads nothing from the network and just hands that list to the base list
 * screen. Tapping a row opens CustomProgressDetailActivity with request code 5, unless the screen
 * belongs to the shared pool, and remembers the tapped position in mPos. When the detail screen
 * returns, its follow-up text and time are written into the item at mPos and the adapter is
 * redrawn. Avatar taps inside rows open a contact dialog unless the avatar is the agent's own. An
 * EditRecordEvent posted on EventBus closes the screen.
 */
package com.torneza.newlink.ui.customer.detail.progress;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.customer.dialog.ContactCaseFieldDialogFragment;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerSelfFollowInfo;
import com.torneza.newlink.ui.customer.model.request.CustomerProgressDetailRequest;
import com.torneza.newlink.ui.work.model.event.EditRecordEvent;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的客户进度列表界面
 */
public class MyCustomProgressListActivity extends BaseListActivityL<NewHouseCustomerSelfFollowInfo> implements OnItemClickListener<NewHouseAgentItem> {

    /**
     * Bundle key for the shared-pool flag, which stops rows from opening the detail screen.
     */
    public static final String PARAMS_IS_SHAREPOOL = "is_sharepool";
    /**
     * 列表
     */
    private List<NewHouseCustomerSelfFollowInfo> mList;
    /**
     * 是否来自公共客源池，是的话不跳转到客户进度详情，客户搜索进入，不能跳转详情
     */
    private boolean mIsSharePool;

    private String mMyUserId;

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // With a null Bundle, mList stays null and the shared-pool flag stays false.
        if (savedInstanceState != null) {
            try {
                mList = (List<NewHouseCustomerSelfFollowInfo>) savedInstanceState.getSerializable("data");
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            mIsSharePool = savedInstanceState.getBoolean(PARAMS_IS_SHAREPOOL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base class already sees false during
        // creation.
        isNeedRefresh = false;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The page view is logged only for a non-empty list, using the first entry's customer and
        // registration ids.
        if (CollectionUtil.isNotEmpty(mList)) {
            DigStatisticsManager.savePvEventWithAction("cust/detail/proglist",
                    new DigActionParams.Builder()
                            .put("customerid", mList.get(0).customerId)
                            .put("registerid", mList.get(0).registerId).build());
        }
        mMyUserId = BaseSharedPreferences.getInstance().getLoginResultInfo().id;
        initView();
    }

    @Subscribe
    public void close(EditRecordEvent event) {
        finish();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_mycusom_progress_list);
    }

    private void initView() {
        setTitle(R.string.custom_progress_list_title);
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    protected BaseListAdapter<NewHouseCustomerSelfFollowInfo> getAdapter() {
        // The shared-pool flag goes to the adapter, and the activity is passed as the avatar click
        // listener that receives onItemClick.
        return new NewHouseMyCustomProgressAdapter(this, 1, mIsSharePool, this);
    }

    @Override
    protected void getDatas() {
        // The list restored in initIntentData is shown as-is; no request is made.
        setDatas(mList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    @TargetApi(11)
    public void onItemClick(int position, NewHouseAgentItem data, View converView) {
        // Ignores taps on the logged-in agent's own avatar; anyone else is shown in the contact
        // dialog as a one-element list.
        if (TextUtils.equals(mMyUserId, data.id)) {
            return;
        }
        List<NewHouseAgentItem> list = new ArrayList<>();
        list.add(data);
        ContactCaseFieldDialogFragment dialogFragment = ContactCaseFieldDialogFragment.newInstance(list);
        dialogFragment.show(getFragmentManager(), "agent_info_contact");
    }

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shared-pool rows never navigate. For other rows the tapped position is remembered so the
        // result can be matched back to the same item.
        if (!mIsSharePool) {
            mPos = position;
            NewHouseCustomerSelfFollowInfo customInfo = getItems().get(position);
            CustomerProgressDetailRequest mProgressDetailRequest = new CustomerProgressDetailRequest(customInfo.registerId, customInfo.customerId);
            Bundle bundle = new Bundle();
            // The keys "name" and "data" are the ones CustomProgressDetailActivity reads in
            // initIntentData for its title and request.
            bundle.putString("name", customInfo.maintainGroup);
            bundle.putSerializable("data", mProgressDetailRequest);
            IntentUtil.goToOthersForResult(mContext, CustomProgressDetailActivity.class, bundle, 5);
        }

    }

    /**
     * Index of the last tapped row, read in onActivityResult to choose the item to update.
     */
    private int mPos = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the detail screen, request code 5, updates the row.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            String curFollowup = data.getStringExtra("custom_followup");
            NewHouseCustomerSelfFollowInfo customInfo = mList.get(mPos);
            // Falls back to the current time in seconds when the extra is missing. The detail
            // screen's back() always sets it, to either the newest remark's time or its action
            // time.
            long followupTime = data.getLongExtra("custom_followup_time_key", System.currentTimeMillis() / 1000);
            customInfo.followMsg = curFollowup;
            customInfo.processPushTime = followupTime;
            // Replacing followMsg and processPushTime alone does not redraw the row;
            // notifyDataSetChanged does.
            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, so no EditRecordEvent reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
