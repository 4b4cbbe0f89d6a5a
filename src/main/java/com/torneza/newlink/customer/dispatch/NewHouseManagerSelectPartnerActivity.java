/*
 * Lists agents page by page so that a manager can pick one to receive the customers passed in from
 * the previous screen. getDatas loads either the full list or the results for the typed query,
 * depending on mIsSearchClick; the Enter key sets that flag and the clear button resets it.
 * Tapping a row marks it as the only selected agent and opens the submit screen with the agent's
 * name, id, user code and the customers. When that screen reports RESULT_OK, this one also returns
 * RESULT_OK and finishes, so both close together.
 */
package com.torneza.newlink.customer.dispatch;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SoftInputUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseManagerSelectPartnerActivity extends BaseListActivityL<NewHouseAgentItem> implements OnItemClickListener {
    private String url;

    private String query;

    private EditText et_search;
    private ImageView btn_clear;

    /**
     * Request code matched in onActivityResult to recognise the submit screen's result.
     */
    public static final int REQUEST_DISTRIBUTION = 1;
    private int position;
    protected LayoutInflater mInflater;
    /**
     * Copy of the latest loaded page, used to reset and set the selection flags.
     */
    private ArrayList<NewHouseAgentItem> lvDatas;
    //    分配客户活动界面传过来的客户
    private List<NewHousePrivateCustomerBean> fromCustomerList = new ArrayList<>();

    public final static String KEY_MANAGER_DISTRIBUTION_CUSTOMER = "manager_distribution_customer_list";
    /**
     * True while results should follow the search box; false loads the unfiltered list.
     */
    private boolean mIsSearchClick = false;
    private HttpCall<Result<ListVo<NewHouseAgentItem>>> listCall;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        initView();
        // Created after initView but before any load result arrives, since handleAssistData writes
        // into it.
        lvDatas = new ArrayList<>();
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Searches once per Enter press by reacting only to the key release; returning
                // false leaves the key to the EditText's normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    mIsSearchClick = true;
                    getSearchSuggests();
                }
                return false;
            }
        });
    }

    @Override
    protected BaseListAdapter<NewHouseAgentItem> getAdapter() {
        return new NewHouseManagerSelectPartnerAdapter(this, this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_manager_select_partner);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            fromCustomerList = (List<NewHousePrivateCustomerBean>) savedInstanceState.getSerializable(KEY_MANAGER_DISTRIBUTION_CUSTOMER);
        }
    }

    private void initView() {
        setTitle(R.string.manager_select_partner);
        // Disables the refresh view; reloads here are started by search and clear.
        mRefreshView.setEnabled((false));

        et_search = (EditText) findViewByIdExt(R.id.et_search);
        et_search.addTextChangedListener(searchWatcher);
        et_search.setOnClickListener(this);

        btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);

        // Empty-state image and texts shown when a load returns no agents.
        mStateView.initNoDataRes(R.drawable.img_search_no_date,
                R.string.no_data, R.string.update_condition_search_prompt);
    }

    private void getSearchSuggests() {
        // Blank text does nothing; spaces alone still count as text here, unlike the trimmed check
        // that shows the clear button.
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            SoftInputUtil.hideSoftInput(mContext);
            mIsSearchClick = true;
            onLoadingRefresh();
        }
    }

    TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button shows only when the trimmed text is non-empty.
            if (!TextUtils
                    .isEmpty(s.toString().trim())) {
                btn_clear.setVisibility(View.VISIBLE);

            } else {
                btn_clear.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void getDatas() {
        // Pages hold 20 agents, so the offset is the page index times 20, e.g. page 2 starts at
        // 40.
        int pageStart = getPageIndex() * 20;
        if (mIsSearchClick) {
            String query = et_search.getText().toString();
            // Only the search branch cancels an earlier request before replacing it.
            if (listCall != null) {
                listCall.cancel();
            }
            listCall = ApiClient.create(CustomerApi.DispatchApi.class).getNewHouseManagerAddPartnerSearchList(query, pageStart, 20);
        } else {
            // A null query asks for the unfiltered list.
            listCall = ApiClient.create(CustomerApi.DispatchApi.class).getNewHouseManagerAddPartnerSearchList(null, pageStart, 20);
        }
        handleCall(listCall);
    }

    @Override
    public void handleAssistData(List<NewHouseAgentItem> list, int refreshType) {
        // The page replaces lvDatas instead of being added to it, and every flag is reset to 0, so
        // no agent appears selected after a load.
        lvDatas.clear();
        if (list != null) {
            lvDatas.addAll(list);
            deleteAllSelectedAgent();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_clear:
                // Clearing also leaves search mode and reloads the full list.
                et_search.setText("");
                mIsSearchClick = false;
                onLoadingRefresh();
                break;
        }
    }

    private void deleteAllSelectedAgent() {
        for (NewHouseAgentItem agent : lvDatas) {
            agent.setSelected(0);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, Object data, View view) {
        // Single choice: every agent in lvDatas is set to 0 before the clicked one is set to 1.
        NewHouseAgentItem agentItem = (NewHouseAgentItem) data;
        for (NewHouseAgentItem agent : lvDatas) {
            agent.setSelected(0);
        }
        agentItem.setSelected(1);
        mAdapter.notifyDataSetChanged();
        Bundle bundle = new Bundle();
        // Only non-empty values go into the bundle; the agent id travels under KEY_AGENT_NUMBER
        // and is what the submit screen sends as the agent code.
        if (StringUtil.isNotEmpty(agentItem.name)) {
            bundle.putString(NewHouseManagerDistributionSubmitActivity.KEY_AGENT, agentItem.name);
        }
        if (StringUtil.isNotEmpty(agentItem.id)) {
            bundle.putString(NewHouseManagerDistributionSubmitActivity.KEY_AGENT_NUMBER, agentItem.id);
        }
        if (StringUtil.isNotEmpty(agentItem.usercode)) {
            bundle.putString(NewHouseManagerDistributionSubmitActivity.KEY_USERCODE, agentItem.usercode);
        }
        if (CollectionUtil.isNotEmpty(fromCustomerList)) {
            bundle.putSerializable(NewHouseManagerDistributionSubmitActivity.KEY_CUSTOMER_LIST, (Serializable) fromCustomerList);
        }
        IntentUtil.goToOthersForResult(mContext, NewHouseManagerDistributionSubmitActivity.class, bundle, REQUEST_DISTRIBUTION);
    }


    @Override
    protected void onDestroy() {
        // Cancels any pending list request when the screen goes away.
        if (listCall != null) listCall.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Other results, such as backing out of the submit screen, leave this list open.
        if (requestCode == REQUEST_DISTRIBUTION && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
