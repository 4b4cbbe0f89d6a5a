/*
 * Shows the follow-up progress entries for one customer, loaded from the server by customer id.
 * The user can open a detail screen for an entry or a contact dialog for a clicked agent item. The
 * base list activity loads data through getDatas and displays it through the adapter from
 * getAdapter. The loaded list is kept in mList, so a result from the detail screen can update the
 * tapped entry at mPos and redraw. The screen registers with EventBus in onSafeCreate, unregisters
 * in onDestroy, and closes itself on any EditRecordEvent.
 */
package com.torneza.newlink.customer.detail.progress;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.dialog.ContactCaseFieldDialogFragment;
import com.torneza.newlink.customer.model.NewHouseCustomerDetailVo;
import com.torneza.newlink.customer.model.NewHouseCustomerSelfFollowInfo;
import com.torneza.newlink.customer.model.request.CustomerProgressDetailRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.work.model.event.EditRecordEvent;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCustomProgressListActivity extends BaseListActivityL<NewHouseCustomerSelfFollowInfo> implements OnItemClickListener<NewHouseAgentItem> {

    /**
     * Key for the share-pool flag in the saved-state bundle.
     */
    public static final String PARAMS_IS_SHAREPOOL = "is_sharepool";

    private boolean mIsSharePool;
    private HttpCall<Result<NewHouseCustomerDetailVo>> getMaintainCall;
    private String mMyUserId;
    private String mCustomerId;
    private List<NewHouseCustomerSelfFollowInfo> mList;
    /**
     * Position of the last tapped row, used when the detail screen returns its result.
     */
    private int mPos = 0;

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // The customer id and share-pool flag are read only from the saved-state bundle. With a
        // null bundle both keep their defaults, null and false.
        if (savedInstanceState != null) {
            try {
                mCustomerId = savedInstanceState.getString("customerId");
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            mIsSharePool = savedInstanceState.getBoolean(PARAMS_IS_SHAREPOOL);
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Set before calling the base onSafeCreate, so the value is already in place while the
        // base class runs its own setup.
        isNeedRefresh = false;
        super.onSafeCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The page-view event needs the first entry's customer and register ids, so it is logged
        // only when mList already holds entries.
        if (CollectionUtil.isNotEmpty(mList)) {
            DigStatisticsManager.savePvEventWithAction("cust/detail/proglist", new DigActionParams.Builder().put("customerid", mList.get(0).customerId)
                    .put("registerid", mList.get(0).registerId).build());
        }
        mMyUserId = BaseSharedPreferences.getInstance().getLoginResultInfo().id;
        initView();
    }

    /**
     * Any EditRecordEvent posted while this screen is registered closes it.
     */
    @Subscribe
    public void close(EditRecordEvent record){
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
        // TYPE_2 picks the card row style. This activity is passed as the adapter's
        // OnItemClickListener, and the adapter hands it to each avatar grid adapter.
        return new NewHouseMyCustomProgressAdapter(this, NewHouseMyCustomProgressAdapter.TYPE_2, mIsSharePool, this);
    }

    @Override
    protected void getDatas() {
        // A previous request that is still in flight is cancelled, so only the newest response
        // fills the list. With no customer id, no request is made.
        if (getMaintainCall != null) {
            getMaintainCall.cancel();
        }

        if (StringUtil.isNotEmpty(mCustomerId)) {
            getMaintainCall = ApiClient.create(CustomerApi.ListApi.class).getMaintainListData(mCustomerId);
            getMaintainCall.enqueue(new SimpleCallback<Result<NewHouseCustomerDetailVo>>() {
                @Override
                public void onResponse(HttpCall<Result<NewHouseCustomerDetailVo>> call, Result<NewHouseCustomerDetailVo> response) {
                    // A fresh empty list is used unless the response carries a non-empty
                    // selfFollowInfoList. This way setDatas always gets a non-null list, and a
                    // null or empty reply clears the rows.
                    mList = new ArrayList<>();
                    if (response != null && response.data != null && (response.data.selfFollowInfoList != null) && CollectionUtil.isNotEmpty(response.data.selfFollowInfoList)) {
                        mList = response.data.selfFollowInfoList;
                    }
                    setDatas(mList);
                }
            });
        }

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
    public void onItemClick(int position, NewHouseAgentItem item, View view) {
        // A tap on the user's own avatar does nothing. Any other agent is wrapped in a one-item
        // list and shown in the contact dialog.
        if (!TextUtils.equals(mMyUserId, item.id)) {
            List<NewHouseAgentItem> agentItem = new ArrayList<>();
            agentItem.add(item);
            ContactCaseFieldDialogFragment.newInstance(agentItem).show(getFragmentManager(), "agent_info_contact");
        }
    }

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows from the share pool open nothing. Otherwise the tapped position is kept in mPos,
        // and the entry's register and customer ids go to the detail screen with request code 5,
        // which onActivityResult matches.
        if (!mIsSharePool) {
            mPos = position;
            NewHouseCustomerSelfFollowInfo selfFollowInfo = getItems().get(position);
            CustomerProgressDetailRequest mCustomerProgerssDetailRequest = new CustomerProgressDetailRequest(selfFollowInfo.registerId, selfFollowInfo.customerId);
            Bundle bundle = new Bundle();
            bundle.putString("name", selfFollowInfo.maintainGroup);
            bundle.putSerializable("data", mCustomerProgerssDetailRequest);
            IntentUtil.goToOthersForResult(mContext, CustomProgressDetailActivity.class, bundle, 5);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                if (resultCode == RESULT_OK) {
                    // On success, the returned follow-up text and time replace those fields of the
                    // entry at mPos. The time extra falls back to the current time in seconds,
                    // which matches the seconds unit that the adapter multiplies by 1000.
                    String followMsg = data.getStringExtra("custom_followup");
                    if (!CollectionUtil.isEmpty(mList)) {
                        NewHouseCustomerSelfFollowInfo selfFollowInfo = mList.get(mPos);
                        long pushTime = data.getLongExtra("custom_followup_time_key",
                                System.currentTimeMillis() / 1000);
                        selfFollowInfo.followMsg = followMsg;
                        selfFollowInfo.processPushTime = pushTime;
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }



    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (getMaintainCall != null) {
            getMaintainCall.cancel();
        }
    }
}
